/*
 * Writes every quantity in a MagnitudeRegistry as direct children of one parent element, grouped
 * by kind: all qualitative quantities, then DoubleVariable ones, then DateVariable ones.
 * Qualitative quantities go through GrandeurQualitativeWriter, while the other two kinds are built
 * inline with the shared writeGrandeur header. Each write also rebuilds the modality map that
 * getModalites returns, which other writers need to turn modalities into RefM ids, so write must
 * run before getModalites is read.
 */
package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Esta clase escribe las cantidades Qualitativas, Quantitativas,
 * y las fechas en un documento XML
 */

public final class GrandeursWriter
	extends ElementWriter
{
	/**
	 * Null until write runs; afterwards it maps each qualitative quantity to its own map from
	 * QualitativeValue to Id.
	 */
	private Map modalitesMap;

	private GrandeurQualitativeWriter qualitativeWriter;
	private GrandeurQuantitativeWriter quantitativeWriter;
	private GrandeurDateWriter dateWriter;

	public GrandeursWriter(ValueFormatter formatter) {
		super(formatter);
		this.qualitativeWriter =
			new GrandeurQualitativeWriter(formatter);
		this.quantitativeWriter =
			new GrandeurQuantitativeWriter(formatter);
		this.dateWriter = new GrandeurDateWriter(formatter);
	}

	/**
	 * Método principal que escribe las grandeurs de un elemento en
	 * una xml
	 * @param live el {@link MagnitudeRegistry} con las grandeurs
	 * @param parentNode el nodo al que las grandeurs escritas serán
	 * 	insertadas
	 */
	public final void write(MagnitudeRegistry live, Element parentNode) {
		this.modalitesMap = new HashMap();

		this.writeQualitatives(
			ObjectFilter.filter(
				live.all(), QualitativeQuantity.class),
			parentNode);

		this.writeQuantitatives(
			ObjectFilter.filter(
				live.all(), DoubleVariable.class),
			parentNode);
		
		this.writeDates(
			ObjectFilter.filter(
				live.all(), DateVariable.class),
			parentNode);
	}

	private void writeQualitatives(Collection qualitativeQs, Element parentElement) {
		for (
			Iterator it = qualitativeQs.iterator();
			it.hasNext();)
		{
			QualitativeQuantity q = (QualitativeQuantity)it.next();
			Element element = qualitativeWriter.write(q);
			parentElement.addContent(element);
			// The writer's modalitesMap is read right after write, since the next call replaces it
			// with a new map; the stored reference therefore stays tied to this quantity.
			this.modalitesMap.put(q, qualitativeWriter.modalitesMap);
		}
	}

	private void writeQuantitatives(Collection quantitativeQs, Element parentElement) {
		for (
			Iterator it = quantitativeQs.iterator();
			it.hasNext();)
		{
			DoubleVariable q = (DoubleVariable)it.next();
			Element node = new Element("GrandeurQuantitative");
			GrandeurWriterBase.writeGrandeur(q, node);
			String unit = q.getUnit2();
			// Unite is set only for a non-null, non-empty unit.
			if (unit != null && unit.length() > 0)
				node.setAttribute("Unite", unit);
			parentElement.addContent(node);
		}
	}

	private void writeDates(Collection dateQs, Element parentElement) {
		for (
			Iterator it = dateQs.iterator();
			it.hasNext();)
		{
			DateVariable q = (DateVariable)it.next();
			Element node = new Element("GrandeurDate");
			GrandeurWriterBase.writeGrandeur(q, node);
			// Completee is the quantity's isFlag value as true or false.
			node.setAttribute("Completee", String.valueOf(q.isFlag()));
			parentElement.addContent(node);
		}
	}

	public final Map getModalites() {
		return this.modalitesMap;
	}
}
