/*
 * Kinds of advice a Suggestion gives after a calibration step.
 */
package galdabex;

enum SuggestionKind { ALPHA, DELTA, ZETA0, ZETA1, SUPPRESSION_Z, OK }
