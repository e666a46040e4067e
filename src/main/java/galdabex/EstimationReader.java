/*
 * Turns one estimation element into a CalcValue: it reads five numeric fields and a state name
 * through the inherited helpers, then maps that name onto a ValueState.
 */
package galdabex;

import org.jdom.Element;

public final class EstimationReader extends XmlReader {

	public EstimationReader( ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit une estimation */
	public final CalcValue readEstimation( final Element element ) throws Exception {
		final double pointEstimation = readDouble( "theta", element );
		final double observedValue = readDouble( "ref", element );
		final double sigma = readDouble( "std", element );
		final double chi2 = readDouble( "chi2", element );
		final double pValue = readDouble( "pval", element );
		final String stateName = readString( "Etat", element );
		ValueState valueState;
		// Only the exact names Non_init, Init and Fixe are accepted. Calling equals on the literal
		// means a null name also reaches the exception.
		if( "Non_init".equals( stateName ) ) {
			valueState = ValueState.NON_INITIALISE;
		} else if( "Init".equals( stateName ) ) {
			valueState = ValueState.INITIALISE;
		} else if( "Fixe".equals( stateName ) ) {
			valueState = ValueState.FIXE;
		} else {
			throw new Exception( Messages.get( "XMLReaderEstim.0" ) );
		}
		final CalcValue result = new CalcValue( pointEstimation, observedValue, sigma, chi2, pValue, valueState );
		return result;
	}

}
