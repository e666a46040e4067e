package galdabex;

import java.util.HashMap;
import java.util.Map;

/**
 * un ensemble de grandeurs, avec les modalites de ses grandeurs qualitatives
 */
public final class GrandeurSet {

	/**
	 * les modalites, par grandeur. Map <QualitativeQuantity ,
	 * Map<idModalite:String, QualitativeValue>>
	 */
	public Map modalitesByGrandeur;

	/** la liste des grandeurs */
	public MagnitudeRegistry grandeurs;

	/** constructeur par defaut */
	public GrandeurSet() {
		// Both start empty; readers fill and read them through the public fields.
		this.modalitesByGrandeur = new HashMap();
		this.grandeurs = new MagnitudeRegistry();
	}

}
