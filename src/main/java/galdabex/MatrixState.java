package galdabex;

/**
 * Holds a dim-length vector and a dim x dim square matrix.
 */
final class MatrixState
{

	double[] iarray;
	double[][] idoublearray;

	public MatrixState(int dim)
	{
		iarray = new double[dim];
		idoublearray = new double[dim][dim];
	}

}
