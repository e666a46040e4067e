/*
 * EmptyListener subtype for ForecastPanel; both constructors accept the panel but keep no
 * reference to it.
 */
package galdabex;

final class PanelAdapter extends EmptyListener {
    private PanelAdapter(ForecastPanel panel) {
    }

    PanelAdapter(ForecastPanel panel2, byte b2) {
        this(panel2);
    }
}
