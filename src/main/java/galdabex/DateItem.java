package galdabex;

import java.awt.Container;
import java.util.Collection;

/**
 * L'item qui permet de saisir des dates
 */
public final class DateItem extends GrandeurItem {

    // les grandeurs accessible p/r ‡ un PrÈleveur
    private DateRangeDescriptor source;

    // l'objet construit par cet item
    private DateCondition result;

    /**
     @param dsc une description de variable renvoyÈe par un data formatï¿½
     */
    public DateItem(DateRangeDescriptor dsc) {
        super();
        source = dsc;
    }

    /**
     * Opens a modal editor, then either replaces the result with a new condition or clears it.
     */
    @Override
    public final void edit(Container parent) {
        // construit une dialog dans laquelle on va entrer les quand
        Container frame = LayoutUtil.getContainingDialog(parent);
        if (!checkValid( frame ))
            return;

        QuantitativeFilterDialog dateEditor = null;
        // n'affiche la boite simple que pour les grandeurs date
        if (frame instanceof java.awt.Dialog)
            dateEditor = new QuantitativeFilterDialog((java.awt.Dialog)frame);
        else if (frame instanceof java.awt.Frame)
            dateEditor = new QuantitativeFilterDialog((java.awt.Frame)frame);
        // A container that is neither Dialog nor Frame gets no editor, and the current result is
        // kept unchanged.
        if (dateEditor == null) return;

        // initialise la dialog avec ce qu'on a dÈj‡, et sinon avec
        // la saisie de tous les croix de la grandeur
        Boolean matchesNull = null;
        // veut on traitement les null pour les croix ?
        if (source.getVariable2().isFixed()) {
            // on cocke la case si les nulls sont exclus
            if (result == null) matchesNull = new Boolean(false);
            else matchesNull = new Boolean(! result.getMatchesNull());
        }

        // With no prior result the table starts with one row spanning the source's full date
        // range.
        DateTableModel tableModel = new DateTableModel(
            result != null ? result.getDates() : null,
            source.getStartDate(), source.getEndDate());
        // matchesNull stays null unless the magnitude isFixed. When set, true means the box is
        // ticked and nulls are excluded, the inverse of getMatchesNull.
        dateEditor.setData(tableModel, matchesNull);

        // montre la boite, centrÈe sur son parent
        dateEditor.pack();
        LayoutUtil.centerOn(dateEditor, frame, false);
        dateEditor.setModal(true);
        // The dialog is modal, so setVisible blocks, and the rows read below already hold the
        // user's edits.
        dateEditor.setVisible(true);

        // s'il y a une saisie, met ‡ jour le filtre de date
        Collection truc = tableModel.rows;
        // A condition is kept if the null box is ticked or at least one row remains. Removing
        // every row with the box unticked clears the filter.
        boolean saisie = false;
        if (matchesNull != null)
            // etat dÈpendant de la saisie
            saisie = dateEditor.getCheckBoxState().booleanValue();
        // sinon, on juge que s'il y a des croix c'est bien
        // la peine de crÈer une condition
        if (!saisie) saisie = truc.size() > 0;

        // si y a une saisie
        // on crÈe un nouvel intervalle et on le sette
        if (saisie) {
            // crÈe une nouvelle condition
            result = new DateCondition(source.getVariable2());
            // l'initialise avec les nouvelles valeurs
            result.addDates(truc);
            // ajuste le filtre
            if (matchesNull != null) {
                // Stored inverted: a ticked box means nulls do not match.
                result.setMatchesNull(
                    !dateEditor.getCheckBoxState().booleanValue());
            }
        // sinon, on resette le filtre ‡ l'arrache, hop là fait pas l'fin
        } else result = null;
    }


    @Override
    public final void reset() {
        // Drops the condition. getResult then returns null until the next edit.
        result = null;
    }

    @Override
    protected final Magnitude getGrandeur() {
        return source.getVariable2();
    }

    @Override
    protected final VariableDescriptor getDomain() {
        return source;
    }

    @Override
    public final RegistryVisitor getResult() {
        return result;
    }

}
