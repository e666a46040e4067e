package galdabex;

import java.io.IOException;
import java.io.Writer;

/**
 * CsvWriter formate des données en texte CSV.
 *
 */
public final class CsvWriter {

    /**
     * Flux de sortie.
     */
    private Writer writer;

    /**
     * Séparateur.
     */
    private String separator;

    /**
     * Tableau de données associé.
     */
    private TableData table;

    /**
     * Ecrire les commentaires, le cas échéant.
     */
    private boolean writeComments;

    /**
     * Ecrire toutes les lignes de valeurs plutôt que la première seulement ?
     */
    private boolean repeatRows;

    /**
     * Créer un écrivain de fichier.
     * @param writer flux de sortie.
     * @param separator séparateur en CSV.
     * @param data tableau des données et entêtes.
     * @param writeComments écrire les commentaires ?
     * @param repeatRows répéter les entêtes ?
     */
    public CsvWriter(final Writer writer, final String separator,
            final TableData data, final boolean writeComments,
            final boolean repeatRows)
    {
        super();
        this.writer = writer;
        this.separator = separator;
        this.table = data;
        this.writeComments = writeComments;
        this.repeatRows = repeatRows;
    }

    /**
     * Ecrire les données.
     * @throws IOException en cas d'erreur d'écriture
     */
    public final void write() throws IOException
    {
        // Commentaires :
        if (this.writeComments) {
            // Each line of the table name is written as its own "#" comment line.
            String title = this.table.getName();
            if (title != null) {
                String[] lines = title.split("\n", -1);
                for (int i = 0; i < lines.length; i++) {
                    String line = lines[i];
                    this.writer.append("#");
                    if (line == null) {
                        line = "";
                    }
                    this.writer.append(line);
                    this.writer.append('\n');
                }
                this.writer.flush();
            }
        }

        // With no columns, only the comments are written.
        if (this.table.getColumnCount() == 0) {
            return;
        }

        // Valeurs :
        if (this.table.getLineCount() > 0) {
            int valueRows;
            // Without repeatRows, only the first value row is written even when more exist.
            if (this.repeatRows) {
                valueRows = this.table.getLineCount();
            } else {
                valueRows = 1;
            }
            for (int ri = 0; ri < valueRows; ri++) {
                for (int ci = 0; ci < this.table.getColumnCount(); ci++) {
                    Object val = this.table.getCellValue(ri, ci);
                    if (val == null) {
                        val = "";
                    }
                    this.writer.append(this.escape(val.toString()));
                    if (ci < this.table.getColumnCount() - 1) {
                        this.writer.append(this.separator);
                    } else {
                        this.writer.append('\n');
                    }
                }
            }
        }
        this.writer.flush();

        // En-têtes :
        if (this.table.getColumnCount() == 0 ||
            this.table.getHeaderCount() == 0) {
            return;
        }
        for (int ri = 0; ri < this.table.getHeaderCount(); ri++) {
            for (int ci = 0; ci < this.table.getColumnCount(); ci++) {
                Object val = this.table.getCellText(ri, ci);
                if (val == null) {
                    val = "";
                }
                this.writer.append(this.escape(val.toString()));
                if (ci < this.table.getColumnCount() - 1) {
                    this.writer.append(this.separator);
                } else if (ri < this.table.getHeaderCount() - 1) {
                    this.writer.append('\n');
                }
            }
        }
        this.writer.flush();
    }

    /**
     * Nettoyer la chaîne de caractères.
     * @param text texte à échapper.
     * @return chaîne nettoyée
     */
    private String escape(final String text)
    {
        if (text == null) {
            return null;
        }
        // The separator and newlines become "_" so a cell can never add a column or a row. There
        // is no quoting. Example, with ";": "a;b\nc" becomes "a_b_c".
        String escaped = text.replace(this.separator, "_");
        escaped = escaped.replaceAll("[\r\n]", "_");
        return escaped;
    }
}
