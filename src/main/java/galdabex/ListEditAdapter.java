/*
 * Adapts the list object of a Context to EditTarget for DiscretisationEditDialog. Name and comment
 * are read and written through getList() on each call, so edits land on whatever object the
 * context returns at that moment.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getList()}
 */
public final class ListEditAdapter 
	implements EditTarget
{
	private Context source;
	
	public ListEditAdapter(DiscretisationEditDialog p_discretisationeditdialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getList()
			.getComment();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getList()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getList()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getList()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.1");
	}
}
