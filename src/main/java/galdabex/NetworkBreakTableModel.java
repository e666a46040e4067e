/*
 * Shows the entries of the study's validation section as a three-column table with four header
 * lines. It uses the same codes, labels and row values as the prevision forecast table:
 * identifier, predicted break count and break rate. The constructor copies the section entries
 * once, and getHeaderCount and getCellText both work on that copy. getName assembles a 17-line
 * title block that includes the project identifier and ends with the section's start and end
 * dates.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;

public final class NetworkBreakTableModel implements TableData {

    private Context study = null;

    private ValueFormatter numberFormat = null;

    private ValueFormatter valueFormat = null;

    private String modelName = null;

    /**
     * Entries of study.getSection(), copied at construction. Each entry must be a ForecastRow,
     * because getCellText casts to that type.
     */
    private ArrayList items = null;


    public NetworkBreakTableModel(Context study, ValueFormatter numbers, ValueFormatter dates, String modelName) {

        this.study = study;
        this.numberFormat = numbers;
        this.valueFormat = dates;
        this.modelName = modelName;

        Validation section = this.study.getSection();
        Collection array = section.getEntries();
        this.items = new ArrayList(array.size());
        this.items.addAll(array);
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

        Validation section = study.getSection();
        text.append(section.getName());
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

        text.append(this.valueFormat.formatDate(section.getStart()));
        text.append('\n');
        // The block ends after the section's end date, with no trailing newline.
        text.append(this.valueFormat.formatDate(section.getEnd()));

        return text.toString();
    }


    @Override
    public int getColumnCount() {
        return 3;
    }


    @Override
    public int getLineCount() {
        return 4;
    }


    @Override
    public int getHeaderCount() {
        return this.items.size();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String value = null;
        // A row or column outside these cases returns null rather than throwing.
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

        // The row must lie in 0..getHeaderCount()-1. The entry is read as a ForecastRow and also
        // used through its Element2 type for the count and the rate.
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
                // AppHelpers.rate computes the rate from the same entry whose count fills column
                // 1.
                text = this.numberFormat.formatDouble(Double.valueOf(AppHelpers.rate(element)));
                break;
        } // switch
        return text;
    }


}
