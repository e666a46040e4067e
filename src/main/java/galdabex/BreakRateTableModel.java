/*
 * Presents the forecast entries of the study's prevision as a table with three columns and four
 * header lines: an identifier, a predicted break count and a break rate. The constructor copies
 * the entries into a list once. getHeaderCount reports the size of that list, and getCellText
 * reads one entry per row. getName builds a newline-separated title block from the study, and the
 * date formatter is used only for that block.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;

public final class BreakRateTableModel implements TableData {

    private Context study = null;

    private ValueFormatter numberFormat = null;

    private ValueFormatter valueFormat = null;

    private String modelName = null;

    /**
     * Copy of the prevision entries, made in the constructor in the order the prevision's
     * collection iterates. Later changes to the prevision do not show in this table.
     */
    private ArrayList items = null;


    public BreakRateTableModel(Context study, ValueFormatter numbers, ValueFormatter dates, String modelName) {

        this.study = study;
        this.numberFormat = numbers;
        this.valueFormat = dates;
        this.modelName = modelName;

        Prevision prevision = this.study.getPrevision();
        Collection forecasts = prevision.getEntries();
        this.items = new ArrayList(forecasts.size());
        this.items.addAll(forecasts);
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

        text.append(this.study.getCalageList().getName());
        text.append('\n');

        Prevision prevision = study.getPrevision();
        text.append(prevision.getName());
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

        text.append(this.valueFormat.formatDate(prevision.getStart()));
        text.append('\n');
        // No newline follows the last date, so the block holds 16 lines joined by 15 newlines.
        text.append(this.valueFormat.formatDate(prevision.getEnd()));

        return text.toString();
    }


    @Override
    public int getColumnCount() {
        return 3;
    }


    @Override
    public int getLineCount() {
        // getCellValue answers these four header lines: a code, a label, then two more lines that
        // only the numeric columns fill.
        return 4;
    }


    @Override
    public int getHeaderCount() {
        return this.items.size();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String value = null;
        switch (column) {
            case 0:
                switch (row) {
                    case 0:
                        value = "IDT";
                        break;
                    case 1:
                        value = "Identifiant tronçon";
                        break;
                }
                break;
            case 1:
                switch (row) {
                    case 0:
                        value = "NCP";
                        break;
                    case 1:
                        value = "Nombre de casses prévu";
                        break;
                    case 2:
                        value = "QUAN";
                        break;
                    case 3:
                        value = "u";
                        break;
                }
                break;
            case 2:
                switch (row) {
                    case 0:
                        value = "TXCP";
                        break;
                    case 1:
                        value = "Taux de casses prévu";
                        break;
                    case 2:
                        value = "QUAN";
                        break;
                    case 3:
                        value = "u/km/an";
                        break;
                }
                break;
        }
        return value;
    }


    @Override
    public final String getCellText(int row, int column) {
        String text = null;

        // A row outside 0..getHeaderCount()-1 throws IndexOutOfBoundsException, and an entry that
        // is not a ForecastRow throws ClassCastException.
        ForecastRow forecast = (ForecastRow)this.items.get(row);
        Element2 element = forecast;

        switch (column) {
            case 0:
                text = forecast.getName();
                break;
            case 1:
                text = this.numberFormat.formatDouble(Double.valueOf(element.getCount()));
                break;
            case 2:
                // The rate comes from AppHelpers.rate on the same entry whose count fills column
                // 1. A column outside 0 to 2 leaves the text null.
                text = this.numberFormat.formatDouble(Double.valueOf(AppHelpers.rate(element)));
                break;
        } // switch
        return text;
    }


}
