/*
 * Reads a CalageCovariableQualitative element into a NodeLink that joins the referenced
 * qualitative quantity, its reference modalities and its per-modality estimations. RefG is
 * resolved through the MagnitudeRegistry, and every RefM through the inner map that modalitesMap
 * holds for that quantity. Any missing element, missing attribute or unresolved reference throws,
 * and read passes it on unchanged through rethrow.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Clase que lee los datos qualitativos de calaje
 */
public final class QualitativeCovariableReader
	extends CovariableReader
{
	private MagnitudeRegistry covariableLookup;
	/**
	 * Keyed by qualitative quantity. Each value maps a RefM string to its QualitativeValue, the
	 * reverse of the maps the writers use.
	 */
	private Map modalitesMap;
	private EstimationReader estimReader;

	public QualitativeCovariableReader(
		MagnitudeRegistry covariableLookup, Map modalitesMap,
		ValueFormatter formatter)
	{
		super(formatter);
		this.covariableLookup = covariableLookup;
		this.modalitesMap = modalitesMap;
		this.estimReader = new EstimationReader(formatter);
	}

	public final NodeLink read(Element calageElem) {
		try {
			String ref = readRef(calageElem);
			QualitativeQuantity junction =
				(QualitativeQuantity)
					covariableLookup.findAs(
						ref, QualitativeQuantity.class);
			if (junction == null)
				throw new Exception(
					Messages.getMessage("XMLReaderCalageCovariableQualitative.0"));
			else {
				// Arguments are evaluated left to right, so ModalitesReference problems are
				// reported before PModalites ones.
				return
					new NodeLink(junction,
						readModalites(junction, calageElem),
						readPModalites(junction, calageElem));
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * ModalitesReference is required but may be empty, which gives an empty collection. Each
	 * ModaliteReference must carry a RefM known for this quantity, and one message covers both a
	 * missing and an unknown RefM.
	 */
	private Collection readModalites(
		QualitativeQuantity junction, Element calageElem) throws Exception
	{
		Collection qualitativeEffects = new LinkedList();
		Element modalitesReference =
			calageElem.getChild("ModalitesReference");
		if (modalitesReference == null) 
			throw new Exception(
				Messages.getMessage(
					"XMLReaderCalageCovariableQualitative.1"));
		else {
			List modaliteReferences =
				modalitesReference.getChildren(
					"ModaliteReference");
			for (Iterator it = modaliteReferences.iterator();
				it.hasNext();)
			{
				Element modaliteReference =
					(Element)it.next();
				String modaliteRef =
					modaliteReference.getAttributeValue("RefM");
				if (modaliteRef == null) {
					throw new Exception(
						Messages.getMessage(
							"XMLReaderCalageCovariableQualitative.2"));
				}
				else {
					QualitativeValue modalite =
						(QualitativeValue)
							((Map)modalitesMap.get(junction))
								.get(modaliteRef);
					if (modalite == null) {
						throw new Exception(
							Messages.getMessage(
								"XMLReaderCalageCovariableQualitative.2"));
					}
					else
						qualitativeEffects.add(modalite);
				}
			}

			return qualitativeEffects;
		}
	}

	/**
	 * PModalites is required. Each PModalite needs a resolvable RefM and an Estim child, and
	 * yields a Modality that pairs the value with its estimation, kept in document order.
	 */
	private Collection readPModalites(
		QualitativeQuantity junction, Element calageElement) throws Exception
	{
		Element pModalitesRefNode =
			calageElement.getChild("PModalites");
		if (pModalitesRefNode == null)
			throw new Exception(
				Messages.getMessage(
					"XMLReaderCalageCovariableQualitative.4"));
		else {
			List pModalitesRefNodes =
				pModalitesRefNode.getChildren("PModalite");
			Collection effectifs = new LinkedList();
			for (Iterator it = pModalitesRefNodes.iterator();
				it.hasNext();)
			{
				Element modaliteNode = (Element)it.next();
				String modaliteRef =
					modaliteNode.getAttributeValue("RefM");
				if (modaliteRef == null)
					throw new Exception(
						Messages.getMessage(
							"XMLReaderCalageCovariableQualitative.5"));
				else {
					QualitativeValue modalite =
						(QualitativeValue)
							((Map)modalitesMap.get(junction))
								.get(modaliteRef);
					if (modalite == null)
						throw new Exception(
							Messages.getMessage(
								"XMLReaderCalageCovariableQualitative.5"));
					else {
						Element estimNode =
							modaliteNode.getChild("Estim");
						if (estimNode == null) {
							throw new Exception(Messages.getErrorMessage());
						}
						else {
							CalcValue pModalite =
								estimReader.readEstimation(estimNode);
							effectifs.add(
								new Modality(modalite, pModalite));
						}
					}
				}
			}
			return effectifs;
		}
	}

	// Lets checked exceptions pass without a throws clause
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
