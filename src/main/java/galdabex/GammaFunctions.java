/*
 * Numerical helpers for the gamma function. logGamma shifts its argument by 10, applies Stirling's
 * series with six correction terms a[i]/b[i], then subtracts log(x) through log(x+9) to undo the
 * shift. regularizedGammaP works on a/2 and x1/2, so it gives the chi-square distribution function
 * with a degrees of freedom at x1. It uses a power series for small x and a continued fraction
 * otherwise.
 */
package galdabex;

/**
 * Classe de la fonction Gamma
 */
final class GammaFunctions
{

	private static double[] a = { 1.0, -1.0, 1.0, -1.0, 5.0, -691.0 };

	private static double[] b = { 6.0, 30.0, 42.0, 30.0, 66.0, 2730.0 };

	private static double eps = 3E-7;

	private static int itmax = 100;

	public static double logGamma(double x)
	{
		// For x = 1 the series is taken at 11, giving log(10!), and subtracting log(1) through
		// log(10) leaves log Gamma(1) = 0.
		double LnGamma = (x + 10.0 - 0.5) * Math.log(x + 10.0) - (x + 10.0)
				+ Math.log(2 * Math.PI) / 2;

		for (int i = 1; i <= 6; i++)
			LnGamma = LnGamma + a[i - 1] / b[i - 1] / (2 * i) / (2 * i - 1)
					/ Math.pow((x + 10.0), (2.0 * i - 1.0));

		for (int i = 0; i <= 9; i++)
			LnGamma = LnGamma - Math.log((x + i));
		return LnGamma;
	}

	public static double regularizedGammaP(double a, double x1)
	{
		double gser, gammcf;
		// Below eps the probability is taken as 0.
		if (x1 < eps)
		{
			gser = 0.0;
		}
		else if (x1 / 2.0 < a / 2.0 + 1.0)
		{
			double x = x1 / 2.0;
			double aa = a / 2.0;
			double DeterAux, termAux;
			int z = 0;
			termAux = logGamma(aa);
			DeterAux = Math.exp(termAux);
			double sumAux = 0.0;
			// termAux grows into log Gamma(aa+z+1), so each term is x^z / Gamma(aa+z+1). The loop
			// stops when a term falls below eps times the sum, or after itmax terms.
			while (Math.abs(DeterAux) > sumAux * eps && z < itmax)
			{
				termAux = termAux + Math.log(aa + z);
				DeterAux = z * Math.log(x);
				DeterAux = DeterAux - termAux;
				DeterAux = Math.exp(DeterAux);
				sumAux = sumAux + DeterAux;
				z = z + 1;
			}
			gser = Math.exp(-x + aa * Math.log(x));
			gser = gser * sumAux;
			return gser;
		}
		else
		{
			// fraction continue (méthode de Lentz)
			double x = x1 / 2.0;
			double aa = a / 2.0;
			double bb = x + 1.0 - aa;
			double c = Double.MAX_VALUE;
			double d = 1.0 / bb;
			double del = Double.MAX_VALUE;
			double frac = d;
			double gLn = logGamma(aa);
			// Lentz iteration stops when the update factor del is within eps of 1, or after itmax
			// steps.
			for (int n0 = 1; Math.abs(del - 1.0) > eps && n0 < itmax; n0++)
			{
				double an = -n0 * (n0 - aa);
				bb = bb + 2.0;
				double factor = an * d + bb;
				// Near-zero factors are raised to Double.MIN_VALUE so the divisions below stay
				// finite.
				if (Math.abs(factor) < Double.MIN_VALUE)
					factor = Double.MIN_VALUE;
				c = bb + an / c;
				if (Math.abs(c) < Double.MIN_VALUE)
					c = Double.MIN_VALUE;
				d = 1.0 / factor;
				del = d * c;
				frac = frac * del;
			}
			// Prefactor times the fraction gives the upper tail Q, and P is 1 - Q.
			gammcf = Math.exp(-x + aa * Math.log(x) - gLn) * frac;
			return 1.0 - gammcf;
		}
		// Reached only from the x1 < eps branch.
		return gser;
	}

}
