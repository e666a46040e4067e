package galdabex;

/**
 * Objet dont on &eacute;dite la valeur, l'unit&eacute; et le commentaire
 */
public interface ExtendedEditTarget
{
	/**
	 * A thrown exception rejects the value, and the OK listener then puts back the previous text.
	 */
	public void setValue(String s);
	
	public void setComment(String s);
	
	public String getName();
	
	public String getValue();
	
	public String getComment();
	
	public String getUnit();
	
	public void setUnit(String s);
	
	public boolean isUnitEditable();
	
	public boolean hasComment();
	
	public String getTitle();
}
