// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Recursive-descent parser and evaluator. Grammar:
 *   expr  := term (('+'|'-') term)*
 *   term  := unary (('*'|'/'|'%') unary | unary right after a number literal)*
 *   unary := '-' unary | power
 *   power := atom ('^' unary)?
 *   atom  := number | function '(' expr ')' | constant | variable | '(' expr ')'
 * The constructor never throws; a syntax error is kept and rethrown by the getters.
 */
public class Parser {
	private interface Node {
		double eval() throws EvaluationException;
	}

	private final String text;
	private int pos;
	private boolean afterNumber;
	private Node root;
	private ParseError error;
	private final HashSet<String> functions = new HashSet<>();
	private final HashSet<String> variables = new HashSet<>();
	private final Map<String, Double> values = new HashMap<>();

	public Parser(String expression) {
		text = expression == null ? "" : expression;
		try {
			root = expr();
			skip();
			if (pos < text.length())
				throw error("unexpected '" + text.charAt(pos) + "'");
		} catch (ParseError e) {
			error = e;
			root = null;
		}
	}

	public HashSet<String> getParsedFunctions() throws ParseError {
		check();
		return new HashSet<>(functions);
	}

	public HashSet<String> getParsedVariables() throws ParseError {
		check();
		return new HashSet<>(variables);
	}

	public void setVariable(String name, double value) {
		values.put(name, value);
	}

	public double getValue() throws ParseError, EvaluationException {
		check();
		return root.eval();
	}

	private void check() throws ParseError {
		if (error != null)
			throw error;
	}

	private ParseError error(String message) {
		return new ParseError(message + " at position " + pos + " in \"" + text + "\"");
	}

	private void skip() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	/** Skips blanks and returns the next character, or 0 at the end. */
	private char peek() {
		skip();
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private static Node binary(char op, Node a, Node b) {
		return () -> OperatorNode.apply(op, a.eval(), b.eval());
	}

	private Node expr() throws ParseError {
		Node left = term();
		for (char c = peek(); c == '+' || c == '-'; c = peek()) {
			pos++;
			left = binary(c, left, term());
		}
		return left;
	}

	private Node term() throws ParseError {
		Node left = unary();
		while (true) {
			boolean implicit = afterNumber;
			char c = peek();
			if (c == '*' || c == '/' || c == '%') {
				pos++;
				left = binary(c, left, unary());
			} else if (implicit && (Character.isLetter(c) || c == '_')) {
				left = binary('*', left, unary());
			} else {
				return left;
			}
		}
	}

	private Node unary() throws ParseError {
		if (peek() == '-') {
			pos++;
			Node operand = unary();
			return () -> -operand.eval();
		}
		Node base = atom();
		if (peek() == '^') {
			pos++;
			return binary('^', base, unary());
		}
		return base;
	}

	private Node atom() throws ParseError {
		char c = peek();
		afterNumber = false;
		if (c == 0)
			throw error("unexpected end of expression");
		if (c == '(') {
			pos++;
			Node inner = expr();
			close();
			return inner;
		}
		if (Character.isDigit(c) || c == '.')
			return number();
		if (Character.isLetter(c) || c == '_')
			return name();
		throw error("unexpected '" + c + "'");
	}

	private void close() throws ParseError {
		if (peek() != ')')
			throw error("')' expected");
		pos++;
		afterNumber = false;
	}

	private Node number() throws ParseError {
		int start = pos;
		int digits = 0;
		while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
			pos++;
			digits++;
		}
		if (pos < text.length() && text.charAt(pos) == '.') {
			pos++;
			while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
				pos++;
				digits++;
			}
		}
		if (digits == 0)
			throw error("malformed number");
		double value = Double.parseDouble(text.substring(start, pos));
		afterNumber = true;
		return () -> value;
	}

	private Node name() throws ParseError {
		int start = pos;
		pos++;
		while (pos < text.length()
			&& (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
			pos++;
		String name = text.substring(start, pos);
		if (peek() == '(') {
			if (!FunctionNode.isFunction(name))
				throw error("unknown function '" + name + "'");
			pos++;
			Node argument = expr();
			close();
			functions.add(name);
			return () -> FunctionNode.apply(name, argument.eval());
		}
		if (FunctionNode.isFunction(name))
			throw error("'(' expected after function '" + name + "'");
		int constant = ConstantNode.indexOf(name);
		if (constant >= 0) {
			double value = ConstantNode.VALUES[constant];
			return () -> value;
		}
		variables.add(name);
		return () -> {
			Double value = values.get(name);
			if (value == null)
				throw new EvaluationException("no value for variable '" + name + "'");
			return value;
		};
	}
}
