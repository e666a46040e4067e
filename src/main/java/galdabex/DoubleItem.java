package galdabex;

import java.awt.Container;
import java.util.Collection;

/**
 * L'item quali donnÈes quantitative
 */
public final class DoubleItem extends GrandeurItem {

    // les grandeurs accessible p/r ‡ un PrÈleveur
    private ValueRangeCriterion source;

    // l'objet construit par cet item
    private NumericIntervalCondition result;

    /**
     @param dsc une description de variable renvoyÈe par un data formatÈ
     */
    public DoubleItem(ValueRangeCriterion dsc) {
        // The same source supplies the magnitude, the min and max defaults and the null-handling
        // check.
        super();
        source = dsc;
    }

    /**
     * Opens a modal interval editor, then either replaces the result with a new interval condition
     * or clears it.
     */
    @Override
    public final void edit(Container parent) {
        // construit une dialog dans laquelle on va entrer les quand
        Container frame = LayoutUtil.getContainingDialog(parent);
        if (!checkValid( frame ))
            return;

        QuantitativeFilterDialog intervalEditor = null;
        // n'affiche la boite simple que pour les grandeurs quantitatives
        if (frame instanceof java.awt.Dialog)
            intervalEditor = new QuantitativeFilterDialog((java.awt.Dialog)frame);
        else if (frame instanceof java.awt.Frame)
            intervalEditor = new QuantitativeFilterDialog((java.awt.Frame)frame);

        // A container that is neither Dialog nor Frame gets no editor, and the current result is
        // kept unchanged.
        if (intervalEditor == null) return;

        // initialise la dialog avec ce qu'on a dÈj‡, et sinon avec
        // la saisie de tous les croix de la grandeur
        Boolean matchesNull = null;
        // veut on traitement les null pour les croix ?
        if (source.getSource().isFixed()) {
            // on cocke la case si les nulls sont exclus
            if (result == null) matchesNull = new Boolean(false);
            else matchesNull = new Boolean(! result.getMatchesNull());
        }

        // With no prior result the table starts with one row from the source's min to its max.
        DoubleTableModel tableModel = new DoubleTableModel(
            result != null ? result.getIntervals() : null,
            source.getMinValue(), source.getMaxValue());
        // matchesNull stays null unless the magnitude isFixed. When set, true means the box is
        // ticked and nulls are excluded, the inverse of getMatchesNull.
        intervalEditor.setData(tableModel, matchesNull);

        // montre la boite, centrÈe sur son parent
        intervalEditor.pack();
        LayoutUtil.centerOn(intervalEditor, frame, false);
        intervalEditor.setModal(true);
        // The dialog is modal, so setVisible blocks, and the rows read below already hold the
        // user's edits.
        intervalEditor.setVisible(true);

        // s'il y a une saisie, met ‡ jour le filtre
        Collection truc = tableModel.rows;
        // A condition is kept if the null box is ticked or at least one interval remains. Removing
        // every row with the box unticked clears the filter.
        boolean saisie = false;
        if (matchesNull != null)
            // etat dÈpendant de la saisie
            saisie = intervalEditor.getCheckBoxState().booleanValue();
        // sinon, on juge que s'il y a des croix c'est bien
        // la peine de crÈer une condition
        if (!saisie) saisie = truc.size() > 0;

        // si y a une saisie
        // on crÈe un nouvel intervalle et on le sette
        if (saisie) {
            // crÈe une nouvelle condition
            result = new NumericIntervalCondition(source.getSource());
            // l'initialise avec les nouvelles valeurs
            result.addIntervals(truc);
            // ajuste le filtre
            if (matchesNull != null)
                result.setMatchesNull(
                    !intervalEditor.getCheckBoxState().booleanValue());
        // sinon, on resette le filtre ‡ l'arrache, hop l‡ fait pas l'fin
        } else result = null;
    }

    @Override
    public final void reset() {
        // Drops the condition. getResult then returns null until the next edit.
        result = null;
    }

    @Override
    protected final Magnitude getGrandeur() {
        return source.getSource();
    }

    @Override
    protected final VariableDescriptor getDomain() {
        return source;
    }

    @Override
    public final RegistryVisitor getResult() {
        // null means no interval filter applies to this magnitude.
        return result;
    }

}
