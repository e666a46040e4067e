package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Importateur CSV des tronçons d'un projet multi, avec la colonne IDR du réseau.
 */
public final class MultiFieldSpec extends AbstractCsvImporter {

	/** Mandatory fields. */
	private static Collection mandatoryFields = new ArrayList();
	
	/** Optional, used to map projects to network. */
	private static Collection optionalFields = new ArrayList();
	
	static {
		LinkedList list = new LinkedList();
		// IDR is appended after the base codes in both the required and the allowed lists.
		list.add("IDR");
	
		// Base class codes extended with IDR.
		MultiFieldSpec.mandatoryFields.addAll(AbstractCsvImporter.requiredCodes);
		MultiFieldSpec.mandatoryFields.addAll(list);
		MultiFieldSpec.optionalFields.addAll(AbstractCsvImporter.allowedCodes);
		MultiFieldSpec.optionalFields.addAll(list);
	}	

	public MultiFieldSpec() { 
		super();
	}

	/**
	 * @see galdabex.AbstractCsvImporter#knownNames()
	 */
	@Override
	protected Collection knownNames() {
		return MultiFieldSpec.optionalFields;
	}

	/**
	 * @see galdabex.AbstractCsvImporter#requiredNames()
	 */
	@Override
	protected Collection requiredNames() {
		return MultiFieldSpec.mandatoryFields;
	}
	
	/**
	 * Assure que la V.A. est de type <i>QUAL</i> si son nom correspond au
	 * champ mettant en correspondance le tronçon à un réseau, sinon utilise la fonction
	 * par défaut.
	 * @see AbstractCsvImporter#defaultType(CompletionSettings)
	 */
	@Override
	protected String defaultType(CompletionSettings column) {
		String result = null;
		
		// The name match is case-insensitive. IDR is always typed QUAL, whatever the base default
		// would be.
		if ("IDR".equalsIgnoreCase(column.describe()))
			result = "QUAL";
		else 
			result = super.defaultType(column);
		
		return result;
	}
}
