/*
 * Exposes the boxes object of a Context as an EditTarget, so DiscretisationEditDialog can read and
 * write its name and comment. Every getter and setter calls getBoxes() at the moment it runs, so
 * nothing is cached here and edits go straight to the object the context returns.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getBoxes()}
 */
public final class BoxEditAdapter
	implements EditTarget			     
{
	private Context source;
	
	public BoxEditAdapter(DiscretisationEditDialog p_discretisationeditdialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getBoxes()
			.getComment();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getBoxes()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source
			.getBoxes()
			.setComment(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source
			.getBoxes()
			.setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.2");
	}
}
