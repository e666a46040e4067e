package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * The loader of an XML project in Casses-Multi format.
 * An instance of this class helps configuring and linking the classes following the XML
 * standard storage definitions.
 */
public final class MultiProjectLoader extends ProjetReader {
	
	/**
	 * Initialize a new {@code MultiProjectLoader} instance using the usual formatter for
	 * dates and numbers.
	 * @param formatter The formatter of dates and numbers.
	 */
	public MultiProjectLoader(final ValueFormatter formatter) {
		super(formatter);
	}

	/**
	 * Entry point for loading a projet described using Casses-Multi structure.
	 * @param root The element object at root of document.
	 * @return The project initialized and ready to be explored.
	 */
	public ProjetMultiReseaux loadMultiProject(final Element root) {
		try {
			// Partie mono projet, similaire au projet mono (sans la définition d'une observation)
			Element projet = this.childProjet(root);
			// Section quantities are read and collected before breakage quantities, and each set
			// is checked before networks are read.
			GrandeurSet tsection = this.readGrandeursTroncon(projet);
			ProjetMultiReseaux.setDefaultParameters(tsection.grandeurs);
			
			GrandeurSet bset = this.readGrandeursCasse(projet);
			ProjectInfo.checkDdcParameters(bset.grandeurs);
			
			// Lecture des réseaux
			final NetworkReader reader = new NetworkReader(this.formatPair);
			final Element rdf = projet.getChild("Reseaux");
			// A missing Reseaux element is an error, and so is a Reseaux element with no Reseau
			// child.
			if (rdf == null) 
				throw new Exception(Messages.getMessage("XMLReaderProjetMultiReseaux.0"));

			final List networks = rdf.getChildren("Reseau");
			if (networks.size() == 0) 
				throw new Exception(Messages.getMessage("XMLReaderProjetMultiReseaux.1"));
				
			// This must remain a LinkedList, because it is cast to LinkedList when linking and
			// when building the project.
			final Collection sites = new LinkedList();
			for (Iterator it = networks.iterator(); it.hasNext();) {
				Element site = (Element) it.next();
				// Networks are read in document order. The first invalid Reseau aborts the whole
				// load.
				Network networke = reader.readNetwork(site);
				sites.add(networke);
			}

			// Tronçons - y compris relation réseau-projet
			Collection rdft = super.readTroncons(projet, tsection, bset);
			// Sections are read after the networks so that each one can be attached by identifier.
			// A section whose identifier matches no network aborts the load.
			linkNetworksToSections((LinkedList) sites, rdft);

			// Lots de casses
			Collection casses = this.readLotsTroncons(projet);
			Collection lotbs = this.readLotsCasses(projet);
		
			// On finalise le multi-projet une fois que toutes les conditions sont remplies
			Collection maelE = this.readEnvironnements(projet, tsection, bset);
			ProjetMultiReseaux multi = new ProjetMultiReseaux(tsection.grandeurs,
				bset.grandeurs, rdft, casses, lotbs, maelE, (LinkedList) sites);
			// Attributes are read onto the built project because ImportReseaux sets its
			// identifier. initChildren runs last, once everything is attached.
			this.readProjetAttributes(multi, projet);
			multi.initChildren();
			return multi;
			
		} catch (Exception e) {
			// The exception is rethrown unchanged, even when it is checked, so callers see the
			// original cause.
			throw sneakyThrow(e);
		}
	}

	/**
	 * This method takes the lists of networks and section associated to then in order to connect
	 * them together in the containment relation.
	 * @param networks The networks built by reader component.
	 * @param sections The raw sections read from Casses-Multi file.
	 */
	private static void linkNetworksToSections(
			final Collection networks, final Collection sections) {
		try {
			// Relation réseau-tronçon via l'identifiant
			final Map map = Network.indexByKey(networks);
			
			for (Iterator it = sections.iterator(); it.hasNext();) {
				Troncon raw = (Troncon) it.next();
				// The lookup key is the section's identifier, which must equal a network's key.
				Network network = (Network) map.get(raw.getIdentifier());
				
				if (network == null) 
					throw new Exception(String.format(
							Messages.getMessage("XMLReaderProjetMultiReseaux.2"), 
							raw.getName(), raw.getIdentifier()));
				
				network.addProject(raw);
			}
			
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * @see ProjetReader#readProjetAttributes(ProjectInfo, Element)
	 */
	@Override
	protected void readProjetAttributes(final ProjectInfo project, 
			final Element projetElement) throws Exception {
		super.readProjetAttributes(project, projetElement);

		// ImportReseaux is optional. When it is absent, the identifier keeps the value set by the
		// base reader.
		Element identifier = projetElement.getChild("ImportReseaux");
		if (identifier != null) 
			project.setIdentifier(identifier.getText());
	}

	/**
	 * Rethrows the specified throwable without declaring it.
	 * @param thrown The throwable to rethrow.
	 * @return Never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
