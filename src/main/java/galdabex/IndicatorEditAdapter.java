/*
 * Adapts the indicators object of a Context to EditTarget for DiscretisationEditDialog, calling
 * getIndicators() on every access. Unlike the sibling adapters, the dialog's comment field is
 * mapped onto the indicators' title, so getComment and setComment read and write that title.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition pour {@link CalageSelection#getIndicators()}
 */
public final class IndicatorEditAdapter
	implements EditTarget
{
	private Context source;
	
	public IndicatorEditAdapter(DiscretisationEditDialog p_dialog, 
			    Context p_source)
	{
		this.source = p_source;
	}
	
	@Override
	public final String getComment()
	{
		return this.source
			.getIndicators()
			.getTitle();
	}
	
	@Override
	public final String getName()
	{
		return this.source
			.getIndicators()
			.getName();
	}
	
	@Override
	public final void setComment(String p_s)
	{
		this.source.
			getIndicators().setTitle(p_s);
	}
	
	@Override
	public final void setName(String p_s)
	{
		this.source.
			getIndicators().setName(p_s);
	}
	
	@Override
	public final String getTitle()
	{
		return Messages
			.getMessage("JDialogEdition.4");
	}
}
