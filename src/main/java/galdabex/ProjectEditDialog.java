/*
 * Builds a dialog that shows a ProjectInfo and lets the user edit its name and its location, the
 * latter through the multi-line comment area. The constructor assembles the whole widget tree once
 * through lazy getters and packs it. setProject then copies the project into the fields, hides
 * rows whose source value is null and packs again. OK hands over to SaveListener2, which writes
 * the two edited values back into project, sets saved and disposes; Cancel hands over to
 * CancelListener4, which only disposes. setProject must run before OK is pressed, and callers read
 * isSaved afterwards.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class ProjectEditDialog extends JDialog
{
  /** Le panneau principal */
  private JPanel mainPanel = null;
  
  /** Le panneau des champs */
  private JPanel fieldsPanel = null;
  
  /** Le panneau de boutons */
  private JPanel buttonPanel = null;
  
  /** La cle */
  private JLabel keyLabel = null;
  
  /** Le champ texte editable */
  private JTextField nameField = null;
  
  /** La valeur */
  private JLabel valueLabel = null;

  /**
   * Scroll pane around commentArea; it sits in row 2, the only row that grows vertically.
   */
  private JScrollPane commentScroll = null;
  
  /** Le champ commentaire */
  private JTextArea commentArea = null;


  private JButton okButton = null;

  private JButton cancelButton = null;

  /**
   * Set to true only by SaveListener2 once the new name has been accepted; stays false after
   * Cancel or a rejected name.
   */
  boolean saved = false;
  
  /**
   * Project shown and edited; null until setProject runs, and SaveListener2 reads and writes it
   * directly.
   */
  ProjectInfo project;
  
  /**
   * Label of row 1, beside the creation date field; created inline in getFieldsPanel rather than
   * through a getter.
   */
  private JLabel descriptionLabel = null;

  /**
   * Row 1, read-only: the project's getDate value.
   */
  private JTextField creationDateField = null;
  
  /**
   * Label of row 3, beside modificationDateField; shown only when the project has no sites.
   */
  private JLabel dateLabel = null;
  
  /**
   * Row 3, read-only: the project's start date, filled only when there are no sites.
   */
  private JTextField modificationDateField = null;
  
  /**
   * Label of row 4, beside surfaceField; follows the same visibility rule as row 3.
   */
  private JLabel modificationLabel = null;
  
  /**
   * Row 4, read-only: holds the project's end date.
   */
  private JTextField surfaceField = null;
  
  /**
   * Label of row 5, beside authorField; hidden together with it when the project has no reference.
   */
  private JLabel surfaceLabel = null;
  
  /**
   * Label of row 6, beside emailField; hidden together with it when the project has no label.
   */
  private JLabel authorLabel = null;
  
  /**
   * Label of row 7, beside phoneField; hidden together with it when the project has no identifier.
   */
  private JLabel authorTitleLabel = null;
  
  /**
   * Row 5, read-only: the project's reference.
   */
  private JTextField authorField = null;
  
  /**
   * Row 6, read-only: the project's label.
   */
  private JTextField emailField = null;
  
  /**
   * Row 7, read-only: the project's identifier.
   */
  private JTextField phoneField = null;
  
  public ProjectEditDialog()
  {
    this.setTitle(Messages.getMessage("JDialogEditionProjet.0")); //$NON-NLS-1$
    // Building the content pane creates every widget and both button listeners, so the getters
    // return existing widgets from here on. pack sizes the dialog before any project is set.
    this.setContentPane(this.getMainPanel());
    this.pack();
  }

  /**
   * This method initializes the main panel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getMainPanel()
  {
    if (this.mainPanel == null)
    {
      this.mainPanel = new JPanel();
      // The nested getMainPanel call returns the panel just created, because the field is assigned
      // on the line above; with the assignment moved below this line the call would recurse
      // without end.
      this.mainPanel
          .setLayout(new BoxLayout(this.getMainPanel(), BoxLayout.Y_AXIS));
      // Fields grid on top, button row below, stacked along the Y axis.
      this.mainPanel.add(this.getFieldsPanel(), null);
      this.mainPanel.add(this.getButtonPanel(), null);

    }
    return this.mainPanel;
  }

  /**
   * This method initializes nameField
   * 
   * @return javax.swing.JTextField
   */
  final JTextField getNameField()
  {
    if (this.nameField == null)
    {
      this.nameField = new JTextField();
      // Twenty columns give the editable name field its preferred width; column 1 then stretches
      // to the widest field.
      this.nameField.setColumns(20);
    }
    return this.nameField;
  }

  /**
   * This method initializes commentArea
   * 
   * @return javax.swing.JTextArea
   */
  final JTextArea getCommentArea()
  {
    if (this.commentArea == null)
    {
      this.commentArea = new JTextArea();
      // Four rows set the preferred height, and line wrap folds long text at the viewport width
      // instead of scrolling sideways.
      this.commentArea.setRows(4);
      this.commentArea.setLineWrap(true);
    }
    return this.commentArea;
  }

  /**
   * Read after the dialog closes: true only if OK applied the edits, false after Cancel, a closed
   * window or a rejected name.
   */
  public final boolean isSaved()
  {
    return this.saved;
  }

  /**
   * Affiche le projet dans le dialogue.
   */
  public final void setProject(ProjectInfo projet)
  {
    // projet must be non-null, since every following line reads it.
    this.project = projet;
    this.getNameField().setText(this.project.getName());
    // The comment area shows the project's location, and SaveListener2 saves its text back as the
    // location.
    this.getCommentArea().setText(this.project.getLocation());
    this.getCreationDateField().setText(FormatConfig.getDateFormat().formatDate(this.project.getDate()));
    // A null getSites result shows rows 3 and 4 and fills them with the start and end dates. A
    // non-null result hides both rows and leaves their text as it was. For example, a project with
    // sites and no reference, label or identifier ends with only rows 0 to 2 visible.
    boolean noSites = this.project.getSites()==null;
    this.getDateLabel().setVisible(noSites);
    this.getModificationLabel().setVisible(noSites);
    this.getModificationDateField().setVisible(noSites);
    this.getSurfaceField().setVisible(noSites);
    if (noSites)
    {
      this.getModificationDateField().setText(FormatConfig.getDateFormat().formatDate(this.project.getStartDate()));
      this.getSurfaceField().setText(FormatConfig.getDateFormat().formatDate(this.project.getEndDate()));
    }
    // Each of the next three checks hides a label and its field when the value is null and
    // otherwise fills the field; none of these branches sets visibility back to true.
    if (this.project.getReference()==null)
    {
      this.getSurfaceLabel().setVisible(false);
      this.getAuthorField().setVisible(false);
    }
    else
    {
      this.getAuthorField().setText(this.project.getReference());
    }
    if (this.project.getLabel()==null)
    {
      this.getAuthorLabel().setVisible(false);
      this.getEmailField().setVisible(false);
    }
    else
    {
      this.getEmailField().setText(this.project.getLabel());
    }
    if (this.project.getIdentifier()==null)
    {
      this.getAuthorTitleLabel().setVisible(false);
      this.getPhoneField().setVisible(false);
    }
    else
    {
      this.getPhoneField().setText(this.project.getIdentifier());
    }
    
    // Packed again because the number of visible rows may have changed.
    this.pack();
  }

  /**
   * This method initializes creationDateField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getCreationDateField()
  {
    if (this.creationDateField == null)
    {
      // Twelve columns fix its preferred width; SaveListener2 never reads it back, as it is
      // display-only.
      this.creationDateField = new JTextField();
      this.creationDateField.setColumns(12);
      this.creationDateField.setEditable(false);
    }
    return this.creationDateField;
  }

  /**
   * This method initializes modificationDateField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getModificationDateField()
  {
    if (this.modificationDateField == null)
    {
      this.modificationDateField = new JTextField();
      this.modificationDateField.setEditable(false);
    }
    return this.modificationDateField;
  }

  /**
   * This method initializes surfaceField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getSurfaceField()
  {
    if (this.surfaceField == null)
    {
      this.surfaceField = new JTextField();
      this.surfaceField.setEditable(false);
    }
    return this.surfaceField;
  }

  /**
   * This method initializes dateLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getDateLabel()
  {
    if (this.dateLabel == null)
    {
      this.dateLabel = new JLabel();
      // The label text gets a trailing colon from withColon and is then passed through wrapHtml
      // with 30, the same argument used by every other optional-row label.
      this.dateLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogEditionProjet.7")), 30)); //$NON-NLS-1$
    }
    return this.dateLabel;
  }

  /**
   * This method initializes modificationLabel
   *
   */
  private JLabel getModificationLabel()
  {
    if (this.modificationLabel == null)
    {
      this.modificationLabel = new JLabel();
      this.modificationLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogEditionProjet.8")),30)); //$NON-NLS-1$
    }
    return this.modificationLabel;
  }

  private JTextField getAuthorField()
  {
    if (this.authorField == null)
    {
      // Display-only, like the email and phone fields below; each is created on first use and
      // reused.
      this.authorField = new JTextField();
      this.authorField.setEditable(false);
    }
    return this.authorField;
  }

  private JTextField getEmailField()
  {
    if (this.emailField == null)
    {
      this.emailField = new JTextField();
      this.emailField.setEditable(false);
    }
    return this.emailField;
  }

  private JTextField getPhoneField()
  {
    if (this.phoneField == null)
    {
      this.phoneField = new JTextField();
      this.phoneField.setEditable(false);
    }
    return this.phoneField;
  }

  /**
   * This method initializes surfaceLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getSurfaceLabel()
  {
    if (this.surfaceLabel == null)
    {
      this.surfaceLabel = new JLabel();
      this.surfaceLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogEditionProjet.9")), 30)); //$NON-NLS-1$
    }
    return this.surfaceLabel;
  }

  /**
   * This method initializes authorLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAuthorLabel()
  {
    if (this.authorLabel == null)
    {
      this.authorLabel = new JLabel();
      this.authorLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogEditionProjet.10")), 30)); //$NON-NLS-1$
    }
    return this.authorLabel;
  }

  /**
   * This method initializes authorTitleLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getAuthorTitleLabel()
  {
    if (this.authorTitleLabel == null)
    {
      this.authorTitleLabel = new JLabel();
      this.authorTitleLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogEditionProjet.11")), 30)); //$NON-NLS-1$
    }
    return this.authorTitleLabel;
  }

  /**
   * This method initializes panneau des champs.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getFieldsPanel()
  {
    if (this.fieldsPanel == null)
    {
      // Two columns, rows 0 to 7. Labels sit in column 0, anchored west without fill. Values sit
      // in column 1, filling horizontally with weightx 1, so column 1 takes all extra width.
      GridBagConstraints phoneFieldConstraints = new GridBagConstraints();
      phoneFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
      phoneFieldConstraints.gridy = 7;
      phoneFieldConstraints.weightx = 1.0;
      phoneFieldConstraints.gridx = 1;
      phoneFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints emailFieldConstraints = new GridBagConstraints();
      emailFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
      emailFieldConstraints.gridy = 6;
      emailFieldConstraints.weightx = 1.0;
      emailFieldConstraints.gridx = 1;
      emailFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints authorFieldConstraints = new GridBagConstraints();
      authorFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
      authorFieldConstraints.gridy = 5;
      authorFieldConstraints.weightx = 1.0;
      authorFieldConstraints.gridx = 1;
      authorFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints authorTitleLabelConstraints = new GridBagConstraints();
      authorTitleLabelConstraints.gridx = 0;
      authorTitleLabelConstraints.gridy = 7;
      authorTitleLabelConstraints.anchor = GridBagConstraints.WEST;
      authorTitleLabelConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints authorLabelConstraints = new GridBagConstraints();
      authorLabelConstraints.gridx = 0;
      authorLabelConstraints.gridy = 6;
      authorLabelConstraints.anchor = GridBagConstraints.WEST;
      authorLabelConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints surfaceLabelConstraints = new GridBagConstraints();
      surfaceLabelConstraints.gridx = 0;
      surfaceLabelConstraints.gridy = 5;
      surfaceLabelConstraints.anchor = GridBagConstraints.WEST;
      surfaceLabelConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints surfaceFieldConstraints = new GridBagConstraints();
      surfaceFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      surfaceFieldConstraints.gridy = 4;
      surfaceFieldConstraints.weightx = 1.0;
      surfaceFieldConstraints.anchor = GridBagConstraints.WEST;
      surfaceFieldConstraints.gridx = 1;
      surfaceFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints modificationLabelConstraints = new GridBagConstraints();
      modificationLabelConstraints.gridx = 0;
      modificationLabelConstraints.anchor = GridBagConstraints.WEST;
      modificationLabelConstraints.gridy = 4;
      modificationLabelConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints modificationFieldConstraints = new GridBagConstraints();
      modificationFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      modificationFieldConstraints.gridy = 3;
      modificationFieldConstraints.weightx = 1.0;
      modificationFieldConstraints.anchor = GridBagConstraints.WEST;
      modificationFieldConstraints.gridx = 1;
      modificationFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints dateLabelConstraints = new GridBagConstraints();
      dateLabelConstraints.gridx = 0;
      dateLabelConstraints.anchor = GridBagConstraints.WEST;
      dateLabelConstraints.gridy = 3;
      dateLabelConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints dateFieldConstraints = new GridBagConstraints();
      dateFieldConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      dateFieldConstraints.gridx = 1;
      dateFieldConstraints.gridy = 1;
      dateFieldConstraints.anchor = java.awt.GridBagConstraints.WEST;
      dateFieldConstraints.weightx = 1.0;
      dateFieldConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints descriptionLabelConstraints = new GridBagConstraints();
      descriptionLabelConstraints.gridx = 0;
      descriptionLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
      descriptionLabelConstraints.gridy = 1;
      descriptionLabelConstraints.insets = LayoutUtil.defaultInsets();

      // descriptionLabel gets plain message text, unlike the colon-suffixed labels of the other
      // rows.
      this.descriptionLabel = new JLabel();
      this.descriptionLabel
          .setText(Messages.getMessage("JDialogEditionProjet.2")); //$NON-NLS-1$

      // The comment scroll is the only cell with weighty 1, so extra dialog height goes to row 2.
      GridBagConstraints jScrollPaneConstraints = new GridBagConstraints();
      jScrollPaneConstraints.fill = GridBagConstraints.BOTH;
      jScrollPaneConstraints.weighty = 1.0;
      jScrollPaneConstraints.gridx = 1;
      jScrollPaneConstraints.gridy = 2;
      jScrollPaneConstraints.weightx = 1.0;
      jScrollPaneConstraints.insets = LayoutUtil.defaultInsets();

      GridBagConstraints valueLabelConstraints = new java.awt.GridBagConstraints();
      valueLabelConstraints.gridx = 0;
      valueLabelConstraints.gridy = 2;
      valueLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
      valueLabelConstraints.insets = LayoutUtil.defaultInsets();
      GridBagConstraints labelConstraints = new GridBagConstraints();
      labelConstraints.gridy = 0;
      labelConstraints.anchor = java.awt.GridBagConstraints.WEST;
      labelConstraints.gridx = 0;
      labelConstraints.insets = LayoutUtil.defaultInsets();
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraints.gridy = 0;
      constraints.weightx = 1.0;
      constraints.anchor = java.awt.GridBagConstraints.WEST;
      constraints.gridx = 1;
      constraints.insets = LayoutUtil.defaultInsets();
      this.valueLabel = new JLabel();
      this.valueLabel.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));
      this.keyLabel = new JLabel();
      this.keyLabel.setText(AppHelpers.withColon(MetierMessages.getTitre()));
      
      // The order of the add calls does not matter here, because every component's row and column
      // come from its own constraints.
      this.fieldsPanel = new JPanel();
      this.fieldsPanel.setLayout(new GridBagLayout());
      this.fieldsPanel.add(this.keyLabel, labelConstraints);
      this.fieldsPanel.add(this.getNameField(), constraints);
      this.fieldsPanel.add(this.valueLabel, valueLabelConstraints);
      this.fieldsPanel.add(getCommentScroll(), jScrollPaneConstraints);
      this.fieldsPanel.add(this.descriptionLabel,
          descriptionLabelConstraints);
      this.fieldsPanel.add(this.getCreationDateField(), dateFieldConstraints);
      this.fieldsPanel.add(this.getDateLabel(), dateLabelConstraints);
      this.fieldsPanel.add(this.getModificationDateField(),
          modificationFieldConstraints);
      this.fieldsPanel.add(this.getModificationLabel(),
          modificationLabelConstraints);
      this.fieldsPanel.add(this.getSurfaceField(), surfaceFieldConstraints);
      this.fieldsPanel.add(this.getSurfaceLabel(), surfaceLabelConstraints);
      this.fieldsPanel.add(this.getAuthorLabel(), authorLabelConstraints);
      this.fieldsPanel
          .add(this.getAuthorTitleLabel(), authorTitleLabelConstraints);
      this.fieldsPanel.add(this.getAuthorField(), authorFieldConstraints);
      this.fieldsPanel.add(this.getEmailField(), emailFieldConstraints);
      this.fieldsPanel.add(this.getPhoneField(), phoneFieldConstraints);
    }
    return this.fieldsPanel;
  }

  /**
   * This method initializes commentScroll
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getCommentScroll()
  {
    if (this.commentScroll == null)
    {
      this.commentScroll = new JScrollPane();      
      this.commentScroll.setViewportView(this.getCommentArea());
    }
    return this.commentScroll;
  }

  /**
   * This method initializes panneau de boutons.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel()
  {
    if (this.buttonPanel == null)
    {
      // OK then Cancel, centred by FlowLayout.
      this.buttonPanel = new JPanel();
      this.buttonPanel.setLayout(new FlowLayout());
      this.buttonPanel.add(this.getOkButton(), null);
      this.buttonPanel.add(this.getCancelButton(), null);
    }
    return this.buttonPanel;
  }

  private JButton getOkButton()
  {
    if (this.okButton == null)
    {
      this.okButton = new JButton();
      this.okButton.setText(ButtonLabels.getValidateLabel());
      // SaveListener2 keeps this dialog and writes into its project and saved fields.
      okButton.addActionListener(new SaveListener2(this));
    }
    return this.okButton;
  }

  private JButton getCancelButton()
  {
    if (this.cancelButton == null)
    {
      this.cancelButton = new JButton();
      this.cancelButton.setText(ButtonLabels.getCancelLabel());
      // CancelListener4 only disposes, so saved keeps whatever value it had.
      cancelButton.addActionListener(new CancelListener4(this));
    }
    return this.cancelButton;
  }

}
