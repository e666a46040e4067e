/*
 * Shows case batches in the upper table of a split panel and their cases in the lower one. The
 * constructor installs a LotTableModel and selects the first row, so the inherited selection
 * handler fills the detail table. openItem exports one batch through ExportAction, and
 * LotEventListener calls refreshLot to repaint a batch's row.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;

import javax.swing.table.TableModel;

public final class LotsPanel extends SplitTablePanel {

	Context context;

	private LotEventListener lotListener = new LotEventListener(this);

	public LotsPanel(Context context, Collection lotList, MagnitudeRegistry nameGenerator) {
		super();

		this.context = context;

		getTopTable().setDataModel(new LotTableModel(lotList, nameGenerator.all()));
		AppHelpers.setColumnRenderers(getTopTable());
		getTitleLabel().setText(AppHelpers.withColon(MetierMessages.getMessage("LOTS_CASSES")));
		final TableModel underlyingModel = getTopTable().getUnderlyingModel();
		// An empty list leaves nothing selected, so there is no detail to show.
		if (underlyingModel.getRowCount() > 0) {
			getTopTable().setRowSelectionInterval(0, 0);
		} else {
			getTopTable().clearSelection();
		}

	}

	/**
	* @param row
	* @see galdabex.SplitTablePanel#openItem(int)
	*/
	protected final void openItem(int row) {

		final LotTableModel model = (LotTableModel) getTopTable().getUnderlyingModel();
		final CaseBatch lot = model.getLot(row);
		final TableData tableModel = new SegmentTableModel(lot,
		        context.getProject().getDefaultParameters().all(),
		        FormatConfig.getInstance().getExportFormat());
		// The action is run at once with a synthetic event stamped with the current time.
		final ExportAction action = new ExportAction(tableModel, null);
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "",
		        new Date().getTime(), 0));
	}


	@Override
	public final ProjectListener getListener() {
		return lotListener;
	}

	public final void refreshLot(CaseBatch operation) {
		final TableModel tModel;
		if ((tModel = getTopTable().getModel()) != null) {
			final javax.swing.table.TableModel model;
			// The sorter wraps the real model, so it is unwrapped to reach the LotTableModel.
			if (tModel instanceof TableSorter) {
				model = ((TableSorter) tModel).getModel();
			} else {
				model = tModel;
			}
			if (model instanceof LotTableModel) {
				final LotTableModel lModel = (LotTableModel) model;
				lModel.updateLot(operation);
			}
		}
	}

}
