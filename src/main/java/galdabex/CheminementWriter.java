/*
 * Serialises a calibration pathway (CalageList) into a Cheminement element. write adds, in order,
 * the title and comment, an optional Mode attribute, a JeuCovariables block built from the
 * network's variables, the Contraintes from ContraintesWriter, and a Calages block with one
 * element per step. Validations and Previsions follow only when the pathway is started. The
 * modalitesMap given to the constructor is shared with CalageWriter and turns qualitative
 * modalities into their RefM ids, so it must hold an entry for every qualitative quantity the
 * pathway refers to.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public final class CheminementWriter
	extends ElementWriter
{
	/**
	 * Keyed by qualitative quantity. Each value is a map from QualitativeValue to its id string,
	 * the shape GrandeursWriter.getModalites returns.
	 */
	private Map modalitesMap;
	private CalageWriter calagesWriter;
	private ValidationWriter validationsWriter;
	private PrevisionWriter previsionsWriter;
	private ContraintesWriter contraintesWriter;

	public CheminementWriter(
		Map modalitesMap, ValueFormatter formatter)
	{
		super(formatter);
		this.modalitesMap = modalitesMap;
		this.calagesWriter =
			new CalageWriter(modalitesMap, formatter);
		this.validationsWriter = new ValidationWriter(formatter);
		this.previsionsWriter = new PrevisionWriter(formatter);
		this.contraintesWriter = new ContraintesWriter();
	}

	public final Element write(CalageList pathway) {
		Element pppEl = new Element("Cheminement");

		// Finalise mirrors isStarted, the same flag that later decides whether Validations and
		// Previsions are written.
		pppEl.setAttribute("Finalise", String.valueOf(pathway.isStarted()));
		addTitle(pathway.getName(), pppEl);
		addComment(pathway.getTitle(), pppEl);
		CalculMode mode = pathway.getMode();
		// Only the two named modes produce a Mode attribute; a null mode or any other value leaves
		// it out.
		if(mode != null)
		{
			if(mode == CalculMode.AUTOMATIQUE)
				pppEl.setAttribute("Mode", "Automatique");
			else if(mode == CalculMode.SEMI_AUTOMATIQUE)
				pppEl.setAttribute("Mode", "SemiAutomatique");
		}
		writeJeuCovariables(pathway, pppEl);
		
		pppEl.addContent(contraintesWriter.write(pathway.getConstraints()));

		writeCalages(pathway, pppEl);
		if(pathway.isStarted())
		{
			writeValidations(pathway, pppEl);
			writePrevisions(pathway, pppEl);
		}
		
		return pppEl;
	}

	/**
	 * Each step is written with its zero-based position in the step list, so the first step gets
	 * index 0.
	 */
	private void writeCalages(CalageList pathway, Element pppEl) {
		Element calagesElement = new Element("Calages");
		List steps = pathway.getSteps();
		for (
			int index = 0;
			index < steps.size();
			++index)
		{
			calagesElement.addContent(
				calagesWriter.writeCalage(
					(Calage)steps.get(index),
					index));
		}
		pppEl.addContent(calagesElement);
	}

	/**
	 * Validations come from getForecasts, and each item must be a Validation.
	 */
	private void writeValidations(CalageList pathway, Element pppEl) {
		Element totalValidationsEl = new Element("Validations");
		
		for (
			Iterator iter = pathway.getForecasts().iterator();
			iter.hasNext();)
		{
			totalValidationsEl.addContent(
				validationsWriter.toElement((Validation)iter.next()));
		}
		pppEl.addContent(totalValidationsEl);
	}

	/**
	 * Follows the same pattern as writeValidations, over getPrevisions; each item must be a
	 * Prevision or the cast throws.
	 */
	private void writePrevisions(CalageList pathway, Element pppEl) {
		Element totalPrevisionsEl = new Element("Previsions");
		for (
			Iterator iter = pathway.getPrevisions().iterator();
			iter.hasNext();)
		{
			totalPrevisionsEl.addContent(
				previsionsWriter.toElement((Prevision)iter.next()));
		}
		pppEl.addContent(totalPrevisionsEl);
	}

	/**
	 * The three filters run over the same variable collection, and their results are written one
	 * kind after another: ranged numeric values, then date ranges, then qualitative groups. The
	 * XML is therefore grouped by kind rather than following the collection's order. The element
	 * named covariablesNode here is the Cheminement node passed in by write.
	 */
	private void writeJeuCovariables(CalageList pppInfo,
		Element covariablesNode)
	{
		Element pppNode = new Element("JeuCovariables");
		Collection minMaxQuantitatives =
			ObjectFilter.filter(
				pppInfo.getNetwork().getVariables(),
				ValueRangeCriterion.class);
		for (Iterator it = minMaxQuantitatives.iterator();
			it.hasNext();)
		{
			ValueRangeCriterion minMaxQuantitative =
				(ValueRangeCriterion)it.next();
			// RefG names the range's source quantity, and Min and Max go through formatDouble.
			Element totalPPPElem2 = 
				new Element("ValeursPrisesQuantitatifDouble");
			totalPPPElem2.setAttribute("RefG",
				minMaxQuantitative.getSource().getName());
			totalPPPElem2.setAttribute("Min",
				formatDouble(minMaxQuantitative.getMinValue()));
			totalPPPElem2.setAttribute("Max",
				formatDouble(minMaxQuantitative.getMaxValue()));
			pppNode.addContent(totalPPPElem2);
		}
		Collection minMaxDates =
			ObjectFilter.filter(
				pppInfo.getNetwork().getVariables(),
				DateRangeDescriptor.class);
		
		for (Iterator it = minMaxDates.iterator();
			it.hasNext();)
		{
			DateRangeDescriptor minMaxDate =
				(DateRangeDescriptor)it.next();
			// Date ranges use getVariable2 for RefG and formatDate for both bounds.
			Element totalPPPElem2 = 
				new Element("ValeursPrisesQuantitatifDate");
			totalPPPElem2.setAttribute("RefG",
				minMaxDate.getVariable2().getName());
			totalPPPElem2.setAttribute("Min",
				formatDate(minMaxDate.getStartDate()));
			totalPPPElem2.setAttribute("Max",
				formatDate(minMaxDate.getEndDate()));
			pppNode.addContent(totalPPPElem2);
		}
		Collection qualitativePPP =
			ObjectFilter.filter(
				pppInfo.getNetwork().getVariables(),
				ResultGroup.class);
	
		for (
			Iterator it = qualitativePPP.iterator();
			it.hasNext();)
		{
			ResultGroup junctionValue = (ResultGroup)it.next();
			// findSection gives the modality taken for this group's quantity, or null, and that
			// value becomes the group's own RefM.
			this.writeValeursQualitatif(
				junctionValue,
				pppNode,
				pppInfo.findSection(junctionValue.getKey()));
		}
		covariablesNode.addContent(pppNode);
	}

	/**
	 * Método que escribe un nodo xml Valeurs QualitativesPrises
	 * @param junction el elemento que contiene los datos a imprimir
	 * @param parentNode el nodo al que el nodo que se escribe sera insertado
	 * @param groop la modalidad tomada, o null
	 */
	private void writeValeursQualitatif(
		ResultGroup junction,
		Element parentNode,
		QualitativeValue groop)
	{
		// The quantity's modality map must be present in modalitesMap, since every RefM, both the
		// taken one and each member's, is looked up in it.
		Element valeursQualitativesPrises =
			new Element("ValeursPrisesQualitatif");
		valeursQualitativesPrises.setAttribute(
			"RefG", junction.getKey().getName());
		Map modMap = (Map)modalitesMap.get(junction.getKey());
		// Without a taken modality, the element has only RefG and its item children.
		if (groop != null)
			valeursQualitativesPrises.setAttribute(
				"RefM", (String)modMap.get(groop));

		// Writes one ValeursPrisesQualitatifItem per group member, in the member collection's
		// iteration order, each carrying that member's id as RefM.
		for (Iterator it = junction.getMembers().iterator();
			it.hasNext();)
		{
			QualitativeValue modalite = (QualitativeValue)it.next();
			Element refModalite =
				new Element("ValeursPrisesQualitatifItem");
			refModalite.setAttribute("RefM",
				(String)modMap.get(modalite));
			valeursQualitativesPrises.addContent(refModalite);
		}
		parentNode.addContent(valeursQualitativesPrises);
	}
}
