/*
 * Table model over a private, sorted copy of a collection of subprojects, one row per subproject.
 * Each row shows the name, start and end dates, and completion start and end dates. getValueAt and
 * getColumnClass share one column numbering, and indexOf and getSubProject convert between rows
 * and subprojects for the panel's selection code.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SubProjectTableModel extends BaseTableModel2
{
  private String[] columnNames = { MetierMessages.getMessage("SOUS_PROJET"), TaskMessages.translate("JPanelListeSousProjets.1"), TaskMessages.translate("JPanelListeSousProjets.2"), TaskMessages.translate("JPanelListeSousProjets.4"), TaskMessages.translate("JPanelListeSousProjets.5") };
  private List subProjects;

  /**
   * The collection is copied and sorted with SubProjectNameComparator, so later changes to it do
   * not show here; null gives zero rows.
   */
  public SubProjectTableModel(Collection subProjects)
  {
    if (subProjects != null)
    {
      this.subProjects = new ArrayList(subProjects.size());
      this.subProjects.addAll(subProjects);
      Collections.sort(this.subProjects, new SubProjectNameComparator());
    }
    else
    {
      this.subProjects = new ArrayList(0);
    }
  }

  public final int getColumnCount()
  {
    return this.columnNames.length;
  }

  public final int getRowCount()
  {
    return this.subProjects.size();
  }

  public final Object getValueAt(int row, int col)
  {
    CalibrationContext subProject = (CalibrationContext)this.subProjects.get(row);

    switch (col)
    {
    case 0:
      return subProject.getName();
    case 1:
      return subProject.getStartDate();
    case 2:
      return subProject.getEndDate();
    case 3:
      return subProject.getCompletionStartDate();
    case 4:
      return subProject.getCompletionEndDate();
    }

    // A column outside 0 to 4 yields the text N/A.
    return "N/A";
  }

  public final String getColumnName(int column)
  {
    return this.columnNames[column];
  }

  /**
   * Linear search with equals, returning the first match or -1.
   */
  public final int indexOf(CalibrationContext select)
  {
    for (int i = 0; i < this.subProjects.size(); i++)
    {
      if (((CalibrationContext)this.subProjects.get(i)).equals(select))
      {
        return i;
      }
    }

    return -1;
  }

  public final CalibrationContext getSubProject(int row)
  {
    return (CalibrationContext)this.subProjects.get(row);
  }

  /**
   * Columns 1 to 4 report Date so the table can pick date renderers; other columns report String.
   */
  public final Class getColumnClass(int col)
  {
    switch (col)
    {
    case 0:
      return String.class;
    case 1:
      return Date.class;
    case 2:
      return Date.class;
    case 3:
      return Date.class;
    case 4:
      return Date.class;
    }

    return String.class;
  }
}
