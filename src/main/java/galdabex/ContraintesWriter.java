/*
 * Writes a calibration's Constraints as a Contraintes element. It holds one ContrainteParametre
 * per fixed parameter first, then one ContrainteCovariable per excluded section, each naming its
 * subject in a Contenu attribute. With nothing fixed or excluded, the element is empty.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.jdom.Element;

public final class ContraintesWriter {
	public final Element write(Constraints constraints) {
		Element el = new Element("Contraintes");
		el.addContent(contraintesParametres(constraints));
		el.addContent(contraintesCovariables(constraints));
		return el;
	}

	private static Element contrainteParametre(String contenu) {
		Element el = new Element("ContrainteParametre");
		el.setAttribute("Contenu", contenu);
		return el;
	}

	private Collection contraintesParametres(Constraints calageFixes) {
		Collection contraintesCol = new LinkedList();
		// Parameters are checked in a fixed order (Alpha, Delta, Zeta0, Zeta1), so the output
		// order does not depend on how they were set.
		if (calageFixes.getAlphaFixed())
			contraintesCol.add(contrainteParametre("Alpha"));
		if (calageFixes.getDeltaFixed())
			contraintesCol.add(contrainteParametre("Delta"));
		if (calageFixes.getZeta0Fixed())
			contraintesCol.add(contrainteParametre("Zeta0"));
		if (calageFixes.getZeta1Fixed())
			contraintesCol.add(contrainteParametre("Zeta1"));
		return contraintesCol;
	}

	private static Element contrainteCovariable(String contenu) {
		Element el = new Element("ContrainteCovariable");
		el.setAttribute("Contenu", contenu);
		return el;
	}

	private Collection contraintesCovariables(
		Constraints calageFixes)
	{
		Collection exclusions = calageFixes.getExcludedSections().all();

		Collection contraintesCol = new LinkedList();
		// Each excluded entry is written by its Magnitude name; an item of another type fails the
		// cast.
		for (
			Iterator it = exclusions.iterator();
			it.hasNext();)
		{
			String fact = ((Magnitude)it.next()).getName();
			contraintesCol.add(contrainteCovariable(fact));
		}
		return contraintesCol;
	}
}
