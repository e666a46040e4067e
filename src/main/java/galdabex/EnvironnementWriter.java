/*
 * Writes an Environment as an Environnement element carrying its title, its comment and the two
 * batch references the caller gives as RefLotTroncons and RefLotCasses. A SousProjets child
 * follows. SousProjetWriter, built with the shared modality map, writes one child per
 * CalibrationContext in the sub-project collection.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

public final class EnvironnementWriter
	extends ElementWriter
{
	private SousProjetWriter sousProjetsWriter;

	public EnvironnementWriter(Map modalitesMap, ValueFormatter formatter) {
		super(formatter);
		this.sousProjetsWriter = new SousProjetWriter(modalitesMap, formatter);
	}

	public final Element write(Environment env, String refLotTroncons, String refLotCasses) {
		Element environnementNode = new Element("Environnement");
		
		addTitle(env.getName(), environnementNode);
		environnementNode.setAttribute("RefLotTroncons", refLotTroncons);
		environnementNode.setAttribute("RefLotCasses", refLotCasses);
		addComment(env.getComment(), environnementNode);

		environnementNode.addContent(
			writeSousProjets(env.getSubProjects()));
			
		return environnementNode;
	}

	private Element writeSousProjets(Collection sousProjets) {
		Element ssProjetNode = new Element("SousProjets");
		for (Iterator it = sousProjets.iterator(); it.hasNext();) {
			ssProjetNode.addContent(
				sousProjetsWriter.toElement((CalibrationContext)it.next()));
		}
		return ssProjetNode;
	}
}
