/*
 * EmptyListener subtype for PrevisionPanel2; its constructors accept the panel without storing it.
 */
package galdabex;

final class ZoneAdapter extends EmptyListener {
    private ZoneAdapter(PrevisionPanel2 panel) {
    }

    ZoneAdapter(PrevisionPanel2 panel, byte b2) {
        this(panel);
    }
}
