/*
 * Builds a CalageCovariableQuantitative XML element for one calibration covariate.
 * GrandeurRefWriter.setGrandeurRef puts the reference data on the node, then an Estim child from
 * EstimWriter holds the covariate's estimation values.
 */
package galdabex;

import org.jdom.Element;

/**
 * Clase que escribe los xml de covariables quantitativas de calaje
 */
public final class CalageCovariableQuantitativeWriter
	extends GrandeurRefWriter
{
	private EstimWriter estimWriter;

	public CalageCovariableQuantitativeWriter(ValueFormatter formatter) {
		super(formatter);
		this.estimWriter = new EstimWriter(formatter);
	}

	public final Element write(CalibrationCovariate covariable) {
		Element node = new Element("CalageCovariableQuantitative");
		GrandeurRefWriter.setGrandeurRef(covariable, node);
		node.addContent(
			estimWriter.write(covariable.getDomainFields()));
		return node;
	}
}
