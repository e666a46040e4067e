/*
 * Adapts the X discretisation of a Context to EditTarget for DiscretisationEditDialog, calling
 * getXDiscretisation() on every access. Its window title uses the same message key as
 * YAxisEditAdapter, so both dialogs show the same title.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getXDiscretisation()}
 */
public final class XAxisEditAdapter
	implements EditTarget
{
	public XAxisEditAdapter(DiscretisationEditDialog p_dialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getXDiscretisation()
			.getComment();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getXDiscretisation()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getXDiscretisation()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getXDiscretisation()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.5");
	}
	
	/**
	 * Assigned once by the constructor and used by every method, although it is declared after
	 * them.
	 */
	private Context source;
}
