/*
 * Pairs a CalcValue with a display label and orders rows by the value's result, NaN-aware; rows
 * with null data sort before all rows with data.
 */
package galdabex;

public final class CalageRow implements Comparable
{

	private CalcValue data;
	private String	label;
	
	public CalageRow(CalcValue value, String param)
	{
		data = value;
		label = param;
	}
	
	public final CalcValue getData()
	{
		return data;
	}
	
	public final String getLabel()
	{
		return label;
	}
 
	public final int compareTo(Object arg0)
	{
		CalageRow row = (CalageRow) arg0;
		if (data == null && row.data == null)
			return 0;
		if (data == null)
			return -1;
		if (row.data == null)
			return 1;
		// Both non-null: the results are wrapped in NanSafeDouble and compared with
		// compareNanSafe.
		return (new NanSafeDouble(data.result)).compareNanSafe(new NanSafeDouble(row.data.result));
	}
}
