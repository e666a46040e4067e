/*
 * Swing action that closes the current project: when there are unsaved changes it asks the user to
 * confirm, and only then resets the project passed to the constructor.
 */
package galdabex;

/**
 * Fermeture du projet, si l'utilisateur est d'accord
 */
public final class CloseProjectAction extends javax.swing.AbstractAction
{
  private galdabex.Project project;
  // --------------------------------------------------------------------------
  public CloseProjectAction(Project projet)
  {
    super(galdabex.ActionMessages2.getMessage("ActionFermerProjet.0"));
    this.project = projet;
  }
  // --------------------------------------------------------------------------
  @Override
  public final void actionPerformed(java.awt.event.ActionEvent evt)
  {
    java.awt.Frame caller = galdabex.LayoutUtil.getFrameFromEvent(evt);
    if (galdabex.Project.getInstance().isDirty())
    {
      // A refusal returns early and leaves the project untouched; a clean project is reset with no
      // prompt.
      if (!galdabex.AppHelpers.confirmExit(caller))
        return;
    }
    project.reset();
  }
  // --------------------------------------------------------------------------
}
