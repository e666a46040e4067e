/*
 * Reads one calibration XML element back into a Calage. It reads the Delta, Beta0, Zeta (or Zeta0
 * and Zeta1) and Alpha estimations, the log-likelihood, an optional StatutCalcul status, the
 * covariates and an optional Conseil label. Parameter estimations go through EstimationReader and
 * qualitative covariates through QualitativeCovariableReader. Quantitative covariates use the
 * lookup and estimation reader held by QuantitativeCovariableReader. Any failure, checked or not,
 * leaves readCalage through rethrow as the original exception.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Clase que lee los datos de calaje
 */
public final class CalageReader extends XmlReader {
	private EstimationReader estimReader;
	private QualitativeCovariableReader qualitativeReader;
	private QuantitativeCovariableReader quantitativeReader;
	/**
	 * Set from the Id child on each readCalage that gets that far; the value is kept here rather
	 * than passed into the Calage.
	 */
	int id;

	public CalageReader(
		MagnitudeRegistry covariableLookup, Map qualitativeOptions,
		ValueFormatter formatter)
	{
		super(formatter);
		this.estimReader = new EstimationReader(formatter);
		this.qualitativeReader =
			new QualitativeCovariableReader(
				covariableLookup, qualitativeOptions, formatter);
		this.quantitativeReader =
			new QuantitativeCovariableReader(covariableLookup, formatter);
	}

	public final Calage readCalage(Element calageElem) {
		try {
			CalcValue zeta1 = new CalcValue();
			CalcValue zeta0 = new CalcValue();
			CalcValue delta = null;
			CalcValue beta1 = null;
			CalcValue alpha = null;
			double logVraisemblance;
			delta = readEstim("Delta", calageElem);
			beta1 = readEstim("Beta0", calageElem);
			// A single Zeta child marks the one-zeta form; if it is absent, readEstim throws and
			// the catch reads Zeta0 and Zeta1 instead. In the one-zeta form, Zeta is stored as its
			// natural log (100 becomes about 4.605), and zero maps to ConfigLoader.lnEpsilon
			// because log 0 is negative infinity. zeta1 stays a fresh CalcValue with NaN high,
			// step and result, and Beta0 is shifted by 2 * Delta * ln 10, so Delta 0.5 adds about
			// 2.303.
			try {
				zeta0 = readEstim("Zeta", calageElem);
				if(zeta0.value == 0d)
					zeta0.value = ConfigLoader.lnEpsilon;
				else
					zeta0.value = Math.log(zeta0.value);
				
				zeta0.low = ConfigLoader.lnEpsilon;
				zeta1.high = Double.NaN;
				zeta1.step = Double.NaN;
				zeta1.result = Double.NaN;
				beta1.value += 2 * delta.value * Math.log(10);
			} catch (Exception ex) {
				zeta0 = readEstim("Zeta0", calageElem);
				zeta1 = readEstim("Zeta1", calageElem);
			}
			alpha = readEstim("Alpha", calageElem);

			logVraisemblance = readDouble("LogVraisemblance", calageElem);

			Element statutCalcul = calageElem.getChild("StatutCalcul");
			CalageInfo info;
			// Without StatutCalcul the Calage gets a null info. With it, Etat must be CL, CONV or
			// NO_CONV; any other value, including a missing attribute, throws. Only CONV also
			// reads NbIters.
			if (statutCalcul == null)
				info = null;
			else {
				info = new CalageInfo();
				String etat = statutCalcul.getAttributeValue("Etat");
				if ("CL".equals(etat))
					info.type = CalageType.COMBINAISON_LINEAIRE;
				else if ("CONV".equals(etat)) {
					info.type = CalageType.CONVERGENT;
					info.iterations = readInt("NbIters", statutCalcul);
				}
				else if ("NO_CONV".equals(etat))
					info.type = CalageType.NON_CONVERGENT;
				else
					throw new Exception(Messages.getMessage("XMLReaderCalage.2"));
			}
			Collection covariables = readCovariables(calageElem);
			Calage calage = new Calage(
				alpha, delta, zeta0, zeta1, beta1, logVraisemblance,
				info, covariables);

			// Id is read only after the Calage is constructed, and it goes into the id field, not
			// into the Calage.
			id = readInt("Id", calageElem);
			Element conseil = calageElem.getChild("Conseil");
			if (conseil != null) {
				calage.setLabel(conseil.getText());
			}
			return calage;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Qualitative covariates are collected first and quantitative ones after, so the result is
	 * grouped by kind rather than kept in document order. A missing CalagesCovariable throws; an
	 * empty one yields an empty collection.
	 */
	private Collection readCovariables(Element calageElement) throws Exception {
		Element calageCoveriables =
			calageElement.getChild("CalagesCovariable");
		if (calageCoveriables == null)
			throw new Exception(Messages.getMessage("XMLReaderCalage.0"));
		else {
			Collection covariables = new LinkedList();

			List qualitativeElems =
				calageCoveriables.getChildren(
					"CalageCovariableQualitative");
			// The loop body is empty because each qualitative element is read and added in the
			// update clause.
			for (Iterator it = qualitativeElems.iterator();
				it.hasNext();
				covariables.add(
					qualitativeReader.read((Element)it.next())))
			{
			}
			List quantitativeElems =
				calageCoveriables.getChildren(
					"CalageCovariableQuantitative");
			for (Iterator it = quantitativeElems.iterator();
				it.hasNext();)
			{
				Element quantitativeElem = (Element)it.next();
				// The RefG reference is resolved as a NumericVariable in the shared lookup, and
				// the Estim child is required.
				NumericVariable quantiQ =
					(NumericVariable)
						quantitativeReader.covariableLookup.findAs(
							QuantitativeCovariableReader.readRef(
								quantitativeElem),
							NumericVariable.class);
				Element estimElem = quantitativeElem.getChild("Estim");
				if (estimElem == null) {
					throw new Exception(Messages.getErrorMessage());
				}
				covariables.add(
					new CalibrationCovariate(
						quantiQ,
						quantitativeReader.estimReader.readEstimation(
							estimElem)));
			}
			return covariables;
		}
	}

	/**
	 * Looks up the named child, then its Estim child, and throws if either is missing. The child
	 * name is formatted into the message only when the named child itself is absent.
	 */
	private CalcValue readEstim(String calageName, Element calageElement) throws Exception {
		Element calage = calageElement.getChild(calageName);
		if (calage == null)
			throw new Exception(
				String.format(Messages.getMessage("XMLReaderCalage.1"),
				calageName));
		else {
			Element tNorm = calage.getChild("Estim");
			if (tNorm == null)
				throw new Exception(Messages.getErrorMessage());
			else
				return estimReader.readEstimation(tNorm);
		}
	}

	// Lets checked exceptions pass without a throws clause
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the very Throwable passed in is thrown with
		// its original type and stack trace. The RuntimeException return type lets callers write
		// throw rethrow(...), so the compiler sees the branch end.
		throw (T) thrown;
	}
}
