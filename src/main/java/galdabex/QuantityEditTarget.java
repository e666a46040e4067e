/*
 * Adapts a Magnitude to ExtendedEditTarget for VariableEditDialog.editGrandeur. The dialog's value
 * field edits the magnitude's symbol, the window title is the string given to the constructor, and
 * there is no comment. Unit handling depends on the runtime type: only a DoubleVariable has an
 * editable unit, a DateVariable shows its date format pattern, and other kinds have none.
 */
package galdabex;

/**
 * Adaptateur d'&eacute;dition d'une grandeur ; seule l'unit&eacute; d'une
 * {@link DoubleVariable} est modifiable
 */
public final class QuantityEditTarget
	implements ExtendedEditTarget
{
	
	private Magnitude grandeur;
	private String title;
	
	public QuantityEditTarget(VariableEditDialog p_dialog, 
				  Magnitude p_grandeur, 
				  String p_s)
	{
		this.grandeur = p_grandeur;
		this.title = p_s;
	}

	@Override
	public final String getComment()
	{
		// Null together with hasComment false: the dialog hides the comment row and the OK
		// listener never calls setComment.
		return null;
	}

	@Override
	public final String getName()
	{
		return grandeur.getName();
	}

	@Override
	public final void setValue(String p_s)
	{
		grandeur.setSymbol(p_s);
	}

	@Override
	public final boolean hasComment()
	{
		return false;
	}

	@Override
	public final void setComment(String s)
	{
	}

	@Override
	public final String getTitle()
	{
		return title;
	}

	@Override
	public final String getValue()
	{
		return grandeur.getSymbol();
	}

	@Override
	public final boolean isUnitEditable()
	{
		// Only DoubleVariable yields true; DateVariable, QualitativeQuantity and any other
		// Magnitude end with false.
		boolean result = false;
		
		if (grandeur instanceof DoubleVariable)
		{
			result = true;
		}
		else if (grandeur instanceof DateVariable) {
			result = false;
		}
		else if (grandeur instanceof QualitativeQuantity)
		{
			result = false;
		}
		return result;
	}

	@Override
	public final void setUnit(String s)
	{
		// DoubleVariable and DateVariable take the text through setUnit2; any other type ignores
		// it.
		if (this.grandeur instanceof DoubleVariable) {
			((DoubleVariable) grandeur).
				setUnit2(s);
		} else if (this.grandeur 
			   instanceof DateVariable) {
			((DateVariable) grandeur).
				setUnit2(s);
		} else {
			Magnitude grandeur1 = this.grandeur;
		}
	}

	@Override
	public final String getUnit()
	{
		String s = null;
		
		if (grandeur instanceof DoubleVariable) {
			s = ((DoubleVariable) grandeur).getUnit2();
		} else if (grandeur instanceof DateVariable) {
			// Dates report the localized pattern of the shared date format rather than a stored
			// unit; QualitativeQuantity and any other type give null.
			s = FormatConfig.getDateFormat()
				.getLocalizedPattern();
		} else if (grandeur instanceof QualitativeQuantity) {
			s = null;
		}
		return s;
	}
}
