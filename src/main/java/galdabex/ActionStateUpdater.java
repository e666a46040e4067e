package galdabex;

/**
 * Met ‡ jour les boutons en changeant d'Appli
 */
public final class ActionStateUpdater extends EmptyListener {

    // les menus modifiÈs quand le query model change
    private MainMenuBar buttons;

    /**
     initialise notre instance
     @param btns la barre des dÈroulants a mettre ‡ jour
    */
    public ActionStateUpdater(MainMenuBar btns) {
        super();
        buttons = btns;
    }

    @Override
    public final void onModelReset(Context ctxt) {
        // G is enabled only when the project has a current file. C needs a model and a work
        // directory that is not configured.
        Project proj = Project.getInstance();
        buttons.getSaveItem().setEnabled(proj.getCurrentFile() != null);
        buttons.getSaveAsItem().setEnabled(proj.getModel() != null
          && !WorkDirectory.isConfigured());
    }

    @Override
    public final void onRefreshed(Context ctxt) {
        // Refresh is passed straight to the menu bar with the same context.
        buttons.onChanged(ctxt);
    }
}
