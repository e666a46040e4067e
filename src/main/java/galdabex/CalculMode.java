package galdabex;

/** Indique la manière dont a été calculé un cheminement. */
public enum CalculMode { AUTOMATIQUE, SEMI_AUTOMATIQUE }
