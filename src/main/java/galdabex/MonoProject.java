package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Projet mono : les tronçons et les casses de deux fichiers, observés sur une seule période.
 */
public final class MonoProject extends ProjectInfo
{
	private Date startDate;
	private Date endDate;
	private String identifier;

	/**
	 * The sites are expected already trimmed to the period. Like the multi project built from an
	 * import, the new project gets its default lots and environment.
	 */
	public MonoProject(Date start, Date end, MagnitudeRegistry parameters,
			MagnitudeRegistry defaultParameters, Collection sites)
	{
		super(parameters, defaultParameters, sites);
		this.startDate = start;
		this.endDate = end;
		applyDefaultParameters();
	}

	/**
	 * A project read back from its file, with the lots and environments it was saved with.
	 */
	public MonoProject(Date start, Date end, MagnitudeRegistry parameters,
			MagnitudeRegistry defaultParameters, Collection sites, Collection categories,
			Collection groups, Collection associations)
	{
		super(parameters, defaultParameters, sites, categories, groups, associations);
		this.startDate = start;
		this.endDate = end;
	}

	/**
	 * début de la période d'observation
	 */
	@Override
	public final Date getStartDate()
	{
		return startDate;
	}

	/**
	 * fin de la période d'observation
	 */
	@Override
	public final Date getEndDate()
	{
		return endDate;
	}

	/**
	 * Always null: a mono project has no networks.
	 */
	@Override
	public final List getSites()
	{
		return null;
	}

	@Override
	public final String getIdentifier()
	{
		return identifier;
	}

	@Override
	public final void setIdentifier(String name)
	{
		identifier = name;
	}
}
