/*
 * Builds a six-column table model of calibration rows from one Calage. Rows come in a fixed order:
 * five range rows first, then one row per calibration covariate, then for each node link a
 * placeholder row per qualitative value followed by its modalities sorted by result. getValueAt
 * maps column 0 to the row label and columns 1 to 5 to the CalcValue fields value, low, high, step
 * and result, and getColumnClass declares a class for each of these columns. The row list is
 * filled once in the constructor, and a null Calage gives an empty table.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class CalageDetailTableModel2 extends BaseTableModel2
{

    /**
     * Raw list of CalageRow, filled only in the constructor; getRowCount and getValueAt read it by
     * index.
     */
    private ArrayList rows;
	/**
	 * Headers are translated once per instance. The length of this array (six) is the column
	 * count, and its index order must match the switch cases in getValueAt and getColumnClass.
	 */
	private String[] columnNames = {
			TaskMessages.translate("JPanelDetailCalage.0"), 
			TaskMessages.translate("JPanelDetailCalage.1"), 
			TaskMessages.translate("JPanelDetailCalage.2"), 
			TaskMessages.translate("JPanelDetailCalage.3"), 
			TaskMessages.translate("JPanelDetailCalage.4"), 
			TaskMessages.translate("JPanelDetailCalage.5")
			};
    
    public CalageDetailTableModel2(Calage calageData)
    {
        if(calageData != null)
        {
            rows = new ArrayList();
            // Whenever a Calage is given, the main, low, high, min and max ranges fill rows 0 to 4
            // in this order.
            rows.add(new CalageRow(calageData.getMainRange(), TaskMessages.translate("JPanelDetailCalage.6")));
            rows.add(new CalageRow(calageData.getLowRange(), TaskMessages.translate("JPanelDetailCalage.7")));
            rows.add(new CalageRow(calageData.getHighRange(), TaskMessages.translate("JPanelDetailCalage.80")));
            rows.add(new CalageRow(calageData.getMinRange(), TaskMessages.translate("JPanelDetailCalage.81")));
            rows.add(new CalageRow(calageData.getMaxRange(), TaskMessages.translate("JPanelDetailCalage.9")));
            Segments segments = calageData.getConditions();
            // Only the items of the conditions segments that are CalibrationCovariate instances
            // are kept here; NodeLink items are picked out the same way further down.
            Collection<CalibrationCovariate> covList = ObjectFilter.filter(segments.getItems(), CalibrationCovariate.class);
            CalibrationCovariate cov;
            CalcValue cvlExp;
            // The row is added in the loop's update clause, which runs after the body has set cov
            // and cvlExp. Each covariate therefore yields exactly one row, labelled with its
            // variable name, in the filtered collection's order.
            for(Iterator iter = covList.iterator(); iter.hasNext(); rows.add(new CalageRow(cvlExp, cov.getVariable().getName())))
            {
                cov = (CalibrationCovariate)iter.next();
                cvlExp = cov.getDomainFields();
            }

            ArrayList tmpRow = null;
            Collection<NodeLink> nodeList = ObjectFilter.filter(segments.getItems(), NodeLink.class);
            for (Iterator iter = nodeList.iterator(); iter.hasNext();)
            {
                NodeLink node = (NodeLink)iter.next();
                for (QualitativeValue value : node.getValues())
                {
                    // Each qualitative value of the node gets a placeholder row: value and low are
                    // 0, high, step and result are NaN, and the state is FIXE.
                    CalcValue cLow = new CalcValue( (double) 0,
                            (double) 0, Double.NaN, Double.NaN, Double.NaN,
                            ValueState.FIXE);
                    rows.add(new CalageRow(cLow, new Modality(value).getLabel()));
                }
                Collection<Modality> modalities = node.getModalities();
                tmpRow = new ArrayList();
                for(Modality e : modalities)
                {
                    tmpRow.add(new CalageRow(e.getParameters(),e.getLabel()));
                }
                // Only one node's modalities are sorted, using CalageRow.compareTo (by result,
                // with null data first). Rows from different nodes stay in node order, each after
                // that node's placeholder rows.
                Collections.sort(tmpRow);
                for(CalageRow r : (ArrayList<CalageRow>) tmpRow)
                {
                    rows.add(r);
                }
            }
         }
        else
        {
            // With a null Calage the list is empty, so getRowCount returns 0 and the table shows
            // no rows.
            rows = new ArrayList(0);
        }
    }

    @Override
	public final int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
	public final int getRowCount()
    {
        return rows.size();
    }

    @Override
	public final Object getValueAt(int rowIndex, int columnIndex)
    {
        // rowIndex must lie in 0..getRowCount()-1, otherwise ArrayList.get throws.
        CalageRow row = (CalageRow)rows.get(rowIndex);
        switch(columnIndex)
        {
        default:
            break;

        case 1: // '\001'
            return row.getData().value;

        case 2: // '\002'
            return row.getData().low;

        case 3: // '\003'
            return row.getData().high;

        case 4: // '\004'
            return row.getData().step;

        case 5: // '\005'
            return row.getData().result;

        case 0: // '\0'
            return row.getLabel();
        }
        // A columnIndex outside 0 to 5 falls out of the switch and shows this placeholder text.
        return "N/A";
    }

    @Override
	public final String getColumnName(int columnIndex)
    {
        return columnNames[columnIndex];
    }

    @Override
	public final Class getColumnClass(int column)
    {
        switch(column)
        {
        default:
            break;

        case 1: // '\001'
            // Columns 1 to 4 are declared as ComparableItem and column 5 as NanSafeDouble, the
            // type CalageRow also uses to order rows by result.
            return ComparableItem.class;

        case 2: // '\002'
            return ComparableItem.class;

        case 3: // '\003'
            return ComparableItem.class;

        case 4: // '\004'
            return ComparableItem.class;

        case 5: // '\005'
            return NanSafeDouble.class;

        case 0: // '\0'
            return String.class;
        }
        // Any other column index gets the base class's answer.
        return super.getColumnClass(column);
    }

}
