package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Classe affichant une liste d√©roulante des variables quanlitatives et un
 * aper√ßu sous forme de table de la grandeur associ√©e.
 */
public final class SelectionPanel
    extends JPanel
    implements ActionListener
{
    /** La ComboBox des class. */
    private JComboBox comboBox = null;

    /** La zone scrollable comportant la table de description de la grandeur. */
    private JScrollPane scrollPane = null;

    /** La table d√©crivant la grandeur associ√©e √  l'variable s√©lectionn√©e
     * dans la ComboBox.
     */
    private JTable table = null;

    /** La liste des r√©sultats √  partitionner selon les √©l√©ments
     * s√©lectionn√©s.
     */
    private Collection collection;

    /** 
     * Constructeur.
     */
    public SelectionPanel()
    {
        // The table in row 1 takes all extra space in both directions; the combo box in row 0 only
        // stretches horizontally.
        final GridBagConstraints cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 1;
        cs.weightx = 1;
        cs.weighty = 1;
        cs.fill = GridBagConstraints.BOTH;

        final GridBagConstraints csc = new GridBagConstraints();
        csc.gridx = 0;
        csc.gridy = 0;
        csc.fill = GridBagConstraints.HORIZONTAL;

        setLayout(new GridBagLayout());
        add(getComboBox(), csc);
            if (scrollPane == null) {
                scrollPane = new JScrollPane();
                scrollPane.setViewportView(getTable());
            }
        add(scrollPane, cs);

        // This listener sits on the combo box, not on its model, so it keeps working after setData
        // swaps the model.
        getComboBox().addActionListener(this);
    }

    /** @return Retourne la ComboBox des class. */
    public final JComboBox
    getComboBox()
    {
        if (comboBox == null) {
            comboBox = new JComboBox(new ElementComboBoxModel(this, null));
        }
        return comboBox;
    }

    /** @return Retourne la table d√©crivant la grandeur associ√©e √  la
     * variable s√©lectionn√©e.
     */
    private JTable
    getTable()
    {
        if (table == null) {
            table = new JTable();
            table.setTransferHandler(new TableTransferHandler());
        }
        return table;
    }

    /**
     * Modificateur.
     * @param values Les r√©sultats √  partitionner.
     */
    public final void
    setData(final Collection elements,
            final Collection values)
    {
        // Stored before updateTable because the table model counts its rows over this collection.
        this.collection = values;

        final ElementComboBoxModel model = 
            new ElementComboBoxModel(this, elements);
        // DefaultComboBoxModel selects the first group it receives, so the preview starts on the
        // first group by name, or stays empty when there is none.
        getComboBox().setModel(model);
        updateTable(model.getSelectedValue());
    }

    /**
     * Met √  jour la table d'aper√ßu en fonction du class sp√©cifi√©.
     */
    private void
    updateTable(final ResultGroup value)
    {
        // Mise √  jour du contenu de la table.
        if (value == null) {
            // A null group gives a table with no rows.
            getTable().setModel(new ModalityTableModel(null, collection));
        } else {
            getTable().setModel(new ModalityTableModel(value, collection));
        }

        // Setting a new model rebuilds the JTable columns, so the renderers are applied again
        // after each change.
        AppHelpers.setColumnRenderers(getTable());
    }

    /**
     * M√©thode appel√©e lorsque un class est s√©lectionn√© dans la
     * <code>JComboBox</code>.
     */
    public final void
    actionPerformed(final ActionEvent event)
    {
        final ElementComboBoxModel cbm = 
            (ElementComboBoxModel) getComboBox().getModel();
        updateTable(cbm.getSelectedValue());
    }

    /** Ajout d'un <code>ActionListener</code>. */
    public final void
    addSelectionListener(final ActionListener l)
    {
        // Like the panel's own listener, this one survives the model changes made by setData.
        getComboBox().addActionListener(l);
    }

    /**
     * @return Le class actuellement s√©lectionn√© dans la ComboBox, ou
     * <code>null</code> si aucune s√©lection. La valeur retourn√©e est un objet
     * de classe <code>ResultGroup</code>.
     */
    public final ResultGroup
    getSelectedClass()
    {
        // Null when the combo box is empty or has no selection.
        final ElementComboBoxModel model = 
            (ElementComboBoxModel) getComboBox().getModel();
        return model.getSelectedValue();
    }

    /**
     * S√©lection du class sp√©cifi√©.
     */
    public final void
    selectClass(final ResultGroup value)
    {
        final ElementComboBoxModel model = 
            (ElementComboBoxModel) getComboBox().getModel();
        ResultGroup value2 = null;
        final Object item = model.getSelectedItem();
        if (item != null) {
            final ElementComboItem currentItem = (ElementComboItem) item;
            if (currentItem.value == value) {
                for (int i = 0; i < model.getSize(); i++) {
                    final ElementComboItem cbi = 
                        (ElementComboItem) model.getElementAt(i);
                    if (cbi != currentItem) {
                        value2 = cbi.value;
                        model.setSelectedItem(cbi);
                    }
                }
            }
        }
        // The table is refreshed only when another item was selected above.
        if (value2 != null) {
            updateTable(model.getSelectedValue());
        }
    }
}
