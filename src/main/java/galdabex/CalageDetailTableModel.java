/*
 * Shows the parameters of the last step of the study's calage list as a six-column table with one
 * header line. The constructor flattens that step into CalageRow objects: five fixed range rows,
 * then one row per covariate condition, then, for each NodeLink condition, one placeholder row per
 * value followed by its modalities in sorted order. getCellText reads a label and five numeric
 * fields from each row's data. getName builds a title block that ends with the step's value.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class CalageDetailTableModel implements TableData {

    private Context study = null;

    private ValueFormatter numberFormat = null;

    private ValueFormatter valueFormat = null;

    private String modelName = null;

    /**
     * Holds only the last step. getHeaderCount and getCellText both work on cellRows.
     */
    private ArrayList headerRows = null;

    private ArrayList cellRows = null;


    public CalageDetailTableModel(Context study, ValueFormatter numbers, ValueFormatter dates, String modelName) {

        this.study = study;
        this.numberFormat = numbers;
        this.valueFormat = dates;
        this.modelName = modelName;

        CalageList list = study.getCalageList();
        Calage step = list.getLastStep();

        headerRows = new ArrayList();
        headerRows.add(step);

        Segments conditions = step.getConditions();
        // Covariates are the condition items that ObjectFilter.filter returns for
        // CalibrationCovariate.class, and each is cast to that class below.
        Collection covariates = (Collection)ObjectFilter.filter(conditions.getItems(),
                                                                      CalibrationCovariate.class);
        cellRows = new ArrayList();
        // The five range rows always come first, in the order main, low, high, min, max, each with
        // a translated label.
        cellRows.add(new CalageRow(step.getMainRange(), Messages.translate("JPanelDetailCalage.6")));
        cellRows.add(new CalageRow(step.getLowRange(), Messages.translate("JPanelDetailCalage.7")));
        cellRows.add(new CalageRow(step.getHighRange(), Messages.translate("JPanelDetailCalage.80")));
        cellRows.add(new CalageRow(step.getMinRange(), Messages.translate("JPanelDetailCalage.81")));
        cellRows.add(new CalageRow(step.getMaxRange(), Messages.translate("JPanelDetailCalage.9")));
        for (Iterator it = covariates.iterator(); it.hasNext(); ) {
            CalibrationCovariate covariate = (CalibrationCovariate)it.next();
            cellRows.add(new CalageRow(covariate.getDomainFields(), covariate.getVariable().getName()));
        } // for covariates

        Collection calibrations = ObjectFilter.filter(conditions.getItems(), NodeLink.class);
        for (Iterator it = calibrations.iterator(); it.hasNext(); ) {
            NodeLink calibration = (NodeLink)it.next();
            Collection modalities = calibration.getValues();
            for (Iterator it2 = modalities.iterator(); it2.hasNext(); ) {
                Modality modality = new Modality((QualitativeValue)it2.next());
                String label = modality.getLabel();
                // Each value of the link becomes a row whose data is built from constants (0.0,
                // 0.0, three NaN and ValueState.FIXE), not from the link's parameters.
                CalcValue data = new CalcValue(0.0, 0.0, Double.NaN, Double.NaN, Double.NaN, ValueState.FIXE);
                cellRows.add(new CalageRow(data, label));
            } // for modalities
            Collection modals = calibration.getModalities();

            ArrayList sortedRows = new ArrayList();

            for (Iterator it2 = modals.iterator(); it2.hasNext(); ) {
                Modality modality = (Modality)it2.next();
                CalageRow calageRow = new CalageRow(modality.getParameters(), modality.getLabel());
                sortedRows.add(calageRow);
            }

            // Modalities are sorted by CalageRow's natural ordering before they are appended, so
            // within each link the value rows come first and the sorted modality rows follow.
            // Example: one covariate and one link with two values and three modalities give 5 + 1
            // + 2 + 3 = 11 rows.
            Collections.sort(sortedRows);

            for (Iterator it2 = sortedRows.iterator(); it2.hasNext(); ) {
                CalageRow calageRow = (CalageRow)it2.next();
                cellRows.add(calageRow);
            }
        } // for calibrations
    }


    @Override
    public final String getName() {
        StringBuilder text = new StringBuilder();

        ProjectInfo info = this.study.getProjectInfo();
        text.append(info.getName());
        text.append('\n');

        Environment project = this.study.getEnvironment();
        text.append(project.getName());
        text.append('\n');

        CalibrationContext context = this.study.getCalibrationContext();
        text.append(context.getName());
        text.append('\n');

        CalageList list = this.study.getCalageList();
        text.append(list.getName());
        text.append('\n');

        text.append(MetierMessages.getMessage("MODELE"));
        text.append('\n');
        text.append(this.modelName);
        text.append('\n');

        if (info.getReference() != null) {
            text.append(info.getReference());
        }
        text.append('\n');

        if (info.getLabel() != null) {
            text.append(info.getLabel());
        }
        text.append('\n');

        if (info.getIdentifier() != null) {
            text.append(info.getIdentifier());
        }
        text.append('\n');

        LabeledItem source = project.getSection();
        text.append(source.getName());
        text.append('\n');
        source = project.getBatch();
        text.append(source.getName());
        text.append('\n');

        text.append(this.valueFormat.formatDate(info.getStartDate()));
        text.append('\n');
        text.append(this.valueFormat.formatDate(info.getEndDate()));
        text.append('\n');

        text.append(this.valueFormat.formatDate(context.getStartDate()));
        text.append('\n');
        text.append(this.valueFormat.formatDate(context.getEndDate()));
        text.append('\n');

        // The block ends, with no trailing newline, with the last step's value formatted by
        // FormatConfig.getDecimal3 and placed into a translated pattern by String.format.
        text.append(String.format(ExploMessages.getMessage("JPanelExploCheminementModele.1"),
                                  FormatConfig.getDecimal3().formatDouble(Double.valueOf(list.getLastStep().getValue()))));

        return text.toString();
    }


    @Override
    public int getColumnCount() {
        return 6;
    }


    @Override
    public int getLineCount() {
        return 1;
    }


    @Override
    public int getHeaderCount() {
        return this.cellRows.size();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String value = null;
        // Header titles depend only on the column. The row is ignored because there is a single
        // header line.
        switch (column) {
            case 0:
                value = "Z[i]";
                break;
            case 1:
                value = "theta";
                break;
            case 2:
                value = "ref";
                break;
            case 3:
                value = "std";
                break;
            case 4:
                value = "chi2";
                break;
            case 5:
                value = "pval";
                break;
        }
        return value;
    }


    @Override
    public final String getCellText(int row, int column) {
        // A column outside 0 to 5 returns "N/A" rather than null.
        String text = "N/A";

        CalageRow calageRow = (CalageRow)this.cellRows.get(row);

        switch (column) {
            case 0:
                text = calageRow.getLabel();
                break;
            case 1:
                // Columns 1 to 5 read the value, low, high, step and result fields of the row's
                // data, in that order.
                text = this.numberFormat.formatDouble(Double.valueOf(calageRow.getData().value));
                break;
            case 2:
                text = this.numberFormat.formatDouble(Double.valueOf(calageRow.getData().low));
                break;
            case 3:
                text = this.numberFormat.formatDouble(Double.valueOf(calageRow.getData().high));
                break;
            case 4:
                text = this.numberFormat.formatDouble(Double.valueOf(calageRow.getData().step));
                break;
            case 5:
                text = this.numberFormat.formatDouble(Double.valueOf(calageRow.getData().result));
                break;
        } // switch
        return text;
    }


}
