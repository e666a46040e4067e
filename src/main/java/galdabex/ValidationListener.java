/*
 * Listener for ValidationPanel that overrides nothing from EmptyListener and keeps no reference to
 * the panel.
 */
package galdabex;

final class ValidationListener extends EmptyListener {
	
    ValidationListener (ValidationPanel p) {
    }
    
	
}
