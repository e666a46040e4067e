package galdabex;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

public final class LineBuffer {

    private List lines = new LinkedList();

    public LineBuffer()
    {
        super();
    }

    /**
     * Ajouter une ligne.
     * @param line nouvelle ligne.
     */
    public final void add(final String line)
    {
        this.lines.add(line);
    }

    /**
     * Détermine si la liste contient des lignes.
     * @return vraie si vide.
     */
    public final boolean isEmpty()
    {
        if (lines.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * @return the lines
     */
    public final List getLines()
    {
        // Returns the internal list itself, so changes made through it alter the buffer.
        return this.lines;
    }

    public final void addBlankLine()
    {
        this.lines.add("");
    }

    /**
     *  Ecrire le tampon dans un flux.
     *  @param writer flux de sortie.
     */
    public final void writeTo(final Writer writer) throws IOException
    {
        // Every line ends with "\n". A write failure stops the loop and is thrown to the caller.
        // The writer is neither flushed nor closed here.
        for (String line : (List<String>) this.lines) {
            writer.write(line + "\n");
        }
    }
}
