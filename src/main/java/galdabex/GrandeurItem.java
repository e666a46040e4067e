package galdabex;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JOptionPane;

/**
 * Un item associé ‡ une grandeur
 */
public abstract class GrandeurItem implements Comparable {

    /**
     permet l'Èdition
     @param parent le parent iconifiable ‡ la saisie
     on en a besoin parce qu'on va construire une boite de dialogue
    */
    public abstract void edit(Container parent);

    /**
     remet l'Èdition par dÈfaut
    */
    public abstract void reset();

    /**
     @return la grandeur associÈe ‡ cet item
    */
    protected abstract Magnitude getGrandeur();

    /**
     @return le domaine associÈ ‡ la grandeur
    */
    protected abstract VariableDescriptor getDomain();

    /**
     @return la description de la grandeur associÈe
    */
    @Override
    public String toString() {
        // The magnitude's name is also what compareTo sorts on.
        return getGrandeur().getName();
    }

    /**
     @return le rÈsultat fourni par cette grandeur
    */
    public abstract RegistryVisitor getResult();

    /**
     @param parent le Frame parent ‡ cette boite de dialogue
     @return vrai si la grandeur supporte les donnÈes saisies
    */
    protected final boolean checkValid(Component parent) {
        // Warns and returns false when the domain is empty, and callers then stop editing. The
        // message is formatted with the magnitude's name.
        if (getDomain().isEmpty()) {
            String msg = CreationsBundle.lookup("ItemGrandeur.1"); //$NON-NLS-1$
            JOptionPane.showMessageDialog(parent, 
                                        String.format(msg, getGrandeur().getName()),
                                        CreationsBundle.lookup("ItemGrandeur.2"), //$NON-NLS-1$
                                        JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException for a non-GrandeurItem. Two items with the same name compare
        // as equal.
        GrandeurItem item = (GrandeurItem)obj;
        return this.toString().compareTo(item.toString());
    }
}
