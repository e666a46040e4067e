package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Un modËe de table pour manipuler des dates
 */
public final class DateTableModel extends QuantitativeTableModel {

    // les donnÈes brutes de ce modËle
    List rows = new ArrayList();

    // les dates limites possibles
    private Date defaultStart, defaultEnd;

    /**
     construit ce modËle avec une liste initiale de dates
     @param currentRanges les dates ‡ afficher initialement
     @param defaultStart la date de dÈbut possible, par dÈfaut
     @param defaultEnd la date de fin possible, par dÈfaut
    */
    public DateTableModel(Collection currentRanges, 
                          Date defaultStart, Date defaultEnd) 
    {
        // rows is package-visible because DateItem reads it directly once the editor closes.
        super();

        // Kept so that addRow can fill new rows with the same defaults.
        this.defaultStart = defaultStart;
        this.defaultEnd = defaultEnd;

        // si on en a dÈj‡
        if (currentRanges != null && currentRanges.size() > 0)
            rows.addAll(currentRanges);
        // s'il y a aucune liste, initialise par dÈfaut
        else {
            // A null or empty start list gives one row spanning the defaults with both flags true,
            // so the table never opens empty. Otherwise rows holds the same range objects as
            // currentRanges, so edits change those objects.
            DateRange range = new DateRange();
            range.min = this.defaultStart;
            range.max = this.defaultEnd;
            range.minInclusive = true;
            range.maxInclusive = true;
            rows.add(range);
        }
    }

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
        // A non-null value must be a Date, otherwise the cast throws. null clears the end.
        if (val != null) getRow(row).max = (Date)val;
        else getRow(row).max = null;
    }

    @Override
    public final void setFirstValue(Object val, int row) {
        if (val != null) getRow(row).min = (Date)val;
        else getRow(row).min = null;
    }

    //
    //  implÈmentÈ
    //
    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final void addRow() {
        DateRange range = new DateRange();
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

    private DateRange getRow(int i) {
        // Every row must be a DateRange, otherwise the cast throws.
        return (DateRange)rows.get(i);
    }

    @Override
    public final void removeRow(int row) {
        // May leave the table empty. DateItem then creates no condition unless the null box is
        // ticked.
        rows.remove(row);
    }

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
        // Columns 0 and 2 hold dates and columns 1 and 3 their flags. Other columns defer to the
        // base model.
        switch (col) {
            case 0:
            case 2:
                return Date.class;
            case 1:
            case 3:
                return Boolean.class;
            default:
                return super.getColumnClass(col);
        }
    }
}
