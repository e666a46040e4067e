package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Un modËle de table pour manipuler des quantitÈs
 */
public final class DoubleTableModel extends QuantitativeTableModel {

    // les valeurs Double min et max introductibles par dÈfaut
    private double defaultStart, defaultEnd;

    /**
     * Les donnÈes brutes de cette table
     */
    List rows = new ArrayList();

    /**
     construit ce modËle avec une liste initiale d'intervalles
     @param currentRanges les intervalles existants de dÈpart
     @param defaultStart la valeur minimale possible, par dÈfaut
     @param defaultEnd la valeur maximale possible, par dÈfaut
    */
    public DoubleTableModel(Collection currentRanges,
                            double defaultStart, double defaultEnd) 
    {
        // rows is package-visible because DoubleItem reads it directly once the editor closes.
        super();

        // Kept so that addRow can fill new rows with the same defaults.
        this.defaultStart = defaultStart;
        this.defaultEnd = defaultEnd;

        // si on en a dÈj‡
        if (currentRanges != null && currentRanges.size() > 0)
            rows.addAll(currentRanges);
        // s'il y a aucun intervalle, creÈ un par dÈfaut
        else {
            // A null or empty start list gives one row from min to max with both flags true, so
            // the table never opens empty. Otherwise rows holds the same range objects as
            // currentRanges, so edits change those objects.
            DoubleRange range = new DoubleRange();
            range.min = this.defaultStart;
            range.max = this.defaultEnd;
            range.minInclusive = true;
            range.maxInclusive = true;
            rows.add(range);
        }
    }

    @Override
    public final int getRowCount()
      { return rows.size(); }

    //
    //  SurchargÈ
    //
    @Override
    public final Object getSecondValue(int row)
      { return getRow(row).max; }

    @Override
    public final Object getFirstValue(int row)
      { return getRow(row).min; }

    @Override
    public final void setSecondValue(Object val, int row) {
        // A non-null value must be a Double; other Number types throw on the cast.
        if (val != null) getRow(row).max = (Double)val;
        else getRow(row).max = null;
    }

    @Override
    public final void setFirstValue(Object val, int row) {
        if (val != null) getRow(row).min = (Double)val;
        else getRow(row).min = null;
    }

    private DoubleRange getRow(int i) {
        // Every row must be a DoubleRange, otherwise the cast throws.
        return (DoubleRange)rows.get(i);
    }

    //
    //  implÈmentÈ
    //
    @Override
    public final void addRow() {
        // New rows take the min and max from the constructor, both flags true.
        DoubleRange range = new DoubleRange();
        range.min = defaultStart;
        range.minInclusive = true;
        range.max = defaultEnd;
        range.maxInclusive = true;
        rows.add(range);
    }

    @Override
    public final Boolean getSecondFlag(int row)
      { return getRow(row).maxInclusive; }

    @Override
    public final Boolean getFirstFlag(int row)
      { return getRow(row).minInclusive; }

    /**
     * May leave the table empty. DoubleItem then creates no condition unless the null box is
     * ticked.
     */
    @Override
    public final void removeRow(int row)
      { rows.remove(row); }

    @Override
    public final void setSecondFlag(Boolean val, int row) {
        getRow(row).maxInclusive = val;
    }

    @Override
    public final void setFirstFlag(Boolean val, int row) {
        getRow(row).minInclusive = val;
    }

    @Override
    public final Class getColumnClass(int col) {
        // Columns 0 and 2 hold values and columns 1 and 3 their flags. Other columns defer to the
        // base model.
        switch (col) {
            case 0:
            case 2:
                return Double.class;
            case 1:
            case 3:
                return Boolean.class;
            default:
                return super.getColumnClass(col);
        }
    }
}
