package galdabex;

/**
 * Classe générique pour les objects à titre et description.
 */
public abstract class LabeledItem
{
  private String name;          // Nom
  private String label;         // Description
  private String comment;       // Commentaire




  /**
   * setName runs first, so an invalid name throws before label and comment are set.
   */
  public LabeledItem(String name, String label, String comment) {
    setName(name);
    this.label=label;
    this.comment=comment;
  }


  public final String getName() {
    return name;
  }

  public final String getLabel() {
    return label;
  }

  public final String getComment() {
    return comment;
  }



  public final void setComment(String comment) {
    this.comment=comment;
  }

  public final void setName(String name) {
    // The stored name is the result of trimToNull. A null result throws and keeps the previous
    // name.
    if ((name=AppHelpers.trimToNull(name)) != null)
      this.name=name;
    else
      throw rethrow(new Exception(ReglesMessages.getTitreInvalide()));
  }

/**
 * Lève une exception contrôlée sans qu'elle soit déclarée.
 */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

}
