package galdabex;

/**
 * This type of project is used as an indication of the format used in project representation.
 */
enum ProjectKind {
	/** Project of Casses-Mono XML format. */
	MONO,
	
	/** Project of Casses-Multi XML format. */
	MULTI;
}
