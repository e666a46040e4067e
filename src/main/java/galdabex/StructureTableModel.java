/*
 * Specialises the composed table to the sections of a SectionLot. Each section is a row, labelled
 * by its name and passed as an Element2 to the result columns. The constructor copies the sections
 * once, and a null lot yields zero rows.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;

public final class StructureTableModel extends ComposedTableModel {


    private SectionLot source = null;

    private ArrayList items = null;


    public StructureTableModel(SectionLot source, Collection columns, ValueFormatter formatter) {

        super(columns, formatter);
        this.source = source;

        if (this.source != null) {
            Collection array = this.source.getSections();
            this.items = new ArrayList(array.size());
            this.items.addAll(array);
        } else {
            // Creer une collection vide
            this.items = new ArrayList(0);
        }
    }


    @Override
    public final String getIdColumnName() {
        return "IDT";
    }


    @Override
    public final String getItemLabel(int row) {
        return ((Element2)this.items.get(row)).getName();
    }


    @Override
    public final String getName() {
        // Two-line title made of the lot's name and label. It dereferences the lot, so it needs a
        // non-null source, unlike the constructor.
        StringBuilder text = new StringBuilder();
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
        return (Element2)this.items.get(row);
    }


}
