package galdabex;

import java.util.Collection;

/**
 * Importateur CSV des tronçons d'un projet mono : les colonnes de base, sans colonne de réseau.
 */
public final class StaticCollectionsView extends AbstractCsvImporter {

	public StaticCollectionsView() { 
		super();
	}

	/**
	 * @see galdabex.AbstractCsvImporter#knownNames()
	 */
	@Override
	protected Collection knownNames() {
		return AbstractCsvImporter.allowedCodes;
	}

	/**
	 * @see galdabex.AbstractCsvImporter#requiredNames()
	 */
	@Override
	protected Collection requiredNames() {
		return AbstractCsvImporter.requiredCodes;
	}
}
