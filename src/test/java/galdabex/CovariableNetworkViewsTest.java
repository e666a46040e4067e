package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Covariables and networks: the views the tree nodes show and the edits their popup actions run,
 * through the dialogs' own OK buttons.
 */
public class CovariableNetworkViewsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@After
	public void closeWindows() {
		Gui.reset();
	}

	/** The panel a tree node puts on the right of the main frame. */
	private static JPanel shown(ProjectNode node) {
		JPanel[] panel = new JPanel[1];
		Gui.edt(() -> node.exportTo(p -> panel[0] = p));
		return panel[0];
	}

	/** Texts of the visible text components, in layout order. */
	private static List<String> texts(Container c) {
		List<String> out = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (k instanceof JTextComponent && k.isVisible()) {
				out.add(((JTextComponent) k).getText());
			}
			if (k instanceof Container) {
				out.addAll(texts((Container) k));
			}
		}
		return out;
	}

	private static List<Object> column(JTable table, int col) {
		List<Object> out = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++) {
			out.add(table.getValueAt(r, col));
		}
		return out;
	}

	private static AbstractButton iconButton(Container c, String icon) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && ((AbstractButton) k).getIcon() instanceof ImageIcon
					&& ((ImageIcon) ((AbstractButton) k).getIcon()).getDescription().endsWith("/" + icon)) {
				return (AbstractButton) k;
			}
			if (k instanceof Container) {
				AbstractButton b = iconButton((Container) k, icon);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static CovariableMenuItemBase covariableNode(ProjectNode group, String name) {
		for (int i = 0; i < group.getChildCount(); i++) {
			CovariableMenuItemBase item = (CovariableMenuItemBase) group.getChildAt(i);
			if (item.getParentNode().getName().equals(name)) {
				return item;
			}
		}
		throw new AssertionError("no covariable " + name);
	}

	/** Runs the node's edit action (its popup's modify item), as the tree's menu does. */
	private static void edit(CovariableMenuItemBase item) {
		Gui.edt(() -> item.createAction(new JFrame(), Project.getInstance()).actionPerformed(Fixtures.event()));
	}

	/** All covariables sorted by name, the qualitative ones only, or one with its modalities. */
	@Test
	public void covariableNodesShowAllQualitativeOrOne() throws Exception {
		CovariablesNode node = new CovariablesNode(Fixtures.monoProject(dir.getRoot()));

		JTable all = Gui.find(shown(node), JTable.class);
		assertEquals(List.of("DDP", "DHS", "DIAM", "LNG", "MAT"), column(all, 0));
		assertEquals("m", all.getValueAt(3, 3));

		assertEquals(List.of("MAT"), column(Gui.find(shown(node.qualitativesNode), JTable.class), 0));

		JPanel one = shown(covariableNode(node.qualitativesNode, "MAT"));
		assertEquals(List.of("Materiau"), column(Gui.find(one, JTable.class), 1));
		assertTrue(texts(one).get(0).endsWith("FONTE / (FONTE)\nPVC / (PVC)\n"));
	}

	/**
	 * Long name, a modality's name and order changed in the dialog; OK writes them back and the
	 * covariable's view, told by the project, lists the modalities in the new order.
	 */
	@Test(timeout = 60000) // a dialog left open would hang
	public void qualitativeEditRenamesAndReordersModalities() throws Exception {
		CovariablesNode node = new CovariablesNode(Fixtures.monoProject(dir.getRoot()));
		CovariableMenuItemBase item = covariableNode(node.qualitativesNode, "MAT");
		ValuesPanel view = (ValuesPanel) shown(item);
		Project.getInstance().addListener(view.getListener());
		Gui.on(QualitativeCovariableDialog.class, w -> {
			QualitativeCovariableDialog d = (QualitativeCovariableDialog) w;
			Gui.find(d, JTextField.class).setText("Matériau de la conduite");
			d.getModalityTable().setValueAt("Fonte grise", 0, 0);
			d.getModalityTable().setRowSelectionInterval(1, 1);
			iconButton(d, "up.gif").doClick();
			Gui.click(d, ButtonLabels.getValidateLabel());
		});
		edit(item);

		assertEquals("Matériau de la conduite", item.getParentNode().getSymbol());
		assertTrue(texts(view).get(0).endsWith("PVC / (PVC)\nFonte grise / (FONTE)\n"));
	}

	/**
	 * A modality name equal, ignoring case, to another modality's name or code stops OK:
	 * message, the row selected, the dialog open and the covariable untouched.
	 */
	@Test(timeout = 60000) // a dialog left open would hang
	public void duplicateModalityNameIsRefused() throws Exception {
		CovariablesNode node = new CovariablesNode(Fixtures.monoProject(dir.getRoot()));
		QualitativeQuantity mat = (QualitativeQuantity) covariableNode(node.qualitativesNode, "MAT").getParentNode();
		List<String> messages = new ArrayList<>();
		Gui.on(w -> w instanceof JDialog && Gui.find(w, JOptionPane.class) != null, w -> {
			messages.add(String.valueOf(Gui.find(w, JOptionPane.class).getMessage()));
			w.dispose();
		});
		Gui.edt(() -> {
			QualitativeCovariableDialog d = new QualitativeCovariableDialog(new JFrame());
			d.setCovariable(mat);
			d.setVisible(true);
			JTable table = d.getModalityTable();
			Gui.find(d, JTextField.class).setText("Autre nom");
			table.setValueAt("Fonte grise", 0, 0);
			table.setValueAt("fonte GRISE", 1, 0); // another row's name
			Gui.click(d, ButtonLabels.getValidateLabel());
			table.setValueAt("fonte", 1, 0); // another row's code
			table.clearSelection();
			Gui.click(d, ButtonLabels.getValidateLabel());
			assertEquals(1, table.getSelectedRow());
			assertTrue(d.isDisplayable());
			assertFalse(d.isValidated());
		});
		assertEquals(2, messages.size());
		assertEquals(Messages.getMessage("JDialogEditionCovariableQualitative.2"), messages.get(0));
		assertEquals("Materiau", mat.getSymbol());
		assertEquals("FONTE", ((QualitativeValue) mat.getValues().get(0)).getLabel());
	}

	/** Long name and unit of a quantitative covariable; the covariables view shows the new unit. */
	@Test(timeout = 60000) // a dialog left open would hang
	public void quantitativeEditChangesLongNameAndUnit() throws Exception {
		CovariablesNode node = new CovariablesNode(Fixtures.monoProject(dir.getRoot()));
		CovariableMenuItemBase item = covariableNode(node.quantitativesNode, "LNG");
		String[] unitShown = new String[1];
		Gui.on(VariableEditDialog.class, w -> {
			VariableEditDialog d = (VariableEditDialog) w;
			unitShown[0] = d.getUnitField().getText();
			d.getValueField().setText("Longueur du tronçon");
			d.getUnitField().setText("km");
			Gui.click(d, ButtonLabels.getValidateLabel());
		});
		edit(item);

		assertEquals("m", unitShown[0]);
		JTable row = Gui.find(shown(item), JTable.class);
		assertEquals("Longueur du tronçon", row.getValueAt(0, 1));
		assertEquals("km", row.getValueAt(0, 3));
		assertTrue(Project.getInstance().isDirty());
	}

	/** Networks by name; the selected one's comment, section count and summed length in km. */
	@Test
	public void networksViewShowsSectionCountAndLength() throws Exception {
		NetworksNode node = new NetworksNode(Fixtures.multiProject(dir.getRoot()));
		TronconsPanel panel = (TronconsPanel) shown(node);
		assertEquals(List.of("R1", "R2"), column(panel.getTable(), 0));
		NumberFormatter km = FormatConfig.getDecimal3();
		assertEquals(List.of("Reseau nord", "2", km.formatDouble(0.2005)), texts(panel));
		Gui.edt(() -> panel.getTable().setRowSelectionInterval(1, 1));
		assertEquals(List.of("Reseau sud", "2", km.formatDouble(0.24525)), texts(panel));
	}

	/** Long name and comment of a network; the networks view, told by the project, follows. */
	@Test(timeout = 60000) // a dialog left open would hang
	public void networkEditChangesLongNameAndComment() throws Exception {
		NetworksNode node = new NetworksNode(Fixtures.multiProject(dir.getRoot()));
		NetworkNode r1 = (NetworkNode) node.getChildAt(0);
		TronconsPanel view = (TronconsPanel) shown(node);
		Project.getInstance().addListener(view.getListener());
		Gui.on(VariableEditDialog.class, w -> {
			VariableEditDialog d = (VariableEditDialog) w;
			d.getValueField().setText("Nord");
			d.getCommentArea().setText("Secteur nord");
			Gui.click(d, ButtonLabels.getValidateLabel());
		});
		Gui.edt(() -> new EditNetworkAction(r1, Project.getInstance(), new JFrame()).actionPerformed(Fixtures.event()));

		assertEquals("Nord", r1.getNetwork().title);
		assertEquals("Nord", view.getTable().getValueAt(0, 1));
		assertEquals("Secteur nord", texts(view).get(0));
	}

	/** A long name with a percent sign shows as typed in the network's tree tooltip. */
	@Test(timeout = 60000) // a dialog left open would hang
	public void networkLongNameWithAPercentSignShowsInTheTooltip() throws Exception {
		NetworkNode r1 = (NetworkNode) new NetworksNode(Fixtures.multiProject(dir.getRoot())).getChildAt(0);
		Gui.on(VariableEditDialog.class, w -> {
			((VariableEditDialog) w).getValueField().setText("Nord 100%");
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		Gui.edt(() -> new EditNetworkAction(r1, Project.getInstance(), new JFrame()).actionPerformed(Fixtures.event()));

		assertEquals("Nord 100%", r1.getNetwork().title);
		assertTrue(ProjectTreeModel.getNodeTooltip(new TreePath(r1.getPath())).contains("Nord 100%"));
	}
}
