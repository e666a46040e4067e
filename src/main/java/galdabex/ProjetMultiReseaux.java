package galdabex;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Project made of several networks. children holds Network objects, kept sorted by name after
 * construction.
 */
public final class ProjetMultiReseaux extends ProjectInfo
{
	private List children = new LinkedList();  //Reseau
	private String name2;

	public ProjetMultiReseaux(MagnitudeRegistry regReadonly, MagnitudeRegistry regEditable, Collection dataDefinitions, Collection groupes, Collection casses, Collection modalites, Collection reseaux)
	{
		super(regReadonly, regEditable, dataDefinitions, groupes, casses, modalites);

		//init child
		children.addAll(reseaux);

		// The sort runs before initChildren and reassignCasses, so getSites and the date scans see
		// the networks in name order.
		Collections.sort(children, new NetworkNameComparator());

		initChildren();

		// on réassocie les casses à partir des bons réseaux
		reassignCasses();
	}

	public ProjetMultiReseaux(MagnitudeRegistry regReadonly, MagnitudeRegistry regEditable, Collection reseaux)
	{
		// The parent receives every project of every network, in the order the caller passed the
		// networks.
		super(regReadonly, regEditable, collectChildren(reseaux));

		children.addAll(reseaux);

		Collections.sort(children, new NetworkNameComparator());

		initChildren();

		// on réassocie les casses à partir des bons réseaux
		reassignCasses();
		// Only this constructor applies default parameters. The other one leaves the registry as
		// given.
		applyDefaultParameters();
	}

	/**
	 * active l'IDR puis vérifie les paramètres du registre
	 */
	public static void setDefaultParameters(MagnitudeRegistry reg)
	{
		// A failed IDR lookup is only logged. A checkParameters failure is rethrown only when the
		// lookup also failed, with the log appended; otherwise it is swallowed.
		StringBuilder log = new StringBuilder();
		boolean ok = true;
		// activation de l'IDR dans le registre
		QualitativeQuantity ind = null;
		try
		{
			ind = (QualitativeQuantity) reg.findAs("IDR", QualitativeQuantity.class);
		}
		catch (Exception errMesg)
		{
			log.append(String.format(ReglesMessages.getMessage("ProjetMultiReseaux.0"), "IDR"));
			ok = false;
		}
		if (ind != null)
			ind.markDerived(true);

		try
		{
			checkParameters(reg);
		}
		catch (Exception errMesg)
		{
			if (!ok)
				throw sneakyThrow(new Exception(errMesg.getMessage() + log.toString()));
			return;
		}
	}

	/**
	 * applique les paramètres par défaut puis ceux de la classe mère
	 */
	@Override
	public final void setParameters(MagnitudeRegistry reg)
	{
		setDefaultParameters(reg);
		super.setParameters(reg);
	}

	private static Collection collectChildren(Collection networks)
	{
		Collection s = new LinkedList();
		for (Iterator iter = networks.iterator(); iter.hasNext();)
		{
			Network r = (Network) iter.next();
			s.addAll(r.getProjects());
		}
		return s;
	}

	/**
	 * retourne la plus petite date de début des réseaux
	 */
	@Override
	public final Date getStartDate()
	{

		// Null when there are no networks.
		Date res = null;
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			Network r2 = (Network) iter.next();
			Network r = r2;
			Date m = r.getStart();
			if (res != null)
				res = AppHelpers.minDate(res, m);
			else
				res = m;
		}
		return res;
	}

	/**
	 * retourne la plus grande date de fin des réseaux
	 */
	@Override
	public final Date getEndDate()
	{
		Date res = null;
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			Network r2 = (Network) iter.next();
			Network r = r2;
			Date m = r.getEnd();
			if (res != null)
				res = AppHelpers.maxDate(res, m);
			else
				res = m;
		}
		return res;
	}

	/**
	 * retourne la liste des réseaux du projet
	 */
	@Override
	public final List getSites()
	{
		// This is the internal list itself, so changes made by the caller alter this project's
		// networks.
		return children;
	}

	public final void initChildren()
	{
		for (Iterator iter = children.iterator(); iter.hasNext();)
		{
			Network r = (Network) iter.next();
			r.completeDates();
		}
	}

	private void reassignCasses()
	{

		// Sites are removed after the scan so the site collection is not changed while it is being
		// iterated.
		Collection toRemove = new LinkedList();
		for (Iterator i = getSiteCollection().iterator(); i.hasNext();)
		{
			Troncon s = (Troncon) i.next();
			Troncon t = s;
			if (t.getPeriod().isReversed())
				toRemove.add(s);
		}

		// When two networks share a key, the last one wins.
		Map map = new HashMap();
		for (Iterator i = children.iterator(); i.hasNext();)
		{
			Network r = (Network) i.next();
			map.put(r.getKey(), r);
		}

		// on cherche le vrai réseau
		for (Iterator i = toRemove.iterator(); i.hasNext();)
		{
			Troncon s = (Troncon) i.next();
			getSiteCollection().remove(s);

			// Each removed site's identifier must match a network key, otherwise r is null here.
			Network r = (Network) map.get(s.getIdentifier());
			r.removeProject(s);
		}
	}

	@Override
	public final String getIdentifier()
	{
		return name2;
	}

	@Override
	public final void setIdentifier(String name)
	{
		name2 = name;
	}

	// relance une exception vérifiée sans la déclarer
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased at run time, so a checked exception leaves undeclared. This method
		// never actually returns.
		throw (T) thrown;
	}
}
