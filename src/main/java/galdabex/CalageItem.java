/*
 * Pairs a Calage with its number; toString fills a translated format pattern with that number as
 * text, and getCalage hands back the Calage.
 */
package galdabex;

/**
 * Élément de liste associant un calage à son numéro.
 */
public final class CalageItem {

    private Calage calage;
    private int index;

    public CalageItem(Calage calage, int index) {
        this.calage = calage;
        this.index = index;
    }

    @Override
    public final String toString() {
        return String.format(TaskMessages.translate("JPanelListeCalages.0"), String.valueOf(this.index));
    }

    public final Calage getCalage() {
        return calage;
    }
}
