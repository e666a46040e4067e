/*
 * Reads a semicolon-separated file in stages that must run in order: open, readComments,
 * readColumns, readRows, then close. The state field enforces this order, and each read stage
 * throws CsvParseException when called out of turn. The stages share one CsvLineReader and pass
 * its current record between them. The record that ends the comment block is the first definition
 * row, and the record read after the last definition row is the first data row.
 */
package galdabex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class CsvFileParser {

	private CsvLineReader reader;
	private File file;
	private ParseState state = ParseState.CLOSED;
	
	private int dataRowCount = 1;

	public CsvFileParser(File file, int dataRowCount) {
		this.file = file;
		this.dataRowCount = dataRowCount;
	}

	public final List readComments() throws CsvParseException {
		if (state != ParseState.OPENED) {
			throw new CsvParseException(0, ImportMessages.getMessage("CsvFileParser.0"));
		}
		
		List lines = new LinkedList();
		
		try {
			while (true) {
				reader.readRecord();

				// Stops at the first record whose first field is null, empty or not led by '#'; a
				// bare '#' is kept as an empty string.
				if (reader.fields[0] == null || reader.fields[0].length() == 0 || '#' != reader.fields[0].charAt(0)) {
					break;
				}
				
				String line = "";
				if (reader.fields[0].length() > 1) {
					line = AppHelpers.trimToNull(reader.fields[0].substring(1));
				}
				lines.add(line);
			}
		} catch (CsvReadException e) {
			throw new CsvParseException(e.getCode(),
				ImportMessages.getMessage("CsvFileParser.1"), e.getCause());
		} catch (CsvFormatException e) {
			throw new CsvParseException(e.getCode(),
				ImportMessages.getMessage("CsvFileParser.2"), e.getCause());
		}
		state = ParseState.ZONE_TEXTE_READED;
		return lines;
	}
	
	public final Collection readColumns() throws CsvParseException {
		if (state != ParseState.ZONE_TEXTE_READED) {
			throw new CsvParseException(0, ImportMessages.getMessage("CsvFileParser.3"));
		}
		
		List columns = new LinkedList();
		
		// The first non-comment record fixes the column count, e.g. 'a;b;c' gives columns 0 to 2.
		for (int i = 0; i < reader.fields.length; i++) {
			columns.add(new CsvColumn(i, dataRowCount));
		}
		
		try {
			for (int i = 0; i < dataRowCount; i++) {
				// Every definition row must match that count; the message gives the 1-based row
				// number.
				if (reader.fields.length != columns.size()) {
					throw new CsvParseException(getLineNumber(),
						String.format(ImportMessages.getMessage("CsvFileParser.4"),
							(i + 1), reader.fields.length, columns.size()));
				}
				
				for (int j = 0; j < columns.size(); j++) {
					((CsvColumn)columns.get(j)).setValue(i, reader.fields[j]);
				}
				
				// Reads one record ahead, so at least dataRowCount + 1 non-comment records are
				// needed; end of file here is an error.
				reader.readRecord();
			}
		} catch (CsvReadException e) {
			throw new CsvParseException(e.getCode(),
				ImportMessages.getMessage("CsvFileParser.5"), e.getCause());
		} catch (CsvFormatException e) {
			throw new CsvParseException(e.getCode(),
				ImportMessages.getMessage("CsvFileParser.6"), e.getCause());
		}
		state = ParseState.DATA_DEFS_READED;
		return columns;
	}

	public final List readRows(int columnCount) throws CsvParseException {
		if (state != ParseState.DATA_DEFS_READED) {
			throw new CsvParseException(0, ImportMessages.getMessage("CsvFileParser.7"));
		}
		
		List rows = new LinkedList();

		while (true) {
			String[] record;
			// Short records are padded with empty strings and long ones cut, e.g. 'x;y' with
			// columnCount 3 gives x, y and ''.
			if (reader.fields.length < columnCount) {
				record = new String[columnCount];
				for (int i = 0; i < reader.fields.length; i++) {
					record[i] = reader.fields[i];
				}
				for (int i = reader.fields.length; i < columnCount; i++) {
					record[i] = "";
				}
				CsvRow row = new CsvRow(getLineNumber(), record);
				rows.add(row);
			} else if (reader.fields.length > columnCount) {
				record = new String[columnCount];
				for (int i = 0; i < columnCount; i++) {
					record[i] = reader.fields[i];
				}
				CsvRow row = new CsvRow(getLineNumber(), record);
				rows.add(row);
			} else {
				CsvRow row = new CsvRow(getLineNumber(), reader.fields);
				rows.add(row);
			}
			// End of file arrives as CsvFormatException and ends the loop normally; only I/O
			// failures are errors.
			try {
				reader.readRecord();
			} catch (CsvReadException e) {
				throw new CsvParseException(e.getCode(),
					ImportMessages.getMessage("CsvFileParser.8"), e.getCause());
			} catch (CsvFormatException e) {
				// end of file reached
				return rows;
			}
		}
	}

	public final void open() throws CsvParseException {
		// Reopening closes the old reader first, restarting from the top of the file.
		if (reader != null) {
			close();
		}
		
		try {
			reader = new CsvLineReader(file);
		} catch (FileNotFoundException e) {
			throw new CsvParseException(0, ImportMessages.getMessage("CsvFileParser.9"), e.getCause());
		}
		state = ParseState.OPENED;
	}

	public final void close() {
		if (reader != null) {
			try {
				// Close failures are ignored; the reader is dropped and the state reset
				// regardless.
				reader.reader.close();
			} catch (IOException e) {
			}
			reader.reader = null;
			reader = null;
		}
		state = ParseState.CLOSED;
	}

	private int getLineNumber() { return reader.lineNumber; }
}
