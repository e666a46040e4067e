package galdabex;

/**
 * Buffers sized at construction. a and b hold nbParams entries each.
 */
public final class WorkArrays
{

	double[][] matrice; // matrice dim x nbParams
	double DeterAux;

	double[] a; // tableau de nbParams valeurs
	double[] b; // tableau de nbParams valeurs

	public WorkArrays(int dim, int nbParams)
	{
		matrice = new double[dim][nbParams];
		a = new double[nbParams];
		b = new double[nbParams];
	}

}
