/*
 * Writes a TableData as a minimal HTML page with one table, escaping every cell and writing empty
 * cells for nulls.
 */
package galdabex;

import java.io.IOException;
import java.io.Writer;

public final class HtmlTableWriter {

	private Writer writer;
	private TableData table;

	public HtmlTableWriter(Writer writer, TableData table) {
		this.writer = writer;
		this.table = table;
	}


	public final void writeHtml() throws IOException {
		// A table without columns produces no output at all.
		if (table.getColumnCount() == 0) return;
		writer.append("<html>\n" +
					  "<body>\n" +
					  "<table>\n");
		// The head row comes from row 0 via getCellValue; body rows come from getCellText for row
		// indexes below getHeaderCount.
		if (table.getLineCount() > 0) {
			writer.append("<thead>\n" +
						  "<tr>\n");

			for (int i = 0; i < table.getColumnCount(); i++) {
				Object value = table.getCellValue(0, i);
				String valueStr = (value == null) ? "" : value.toString();
				writer.append("  <td>" + AppHelpers.escapeHtml(valueStr) + "</td>\n");
			}
			
			writer.append("</tr>\n" +
						  "</thead>\n");
		}
		if (table.getHeaderCount() > 0) writer.append("<tbody>\n");

		for (int i = 0; i < table.getHeaderCount(); i++) {
			writer.append("<tr>\n");

			for (int j = 0; j < table.getColumnCount(); j++) {
				String value = table.getCellText(i, j);
				if (value == null) {
					value = "";
				}
				writer.append("  <td>" + AppHelpers.escapeHtml(value) + "</td>\n");
			}
			
			writer.append("</tr>\n");
		}
		if (table.getHeaderCount() > 0) writer.append("</tbody>\n");
		writer.append("</table>\n" +
					  "</body>\n" +
					  "</html>");
		// Flushes but does not close; the writer stays with the caller.
		writer.flush();
	}

}
