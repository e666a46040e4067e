package galdabex;

/**
 * Compare 2 valeurs d'une grandeur qualitative sur l'index
 */
public final class QualitativeValueIndexComparator implements java.util.Comparator
{
  @Override
  public final int compare(Object obj1, Object obj2)
  {
    QualitativeValue qa1 = (QualitativeValue) obj1;
    QualitativeValue qa2 = (QualitativeValue) obj2;

    // The empty value has index -1, so it sorts before every real modality.
    return qa1.index - qa2.index;
  }
}
