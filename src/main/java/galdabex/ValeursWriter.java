/*
 * Writes a Registry of readings as a VGS element with one child per quantity: M for qualitative, Q
 * for numeric and D for date quantities, always in that kind order. The three quantity collections
 * are filtered from the MagnitudeRegistry once, in the constructor, and reused by every
 * writeValeurs call. Qualitative readings are written as their RefM id, looked up in the modality
 * map given at construction.
 */
package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

public class ValeursWriter
	extends ElementWriter
{
	private Collection grandeursQualitatives;
	private Collection grandeursQuantitatives;
	private Collection grandeursDates;
	private Map modalitesMap;

	public ValeursWriter(
		MagnitudeRegistry live, Map qualMap, ValueFormatter formatter)
	{
		super(formatter);
		this.modalitesMap = qualMap;

		this.grandeursQualitatives =
			ObjectFilter.filter(
				live.all(), QualitativeQuantity.class);
		this.grandeursQuantitatives =
			ObjectFilter.filter(
				live.all(), DoubleVariable.class);
		this.grandeursDates =
			ObjectFilter.filter(
				live.all(), DateVariable.class);
	}

	public final void writeValeurs(Registry values, Element parentElement) {
		Element valeursGrandeursEl = new Element("VGS");
		for (
			Iterator it = this.grandeursQualitatives.iterator();
			it.hasNext();)
		{
			QualitativeQuantity grandeur =
				(QualitativeQuantity)it.next();
			QualitativeValue value =
				values.getReading(
					grandeur.getName());

			// This quantity's map gives the Id string of the reading; a reading without an entry
			// yields null.
			String modaliteRef =
				(String)((Map)this.modalitesMap.get(grandeur)).get(value);

			// A quantity is written when it is not fixed, or when it is fixed and has a value; a
			// fixed quantity without a value is skipped. The same rule applies to the Q and D
			// loops below.
			if (!grandeur.isFixed() || modaliteRef != null) {
				Element vgs = new Element("M");

				vgs.setAttribute("RefG", grandeur.getName());
				vgs.setAttribute("RefM", modaliteRef);

				valeursGrandeursEl.addContent(vgs);
			}
		}
		for (
			Iterator it = this.grandeursQuantitatives.iterator();
			it.hasNext();)
		{
			DoubleVariable grandeur = (DoubleVariable)it.next();
			Double value = grandeur.getNumber(values);

			if (!grandeur.isFixed() || value != null) {
				Element vgs = new Element("Q");

				vgs.setAttribute("RefG", grandeur.getName());
				vgs.setText(formatDouble(value.doubleValue()));
				
				valeursGrandeursEl.addContent(vgs);
			}
		}
		for (Iterator it = this.grandeursDates.iterator(); it.hasNext();) {
			DateVariable grandeur = (DateVariable)it.next();
			Date value = grandeur.getDate(values);
			if (!grandeur.isFixed() || value != null) {
				Element vgs = new Element("D");
				vgs.setAttribute("RefG", grandeur.getName());
				vgs.setText(formatDate(value));

				valeursGrandeursEl.addContent(vgs);
			}
		}
		parentElement.addContent(valeursGrandeursEl);
	}
}
