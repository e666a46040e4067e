/*
 * Holds the lookup and estimation reader that CalageReader uses directly, through package access,
 * to read quantitative covariates.
 */
package galdabex;

/**
 * Clase que lee los datos quantitativos de calaje
 */
public final class QuantitativeCovariableReader
	extends CovariableReader
{
	EstimationReader estimReader;
	MagnitudeRegistry covariableLookup;

	public QuantitativeCovariableReader(
		MagnitudeRegistry covariableLookup,
		ValueFormatter formatter)
	{
		super(formatter);
		this.estimReader = new EstimationReader(formatter);
		this.covariableLookup = covariableLookup;
	}
}
