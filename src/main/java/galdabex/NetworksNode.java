/*
 * Group node whose children are one NetworkNode per site of the project info, in list order;
 * selecting it shows every site together in one TronconsPanel.
 */
package galdabex;

import java.util.List;

/**
 * Un noeud regroupant les reseaux.
 */
public final class NetworksNode extends ProjectNode {

  private ProjectInfo data;

  public NetworksNode(ProjectInfo data) {
    super(MetierMessages.getMessage("RESEAUX"));
    this.data = data;
    for (Network t : (List<Network>) data.getSites()) {
      add(new NetworkNode(t));
    }
  }

  @Override
  public final void exportTo(PanelAdder en1) {
    TronconsPanel panel = new TronconsPanel(data.getSites());
    en1.addPanel(panel);
  }
}
