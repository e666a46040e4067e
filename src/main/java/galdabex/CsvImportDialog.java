package galdabex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Classe <code>CsvImportDialog</code> d?finit la boite de dialogue pour l'import d'un projet au format CSV.</p>
 */

public final class CsvImportDialog extends JDialog {

  /**
   * Panel contenant le diff?rentes option pour l'import du projet.
   */
  private JPanel mainPanel = null;

  /**
   * Panel pour la s?lection du premier fichier.
   */
  private FileSelectionPanel firstFilePanel = null;

  /**
   * Panel pour la s?lection du second fichier.
   */
  private FileSelectionPanel secondFilePanel = null;

  /**
   * Panel pour la s?lection du troisi?me fichier.
   */
  private FileSelectionPanel thirdFilePanel = null;


  private JCheckBox headerCheckBox = null;

  /**
   * Panel contenant les boutons Ok et Annuler.
   */
  private JPanel buttonPanel = null;

  /**
   * Bouton de confirmation de l'import.
   */
  private JButton okButton = null;

  /**
   * Bouton d'annulation de l'op?ration d'import.
   */
  private JButton cancelButton = null;

  /**
   * Indique si l'import a ?t? confirm? (OK) par l'utilisateur.
   */
  boolean confirmed = false;

  /**
   * True if the column header option must be taken into account.
   */
  private boolean headerChecked;
  /**
   * Fixed at construction. When false, the option row and the third file panel are hidden and
   * isWithHeader returns false.
   */
  private boolean withOptions;

  /**
   * Panel contenant les options pour les lignes d'en-t?te.
   */
  private JPanel optionPanel = null;

  /**
   * Constructeur de la bo?te de dialogue, les fichiers sources sont s?lectionn?s par l'utilisateur.
   */
  public CsvImportDialog(Frame parent, boolean withOptions) {
    // Modal: setVisible(true) blocks until one of the buttons disposes the dialog. The caller then
    // reads isConfirmed and the files.
    super(parent, Messages2.getMessage("JDialogCSVImport.0"), true);
    this.setResizable(false);
    // Building the content creates every panel and the check box, so the fields used below are
    // non-null. withOptions is not read while building, so it can be assigned afterwards.
    this.setContentPane(this.getContentPanel());
    this.withOptions = withOptions;
    // The header option starts unchecked, which also disables the third file panel.
    this.headerCheckBox.setSelected(false);
    this.updateHeaderOption();

    int fullHeight = this.getSize().height;

    // Propagate changes to other panels
    FileSelectionPanel findp;
    findp = this.getFirstFilePanel();
    FileSelectionPanel secp = this.getSecondFilePanel();
    FileSelectionPanel trdp = this.getThirdFilePanel();
    findp.addLinkedPanel(secp);
    findp.addLinkedPanel(trdp);
    secp.addLinkedPanel(findp);
    secp.addLinkedPanel(trdp);
    trdp.addLinkedPanel(findp);
    trdp.addLinkedPanel(secp);

    // Visibility is set before pack so the dialog is sized to the panels actually shown. Without
    // options, only the first two file panels and the buttons appear.
    this.getOptionPanel().setVisible(this.withOptions);
    this.getThirdFilePanel().setVisible(this.withOptions);
    this.pack();
  }

  /**
   * This method initializes jPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getContentPanel() {
    if (this.mainPanel == null) {
      this.mainPanel = new JPanel();
      // mainPanel is assigned first, so this nested getContentPanel call returns it instead of
      // recursing.
      this.mainPanel.setLayout(new BoxLayout(this.getContentPanel(), BoxLayout.Y_AXIS));
      this.mainPanel.add(this.getFirstFilePanel(), null);
      this.mainPanel.add(this.getSecondFilePanel(), null);
      this.mainPanel.add(this.getOptionPanel(), null);

      this.mainPanel.add(this.getThirdFilePanel(), null);
      this.mainPanel.add(this.getOkButtonPanel(), null);
    }
    return this.mainPanel;
  }

  /**
   * Renvoie le panel de s?lection du premier fichier.
   */
  private FileSelectionPanel getFirstFilePanel() {
    if (this.firstFilePanel == null) {
      this.firstFilePanel = new FileSelectionPanel(
          Messages2.getMessage("JDialogCSVImport.1"),
          Messages2.getMessage("JDialogCSVImport.2")
          );
    }
    return this.firstFilePanel;
  }

  /**
   * Renvoie le panel de s?lection du second fichier.
   */
  private FileSelectionPanel getSecondFilePanel() {
    if (this.secondFilePanel == null) {
      this.secondFilePanel = new FileSelectionPanel(
          Messages2.getMessage("JDialogCSVImport.3"),
          Messages2.getMessage("JDialogCSVImport.4")
          );
    }
    return this.secondFilePanel;
  }

  /**
   * Renvoie le panel de s?lection du troisi?me fichier.
   */
  private FileSelectionPanel getThirdFilePanel() {
    if (this.thirdFilePanel == null) {
      this.thirdFilePanel = new FileSelectionPanel(
          Messages2.getMessage("JDialogCSVImport.5"),
          Messages2.getMessage("JDialogCSVImport.6")
          );
    }
    return this.thirdFilePanel;
  }

  /**
   * Updates the third file panel according to the check box.
   */
  final void updateHeaderOption() {
    // The third file panel is enabled only while the header box is checked. This runs once from
    // the constructor and again on each click of the box.
    this.headerChecked = this.headerCheckBox.isSelected();
    this.thirdFilePanel.setEnabled(this.headerChecked);
  }

  /**
   * Renvoie le contenu du troisi?me champ fichier.
   */
  public final File getThirdFile() {
    // Checks neither the option nor visibility. Callers combine it with isWithHeader.
    return this.thirdFilePanel.getFile();
  }

  /**
   * Renvoie le contenu du champ "Fichier Metier".
   */
  public final File getFirstFile() {
    return this.firstFilePanel.getFile();
  }

  /**
   * Renvoie le contenu du champ "Fichier Calage".
   */
  public final File getSecondFile() {
    return this.secondFilePanel.getFile();
  }

  /**
   * Indique si l'op?ration d'import a ?t? confirm?e.
   */
  public final boolean isConfirmed() {
    return this.confirmed;
  }

  public final boolean isWithHeader() {
    // Without options the check box is hidden, so its state is ignored and false is returned.
    if (this.withOptions) {
      return this.headerChecked;
    }
    return false;
  }

  /**
   * This method initializes jPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getOptionPanel() {
    if (this.optionPanel == null) {
      this.optionPanel = new JPanel();
      // optionPanel is assigned first, so this nested getOptionPanel call returns it instead of
      // recursing.
      this.optionPanel.setLayout(new BoxLayout(this.getOptionPanel(), BoxLayout.X_AXIS));
      this.optionPanel.add(this.getHeaderCheckBox(), null);
      this.optionPanel.add(Box.createHorizontalGlue(), null);
    }
    return this.optionPanel;
 
  }

  /**
   * This method initializes jCheckBox
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getHeaderCheckBox() {
    if (this.headerCheckBox == null) {
      this.headerCheckBox = new JCheckBox();
      this.headerCheckBox.setText(Messages2.getMessage("JDialogCSVImport.7"));
      this.headerCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
      this.headerCheckBox.addActionListener(new ImportOptionListener(this));
    }
    return this.headerCheckBox;
  }

  /**
   * Fixe le fichier source des trois champs.
   * @param file java.io.File
   */
  public final void setFile(File file) {
    // A null file leaves all three fields unchanged. Otherwise all three receive the same file.
    if (file != null) {
      this.firstFilePanel.setFile(file);
      this.secondFilePanel.setFile(file);
      this.thirdFilePanel.setFile(file);
    }
  }

  private JPanel getOkButtonPanel() {
    if (this.buttonPanel == null) {
      this.buttonPanel = new JPanel();
      this.buttonPanel.setLayout(new FlowLayout());

      this.buttonPanel.add(this.getOkButton(), null);
      this.buttonPanel.add(this.getCancelButton(), null);
      this.buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
    }
    return this.buttonPanel;
  }

  /**
   * Renvoie le boutton de confirmation de l'import.
   */
  private JButton getOkButton() {
    if (this.okButton == null) {
      this.okButton = new JButton();
      this.okButton.setText(ButtonLabels.getValidateLabel());
      this.okButton.addActionListener(new ConfirmListener(this));
    }
    return this.okButton;
  }

  /**
   * Renvoie le boutton d'annulation de l'import.
   */
  private JButton getCancelButton() {
    if (this.cancelButton == null) {
      this.cancelButton = new JButton();
      this.cancelButton.setText(ButtonLabels.getCancelLabel());
      this.cancelButton.addActionListener(new CancelListener5(this));
    }
    return this.cancelButton;
  }
}
