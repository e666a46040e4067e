/*
 * Builds the application menu bar with five menus (general, edit, view, help, and an about menu
 * titled "?") and keeps them in step with the open project by listening for context changes. Each
 * item is created lazily by its getter and cached in a field, so repeated calls return the same
 * component. onChanged refreshes the enabling of the project items from the project's model and
 * the work-directory setting, and rebuilds the edit and view menus from the given context. The
 * narrower change callbacks rebuild only the view menu. Menu texts come from message bundles.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Cette classe "vue" représente la barre de menu de l'application.
 * 
 * @see javax.swing.JMenuBar
 */

public final class MainMenuBar extends JMenuBar implements
		ChangeListener2 {

	private JMenu actionsMenu = null;
	private JMenuItem firstActionItem = null;
	private JMenuItem secondActionItem = null;
	private JMenuItem thirdActionItem = null;
	private JMenuItem fourthActionItem = null;
	private JMenuItem fifthActionItem = null;
	private JMenuItem sixthActionItem = null;
	private JMenuItem seventhActionItem = null;
	/**
	 * Cache for getHelpMenu, not for getViewMenu; the view menu is cached in contextMenu.
	 */
	private JMenu viewMenu = null;
	private JMenuItem helpItem = null;
	private JMenu helpSubMenu = null;
	private JMenuItem helpSubItemOne = null;
	private JMenu aboutMenu = null;
	private JMenuItem aboutItemOne = null;
	private JMenuItem aboutItemTwo = null;
	ActionStateUpdater stateUpdater = new ActionStateUpdater(this);
	private JMenu editMenu = null;
	/**
	 * Cache for getViewMenu, emptied and refilled on every context change.
	 */
	private JMenu contextMenu = null;
	private JMenuItem aboutItemThree = null;
	private JMenuItem aboutItemFour = null;
	private JMenuItem aboutItemFive = null;

	/**
	 * Adds the menus left to right, then runs onChanged once with a project-less context, so the
	 * enabling and the edit menu are set before any change notification arrives.
	 */
	public MainMenuBar() {
		add(getFilesMenu());
		add(getEditMenu());
		add(getViewMenu());
		add(getHelpMenu());
		add(getAboutMenu());

		// Mettre à jour les actions au moins une fois pour leur initialisation.
		onChanged(new Context(null));
	}

	private JMenuItem getCloseItem() {
		if (fourthActionItem == null) {
			fourthActionItem = new JMenuItem(new CloseProjectAction(
					Project.getInstance()));
			// Sets the initial enabling only; onChanged runs right after construction and also
			// requires a loaded model.
			fourthActionItem.setEnabled(!WorkDirectory.isConfigured());
		}
		return fourthActionItem;
	}

	final JMenuItem getSaveItem() {
		if (seventhActionItem == null) {
			seventhActionItem = new JMenuItem(new SaveAction(Project
					.getInstance()));
		}
		return seventhActionItem;
	}

	/**
	 * Same enabling rule as the close item: a model is needed and no work directory may
	 * be configured.
	 */
	final JMenuItem getSaveAsItem() {
		if (thirdActionItem == null) {
			thirdActionItem = new JMenuItem(new SaveAsAction(Project
					.getInstance()));
			thirdActionItem.setEnabled(!WorkDirectory.isConfigured());
		}
		return thirdActionItem;
	}

	private JMenuItem getEditPropertiesItem() {
		if (fifthActionItem == null) {
			fifthActionItem = new JMenuItem(new EditProjectPropertiesAction(
					Project.getInstance()));
		}
		return fifthActionItem;
	}

	/**
	 * Package-visible so MainMenuListener can attach a fresh action each time the help submenu
	 * opens.
	 */
	final JMenuItem getLastCalageItem() {
		if (helpSubItemOne == null) {
			helpSubItemOne = new JMenuItem(new ShowLastCalageAction());
		}
		return helpSubItemOne;
	}

	/**
	 * Retourne le menu "Général".
	 * 
	 * @return JMenu
	 */
	private JMenu getFilesMenu() {
		// Separators split the items into four groups: import/open/close, save, properties and
		// quit.
		if (actionsMenu == null) {
			actionsMenu = new JMenu();
			actionsMenu.setText(ActionMessages2.getMessage("GROUPE_ACTIONS.1"));
			actionsMenu.add(getFirstActionItem());
			actionsMenu.add(getSecondActionItem());
			actionsMenu.add(getCloseItem());
			actionsMenu.addSeparator();
			actionsMenu.add(getSaveItem());
			actionsMenu.add(getSaveAsItem());
			actionsMenu.addSeparator();
			actionsMenu.add(getEditPropertiesItem());
			actionsMenu.addSeparator();
			actionsMenu.add(getSixthActionItem());
		}
		return actionsMenu;
	}

	/**
	 * Retourne le menu "Edition".
	 * 
	 * @return JMenu
	 */
	private JMenu getEditMenu() {
		// Created empty here; onChanged clears and refills it on every call.
		if (editMenu == null) {
			editMenu = new JMenu();
			editMenu.setText(ActionMessages2.getMessage("GROUPE_ACTIONS.6"));

		}
		return editMenu;
	}

	/**
	 * Retourne le menu "Vue".
	 * 
	 * @return JMenu
	 */
	private JMenu getViewMenu() {
		if (contextMenu == null) {
			contextMenu = new JMenu();
			contextMenu.setText(ActionMessages2.getMessage("GROUPE_ACTIONS.7"));
		}
		return contextMenu;
	}

	/**
	 * Retourne le menu contenant le sous-menu mis à jour à chaque ouverture.
	 * 
	 * @return JMenu
	 */
	public JMenu getHelpMenu() {
		// Stored in viewMenu. It holds the submenu refreshed on opening, followed by the
		// preferences item.
		if (viewMenu == null) {
			viewMenu = new JMenu();
			viewMenu.setText(ActionMessages2.getMessage("GROUPE_ACTIONS.5"));
			viewMenu.add(getHelpSubMenu());
			viewMenu.add(getHelpItem());
		}
		return viewMenu;
	}

	private JMenu getHelpSubMenu() {
		if (helpSubMenu == null) {
			helpSubMenu = new JMenu();
			helpSubMenu.setText(ActionMessages2.getMessage("GROUPE_ACTIONS.5.0"));
			helpSubMenu.add(getLastCalageItem());
			helpSubMenu.add(getImportReportItem());
			// The listener replaces the actions of the last-calage and import-report items each
			// time this submenu is selected, so those actions are rebuilt on every opening rather
			// than kept from creation.
			helpSubMenu.addMenuListener(new MainMenuListener(this));
		}
		return helpSubMenu;
	}

	private JMenuItem getHelpItem() {
		if (helpItem == null) {
			helpItem = new JMenuItem(new PreferencesEditAction());
		}
		return helpItem;
	}

	/**
	 * Save needs only a loaded model; close, save-as and properties also need no work directory
	 * configured. The import and open items are not touched here and keep the state set when they
	 * were created.
	 */
	@Override
	@SuppressWarnings("boxing")
	public final void onChanged(Context context) {
		/*
		 * Désactiver les actions associés aux projets, si il n'y a pas de
		 * projet ouvert.
		 */
		Project project = Project.getInstance();
		getSaveItem().setEnabled(project.getModel() != null);
		getCloseItem().setEnabled(
				project.getModel() != null && !WorkDirectory.isConfigured());
		getSaveAsItem().setEnabled(
				project.getModel() != null && !WorkDirectory.isConfigured());
		getEditPropertiesItem().setEnabled(
				project.getModel() != null && !WorkDirectory.isConfigured());

		// Reconstruire le menu d'édition à partir de zéro.
		getEditMenu().removeAll();
		{
			// Stays null when no context is given, in which case both lot actions are built
			// without a parent project.
			ProjectInfo parentProject = null;
			if (context != null) {
				parentProject = context.getProject();
			}

			JMenuItem item;
			item = new JMenuItem();
			item.setAction(new SectionLotsAction(Project.getInstance(),
					parentProject));
			getEditMenu().add(item);

			item = new JMenuItem();
			item.setAction(new LotDefinitionAction(Project.getInstance(),
					parentProject));
			getEditMenu().add(item);
			
			getEditMenu().addSeparator();
		}

		// Called after the separator, so the covariable submenu always ends the edit menu.
		addCovariableMenu(context);

		// Vue courante.
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	/**
	 * Always adds the submenu, but enables it only when the context has a project and AppHelpers
	 * returns at least one action for it. With an empty collection, the submenu is still present
	 * but greyed out.
	 */
	private void addCovariableMenu(Context context) {
		JMenu mesuresMenu = new JMenu();
		mesuresMenu.setText(MetierMessages.getMessage("COVARIABLE"));
		mesuresMenu.setEnabled(false);
		if (context.getProject() != null) {
			Collection covariableActions = AppHelpers.createNodes(Project
					.getInstance(), context.getProject());
			if (covariableActions.size() > 0) {
				for (Iterator i = covariableActions.iterator(); i.hasNext();) {
					AbstractAction covariableAction = (AbstractAction) i.next();
					mesuresMenu.add(new JMenuItem(covariableAction));
				}
				mesuresMenu.setEnabled(true);
			}
		}
		getEditMenu().add(mesuresMenu);
	}

	/**
	 * Adds one item per level of the context path (environment, sub-project, route, forecast) and
	 * stops at the first missing level. For example, a context with environment and sub-project
	 * set but no route yields two items: environment, then sub-project.
	 */
	private void addEnvironmentItems(Context context) {
		if (context == null || context.getProject() == null)
			return;
		// Starts from the project alone so that each descend adds exactly one level. With no
		// environment, a single environment item pointing at the project's own item is added.
		Context trackingContext = new Context(context.getProject());
		// Environnement.
		if (context.getEnvironment() == null)
			getViewMenu().add(
					new JMenuItem(new NodeDialogAction(Project.getInstance(),
							trackingContext.getItem(), MetierMessages
									.getMessage("ENVIRONNEMENT"))));
		else {
			// With an environment, the environment item points at that environment's node instead
			// of the project's.
			trackingContext = trackingContext.descend(context.getEnvironment());
			getViewMenu()
					.add(
							new JMenuItem(new NodeDialogAction(Project
									.getInstance(), trackingContext.getItem(),
									MetierMessages.getMessage("ENVIRONNEMENT"))));
			// Sous-projet.
			if (context.getSubProject() == null)
				return;
			trackingContext = trackingContext.descend(context.getSubProject());
			getViewMenu()
					.add(
							new JMenuItem(new NodeDialogAction(Project
									.getInstance(), trackingContext.getItem(),
									MetierMessages.getMessage("SOUS_PROJET"))));
			// Chemineement.
			if (context.getRoute() == null)
				return;
			trackingContext = trackingContext.descend(context.getRoute());
			getViewMenu().add(
					new JMenuItem(new NodeDialogAction(Project.getInstance(),
							trackingContext.getItem(), MetierMessages
									.getMessage("CHEMINEMENT"))));
			// Prévision.
			if (context.getForecast() == null)
				return;
			trackingContext = trackingContext.descend(context.getForecast());
			getViewMenu()
					.add(
							new JMenuItem(new NodeDialogAction(Project
									.getInstance(), trackingContext.getItem(),
									MetierMessages.getMessage("PREVISION"))));
		}
	}

	/**
	 * Like most change callbacks here, this rebuilds only the view menu; item enabling and the
	 * edit menu wait for onChanged.
	 */
	@Override
	public final void onStartChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	@Override
	public final void onLengthChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	@Override
	public final void onMarkChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	@Override
	public final void onFlagChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	@Override
	public final void onEndChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	/**
	 * Slot changes are ignored, so the view menu is left as it was.
	 */
	@Override
	public final void onSlotChanged(Context context) {
	}

	@Override
	public final void onCoverChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	@Override
	public final void onSpanChanged(Context context) {
		getViewMenu().removeAll();
		addEnvironmentItems(context);
	}

	private JMenu getAboutMenu() {
		if (aboutMenu == null) {
			aboutMenu = new JMenu();
			// Holds four items; the import-report item, though cached in aboutItemThree, sits in
			// the help submenu.
			aboutMenu.setText("?");
			aboutMenu.add(getAboutItemOne());
			aboutMenu.add(getAboutItemTwo());
			aboutMenu.add(getAboutItemFour());
			aboutMenu.add(getAboutItemFive());
		}
		return aboutMenu;
	}

	private JMenuItem getAboutItemOne() {
		if (aboutItemOne == null) {
			aboutItemOne = new JMenuItem(new ShowVersionAction());
		}
		return aboutItemOne;
	}

	private JMenuItem getAboutItemTwo() {
		if (aboutItemTwo == null) {
			// The system-info action formats dates with the project date formatter and numbers
			// with FormatConfig.getDecimal3().
			aboutItemTwo = new JMenuItem(new ShowSystemInfoAction(
					new ValueFormatter(FormatConfig.getProjectFormat()
							.getDateFormatter(), FormatConfig.getDecimal3())));
		}
		return aboutItemTwo;
	}

	final JMenuItem getImportReportItem() {
		if (aboutItemThree == null) {
			aboutItemThree = new JMenuItem(new ShowImportReportAction());
		}
		return aboutItemThree;
	}

	private JMenuItem getAboutItemFour() {
		if (aboutItemFour == null) {
			aboutItemFour = new JMenuItem(new ShowLicenceAction("casses",
					ActionMessages2.getMessage("ActionAfficherLicence.2")));
		}
		return aboutItemFour;
	}

	private JMenuItem getAboutItemFive() {
		if (aboutItemFive == null) {
			aboutItemFive = new JMenuItem(new AboutAction());
		}
		return aboutItemFive;
	}

	private JMenuItem getFirstActionItem() {
		// Enabled only when no work directory is configured, checked once at creation.
		if (firstActionItem == null) {
			firstActionItem = new JMenuItem(new ImportCsvAction(Project
					.getInstance()));
			firstActionItem.setEnabled(!WorkDirectory.isConfigured());
		}
		return firstActionItem;
	}

	/**
	 * Retourne l'élément du menu "Général" permettant d'ouvrir un projet.
	 */
	private JMenuItem getSecondActionItem() {
		// Enabled only when no work directory is configured, checked once at creation and never
		// re-evaluated by onChanged.
		if (secondActionItem == null) {
			secondActionItem = new JMenuItem(new OpenProjectDialogAction(
					Project.getInstance()));
			secondActionItem.setEnabled(!WorkDirectory.isConfigured());
		}
		return secondActionItem;
	}

	private JMenuItem getSixthActionItem() {
		if (sixthActionItem == null) {
			sixthActionItem = new JMenuItem(new QuitAction());
		}
		return sixthActionItem;
	}

}
