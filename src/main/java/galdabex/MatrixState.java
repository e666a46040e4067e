/*
 * Pairs a vector of dim values with a dim by dim matrix, both zero-filled at construction.
 */
package galdabex;

final class MatrixState
{

	double[] values;
	double[][] matrix;

	public MatrixState(int dim)
	{
		values = new double[dim];
		matrix = new double[dim][dim];
	}

}
