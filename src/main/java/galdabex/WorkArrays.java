package galdabex;

/**
 * Buffers sized at construction. first and second hold nbParams entries each.
 */
public final class WorkArrays
{

	double[][] matrix; // matrice dim x nbParams
	double total;

	double[] first; // tableau de nbParams valeurs
	double[] second; // tableau de nbParams valeurs

	public WorkArrays(int dim, int nbParams)
	{
		matrix = new double[dim][nbParams];
		first = new double[nbParams];
		second = new double[nbParams];
	}

}
