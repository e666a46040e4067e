package galdabex;

/**
 * Agent permettant de dÈcider quoi faire selon le type de valeur
 */
public interface ValueVisitor {

    /**
     * One overload per value type. DateRangePanel is the only one declared here.
     */
    void visit(DateRangePanel panel);

}
