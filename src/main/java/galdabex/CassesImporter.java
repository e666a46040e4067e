package galdabex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 
 * Programme d'importation des fichiers de casses.
 * 
 * 
 */
public final class CassesImporter extends ImporterBase
{
/**
 * Observations
 */
  private Collection records;
  /**
   * Ligne du fichier de chaque enregistrement.
   */
  private Map recordLines;
  /**
   * Registre des attributs
   */
  private MagnitudeRegistry mapper;
  /**
   * Colonne contenant les identifiants.
   */
  private int idtColumn = -1;

  /**
   * Crée un utilitaire d'importation.
   */
  public CassesImporter()
  {
  }

  /**
   * @see galdabex.ImporterBase#requiredNames()
   * @return la liste des attributs requis
   */
  @Override
  public final Collection requiredNames()
  {
    return ddcNames;
  }

  /**
   * Importe un fichier.
   * 
   * @param fichier
   *          un fichier
   * @param messages
   *          les messages
   * @return false si l'importation a échoué.
   */
  public final boolean importFile(File fichier, MessageCollector messages)
  {
    // Order matters: load, check and filter columns, register the surviving converters, then build
    // records.
    if (!loadFile(fichier, messages))
      return false;
    // Comment lines are not used by this importer.
    this.comments = null;
    if (!checkColumns(messages))
      return false;
    if (!initMapper())
      return false;
    // The result is ignored. Skipped rows are reported through messages.
    buildRecords(messages);
    return true;
  }

  /**
   * 
   * Construit les enregistrements à partir des lignes lues
   * 
   * @param messages Spécifie les messages d'erreur
   * @return true
   */
  private boolean buildRecords(MessageCollector messages)
  {
    this.records = new LinkedList();
    this.recordLines = new HashMap();
    for (Iterator iterator = this.rows.iterator(); iterator.hasNext();)
    {
      CsvRow nextLine = (CsvRow) iterator.next();
      // Champs et dates
      Observation model = new Observation();
      // The identifier comes from the IDT column, which checkFileHeader took out of columns.
      // idtColumn is not -1 here, since checkColumns fails when IDT is absent.
      model.setId(nextLine.getValues()[this.idtColumn]);
      try
      {
        // A row whose conversion throws is skipped without a message.
        convertRow(nextLine, model);
      }
      catch (Exception e)
      {
        // Ligne ignorée
        continue;
      }
      // Valide l'identifiant
      String id = model.getId();
      if (id == null)
      {
        messages.addMessage("C.1", "I", null, model.getId(), model.getDate(), nextLine.getLineNumber(), null);
        continue;
      }
      // La date
      Date date = model.getDate();
      if (date == null)
      {
        messages.addMessage("C.2", "I", null, model.getId(), model.getDate(), nextLine.getLineNumber(), "DDC absente");
        continue;
      }
      // Ajoute
      this.records.add(model);
      // Keeps the file line number of each record for lineOf.
      this.recordLines.put(model, Integer.valueOf(nextLine.getLineNumber()));
    }
    // Libère les données lues.
    this.comments = null;
    this.columns = null;
    this.rows = null;
    return true;
  }

  /**
   * 
   * Initialise le registre des attributs
   * 
   * @return true si tous les attributs ont été enregistrés, false sinon.
   */
  private boolean initMapper()
  {
    boolean ok = true; 
    // The registry is built only once per instance, so later imports keep the first one. A failed
    // registration clears ok but the loop goes on.
    if (mapper == null)
    {
      mapper = new MagnitudeRegistry();
      for (Iterator iter = converters.iterator(); iter.hasNext();)
        try
        {
          mapper.register(((ValueImporter) iter.next()).getColumn());
        }
        catch (Exception e)
        {
          ok = false;
        }
    }
    return ok;
  }

  @Override
  protected final boolean checkFileHeader(MessageCollector messages)
  {
    boolean ok = true;
    // IDT is removed from columns so it gets no type check and no converter. It is a key name, not
    // a known name.
    CompletionSettings setting = (CompletionSettings) AppHelpers.findByName(columns, "IDT");
    if (setting == null)
    {
      messages.addMessage("D.4", "B", "IDT", null, null, null, "Attribut");
      idtColumn = -1;
      ok = false;
    }
    else
    {
      // This position indexes the row values in buildRecords and columnValue.
      idtColumn = setting.getCount();
      columns.remove(setting);
    }
    return ok;
  }

  /**
   * 
   * @return le registre des attributs.
   */
  public final MagnitudeRegistry getMapper()
  {
    return mapper;
  }

  /**
   * 
   * @return les enregistrement valides
   */
  public final Collection getRecords()
  {
    return records;
  }

  /**
   * Noms de colonnes les DDC
   */
  private static Collection ddcNames = new ArrayList();
  /**
   * Tous les noms d'attributs connus
   */
  private static Collection knownDdcNames = new ArrayList();
  /**
   * Tous les noms possibles pour un champ clé
   */
  private static Collection keyNames = new ArrayList();

  static
  {
    // Dates
    ddcNames.add("DDC");
    knownDdcNames.addAll(ddcNames);
    // Collection des clés
    keyNames.add("IDT");
  }

  /**
   * @see galdabex.ImporterBase#isCompletable(CompletionSettings)
   */
  @Override
  protected final boolean isCompletable(CompletionSettings given)
  {
    return false;
  }

  /**
   * @see galdabex.ImporterBase#completionRule(CompletionSettings)
   */
  @Override
  protected final CompletionMode completionRule(CompletionSettings given)
  {
    // Both branches give the same mode. isCompletable is always false, so the completion is stored
    // with the column disabled.
    if ("DDC".equals(given.describe()))
      return CompletionMode.COMPLETION_MILIEU_ANNEE;
    // Par défaut
    return CompletionMode.COMPLETION_MILIEU_ANNEE;
  }

  /**
   * @see galdabex.ImporterBase#defaultType(galdabex.CompletionSettings)
   * @param given
   * @return le type d'un attribut
   */
  @Override
  protected final String defaultType(CompletionSettings given)
  {
    if ("DDC".equals(given.describe()))
      return "DATE";
    return null;
  }

  /**
   * @see galdabex.ImporterBase#isTypeCompatible(galdabex.CompletionSettings)
   */
  @Override
  protected final boolean isTypeCompatible(CompletionSettings given)
  {
    // Only DDC declared as DATE, in any case, is compatible. A known name without a default type
    // never is.
    String dt = defaultType(given);
    if (dt == null)
      return false;
    if (dt.equalsIgnoreCase(given.getSecondField()))
      return true;
    return false;
  }

  /**
   * @see galdabex.ImporterBase#knownNames()
   * @return la liste des noms d'attributs connus
   */
  @Override
  protected final Collection knownNames()
  {
    return knownDdcNames;
  }

  /**
   * 
   * @param record
   *          un observation
   * @return la ligne du fichier correspondant
   */
  public final int lineOf(Observation record)
  {
    // Expects a record returned by getRecords. For a record not in the map, get returns null and
    // intValue throws NullPointerException.
    return ((Integer) recordLines.get(record)).intValue();
  }

  /**
   * @see galdabex.ImporterBase#keyNames()
   * @return la collection des attributs pouvant servir de clé
   */
  @Override
  protected final Collection keyNames()
  {
    return keyNames;
  }

  /**
   * @see galdabex.ImporterBase#invalidValueCode()
   */
  @Override
  protected final String invalidValueCode()
  {
    return "C.5";
  }

  /**
   * @see galdabex.ImporterBase#unknownColumnCode()
   */
  @Override
  protected final String unknownColumnCode()
  {
    return "C.4";
  }

  /**
   * @see galdabex.ImporterBase#messageKey()
   * @return message clé pour les échecs de contrôle.
   */
  @Override
  protected final String messageKey()
  {
    return Messages2.getMessage("ImportateurCasses.0");
  }

  @Override
  protected final String columnValue(CsvRow row)
  {
    // Messages about rejected values identify the row by its IDT value.
    return row.getValues()[idtColumn];
  }
}
