package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * Ligne du tableau des cumuls de tronçons : nombre, longueur, durée et période d'exposition d'un
 * groupe d'éléments (Element2), et leurs parts dans le total.
 */
public class TronconRow {

	private double count;
	private double length;
	private double duration;
	private double period;

	public TronconRow(Collection elements) {
		this.count = elements.size();
		this.length = AppHelpers.sumValues(elements);
		for (Iterator i = elements.iterator(); i.hasNext();) {
			Element2 element = (Element2) i.next();
			this.duration += element.getDuration() / 365.25;
			this.period += element.getLength() * element.getDuration() / 365250.0;
		}
	}

	/** nombre d'éléments */
	public final double getCount() {
		return count;
	}

	/** longueur cumulée */
	public final double getLength() {
		return length;
	}

	/** durée cumulée, en années */
	public final double getDuration() {
		return duration;
	}

	/**
	 * exposition cumulée (longueur par durée), en km.an : le dénominateur des taux de casse
	 */
	public final double getPeriod() {
		return period;
	}

	public final double countShare(double total) {
		return count / total;
	}

	public final double lengthShare(double total) {
		return length / total;
	}

	public final double durationShare(double total) {
		return duration / total;
	}

	public final double periodShare(double total) {
		return period / total;
	}
}
