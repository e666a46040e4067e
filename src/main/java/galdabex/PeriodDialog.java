package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Proposes the observation period of a mono import and lets the user change it. The getters
 * return the proposed dates until OK accepts two valid dates, the start before the end, so closing
 * the window keeps the proposal.
 */
public final class PeriodDialog extends JDialog {

	private Date startDate;

	private Date endDate;

	private DateFormatter format;

	private JTextField startField;

	private JTextField endField;

	public PeriodDialog(Window owner, Date start, Date end, DateFormatter format) {
		super(owner, CreationsBundle.lookup("JDialogCreationSousProjet.4"));
		this.startDate = start;
		this.endDate = end;
		this.format = format;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		startField = new JTextField(format.formatDate(start));
		LayoutUtil.sizeToCharacters(startField, 12);
		endField = new JTextField(format.formatDate(end));
		LayoutUtil.sizeToCharacters(endField, 12);

		JButton okButton = new JButton(ButtonLabels.getOkLabel());
		okButton.addActionListener(e -> accept());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);

		JPanel content = new JPanel(new GridBagLayout());
		addRow(content, 0, new JLabel(MetierMessages.getMessage("DDE.LONG")), startField);
		addRow(content, 1, new JLabel(MetierMessages.getMessage("DFE.LONG")), endField);
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 2;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.EAST;
		content.add(buttonPanel, c);
		setContentPane(content);
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	public final Date getStartDate() { return startDate; }

	public final Date getEndDate() { return endDate; }

	private static void addRow(JPanel panel, int row, JLabel label, JTextField field) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.WEST;
		c.insets = LayoutUtil.defaultInsets();
		panel.add(label, c);
		c.gridx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(field, c);
	}

	/**
	 * Keeps the typed dates and closes; beeps and stays open when they do not form a period.
	 */
	private void accept() {
		try {
			Date start = format.parseDate(startField.getText());
			Date end = format.parseDate(endField.getText());
			if(start != null && end != null && start.before(end)) {
				startDate = start;
				endDate = end;
				dispose();
				return;
			}
		} catch(ParseException ex) {
		}
		Toolkit.getDefaultToolkit().beep();
	}
}
