package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import lombok.SneakyThrows;

/**
 * An environment: a section lot and a break lot studied together under one name. It shares the
 * project's two parameter sets and holds the sub-projects built on its lots.
 */
public final class Environment {

	private String name;

	private String comment;

	private SectionLot section;

	private CaseBatch batch;

	/**
	 * Section parameters of the project, shared, not copied.
	 */
	private MagnitudeRegistry parameters;

	/**
	 * Break parameters of the project (DDC), shared, not copied.
	 */
	private MagnitudeRegistry defaultParameters;

	/**
	 * Sub-projects (CalibrationContext), in creation or reading order.
	 */
	private Collection subProjects;

	/**
	 * A new environment, without sub-projects.
	 */
	public Environment
		(
		String name,
		SectionLot section,
		CaseBatch batch,
		MagnitudeRegistry parameters,
		MagnitudeRegistry defaultParameters
	) {
		this(name, section, batch, parameters, defaultParameters, new LinkedList());
	}

	/**
	 * The sub-projects are copied into a new list. A blank name throws, like every other name
	 * setter of the model.
	 */
	public Environment
		(
		String name,
		SectionLot section,
		CaseBatch batch,
		MagnitudeRegistry parameters,
		MagnitudeRegistry defaultParameters,
		Collection subProjects
	) {
		setName(name);
		this.section = section;
		this.batch = batch;
		this.parameters = parameters;
		this.defaultParameters = defaultParameters;
		this.subProjects = new LinkedList(subProjects);
	}

	public final String getName() { return name; }

	@SneakyThrows
	public final void setName(String value) {
		String n = AppHelpers.trimToNull(value);
		if(n == null) {
			throw new Exception(ReglesMessages.getTitreInvalide());
		}
		name = n;
	}

	public final String getComment() { return comment; }

	public final void setComment(String value) { comment = value; }

	/**
	 * The section lot (lot de tronçons).
	 */
	public final SectionLot getSection() { return section; }

	/**
	 * The break lot (lot de casses).
	 */
	public final CaseBatch getBatch() { return batch; }

	/**
	 * The list itself, not a copy.
	 */
	public final Collection getSubProjects() { return subProjects; }

	/**
	 * Builds a sub-project over the sections of the section lot, each with its breaks from the
	 * break lot, and adds it to this environment. Throws as the CalibrationContext constructor
	 * does (invalid range, no section or no break in the range).
	 */
	public final CalibrationContext createSubProject(String name, DateInterval range,
			DateInterval completion) {
		CalibrationContext result = new CalibrationContext(name, range, completion, parameters,
				defaultParameters, section.getSections(), batch.groupByBatch());
		subProjects.add(result);
		return result;
	}

	/**
	 * Removes the sub-project; false when it was not in this environment.
	 */
	public final boolean removeSubProject(CalibrationContext subProject) {
		return subProjects.remove(subProject);
	}

	/**
	 * True when no calibration line of any sub-project uses the character.
	 */
	public final boolean acceptsSetting(Magnitude m) {
		boolean result = true;
		Iterator i = subProjects.iterator();
		while(result && i.hasNext()) {
			result = ((CalibrationContext)i.next()).acceptsSetting(m);
		}
		return result;
	}

	/**
	 * Removes the character from every sub-project; true if all of them accepted it.
	 */
	public final boolean removeSetting(Magnitude m) {
		boolean result = true;
		Iterator i = subProjects.iterator();
		while(i.hasNext()) {
			result &= ((CalibrationContext)i.next()).removeSetting(m);
		}
		return result;
	}

	/**
	 * Removes the break character from every sub-project; true if all of them accepted it.
	 */
	public final boolean removeDefaultSetting(Magnitude m) {
		boolean result = true;
		Iterator i = subProjects.iterator();
		while(i.hasNext()) {
			result &= ((CalibrationContext)i.next()).removeDefaultSetting(m);
		}
		return result;
	}

	/**
	 * True when a sub-project has a setting of that name.
	 */
	public final boolean hasSetting(String name) {
		Iterator i = subProjects.iterator();
		while(i.hasNext()) {
			if(((CalibrationContext)i.next()).hasSetting(name)) {
				return true;
			}
		}
		return false;
	}
}
