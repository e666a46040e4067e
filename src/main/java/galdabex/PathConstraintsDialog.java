/*
 * Dialog for viewing and editing path constraints: a scrollable table above a close button that
 * disposes the window. setData installs a fresh ConstraintsTableModel built from the given
 * constraints and sections. buildConstraints turns the model's flag array back into a new
 * Constraints object. setData must run before buildConstraints, because the table's default model
 * is not a ConstraintsTableModel and the cast would fail.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Collection;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Boîte de dialogue permettant de saisir/modifier les contraintes de
 * cheminement
 */
public final class PathConstraintsDialog extends JDialog
{
    private JPanel mainPanel = null;
    private JScrollPane scrollPane = null;
    private JTable constraintsTable = null;
    private JPanel buttonPanel = null;
    private JButton closeButton = null;

    /**
     * Constructeurs
     */
    public PathConstraintsDialog()
    {
        super();
        this.initDialog();
    }

    public PathConstraintsDialog(Dialog parent)
    {
        super(parent);
        this.initDialog();
    }

    public PathConstraintsDialog(Frame parent)
    {
        super(parent);
        this.initDialog();
    }

    /**
     * Création du layout
     */
    private void initDialog()
    {
        this.setContentPane(this.getMainPanel());
        // Closing from the title bar disposes the dialog, just as the close button does.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle(CreationsBundle.lookup("JDialogContraintesCheminement.11")); //$NON-NLS-1$

        // This packs around the table before any data is set, so the size comes from the empty
        // default model.
        this.pack();
        this.setResizable(false);
    }

    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            mainPanel = new JPanel();
            // The nested getMainPanel call returns the panel that was just assigned, so the
            // BoxLayout targets the panel itself.
            mainPanel.setLayout(new BoxLayout(this.getMainPanel(), BoxLayout.Y_AXIS));
            if (scrollPane == null)
            {
                scrollPane = new JScrollPane();
                scrollPane.setViewportView(this.getConstraintsTable());
            }
            mainPanel.add(scrollPane, null);
            if (buttonPanel == null)
            {
                buttonPanel = new JPanel();
                buttonPanel.setLayout(new FlowLayout());
                if (closeButton == null)
                {
                    closeButton = new JButton();
                    closeButton.setText(CreationsBundle.lookup("JDialogContraintesCheminement.12")); //$NON-NLS-1$
                    closeButton.addActionListener(new CloseButtonListener(this));
                }
                buttonPanel.add(closeButton, null);
            }
            mainPanel.add(buttonPanel, null);
        }
        return mainPanel;
    }

    private JTable getConstraintsTable()
    {
        if (constraintsTable == null)
        {
            constraintsTable = new JTable();
            constraintsTable.setTransferHandler(new TableTransferHandler());
            // Makes the table stop editing when it loses focus, so a pending checkbox edit reaches
            // the model before the data is read.
            constraintsTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        }
        return constraintsTable;
    }

    /**
     * Injecter les valeurs nécessaires dans la table des contraintes, ie. les contraintes saisies les plus récemment
     * et la liste exhaustive des sections entre lesquelles un cheminement est possible
     */
    public final void setData(Constraints c, Collection<Magnitude> availableSections)
    {

        // Each call replaces the model, so earlier edits that were not read through
        // buildConstraints are lost.
        getConstraintsTable().setModel(new ConstraintsTableModel(c, availableSections));
    }

    public final Constraints buildConstraints()
    {
        Constraints c = new Constraints(false);
        ConstraintsTableModel ctm = (ConstraintsTableModel) getConstraintsTable().getModel();
        c.setAlphaFixed(ctm.getSelected()[0]);
        c.setDeltaFixed(ctm.getSelected()[1]);
        c.setZeta0Fixed(ctm.getSelected()[2]);
        c.setZeta1Fixed(ctm.getSelected()[3]);
        // Section i sits at flag index i + 4, after the four fixed flags; item 0, for example,
        // reads selected[4].
        for (int i = 0; i < ctm.getItems().length; i++)
        {
            if (ctm.getSelected()[i + 4])
            {
                // A section that register rejects is skipped; the other sections are still
                // added.
                try
                {
                    c.getExcludedSections().register(ctm.getItems()[i]);
                }
                catch (Exception ex)
                {
                }
            }
        }
        return c;
    }
}
