/*
 * One sort criterion: a model column index and an order, where -1 reverses the comparison.
 */
package galdabex;

final class SortKey
{

    int column;
    int order;

    public SortKey(int i, int j)
    {
        column = i;
        order = j;
    }
}
