/*
 * Loads a named icon from a fixed shared resource folder on the classpath.
 */
package galdabex;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SharedIcons {
	
	public static Icon loadIcon(String name) {
        URL imgURL = SharedIcons.class.getResource("/fr/quadetia/casses/commun/res/" + name);
        
        ImageIcon ii = new ImageIcon(imgURL);
        
        return ii;
    }
}
