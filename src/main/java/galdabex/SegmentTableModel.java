/*
 * Specialises the composed table to the cases of a CaseBatch. Each case is a row, labelled by its
 * id and read as an Observation by the result columns. A null batch gives an empty table.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;

public final class SegmentTableModel extends ComposedTableModel {

    private CaseBatch source = null;

    private ArrayList items = null;


    public SegmentTableModel(CaseBatch source, Collection grandeurs, ValueFormatter formatter) {

        super(grandeurs, formatter);
        this.source = source;

        // The cases are copied once. A null source gives an empty list, so getHeaderCount returns
        // 0.
        if (this.source != null) {
            Collection array = source.getCases();
            items = new ArrayList(array.size());
            items.addAll(array);
        } else {
            // Creer une collection vide
            items = new ArrayList(0);
        }
    }


    @Override
    public final String getIdColumnName() {
        return "IDT";
    }


    @Override
    public final String getItemLabel(int row) {
        return ((Observation)this.items.get(row)).getId();
    }


    @Override
    public final String getName() {
        StringBuilder text = new StringBuilder();
        // The title is the batch name and label on two lines. It dereferences the batch, so it
        // needs a non-null source.
        text.append(this.source.getName());
        text.append('\n');
        text.append(this.source.getLabel());
        return text.toString();
    }


    @Override
    public final int getHeaderCount() {
        return this.items.size();
    }


    @Override
    public final Registry getItem(int row) {
        return (Observation)this.items.get(row);
    }


}
