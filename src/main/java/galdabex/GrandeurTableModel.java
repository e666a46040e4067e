/*
 * Lists the variables registered on the calage list's network as a seven-column table with one
 * header line of translated titles. The constructor copies those variables, and each row is read
 * as a VariableDescriptor whose variable supplies the cells. These are the name, the symbol, a
 * type label chosen by class, a unit or date pattern, a reference modality for cumulative
 * variables, and an editable flag with its comment. getName adds a heading after the usual study
 * lines, followed by one line per constraint of the calage list.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class GrandeurTableModel implements TableData {

    private Context study = null;

    /**
     * Holds the formatter passed as the values argument. getName also uses it for every date.
     */
    private ValueFormatter numberFormat = null;

    private String modelName = null;

    /**
     * Copy of the network's variables. getHeaderCount reports its size, and getCellText indexes it
     * by row.
     */
    private ArrayList grandeurs = null;

    /**
     * Last reference modality found for a cumulative variable in column 4. Each such lookup
     * overwrites it, and it is read only within the same call.
     */
    private QualitativeValue lastReference = null;


    public GrandeurTableModel(Context study, ValueFormatter dates, ValueFormatter values, String modelName) {

        this.study = study;
        this.numberFormat = values;
        this.modelName = modelName;

        CalageList list = this.study.getCalageList();
        VariableRegistry project = list.getNetwork();

        Collection candidates = null;

        candidates = project.getVariables();
        this.grandeurs = new ArrayList(candidates.size());
        this.grandeurs.addAll(candidates);

        ArrayList exceptions = new ArrayList();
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

        text.append(MetierMessages.getMessage("PARAMETRAGE"));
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

        text.append(this.numberFormat.formatDate(info.getStartDate()));
        text.append('\n');
        text.append(this.numberFormat.formatDate(info.getEndDate()));
        text.append('\n');

        text.append(this.numberFormat.formatDate(context.getStartDate()));
        text.append('\n');
        text.append(this.numberFormat.formatDate(context.getEndDate()));
        text.append('\n');

        text.append(Messages.translate("JPanelDetailCheminement.3"));
        text.append('\n');
        Constraints constraints = list.getConstraints();
        Collection contraintes = constraints.describe();
        // Constraints are joined with a newline between them and none after the last, so ["a",
        // "b"] gives "a\nb". When there are no constraints, one fallback message takes their
        // place.
        if (contraintes.size() != 0) {
            boolean isFirst = true;
            for (Iterator it = contraintes.iterator(); it.hasNext(); ) {
                if (isFirst) isFirst = false;
                else {
                    text.append("\n");
                }
                text.append((String)it.next());
            }
        } else {
            text.append(ExploMessages.getMessage("JPanelExploCheminementParametrage.5"));
        }

        return text.toString();
    }


    @Override
    public int getColumnCount() {
        return 7;
    }


    @Override
    public int getLineCount() {
        return 1;
    }


    @Override
    public int getHeaderCount() {
        return this.grandeurs.size();
    }


    @Override
    public final String getCellValue(int row, int column) {
        String value = null;

        switch (column) {
            case 0:
                value = MetierMessages.getMessage("GRANDEUR.NOM_COURT");
                break;
            case 1:
                value = MetierMessages.getMessage("GRANDEUR.NOM_LONG");
                break;
            case 2:
                value = MetierMessages.getMessage("GRANDEUR.TYPE");
                break;
            case 3:
                value = MetierMessages.getMessage("GRANDEUR_QUANTITATIVE.UNITE");
                break;
            case 4:
                value = MetierMessages.getMessage("MODALITE_REF");
                break;
            case 5:
                value = ExploMessages.getMessage("GrandeursTableModel.17");
                break;
            case 6:
                value = ExploMessages.getMessage("GrandeursTableModel.18");
                break;
        } // switch

        return value;
    }


    @Override
    public final String getCellText(int row, int column) {
        String text = null;

        // A registered variable that is not a VariableDescriptor throws ClassCastException.
        VariableDescriptor ut = (VariableDescriptor)this.grandeurs.get(row);
        Magnitude grandeur = ut.getVariable();

        switch (column) {
            case 0:
                text = grandeur.getName();
                break;
            case 1:
                text = grandeur.getSymbol();
                break;
            case 2:
                // The type label depends on the variable's class, tested in the order date,
                // double, qualitative. A variable of any other class leaves the cell null.
                if (grandeur instanceof DateVariable) {
                    text = MetierMessages.getMessage("GRANDEUR.DATE");
                } else if (grandeur instanceof DoubleVariable) {
                    text = MetierMessages.getMessage("GRANDEUR.QUANTITATIF");
                } else if (grandeur instanceof QualitativeQuantity) {
                    text = MetierMessages.getMessage("GRANDEUR.QUALITATIF");
                }
                break;
            case 3:
                if (grandeur instanceof DateVariable) {
                    // Date variables show the pattern of FormatConfig's date format instead of a
                    // unit, and qualitative variables show an empty string.
                    text = FormatConfig.getDateFormat().getPattern();
                } else if (grandeur instanceof DoubleVariable) {
                    text = ((DoubleVariable)ut.getVariable()).getUnit2();
                } else if (grandeur instanceof QualitativeQuantity) {
                    text = "";
                }
                break;
            case 4:
                // The cumulative test comes first, so a cumulative variable gets its reference
                // label whatever its class, and an empty cell if findSection returns null.
                // Non-cumulative date and double variables get an empty cell; any other
                // non-cumulative variable gets null.
                if (grandeur.isCumulative()) {
                    this.lastReference = this.study.getCalageList().findSection(grandeur);
                    if (this.lastReference == null) {
                        text = "";
                    } else {
                        text = this.lastReference.getLabel();
                    }
                } else if (grandeur instanceof DateVariable) {
                    text = "";
                } else if (grandeur instanceof DoubleVariable) {
                    text = "";
                }
                break;
            case 5:
                // Columns 5 and 6 both depend on isEditable: column 5 picks one of two messages,
                // and column 6 shows the comment only for editable variables.
                if (grandeur.isEditable()) {
                    text = ExploMessages.getMessage("GrandeursTableModel.0");
                } else {
                    text = ExploMessages.getMessage("GrandeursTableModel.1");
                }
                break;
            case 6:
                if (grandeur.isEditable()) {
                    text = grandeur.getComment();
                } else {
                    text = "";
                }
                break;
        } // Switch colonnes
        return text;
    }


}
