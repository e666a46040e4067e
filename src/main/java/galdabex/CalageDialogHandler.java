/*
 * Lets the user pick members of a result group in a modal filter dialog and keeps the picked set
 * as the condition that getResult returns. edit finds the window around the given container, opens
 * a QualitativeSizeFilterDialog owned by it, and preloads the members and the covariables of the
 * last result. Once the dialog closes, it stores a new condition keyed on the group's key, or null
 * when nothing was picked; reset also clears it.
 */
package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;

public final class CalageDialogHandler extends GrandeurItem
{
    private ResultGroup parameters;
    /**
     * Null means no selection; otherwise its covariables are preselected the next time the dialog
     * opens.
     */
    private CovariableSetCondition lastResult;

    public CalageDialogHandler(ResultGroup el)
    {
        parameters = el;
    }

    @Override
    public final void edit(Container parent)
    {
        Container c = LayoutUtil.getContainingDialog(parent);

        if (!checkValid(c))
            return;

        final QualitativeSizeFilterDialog dialog;

        // Only a Dialog or Frame owner gets a dialog; for any other container, edit returns and
        // keeps the previous result.
        if (c instanceof Dialog)
            dialog = new QualitativeSizeFilterDialog((Dialog) c);
        else
            if (c instanceof Frame)
                dialog = new QualitativeSizeFilterDialog((Frame)c);
            else
                dialog = null;

        if (dialog == null)
            return;

        dialog.setLists(this.parameters.getMembers(), this.lastResult != null ? this.lastResult.getCovariables() : null);
        dialog.pack();

        LayoutUtil.centerOn(dialog, c, false);

        dialog.setModal(true);
        // Modal, so this call blocks until the user closes the dialog, and the selection read
        // below is final.
        dialog.setVisible(true);

        Collection sites;
        // An empty selection clears the result instead of storing an empty condition.
        if ((sites = dialog.getSelectedValues()).size() != 0)
            this.lastResult = new CovariableSetCondition(this.parameters.getKey(), dialog.getSelectedValues());
        else
            this.lastResult = null;
    }

    @Override
    public final void reset()
    {
        this.lastResult = null;
    }

    @Override
    protected final Magnitude getGrandeur()
    {
        return this.parameters.getKey();
    }

    @Override
    protected final VariableDescriptor getDomain()
    {
        return this.parameters;
    }

    @Override
    public final RegistryVisitor getResult()
    {
        return this.lastResult;
    }
}
