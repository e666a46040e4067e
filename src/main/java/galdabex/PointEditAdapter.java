/*
 * Adapts the points object of a Context to EditTarget for DiscretisationEditDialog. Name and
 * comment go through getPoints() on each call, so edits land on whatever object the context
 * returns at that moment.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getPoints()}
 */
public final class PointEditAdapter 
	implements EditTarget
{
	private Context source;
	
	public PointEditAdapter(DiscretisationEditDialog p_dialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getPoints()
			.getComment();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getPoints()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getPoints()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getPoints()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages.
			getMessage
			("JDialogEdition.3");
	}
}
