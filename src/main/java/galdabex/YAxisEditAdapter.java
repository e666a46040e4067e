/*
 * Adapts the Y discretisation of a Context to EditTarget for DiscretisationEditDialog, calling
 * getYDiscretisation() on every access. Its window title uses the same message key as
 * XAxisEditAdapter, so both dialogs show the same title.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getYDiscretisation()}
 */
public final class YAxisEditAdapter
	implements EditTarget
{
	private Context source;
	
	public YAxisEditAdapter(DiscretisationEditDialog p_dialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getYDiscretisation()
			.getComment();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getYDiscretisation()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getYDiscretisation()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getYDiscretisation()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.5");
	}
}
