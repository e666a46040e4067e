package galdabex;

/**
 * Objet dont on &eacute;dite le nom et le commentaire
 */
public interface EditTarget
{
	/**
	 * A thrown exception rejects the name, and the OK listener then puts back the previous one.
	 */
	public void setName(String s);
	
	public void setComment(String s);
	
	public String getName();
	
	public String getComment();
	
	public String getTitle();
}
