package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Validation d'un cheminement : une prévision sur une période dont les casses sont connues,
 * comparée ensuite aux casses observées. validate() compte les casses observées de chaque ligne
 * et classe les tronçons, par nombre de casses prévu puis par taux prévu, pour les tableaux et
 * les courbes de ValidationListPanel.
 */
public class Validation extends Prevision {

	/**
	 * Crée une validation à calculer : une ligne par tronçon observé.
	 */
	public Validation(String name, DateInterval period, Collection observations, Calage latest) {
		super(name, period, observations, latest);
	}

	/**
	 * Restaure une validation enregistrée ; une validation déjà calculée est validée à nouveau.
	 */
	public Validation(String name, Collection rows, DateInterval period, boolean computed) {
		super(name, rows, period, computed);
		if (computed) {
			validate();
		}
	}

	/**
	 * Compte les casses observées de chaque tronçon sur la période, puis classe les lignes :
	 * par nombre de casses prévu (rang, parts cumulées des casses prévues et observées), puis par
	 * nombre prévu par mètre (part cumulée de la longueur, parts cumulées des casses prévues et
	 * observées). Les parts sont en pourcentage.
	 */
	public final void validate() {
		List rows = new ArrayList(getEntries());
		int count = rows.size();
		double totalForecast = 0;
		double totalObserved = 0;
		double totalLength = 0;
		for (Iterator i = rows.iterator(); i.hasNext();) {
			ForecastRow row = (ForecastRow) i.next();
			row.setObservedValue(row.countIn(row.getPeriod()));
			totalForecast += row.getForecastValue();
			totalObserved += row.getObservedValue();
			totalLength += row.getWeight();
		}

		// Le tri est stable : à prévision égale, les lignes gardent leur ordre.
		Collections.sort(rows, (a, b) -> Double.compare(
			((ForecastRow) b).getForecastValue(), ((ForecastRow) a).getForecastValue()));
		double forecast = 0;
		double observed = 0;
		for (int i = 0; i < count; i++) {
			ForecastRow row = (ForecastRow) rows.get(i);
			forecast += row.getForecastValue();
			observed += row.getObservedValue();
			row.setRanks(i, percent(i + 1, count), percent(forecast, totalForecast),
				percent(observed, totalObserved));
		}

		Collections.sort(rows, (a, b) -> Double.compare(
			((ForecastRow) b).getForecastValue() / ((ForecastRow) b).getWeight(),
			((ForecastRow) a).getForecastValue() / ((ForecastRow) a).getWeight()));
		double length = 0;
		forecast = 0;
		observed = 0;
		for (int i = 0; i < count; i++) {
			ForecastRow row = (ForecastRow) rows.get(i);
			length += row.getWeight();
			forecast += row.getForecastValue();
			observed += row.getObservedValue();
			row.setWeightRanks(i, percent(length, totalLength), percent(forecast, totalForecast),
				percent(observed, totalObserved));
		}
	}

	/** part en pourcentage ; 0 pour un total nul */
	private static double percent(double part, double total) {
		return total == 0 ? 0 : 100 * part / total;
	}
}
