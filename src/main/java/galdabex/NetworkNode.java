/*
 * Tree node for one network: it builds an HTML description of the network's key, optional long
 * title and date range, exports the network on its own to a TronconsPanel, and adds an edit entry
 * to the popup menu ahead of the inherited ones.
 */
package galdabex;

import java.awt.Frame;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Un noeud pour un reseau.
 */
public final class NetworkNode extends ProjectNode {

  /**
   * Le reseau designe par ce noeud.
   */
  private Network network;

  /**
   * @param network le reseau contenu dans ce noeud.
   */
  public NetworkNode(Network network) {
    super(network.getKey());
    this.network = network;
  }

  @Override
  public final String getDescription() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(String.format("%s", AppHelpers.labelValue(MetierMessages.
        getMessage("NOM_COURT"), network.getKey())));
    // The long-name line appears only when the network has a title; key, start date and end date
    // are always written.
    if (network.title != null) {
      buffer.append("\n");
      buffer.append(String.format("%s", AppHelpers.labelValue(MetierMessages.
          getMessage("NOM_LONG"), network.title)));
    }
    buffer.append("\n");
    buffer.append(String.format("%s", AppHelpers.labelValue(MetierMessages.
        getMessage("DDE.LONG"), FormatConfig.getDateFormat().formatDate(network.
         getStart()))));
    buffer.append("\n");
    buffer.append(String.format("%s", AppHelpers.labelValue(MetierMessages.
        getMessage("DFE.LONG"), FormatConfig.getDateFormat().formatDate(network.
         getEnd()))));
    // Lines are joined with newlines before being handed to wrapHtml with 100 as its numeric
    // argument.
    return AppHelpers.wrapHtml(buffer.toString(), 100);
  }

  @Override
  public final void exportTo(PanelAdder en1) {
    // TronconsPanel takes a list of networks, so the single network is wrapped in a one-element
    // list; NetworksNode passes every site to the same panel.
    LinkedList<Network> networks = new LinkedList<>();
    networks.add(network);
    TronconsPanel panel = new TronconsPanel(networks);
    en1.addPanel(panel);
  }

  /**
   * Retourne le reseau designe par ce noeud.
   *
   * @return le reseau associe a ce noeud.
   */
  public final Network getNetwork() {
    return network;
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {
    menu.add(new JMenuItem(new EditNetworkAction(this, project, parent)));
    super.populateMenu(menu, parent, project);
  }
}
