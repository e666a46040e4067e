/*
 * Recomputes the project summary and resets it on both detail tabs when an entry is renamed,
 * ignoring events whose project is not this panel's project.
 */
package galdabex;

final class DetailRefreshListener extends EmptyListener {
    private DetailTabbedPanel panel;

    DetailRefreshListener(final DetailTabbedPanel p) {
        super();
        this.panel = p;
    }

    @Override
    public final void onEntryRenamed(final Context c) {
        if ((this.panel.context.getProject() != c.getProject())) {
            return;
        }

        final String summary = AppHelpers.describeNode(this.panel.context, FormatConfig.getProjectFormat());

        this.panel.getTronconsPanel().setDescription(summary);
        this.panel.getCassesPanel().setDescription(summary);
    }
}
