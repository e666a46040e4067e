/*
 * One table row that pairs a member of each group with its score; the label joins both member
 * labels when the score is positive, otherwise "-".
 */
package galdabex;

public final class CombinationRow {

    String label;
    QualitativeValue left;
    QualitativeValue right;
    double score;

    public CombinationRow(CombinationTableModel model, QualitativeValue left, QualitativeValue right, double score) {
        this.left = left;
        this.right = right;
        this.score = score;

        if (this.score > 0.0) {
            label = new String(left.getLabel() + right.getLabel());
        } else {
            label = "-"; // NOI18N
        }
    }
}
