package galdabex;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * 
 * Classe de base des importateurs de fichier
 * 
 *
 */
public abstract class ImporterBase
{
  /**
   * Noms des attributs nécessaires
   */
  protected abstract Collection requiredNames();
  
  /**
   * Noms des attributs nécessaires et attributs optionnels connus
   */
  protected abstract Collection knownNames();
  
  /**
   * Noms des attributs pouvant servir de clé.
   */
  protected abstract Collection keyNames();
  
  /**
   * Indique si l'attribut doit être complété
   * @param given
   * @return
   */
  protected abstract boolean isCompletable(CompletionSettings given);
  
  /**
   * Règle de complétion par défaut d'un attribut
   * @return
   */
  protected abstract CompletionMode completionRule(CompletionSettings given);
  
  /**
   * Type d'attribut par défaut
   */
  protected abstract String defaultType(CompletionSettings given);
  
  /**
   * Indique si le type est compatible
   */
  protected abstract boolean isTypeCompatible(CompletionSettings given);
  
  /**
   * Code du message pour une valeur non convertible
   * @return
   */
  protected abstract String unknownColumnCode();
  
  /**
   * Code du message pour une valeur absente
   */
  protected abstract String invalidValueCode();
  
  /**
   * Message pour le diagnostic
   */
  protected abstract String messageKey();
  /**
   * Valeur d'un attribut pour une ligne de tableau
   */
  protected String columnValue(CsvRow row)
  {
    return null;
  }
  /**
   * 
   * Lignes de commentaires
   * 
   */
  protected List comments;
  /**
   * Nom des colonnes
   */
  protected Collection columns;
  /**
   * Lignes du tableau
   */
  protected List rows;
  /**
   * Convertisseurs
   */
  protected List converters = new LinkedList();
  /**
   * Fenêtre parente des dialogues
   */
  private Window owner;
  /**
   * 
   * Vérifie les colonnes d'en-tête
   * 
   * @param messages
   *          dictionnaire des messages
   * @return true, si les colonnes d'en-tête sont conformes aux
   *         attentes.
   */
  protected abstract boolean checkFileHeader(MessageCollector messages);
  /**
   * 
   * Installe les données
   * 
   * @param file
   *          un nom de fichier
   * @param messages
   *          les messages
   * @return true si l'installation a Ètè conduite avec succÈs, false sinon
   */
  protected final boolean loadFile(File file, MessageCollector messages)
  {
    // absolutePath starts empty so the message for a failing getCanonicalPath can still be
    // formatted.
    String absolutePath = "";
    try
    {
      absolutePath = file.getCanonicalPath();
    }
    catch (IOException e) 
    {
       messages.addMessage("F.2", "B", null, null, null, null, String.format("Fichier %s. Erreur : %s.", absolutePath, e.getMessage()));
      return false;
    }
    // Existence is checked after resolving the path, so the F.1 message shows the canonical name.
    if (!file.exists())
    {
      messages.addMessage("F.1", "B", null, null, null, null, String.format("Fichier %s.", absolutePath));
      return false;
    }
    CsvFileParser parser = new CsvFileParser(file, 4);
    try
    {
      parser.open();
    }
    catch (CsvParseException e)
    {
      messages.addMessage("F.2", "B", null, null, null, null, String.format("Fichier %s. Erreur : %s.", absolutePath, e.getMessage()));
      return false;
    }
    // The zones are read in file order: comments, then column descriptions, then data rows. Each
    // failure has its own code (F.2, F.3, F.4) and stops the load.
    try
    {
      comments = parser.readComments();
    }
    catch (CsvParseException e)
    {
      messages.addMessage("F.2", "B", null, null, null, null, String.format("Fichier %s, lecture de la zone de commentaires. Erreur : %s.", absolutePath, e.getMessage()));
      parser.close();
      return false;
    }
    try
    {
      Collection cc = parser.readColumns();
      // Each column description is wrapped in a CompletionSettings so later passes can attach a
      // type, an enabled flag and a completion mode to it.
      Collection ajusted = new LinkedList();
      for (Iterator iter = cc.iterator(); iter.hasNext(); )
        ajusted.add(new CompletionSettings((CsvColumn) iter.next()));
      this.columns = ajusted;
    }
    catch (CsvParseException e)
    {
      messages.addMessage("F.3", "B", null, null, null, null, String.format("Fichier %s, lecture de la zone de description des donnÈes. Erreur : %s.", absolutePath, e.getMessage()));
      parser.close();
      return false;
    }
    try
    {
      // The count is taken before any column is rejected, so rows keep the full width of the file.
      this.rows = parser.readRows(this.columns.size());
    }
    catch (CsvParseException e)
    {
      messages.addMessage("F.4", "B", null, null, null, null, String.format("Fichier %s, lecture de la zone des donnÈes. Erreur : %s.", absolutePath, e.getMessage()));
      parser.close();
      return false;
    }
    parser.close();
    return true;
  }
  /**
   * 
   * @param settings
   *          descriptif de colonne
   * @param messages
   *          messages Èventuels
   * @return la liste des attributs rejetÈs.
   */
  private static Collection removeInvalidDefinitions(Collection settings, MessageCollector messages)
  {
    // Rejected columns are collected and removed after the loop, which avoids changing settings
    // while iterating over it. The caller's collection is modified in place.
    List rejected = new LinkedList();
    for (Iterator iter = settings.iterator(); iter.hasNext();)
    {
      CompletionSettings candidate = (CompletionSettings) iter.next();
      try
      {
        Magnitude.validateName(candidate.describe());
      }
      catch (Exception anomaly)
      {
          // describe() may be null here, so the name field of the message falls back to an empty
          // string.
          messages.addMessage("D.1", "I", candidate.describe() != null ? candidate.describe() : "", null, null, null, String.format("DÈfinition de donnÈes colonne %d. Erreur : %s.", candidate.getCount(), anomaly.getMessage()));
        rejected.add(candidate);
      }
    }
    settings.removeAll(rejected);
    return rejected;
  }

  /**
   * 
   * VÈrifie les attributs
   * 
   * @param messages
   *          messages de diagnostic
   * @return true si les colonnes sont de nomenclature correcte false sinon
   */
  protected final boolean checkColumns(MessageCollector messages)
  {
    final ImporterBase self = this;
    removeInvalidDefinitions(columns, messages);
    // Recherche des noms courts en double
    List duplicates = new LinkedList();
    // For each column the inner loop counts columns with the same short name, including the column
    // itself. Reaching two adds both sides, so every copy of a repeated name is listed, not just
    // the extras.
    for (Iterator outer = columns.iterator(); outer.hasNext();)
    {
      CompletionSettings first = (CompletionSettings) outer.next();
      int count = 0;
      for (Iterator inner = columns.iterator(); inner.hasNext();)
      {
        CompletionSettings second = (CompletionSettings) inner.next();
        if (first.describe().equals(second.describe()))
        {
          if (++count == 2 && !duplicates.contains(first))
            duplicates.add(first);
          if (count >= 2 && !duplicates.contains(second))
            duplicates.add(second);
        }
      }
    }
    // All copies of a repeated short name are dropped, not only the later ones.
    columns.removeAll(duplicates);
    for (Iterator duplicate = duplicates.iterator(); duplicate.hasNext();)
    {
      CompletionSettings setting = (CompletionSettings) duplicate.next();
      // A duplicate is blocking ("B") when its name is required or can serve as a key, and
      // informative otherwise.
      messages.addMessage("D.9", self.hasRequiredName(setting.describe()) || self.hasKeyName(setting.describe()) ? "B" : "I", setting.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s.", setting.getCount(), setting.describe()));
    }
    boolean valid = true;
    
    // Il est possible qu'un attribut essentiel ne soit plus dans la liste.
    valid &= checkFileHeader(messages);
    
    // Vérifie les attributs qui peuvent ou ne peuvent pas Ítre identifiÈs
    valid &= resolveColumnTypes(messages);
    
    // Attributs requis
    if (!checkRequiredColumns(null))
      valid = false;
    
    // VÈrifications supplÈmentaires concernant les nomenclatures
    valid &= convertValues(messages, valid);

    // Attributs requis
    if (!checkRequiredColumns(messages))
      valid = false;
    return valid;
  }

  /**
   * Converti les valeurs de la ligne
   * 
   * @param row
   * @param attributes
   */
  protected final void convertRow(CsvRow row, ParameterStore attributes) throws Exception
  {
    // Every converter reads its own cell. The first one that throws aborts the whole row.
    for (Iterator iter = converters.iterator(); iter.hasNext();)
    {
      ValueImporter importer = (ValueImporter) iter.next();
      try
      {
        importer.importValue(row.getValues()[importer.getPrecision()], attributes);
      }
      catch (Exception e)
      {
        // The message is rebuilt with the column name so the caller knows which cell failed.
        throw new Exception(String.format(Messages2.getMessage("ImportateurBase.11"), importer.getColumn().getName(), e.getMessage()));
      }
    }
  }

  /**
   * 
   * VÈrifie les types de colonne
   * 
   * @return true si les types sont valides, false sinon
   */
  private boolean resolveColumnTypes(MessageCollector messages)
  {
    // Collects both the rejected columns and the columns that received a converter.
    Collection removeSettings = new LinkedList();
    for (Iterator iterator = columns.iterator(); iterator.hasNext();)
    {
      CompletionSettings given = (CompletionSettings) iterator.next();
      // VÈrifie si la colonne est un attribut de la liste
      if (!hasKnownName(given))
      {
        // Un attribut optionnel doit préciser son type
        if (given.getSecondField() == null)
        {
          messages.addMessage("D.3", "I", given.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s. Erreur : type vide.", given.getCount(), given.describe()));
          removeSettings.add(given);
          continue;
        }
        // VÈrifie les types connus
        String type = given.getSecondField();
        if (!("QUAL".equalsIgnoreCase(type) || "QUAN".equalsIgnoreCase(type) || "DATE".equalsIgnoreCase(type)))
        {
          messages.addMessage("D.3", "I", given.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s. Erreur : type %s inconnu.", given.getCount(), given.describe(), given.getSecondField()));
          removeSettings.add(given);
          continue;
        }
      }
      else
      // Un attribut connu
      {
        // Le type peut se déduire
        if (given.getSecondField() == null)
        {
          // A known column with no type takes the subclass default. If there is none, the column
          // is rejected.
          String type = defaultType(given);
          if (type == null)
          {
            messages.addMessage("D.2", hasRequiredName(given.describe()) ? "B" : "I", given.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s. Erreur : type vide non paramÈtrable.", given.getCount(), given.describe()));
            removeSettings.add(given);
            continue;
          }
          given.setSecondField(type);
        }
        else if (!isTypeCompatible(given))
        {
          messages.addMessage("D.2", hasRequiredName(given.describe()) ? "B" : "I", given.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s. Erreur : type %s incompatible.", given.getCount(), given.describe(), given.getSecondField()));
          removeSettings.add(given);
          continue;
        }
      }
      // RËgles de complÈtion
      given.setEnabled(isCompletable(given));
      if ("DATE".equalsIgnoreCase(given.getSecondField()))
        given.setCompletionMode(completionRule(given));
      try
      {
        // Convertisseur selon le type de la colonne
        ValueImporter importer;
        // A null or empty type gives a qualitative importer.
        if (given.getSecondField() == null)
          importer = new QualitativeImporter(given);
        else if (given.getSecondField().length() == 0)
          importer = new QualitativeImporter(given);
        else if ("QUAL".equalsIgnoreCase(given.getSecondField()))
          importer = new QualitativeImporter(given);
        else if ("QUAN".equalsIgnoreCase(given.getSecondField()))
          importer = new NumericImporter(given);
        else if ("DATE".equalsIgnoreCase(given.getSecondField()))
          importer = new DateImporter(given);
        else
          throw new Exception();
        converters.add(importer);
        // After this pass, columns keeps only the columns whose importer could not be built.
        removeSettings.add(given);
      }
      catch (Exception e)
      {
        messages.addMessage("D.8", hasRequiredName(given.describe()) ? "B" : "I", given.describe(), null, null, null, String.format("DÈfinition de donnÈes colonne %d, nom court %s. Erreur : %s.", given.getCount(), given.describe(), e.getMessage()));
      }
    }
    columns.removeAll(removeSettings);
    return true;
  }

  /**
   * 
   * VÈrifie que tous les attributs requis sont présents
   * 
   * @param messages
   *          les messages, null si ce test doit prËcÈder la confirmation
   *          d'habilitation
   * @return
   */
  private boolean checkRequiredColumns(MessageCollector messages)
  {
    boolean valid = true;
    for (Iterator iterator = requiredNames().iterator(); iterator.hasNext();)
    {
      String name = (String) iterator.next();
      boolean present = false;
      for (Iterator inner = converters.iterator(); inner.hasNext();)
      {
        ValueImporter importer = (ValueImporter) inner.next();
        // A required name counts as present only if a converter with that name survived. Columns
        // rejected earlier have none.
        if (name.equals(importer.getName()))
          present = true;
      }
      if (!present)
      {
        // Cas où aucun message ne doit être émis
        if (messages == null)
        {         
          valid = false;
          continue;
        }
        messages.addMessage("D.4", "B", name, null, null, null, String.format("DÈfinition de donnÈes, nom court %s. Erreur : donnÈe obligatoire absente (omise ou rejetÈe).", name));
        valid = false;
      }
    }
    return valid;
  }

  /**
   * Indique si le nom de l'attribut est connu
   * 
   * @param given un descriptif de colonne
   * @return true si le nom est connu, false sinon
   */
  private boolean hasKnownName(CompletionSettings given)
  {
    for (Iterator iterator = knownNames().iterator(); iterator.hasNext();)
    {
      String name = (String) iterator.next();
      if (name.equals(given.describe()))
        return true;
    }
    return false;
  }
  /**
   * 
   * @param name
   * @return true si le nom est requis false sinon.
   */
  private boolean hasRequiredName(String name)
  {
    for (Iterator iterator = requiredNames().iterator(); iterator.hasNext();)
    {
      String requiredName = (String) iterator.next();
      if (requiredName.equals(name))
        return true;
    }
    return false;
  }
  /**
   * 
   * Convertit et valide les valeurs de tous les attributs
   * 
   * @param messages
   *          les messages
   * @return true si les conversions ont réussi, false sinon
   */
  private boolean convertValues(MessageCollector messages, boolean attributsOk)
  {
    Collection rejets = new LinkedList();
    boolean ok = true;
    for (Iterator iterator = converters.iterator(); iterator.hasNext();)
    {
      ValueImporter importer = (ValueImporter) iterator.next();
      boolean imported = true;
      List filtered1 = new LinkedList();
      List filtered2 = new LinkedList();
      for (Iterator riter = rows.iterator(); riter.hasNext();)
      {
        CsvRow row = (CsvRow) riter.next();
        String value = row.getValues()[importer.getPrecision()];
        try
        {
          importer.validate(value);
        }
        catch (NullPointerException null1)
        {
          filtered1.add(row);
        }
        catch (ParseException invalid1)
        {
          filtered2.add(row);
        }
        catch (CodedException coded)
        {
          imported = false;
          break;
        }
      }
      if (!imported)
      {
        // Only a required name makes the overall result fail. An optional column is just dropped.
        if (hasRequiredName(importer.getName()))
          ok = false;
        try
        {
          messages.addMessage("D.6", hasRequiredName(importer.getName()) ? "B" : "I", importer.getName(), null, null, null, null);
        }
        catch (Exception any)
        {
          any.printStackTrace();
        }
      }
      if (filtered2.size() > 0)
      {
        for (Iterator row = filtered2.iterator(); row.hasNext();)
        {
          CsvRow csvRow = (CsvRow) row.next();
          try
          {
            // columnValue lets the subclass identify the row. The base version gives null.
            messages.addMessage(unknownColumnCode(), hasRequiredName(importer.getName()) ? "B" : "I", importer.getName(), columnValue(csvRow), null, csvRow.getLineNumber(), null);
          }
          catch (Exception any)
          {
            any.printStackTrace();
          }
        }
        if (hasRequiredName(importer.getName()))
          ok = false;
        // One unreadable value is enough to drop the column.
        imported = false;
        messages.addMessage("D.5", hasRequiredName(importer.getName()) ? "B" : "I", importer.getName(), null, null, null, null);
      }
      if (filtered1.size() > 0)
      {
        boolean accept = false;
        // Si un attribut qualitatif est incomplet, demander la validation de l'utilisateur
        if (imported && ok && attributsOk && (importer instanceof QualitativeImporter) && owner != null)
        {
          
          // The format arguments are the column name and the number of rows with a missing value.
          String question = String.format(AppHelpers.withColon(messageKey()) + "\n" + Messages2.getMessage("ImportateurBase.19") + "\n" + Messages2.getMessage("ImportateurBase.20"), importer.getName(), filtered1.size());
          int rputse = JOptionPane.showConfirmDialog(owner, question, ButtonLabels.getWarningLabel(), JOptionPane.YES_NO_OPTION);
          if (rputse == JOptionPane.YES_OPTION)
          {
              // Accepte les valeurs absentes
              importer.setAllowNull(true);
              accept = true;
          }
        }
        // When the user declines or is not asked, the column is dropped.
        imported = accept;
        // Missing values in a required column that were not accepted make the messages blocking.
        boolean muteImport = hasRequiredName(importer.getName()) && !accept;
        for (Iterator col = filtered1.iterator(); col.hasNext();)
        {
          CsvRow csvRow = (CsvRow) col.next();
          messages.addMessage(invalidValueCode(), muteImport ? "B" : "I", importer.getName(), columnValue(csvRow), null, csvRow.getLineNumber(), null);
        }
        messages.addMessage("D.7", muteImport ? "B" : "I", importer.getName(), null, null, null, null);
        if (muteImport)
          ok = false;
      }
      if (!imported)
        rejets.add(importer);
    }
    // Removed after the loop so the converter list is not changed while iterating over it.
    converters.removeAll(rejets);
    return ok;
  }
  /**
   * Définit le propriétaire des fenêtres d'informations
   * @param owner la fenêtre parente
   */
  public final void setOwner(Window owner)
  {
    // With no owner set, convertValues never shows the confirmation dialog.
    this.owner = owner;
  }
  /**
   * Indique si le nom peut servir de clé
   * @param name un nom d'attribut
   * @return true si le nom est un nom de clé, false sinon
   */
  private boolean hasKeyName(String name)
  {
    for (Iterator iterator = keyNames().iterator(); iterator.hasNext();)
    {
      String keyName = (String) iterator.next();
      if (keyName.equals(name))
        return true;
    }
    return false;
  }
}
