/*
 * Adapts a Network to ExtendedEditTarget for VariableEditDialog.viewGrandeur: the name is the
 * network's key, the value is its public title field, and the comment goes through getComment and
 * setComment. It has no unit, since getUnit returns null, setUnit does nothing and isUnitEditable
 * is false, while hasComment is true so the comment row is always shown.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition d'un {@link Event} : valeur et commentaire, sans unit&eacute;
 */
public final class ReadOnlyEditTarget
	implements ExtendedEditTarget
{
	private Network source;
	
	public ReadOnlyEditTarget(VariableEditDialog p_variableeditdialog, 
				  Network p_event)
	{
		this.source = p_event;
	}

	@Override
	public final String getComment()
	{
		return source.getComment();
	}

	@Override
	public final String getName()
	{
		return source.getKey();
	}

	@Override
	public final void setValue(String p_s)
	{
		Network event = this.source;
		String s = p_s;
		
		// The value edited in the dialog is stored straight into the public title field, which
		// getValue reads back.
		event.title = s;
	}

	@Override
	public final void setComment(String p_s)
	{
		this.source.setComment(p_s);
	}

	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition2.0");
	}

	@Override
	public final String getValue()
	{
		Network event;
		
		return (event = this.source).title;
	}

	@Override
	public final boolean hasComment()
	{
		return true;
	}

	@Override
	public final String getUnit()
	{
		return null;
	}

	@Override
	public final void setUnit(String p_s)
	{
	}

	@Override
	public final boolean isUnitEditable()
	{
		return false;
	}
}
