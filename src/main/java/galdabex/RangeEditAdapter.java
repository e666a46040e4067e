/*
 * Adapts the ranges object of a Context to EditTarget for DiscretisationEditDialog. Name and
 * comment are read and written through getRanges() on every call, so edits go straight to whatever
 * object the context returns at that moment.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getRanges()}
 */
public final class RangeEditAdapter
	implements EditTarget					     
{
	private Context source;
	
	public RangeEditAdapter(DiscretisationEditDialog p_discretisationeditdialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getRanges()
			.getComment();		
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getRanges().
			getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getRanges()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getRanges()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.0");
	}
}
