// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

/** Binary operators. */
public class OperatorNode {
	public static final char[] OPERATIONS = {'+', '-', '*', '/', '%', '^'};

	static double apply(char op, double a, double b) {
		switch (op) {
		case '+': return a + b;
		case '-': return a - b;
		case '*': return a * b;
		case '/': return a / b;
		case '%': return a % b;
		case '^': return Math.pow(a, b);
		default: throw new IllegalArgumentException("operator " + op);
		}
	}
}
