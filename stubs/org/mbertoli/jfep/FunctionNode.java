// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

/** One-argument functions; the first entry is the unary minus. */
public class FunctionNode {
	public static final String[] FUNCTIONS = {"-", "sin", "cos", "tan", "asin", "acos", "atan",
		"sinh", "cosh", "tanh", "asinh", "acosh", "atanh", "ln", "log", "log2", "abs", "rand",
		"sqrt", "erf", "erfc", "gamma", "exp", "cot"};

	static boolean isFunction(String name) {
		for (int i = 0; i < FUNCTIONS.length; i++)
			if (FUNCTIONS[i].equals(name))
				return true;
		return false;
	}

	static double apply(String name, double x) {
		switch (name) {
		case "-": return -x;
		case "sin": return Math.sin(x);
		case "cos": return Math.cos(x);
		case "tan": return Math.tan(x);
		case "asin": return Math.asin(x);
		case "acos": return Math.acos(x);
		case "atan": return Math.atan(x);
		case "sinh": return Math.sinh(x);
		case "cosh": return Math.cosh(x);
		case "tanh": return Math.tanh(x);
		case "asinh": return Math.log(x + Math.sqrt(x * x + 1));
		case "acosh": return Math.log(x + Math.sqrt(x * x - 1));
		case "atanh": return 0.5 * Math.log((1 + x) / (1 - x));
		case "ln": return Math.log(x);
		case "log": return Math.log10(x);
		case "log2": return Math.log(x) / Math.log(2);
		case "abs": return Math.abs(x);
		case "rand": return Math.random() * x;
		case "sqrt": return Math.sqrt(x);
		case "erf": return erf(x);
		case "erfc": return 1 - erf(x);
		case "gamma": return gamma(x);
		case "exp": return Math.exp(x);
		case "cot": return 1 / Math.tan(x);
		default: throw new IllegalArgumentException("function " + name);
		}
	}

	/** Abramowitz and Stegun 7.1.26 (absolute error below 1.5e-7). */
	private static double erf(double x) {
		double t = 1 / (1 + 0.3275911 * Math.abs(x));
		double p = t * (0.254829592 + t * (-0.284496736 + t * (1.421413741
			+ t * (-1.453152027 + t * 1.061405429))));
		double y = 1 - p * Math.exp(-x * x);
		return x < 0 ? -y : y;
	}

	private static final double[] LANCZOS = {0.99999999999980993, 676.5203681218851,
		-1259.1392167224028, 771.32342877765313, -176.61502916214059, 12.507343278686905,
		-0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};

	/** Exact factorial for small positive integers, Lanczos (g = 7) with reflection otherwise. */
	private static double gamma(double x) {
		if (x == Math.rint(x) && x > 0 && x <= 171) {
			double f = 1;
			for (int i = 2; i < x; i++)
				f *= i;
			return f;
		}
		if (x < 0.5)
			return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
		x -= 1;
		double a = LANCZOS[0];
		double t = x + 7.5;
		for (int i = 1; i < LANCZOS.length; i++)
			a += LANCZOS[i] / (x + i);
		return Math.sqrt(2 * Math.PI) * Math.pow(t, x + 0.5) * Math.exp(-t) * a;
	}
}
