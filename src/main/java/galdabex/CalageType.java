/*
 * The three outcome kinds that Calage.describe maps to distinct messages.
 */
package galdabex;

public enum CalageType {

    CONVERGENT,

    NON_CONVERGENT,

    COMBINAISON_LINEAIRE

}
