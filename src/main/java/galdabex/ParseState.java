/*
 * Stages of CsvFileParser; each read method requires the previous stage's value.
 */
package galdabex;

enum ParseState {
	OPENED,
	ZONE_TEXTE_READED,
	DATA_DEFS_READED,
	DATA_READED,
	CLOSED
}
