package galdabex;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Locale;

/** The MaxLikelihoodFit class maximises the log-likelihood and returns the optimum
 * parameters and the covariance matrix. The negative log-likelihood is minimised with a
 * Nelder-Mead simplex over the free parameters only: the initial parameter array is copied into
 * the first row of the simplex and used to generate the other <em>n</em> rows. When the precision
 * or the maximum number of iterations is reached, the simplex is rebuilt around the best point
 * until the configured number of cycles is reached. At the optimum, the gradient and the Hessian
 * matrix are evaluated numerically and the Hessian is inverted to get the variance-covariance matrix.
 */
public class MaxLikelihoodFit
{

    /** Link to the input data **/
    private AbstractCalculResult data;
    /** Total number of parameters (five model parameters plus one per covariate) **/
    private int paramCount;
    /** Number of free parameters, depends on the number of fixed parameters **/
    private int freeCount;
    /** Number of iterations **/
    private int iterations;
    /** Vector of estimated parameters **/
    private double[] finalTheta;
    /** Array of initial values for the parameters **/
    private double[]      initialTheta;
    /** Fixed or free state, and fixed value, of each parameter **/
    private CheckedValue[]       params;
    /** Log-likelihood at the optimum **/
    private double logLikelihood;
    /** Norm of the log-likelihood gradient **/
    private double gradientNorm;
    /** Log-likelihood gradient and Hessian matrix **/
    private MatrixState     gradHess;
    /** Temporary array space for the Nelder-Mead routines **/
    private WorkArrays    simplexState;
    /** Variance-covariance matrix of the estimated parameters **/
    private double[][] covariance;
    /** Boolean flag of successful convergence **/
    private boolean     converged;
    /** Starting time for the optimisation procedure **/
    private Date            startTime;
    /** Ending time for the optimisation procedure **/
    private Date              endTime;

    /**
     *  Main constructor of the class: computes maximum likelihood estimates
     *  <p>
     * Takes the data, a <code>PrintWriter</code> for the report and a {@link galdabex.ToggleFlag ToggleFlag} to control
     * the execution flow. The simplex is built and the Nelder-Mead minimisation loops until the maximum number of cycles
     * is reached or the stop flag is set. A cycle ends when the fractional range of the function values in the simplex
     * falls below the tolerance or when the maximum number of iterations is reached. Once the search is over, the
     * log-likelihood gradient and the Hessian matrix are computed, the Hessian is inverted to get the variance-covariance
     * matrix, the report is printed and the optimum log-likelihood value is saved in the data.
     */
    public MaxLikelihoodFit(AbstractCalculResult data, PrintWriter pw, ToggleFlag stopFlag)
    {
        int cycles;               // maximum number of re-starts
        int maxIter;              // maximum number of iterations
        int cycle;                // re-start index
        int length;               // dimension of the simplex (length == freeCount+1)
        double xsum[];            // sum of parameters
        double fval[];            // log-likelihood values in the simplex
        int ilo, inhi, ihi;       // current min and max indexes
        int j;                    // counters
        double tol;               // tolerance 
        double ypr, ysave;        // log-likelihood values
        double rtol;              // fractional range
        boolean done;             // exit from the While loop
        PrintWriter console;      // echo of the report to the console

        // A null flag is replaced so the loop and the reporting section can call isSet() without
        // null checks.
        if (stopFlag == null)
        {
            stopFlag = new ToggleFlag();
        }

        // Optimisation process details: starting time, maximum number of iterations and re-starts and length of the simplex
        startTime = new Date();
        // printReport flushes this writer at its end, so the console echo appears without an
        // explicit flush here.
        console = new PrintWriter(System.out);
        this.data = data;
        this.params = data.getParamStates();
        maxIter = ConfigLoader.maxIter;
        cycles = ConfigLoader.maxCycle;
        
        // freeOnly sizes its result with countValid() as well, so countValid() must equal the
        // number of params entries whose valid flag is false. A true valid flag means the
        // parameter is held at its amount.
        freeCount = this.data.countValid(); // dimension of the simplex
        // Indices 0 to 4 are alpha, delta, zeta0, zeta1 and the intercept, and covariate j sits at
        // 5+j. For example, 3 covariates give 8 parameters.
        paramCount = data.countParams() + 5;
        // Two-dimensional simplex matrix
        double[][] simplex = new double[length = freeCount + 1][freeCount];
        // Array for the sum of parameters
        xsum = new double[freeCount];
        // Log-likelihood values at the cycle's end
        fval = new double[length];

        // Default precision
        tol = ConfigLoader.precision;
        // Exit procedure
        done = false;

        // Placeholder so gradHess is never null; the reporting section replaces it with the real
        // gradient and Hessian.
        gradHess = new MatrixState(freeCount);
        // Summary of the data and initialisation
        initialTheta = MaxLikelihoodFit.summarizeParams(this.data, this.params, pw);

        // Print the initial estimates vector
        pw.print("theta0 = ");
        System.out.print("theta0 = ");
        for ( int k = 0; k < paramCount; k++ )
        {
            pw.printf(Locale.ENGLISH, "%-+18.10e", initialTheta[k]);
            System.out.printf(Locale.ENGLISH, "%-+18.10e", initialTheta[k]);
        }
        pw.println();
        System.out.println();
        // First row of the simplex corresponds to the initial parameters
        simplex[0] = freeOnly(initialTheta, this.params);
        // Step sizes of the free parameters
        double echelon[] = freeOnly(computeScaling(this.data), this.params);
        // Generate the rest of the simplex
        for ( int k = 1; k < length; k++ )
        {
            // The clone keeps each row its own array; without it every row would alias row 0 and
            // the steps would pile up. For example, row 0 (1, 1, -5) with steps (1, 1, 1) gives
            // row 2 = (1, 2, -5).
            simplex[k] = simplex[0].clone();
            // Increment by stepsize
            simplex[k][k - 1] += echelon[k - 1];
        }
        
        // Initial log-likelihood values
        for ( int i = 0; i < length; i++ )
        {
            // fval holds the negative log-likelihood, so smaller is better. fillFixed restores the
            // fixed entries before each evaluation.
            fval[i] = negLogLikelihood(this.data, fillFixed(simplex[i], this.params), this.params);
        }
        // Initialize index counter and cycles to 1 and set convergence flag
        iterations = 0;
        cycle = 1;
        converged = true;

        // Compute the sum of parameters
        for ( j = 0; j < freeCount; j++ )
        {
            // xsum holds the column sums of the simplex. reflectVertex updates it incrementally,
            // so it must be recomputed after every rebuild or shrink.
            xsum[j] = 0.0;
            for ( int i = 0; i < length; i++ )
            {
                xsum[j] += simplex[i][j];
            }
        }
        // The stop flag is polled once per pass. If it is set, the reporting section is skipped
        // and finalTheta, covariance and endTime stay unset.
        while (!done && !stopFlag.isSet())
        {
            // Cumulative Number of Iterations
            iterations++;
            // Lowest, second and highest indexes and initialisation
            ilo = 0;
            // ihi and inhi start on different rows. Each new highest value pushes the previous
            // highest into inhi.
            ihi = 0;
            inhi = 1;

            // Loop over points in the simplex to determine the range 
            // fval(highest) - fval(lowest)
            for ( int i = 0; i < length; i++ )
            {
                if (fval[i] <= fval[ilo])
                {
                    // Lowest
                    ilo = i;
                }
                if (fval[i] > fval[ihi])
                {
                    // Highest
                    inhi = ihi;
                    ihi = i;
                }
                else if (fval[i] > fval[inhi])
                {
                    // Second highest
                    if (i != ihi)
                    {
                        inhi = i;
                    }
                }
            }
            // Progress is printed on the first pass and on every 10th: iterations/10.0 equals its
            // rint only for multiples of 10, e.g. 20 but not 25.
            if ((iterations == 1) || ((iterations / 10D) == Math.rint(iterations / 10D)))
            {
                System.out.printf(Locale.ENGLISH, "cycle = %d - iter = %d\n", cycle, iterations);
                // Loop over the points
                for ( int i = 0; i < length; i++ )
                {
                    System.out.printf(Locale.ENGLISH, "p[%d] = ", i);
                    for ( j = 0; j < freeCount; j++ )
                    {
                        System.out.printf(Locale.ENGLISH, "%-+14.6e", simplex[i][j]);
                    }
                    System.out.printf(Locale.ENGLISH, "%f\n", fval[i]);
                }
                System.out.printf(Locale.ENGLISH, "ilo = %d - inhi = %d - ihi = %d\n", ilo, inhi, ihi);
            }
            // Compute the fractional range from highest to lowest
            if ((rtol = 2.0 * Math.abs(fval[ihi] - fval[ilo]) / (Math.abs(fval[ihi]) + Math.abs(fval[ilo]) + 1.0e-10)) < tol)
            {
                pw.println("Precision reached");
            }
            
            // rtol, computed above, is 2|fhi-flo|/(|fhi|+|flo|+1e-10); the 1e-10 keeps it finite
            // when both values are 0. For example, 100.2 and 100 give about 0.002.
            if (iterations >= maxIter)
            {
                pw.println("Maxiter reached");
                // converged is set to true again when a new cycle starts, so the final flag
                // reflects only the last cycle.
                converged = false;
            }
            if ((rtol < tol) || (iterations >= maxIter))
            {
                // Swap lowest point into first
                ypr = fval[0];
                // The best point is swapped into row 0 because the restart rebuilds around row 0
                // and the reporting section reads row 0.
                fval[0] = fval[ilo];
                fval[ilo] = ypr;
                for ( int column = 0; column < freeCount; column++ )
                {
                    ypr = simplex[0][column];
                    simplex[0][column] = simplex[ilo][column];
                    simplex[ilo][column] = ypr;
                }
                // If lower than the maximum number of cycles, generate a new simplex around the current best optima
                if (cycle < cycles)
                {
                    // The rebuild uses the same echelon steps as the initial simplex.
                    for ( int i = 1; i < length; i++ )
                    {
                        simplex[i] = simplex[0].clone();
                        simplex[i][i - 1] += echelon[i - 1];
                    }
                    // Compute the log-likelihood at the new points for fval
                    for ( int column = 0; column < length; column++ )
                    {
                        fval[column] = negLogLikelihood(this.data, fillFixed(simplex[column], this.params), this.params);
                    }
                    // New cycle
                    cycle++;
                    // Reset the convergence flag to true for new cycle
                    converged = true;
                    // Recompute the sum of parameters over the new simplex
                    for ( j = 0; j < freeCount; j++ )
                    {
                        xsum[j] = 0.0;
                        for ( int column = 0; column < length; column++ )
                        {
                            xsum[j] += simplex[column][j];
                        }
                    }
                }
                else
                {
                    // Exiting procedure with maximum number of cycles reached: set DONE flag to true
                    done = true;
                }
            }
            else
            {
                // Extrapolation by a factor -1 through the face of the simplex
                // across from the high point, i.e. reflect the simplex from the high point
                simplexState =
                    reflectVertex(simplex, fval, xsum, freeCount,
                                  ihi, -1.0);
                // Evaluate function at new point
                ypr = simplexState.total;
                // reflectVertex has already updated the arrays in place. The clone of simplex
                // copies only the outer array, so the rows stay shared.
                simplex = simplexState.matrix.clone();
                fval = simplexState.first.clone();
                xsum = simplexState.second.clone();
                // ypr is the value at the trial point even when that point was not accepted into
                // the simplex.
                if (ypr <= fval[ilo])
                {
                    // If reflection point better than the best point, then try an additional extrapolation by a factor of 2
                    simplexState =
                        reflectVertex(simplex, fval, xsum, freeCount,
                                      ihi, 2.0);
                    simplex = simplexState.matrix.clone();
                    fval = simplexState.first.clone();
                    xsum = simplexState.second.clone();
                }
                else if (ypr >= fval[inhi])
                {
                    // Reflected point is worse than the second-highest point:
                    // Look for an intermediate lower value by contracting by a factor of 0.5
                    ysave = fval[ihi];
                    // ysave keeps the worst value from before contraction. If the contracted point
                    // is no better than it, the whole simplex shrinks.
                    simplexState =
                        reflectVertex(simplex, fval, xsum, freeCount,
                                      ihi, 0.5);

                    ypr = simplexState.total;
                    simplex = simplexState.matrix.clone();
                    fval = simplexState.first.clone();
                    xsum = simplexState.second.clone();
                    if (ypr >= ysave)
                    {
                        // Can't seem to get rid of the maximum: collapse the simplex toward the best point by relocating all points one half of the way
                        // between their current value and the minimum one
                        for ( int i = 0; i < length; i++ )
                        {
                            // Row ilo was ranked best at the start of the pass, and a trial point
                            // only ever replaces row ihi, so row ilo is the unchanged anchor of
                            // the shrink.
                            if (i != ilo)
                            {
                                for ( j = 0; j < freeCount; j++ )
                                {
                                    simplex[i][j] = 0.5 * (simplex[i][j] + simplex[ilo][j]);
                                }
                                fval[i] = negLogLikelihood(this.data, fillFixed(simplex[i], this.params), this.params);
                            }
                        }
                        // Compute the sum of parameters over the simplex
                        for ( j = 0; j < freeCount; j++ )
                        {
                            xsum[j] = 0.0;
                            for ( int i = 0; i < length; i++ )
                            {
                                xsum[j] += simplex[i][j];
                            }
                        }
                    }
                }
            }
        }
        // Reporting section
        if (!stopFlag.isSet())
        {
            // Row 0 holds the best point after the final swap. fval stores the negative
            // log-likelihood, hence the sign change.
            finalTheta = fillFixed(simplex[0], this.params);
            logLikelihood = -fval[0];
            // Numerical evaluation of the log-likelihood gradient and Hessian matrix based on the current best parameters
            gradHess = MaxLikelihoodFit.computeHessian(this.data, finalTheta, params, false, pw);
            // Compute the norm of the gradient
            gradientNorm = euclideanNorm(gradHess.values);
            // Compute the inverse of the Hessian to get the variance-covariance matrix
            covariance = choleskyInverse(gradHess.matrix);
            // This needs covariance and finalTheta. It writes the values that printReport reads
            // through data.getValueAt, so it must run before the reports.
            computeStandardErrors();
            // Ending time for the procedure's duration
            endTime = new Date();
            // Final report, on the console and in the report writer
            printReport(console);

            printReport(pw);
            // Set the log-likelihood value for the data set
            data.setLogLikelihood(logLikelihood);
        }
        else
        {
            // A stopped run has no estimates and cannot count as convergent.
            converged = false;
        }
    }

    /**
     * Moves the worst vertex ihi along the line through the centroid c of the other vertices: ptry
     * = c(1-fac) + fac*x_ihi. A fac of -1 reflects, 2 extends and 0.5 contracts. The vertex is
     * replaced only when ptry is better than fval[ihi], but the trial value is returned in total
     * either way. The arrays are changed in place and also returned as copies.
     */
    private WorkArrays reflectVertex(double[][] simplex, double[] fval,
                                       double[] xsum, int freeCount, int ihi,
                                       double fac)
    {
        // Generate a mirror
        double x, fac1, fac2;

        double[] ptry = new double[freeCount];

        // Example with 2 free parameters and fac = -1: fac1 = 1 and fac2 = 2, so ptry = xsum -
        // 2*x_ihi = 2c - x_ihi, because xsum still includes x_ihi.
        fac1 = (1.0 - fac) / freeCount;
        fac2 = fac1 - fac;
        simplexState = new WorkArrays(freeCount+1, freeCount); // length = freeCount + 1
        for ( int j = 0; j < freeCount; j++ )
        {
            ptry[j] = xsum[j] * fac1 - simplex[ihi][j] * fac2;
        }
        // Keep the free alpha, delta and zeta1 within their bounds
        double[] temp = ptry;
        // freeIndex walks the free parameters in the same order as freeOnly, so temp[freeIndex] is
        // parameter k. temp is the same array as ptry, so the clamped point is what gets evaluated
        // and stored. Alpha is kept at or above the precision, delta at or above 1 and zeta1 at or
        // above 0.
        int freeIndex = 0;
        for(int k=0; k< this.params.length; k++)
        {
            if(!this.params[k].valid) 
            {
                // Alpha value check
                if (k == 0)
                {
                    temp[freeIndex] = Math.max( ConfigLoader.precision, temp[freeIndex]);
                }
                // Delta value check
                if(k == 1)
                {
                     temp[freeIndex] = Math.max(1.0, temp[freeIndex]);
                }
                // Zeta1 value check
                if(k == 3)
                {
                    temp[freeIndex] = Math.max(0.0, temp[freeIndex]); 
                }
                freeIndex++;
            }
        }
        
        if ((x = MaxLikelihoodFit.negLogLikelihood(this.data, fillFixed(ptry, this.params), this.params)) < fval[ihi])
        {
            fval[ihi] = x;
            for ( int j = 0; j < freeCount; j++ )
            {
                // Keeps the column sums in step with the replaced vertex without a full re-sum.
                xsum[j] = xsum[j] + ptry[j] - simplex[ihi][j];
                simplex[ihi][j] = ptry[j];
            }
        }
        simplexState.total = x;
        simplexState.matrix = simplex.clone();
        simplexState.first = fval.clone();
        simplexState.second = xsum.clone();
        return simplexState;
    }

    // Extract the free parameters handled by the Nelder-Mead simplex
    private double[] freeOnly(double p[], CheckedValue[] params)
    {
        int i, j;

        // Keeps the free entries in parameter order. The result has countValid() entries.
        int length = params.length;
        double[] subP = new double[data.countValid()];
        j = 0;
        for ( i = 0; i < length; i++ )
        {
            if (!params[i].valid)
            {
                subP[j++] = p[i];
            }
        }

        return subP;
    }

    // Rebuild the full parameter vector from the free parameters and the fixed values
    private static double[] fillFixed(double subP[], CheckedValue[] params)
    {
        int i, j;
        // The inverse of freeOnly: free entries are taken in order from subP, and fixed entries
        // always take their amount.
        double[] fixedp = new double[params.length];
        j = 0;
        for ( i = 0; i < fixedp.length; i++ )
        {
            if (!params[i].valid)
            {
                fixedp[i] = subP[j++];
            }
            else
            {
                fixedp[i] = params[i].amount;
            }
        }

        return fixedp;
    }

    // Computes the standard errors and the test statistics of the estimated parameters.
    // Standard errors are computed as the square root of the diagonal terms of the variance-covariance matrix.
    // A likelihood ratio test is used for alpha, delta, zeta0, zeta1 and when the standard error is undefined, a Wald test otherwise.
    private void computeStandardErrors()
    {

        // Fixed character of the parameters for the restricted model of the likelihood ratio test
        CheckedValue[] fixedParam = new CheckedValue[paramCount];
        int i, j, k;
        double degrees;
        // Fresh CheckedValue objects, so the changes below never touch params.
        for ( i = 0; i < paramCount; i++ )
        {
            fixedParam[i] = new CheckedValue();
        }
        // Loop over the parameters; k indexes the free parameters
        k=0;
        for ( i = 0; i < paramCount; i++ )
        {
            // The getValueAt objects are filled as follows: value is the estimate, high the
            // standard error, low the reference value, step the statistic and result the
            // probability. printReport prints these fields.
            CalcValue current = data.getValueAt(i);
            // Valuate the current parameter for printing purpose
            current.value = finalTheta[i];
            // Reference value: 1 for delta, lnEpsilon for zeta0, 0 for other parameters
            if (i == 1)
            {
                current.low = 1.0;
            }
            else if (i == 2)
            {
                current.low = ConfigLoader.lnEpsilon;
            }
            else
            {
                current.low = 0.0;
            }
            // Free parameter case
            if (!params[i].valid)
            {
                // Compute the corresponding standard error
                current.high = Math.sqrt(covariance[k][k]);
                // The likelihood ratio test covers alpha, delta, zeta0 and zeta1, and also any
                // parameter whose diagonal variance is negative or NaN, since Math.sqrt then gives
                // NaN. k indexes the covariance matrix in freeOnly order.
                if ((i < 4) || Double.isNaN(current.high))
                {
                    for ( j = 0; j < paramCount; j++ )
                    {
                        // The full state is copied from params on every test, so the entries fixed
                        // by an earlier test do not carry over.
                        fixedParam[j].valid = params[j].valid;
                        fixedParam[j].amount = params[j].amount;
                    }
                    // Testing alpha: alpha, zeta0 and zeta1 are fixed
                    if (i == 0)
                    {
                        fixedParam[0].valid = true;
                        fixedParam[0].amount = ConfigLoader.precision;
                        fixedParam[2].valid = true;
                        fixedParam[2].amount = ConfigLoader.lnEpsilon;
                        fixedParam[3].valid = true;
                        fixedParam[3].amount = 0;
                    }
                    // Testing delta: delta fixed to 1
                    if (i == 1)
                    {
                        fixedParam[1].valid = true;
                        fixedParam[1].amount = 1;
                    }
                    // Testing zeta0: zeta0 and zeta1 are fixed
                    if (i == 2)
                    {
                        fixedParam[2].valid = true;
                        fixedParam[2].amount = ConfigLoader.lnEpsilon;
                        fixedParam[3].valid = true;
                        fixedParam[3].amount = 0;
                    }
                    // Other parameters fixed to 0
                    if (i >= 3)
                    {
                        fixedParam[i].valid = true;
                        fixedParam[i].amount = 0;
                    }
                    // Log-likelihood of the restricted model
                    double fHat = -MaxLikelihoodFit.negLogLikelihood(this.data, finalTheta, fixedParam);
                    // fHat was taken at finalTheta with only the tested entries replaced by their
                    // fixed amounts; the other parameters are not re-optimised.
                    System.out.printf(Locale.ENGLISH, "theta  = ");
                    for ( j = 0; j < paramCount; j++ )
                    {
                        System.out.printf(Locale.ENGLISH, "%-+18.10e", finalTheta[j]);
                    }
                    System.out.printf(Locale.ENGLISH, " - %f\n", logLikelihood);
                    System.out.printf(Locale.ENGLISH, "theta2 = ");
                    for ( j = 0; j < paramCount; j++ )
                    {
                        if (fixedParam[j].valid)
                        {
                            System.out.printf(Locale.ENGLISH, "%-+18.10e", fixedParam[j].amount);
                        }
                        else
                        {
                            System.out.printf(Locale.ENGLISH, "%-+18.10e", finalTheta[j]);
                        }
                    }
                    System.out.printf(Locale.ENGLISH, " - %f\n", fHat);
                    // Likelihood ratio statistic
                    current.step = 2 * Math.abs(logLikelihood - fHat);
                    // Degrees of freedom: number of parameters fixed by the restricted model
                    int free = 0;
                    for ( j = 0; j < fixedParam.length; j++ )
                    {
                        if (!fixedParam[j].valid)
                        {
                            free++;
                        }
                    }
                    // Example: testing alpha with alpha, zeta0 and zeta1 all free fixes 3
                    // parameters, giving 3 degrees. If zeta1 was already fixed, it gives 2.
                    degrees = freeCount - free;
                }
                
                // Wald test (normal distribution)
                else
                {
                    // Example: an estimate of 0.6 with standard error 0.2 and reference 0 gives
                    // (0.6/0.2)^2 = 9.
                    current.step = Math.pow((current.value - current.low) / current.high, 2);
                    degrees = 1;
                }
                // Compute the associated probability from the chi-square distribution 
                current.result = 1 - GammaFunctions.regularizedGammaP(degrees, current.step);
                // A NaN probability is reported as 0.
                if (Double.isNaN(current.result))
                {
                    current.result = 0;
                }
                // Increment
                k++;
            }
            else
            {
                // Do not compute the standard error for fixed parameters
                current.high = Double.NaN;
                // Fixed parameters get no standard error, statistic or probability, and print as
                // NaN.
                current.step = Double.NaN;
                current.result = Double.NaN;
            }
        }
    }

    /**
     * Prints the estimation report: data summary, initial and final parameters, gradient, Hessian,
     * covariance matrix, estimation results and duration of the optimisation.
     */
    final public void printReport(PrintWriter pw)
    {
        // Print the data and parameter subset summaries
        pw.printf(Locale.ENGLISH, "LEYP Version %s\n\n", "2.0.4");
        // This reads finalTheta, gradHess, covariance and endTime, which are set only in the
        // constructor's reporting section.
        pw.println();
        pw.printf(Locale.ENGLISH, "Nb Segments = %d\n", data.countSegments());
        pw.printf(Locale.ENGLISH, "Nb Failures = %d\n\n", data.countFailures());
        double zz[][];
        // A null or empty ZZ, meaning no covariates, prints "ZZ empty".
        int length = (zz = data.getZZMatrix()) == null ? 0 : zz.length;
        if (length == 0)
        {
            pw.printf(Locale.ENGLISH, "ZZ empty\n");
        }
        else
        {
            length = zz.length;
            pw.printf(Locale.ENGLISH, "ZZ =\n");
            // ZZ is a square cross-product matrix, so one length bounds both loops.
            for ( int i = 0; i < length; i++ )
            {
                for ( int j = 0; j < length; j++ )
                {
                    pw.printf(Locale.ENGLISH, "%-+13.4e", zz[i][j]);
                }
                pw.printf(Locale.ENGLISH, "\n");
            }
        }
        pw.flush();
        pw.printf(Locale.ENGLISH, "ZZ validity = %b\n\n", data.isValid());

        // Print the initial estimates vector
        pw.println("Initial theta = ");
        for ( int k = 0; k < paramCount; k++ )
        {
            pw.printf(Locale.ENGLISH, "%-+14.6e", initialTheta[k]);
        }
        pw.printf(Locale.ENGLISH, "\n\n");
        // Print the final vector of parameters
        if (converged)
        {
            pw.printf(Locale.ENGLISH, "Convergence achieved in %d iterations.\n", iterations);
        }
        else
        {
            pw.printf(Locale.ENGLISH, "Failed to converge in %d iterations.\n", iterations);
        }
        pw.println();
        pw.println("Final theta = ");
        for ( int k = 0; k < paramCount; k++ )
        {
            pw.printf(Locale.ENGLISH, "%-+14.6e", finalTheta[k]);
        }
        pw.println();

        pw.printf(Locale.ENGLISH, "Final ll = %.6f\n", logLikelihood);
        pw.println("Final gll = ");
        for ( int i = 0; i < freeCount; i++ )
        {
            pw.printf(Locale.ENGLISH, "%-+14.6e", gradHess.values[i]);
        }
        pw.println();
        pw.printf(Locale.ENGLISH, "Final |gll| = %-+14.6e\n", gradientNorm);
        pw.println("Final hll = ");
        for ( int i = 0; i < freeCount; i++ )
        {
            for ( int j = 0; j < freeCount; j++ )
            {
                pw.printf(Locale.ENGLISH, "%-+14.6e", gradHess.matrix[i][j]);
            }
            pw.println();
        }

        pw.println("Final Covariance Matrix = ");
        for ( int i = 0; i < freeCount; i++ )
        {
            for ( int j = 0; j < freeCount; j++ )
            {
                pw.printf(Locale.ENGLISH, "%-+14.6e", covariance[i][j]);
            }
            pw.println();
        }
        pw.println();
        pw.println("Estimation Results");
        // The rule is 97 characters wide, the sum of the column widths 45+13+12+5+12+10.
        for ( int i = 0; i < 97; i++ )
        {
            pw.print("-");
        }
        pw.println();
        pw.printf(Locale.ENGLISH, "%-45s%13s%12s%5s%12s%10s\n", "Label","Estimate", "Std Dev","Ref", "Chi2","Pr>Chi2");
        for ( int i = 0; i < 97; i++ )
        {
            pw.print("-");
        }
        pw.println();
        // The first five rows use fixed labels in parameter order; covariate rows take their name
        // from getParamName(i-5).
        for ( int i = 0; i < paramCount; i++ )
        {
            pw.printf(Locale.ENGLISH, "%-45s%+13.4e%12.4e%5.1f%12.4e%10.6f\n",
                        (i < 5 ? (i==4?"Intercept":(i==2?"Zeta0":(i==3?"Zeta1":(i==1?"Delta":(i==0?"Alpha":null))))) : data.getParamName(i-5)),
                        data.getValueAt(i).value, data.getValueAt(i).high,
                        data.getValueAt(i).low, data.getValueAt(i).step,
                        data.getValueAt(i).result);
        }
        for ( int i = 0; i < 97; i++ )
        {
            pw.print("-");
        }
        pw.println();
        long duration = endTime.getTime() - startTime.getTime();
        // Print the optimisation process specifications
        pw.println();
        pw.println("Optimisation Process:");
        pw.println("started on: " + DateFormats.getShortDate().format(startTime));
        pw.println("ended on:   " + DateFormats.getShortDate().format(endTime));
        pw.printf(Locale.ENGLISH, "Duration = %d ms", duration);
        pw.printf(Locale.ENGLISH, "\n\n");
        pw.flush();
    }

    // Compute the initial step sizes of the parameters
    private static double[] computeScaling(AbstractCalculResult data)
    {
        // Initialization
        double[] highX = new double[data.countParams()]; // Maximum covariate value
        double[] lowX = new double[data.countParams()]; // Minimum covariate value

        // Step sizes of the five model parameters followed by those of the covariates
        double[] databisd = new double[data.countParams() + 5];

        // Cursor over the data set
        CasseCursor cursor = data.newCursor();

        // Alpha, delta, zeta0 and zeta1 step by 1. The intercept steps by -1, so its vertex starts
        // below the initial value.
        for ( int j = 0; j < 4; j++ )
        {
            databisd[j] = 1.0;
        }
        databisd[4] = -1.0;
        // Move cursor to the first case and initialize
        cursor.nextCasse();
        // The first case seeds the minimum and maximum, so the data must contain at least one
        // case.
        for ( int j = 0; j < data.countParams(); j++ )
        {
            lowX[j] = cursor.getCovariate(j);
            highX[j] = cursor.getCovariate(j);
        }
        // Loop over the cases
        while (cursor.hasNextCasse())
        {
            // Move cursor to the next case
            cursor.nextCasse();
            // Loop over the covariates
            for ( int j = 0; j < data.countParams(); j++ )
            {
                // Lowest and highest covariate values
                if (cursor.getCovariate(j) < lowX[j])
                {
                    lowX[j] = cursor.getCovariate(j);
                }
                if (cursor.getCovariate(j) > highX[j])
                {
                    highX[j] = cursor.getCovariate(j);
                }
            }
        }

        for ( int j = 0; j < data.countParams(); j++ )
        {
            // Inverse of the covariate range, 1 for a constant covariate
            if (highX[j] > lowX[j])
            {
                // The step is the inverse of the covariate range; for example, values from 0 to 50
                // give 0.02. A constant covariate gets 1, which avoids division by zero.
                databisd[j + 5] = 1 / (highX[j] - lowX[j]);
            }
            else
            {
                databisd[j + 5] = 1;
            }
            System.out.printf(Locale.ENGLISH, "%s - min=%f - max=%f\n", data.getParamName(j), lowX[j], highX[j]);
        }
        return databisd;
    }

    /**
     * Prints a summary of the failures and replacements and provides the initialization values for the parameters:
     * fixed parameters take their fixed value, free ones a default starting value.
     */
    private static double[] summarizeParams(AbstractCalculResult data, CheckedValue[] params, PrintWriter pw)
    {
        int numFailures = 0, numReplacements = 0;
        // Initial parameters: the five model parameters followed by the covariate coefficients
        double[] abcd = new double[data.countParams() + 5];

        // Cursor over the data set
        CasseCursor cursor = data.newCursor();
        // Loop over the data set observations
        while (cursor.hasNextCasse())
        {
            // Cursor increment
            cursor.nextCasse();
            // Number of failures over all data set observations
            numFailures += cursor.getIdLength();
            // Number of replacements over all data set observations
            if (cursor.isActive())
            {
                numReplacements++;
            }
        }
        pw.printf(Locale.ENGLISH, "Total nb Failures = %d\n", numFailures);
        pw.printf(Locale.ENGLISH, "Total nb Replacements = %d\n", numReplacements);
        // The rate simplifies to replacements/failures; for example, 10 of 40 gives 0.25. With no
        // failures the division is 0.0/0 and prints NaN.
        pw.printf(Locale.ENGLISH, "Replacement rate = %.4f\n", 1.0 - (double)(numFailures - numReplacements) / numFailures);
        
        
        // Only the free entries of this array reach the simplex, through freeOnly; fillFixed
        // substitutes the amounts for fixed entries. The overrides below therefore change fixed
        // entries only in the printed initial vector.
        if (params[0].valid)
        {
            abcd[0] = params[0].amount;
        }
        else
        {
            abcd[0] = 1.0; // Alpha
        }

        if (params[1].valid)
        {
            abcd[1] = params[1].amount;
        }
        else
        {
            abcd[1] = 1.0; // Delta
        }

        if (params[2].valid)
        {
            abcd[2] = params[2].amount;
        }
        else
        {
            abcd[2] = -5.0; // Zeta0
        }

        if (params[3].valid)
        {
            abcd[3] = params[3].amount;
        }
        else
        {
            abcd[3] = 0.0; // Zeta1
        }

        // Zeta0 fixed to a very low value: zeta1 starts at 0
        if ((params[2].valid) && ((params[2].amount <= -10)))
        {
            abcd[3] = 0.0;
        }
        
        // This check runs after the zeta0 ≤ -10 check, so a fixed alpha of 0 decides both zeta
        // starting values.
        if ((params[0].valid) && (params[0].amount == 0.0))
        {
            abcd[2] = ConfigLoader.lnEpsilon;
            abcd[3] = 0.0;
        }

        if (params[4].valid)
        {
            abcd[4] = params[4].amount;
        }
        else
        {
            abcd[4] = 0.0; // Intercept
        }

        // Covariate coefficients: fixed value or 0
        for ( int j = 5; j < data.countParams() + 5; j++ )
        {
            if (params[j].valid)
            {
                abcd[j] = params[j].amount;
            }
            else
            {
                abcd[j] = 0.0;
            }
        }

        return abcd;
    }

    /**
     * Computes the gradient and the Hessian matrix of the negative log-likelihood by finite differences,
     * restricted to the free parameters.
     */
    private static MatrixState computeHessian(AbstractCalculResult data, double[] theta, CheckedValue[] params, boolean load, PrintWriter pw)
    {
        // Forward differences are taken over all paramCount entries, fixed ones included.
        // negLogLikelihood ignores beta for fixed entries, so their rows carry no information and
        // are dropped at the end. The cost is 1 + n + n(n+1)/2 evaluations; for example, n = 8
        // needs 45.
        int length = theta.length;
        int freeCount = data.countValid(); // Number of free parameters
        int i, j, k; // Various counters
        double fHat, fPlusIPlusJ; // logLikelihood value and working variable
        double[] thetaPlus = new double[length]; // Working variable
        double[] deltaTheta = new double[length]; // Vector of delta theta
        double[] fPlus = new double[length]; // Function evaluated at the point theta plus delta theta
        double[] g = new double[length]; // Gradient
        double[][] HH = new double[length][length]; // Hessian
        int E; // Column index in the free parameters matrix
        MatrixState result = new MatrixState(freeCount);

        // Function value at the best point so far
        fHat = negLogLikelihood(data, theta, params);
        
        // Compute the gradient vector
        for ( i = 0; i < length; i++ )
        {
            // The step is sqrt(1e-10) = 1e-5, scaled by 1+|theta|; for example, theta = 3 gives
            // 4e-5.
            deltaTheta[i] = Math.sqrt(1.E-10) * (1.0 + Math.abs(theta[i]));
            for ( int l = 0; l < length; l++ )
            {
                thetaPlus[l] = theta[l];
                if (l == i)
                {
                    thetaPlus[l] = thetaPlus[l] + deltaTheta[i];
                }
            }
            fPlus[i] = negLogLikelihood(data, thetaPlus, params);
            g[i] = (fPlus[i] - fHat) / deltaTheta[i];
        }
        // Compute the Hessian
        for ( i = 0; i < length; i++ )
        {
            // Evaluate the function at the point theta plus deltaTheta[i] plus deltaTheta[j]
            for ( j = i; j < length; j++ )
            {
                for ( k = 0; k < length; k++ )
                {
                    thetaPlus[k] = theta[k];
                    if (k == i)
                    {
                        thetaPlus[k] = thetaPlus[k] + deltaTheta[i];
                    }
                    if (k == j)
                    {
                        thetaPlus[k] = thetaPlus[k] + deltaTheta[j];
                    }
                }
                fPlusIPlusJ = negLogLikelihood(data, thetaPlus, params);
                // When i == j the point is theta + 2*delta_i, so this becomes (f(x+2d) - 2f(x+d) +
                // f(x))/d^2.
                HH[i][j] = (fPlusIPlusJ - fPlus[i] - fPlus[j] + fHat) / deltaTheta[i] / deltaTheta[j];
                HH[j][i] = HH[i][j];
            }
        }
        // Keep only the free parameters
        for ( i = 0, k = -1; i < length; i++ )
        {
            // k counts the free rows in freeOnly order, so result.matrix lines up with the
            // covariance indexing in computeStandardErrors. Because this is the Hessian of the
            // negative log-likelihood, it must be positive definite for choleskyInverse.
            if (!params[i].valid)
            {
                result.values[++k] = g[i];
                // E starts at k-1 and the first free j is j = i, so the first entry lands on the
                // diagonal.
                for ( j = i, E = k - 1; j < length; j++ )
                {
                    if (!params[j].valid)
                    {
                        result.matrix[k][++E] = HH[i][j];
                        if (k != E)
                        {
                            result.matrix[E][k] = result.matrix[k][E];
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Evaluates the negative of the log-likelihood 
     *  
     * @param data the data set
     * @param beta the vector of parameters 
     * @param params the fixed or free state of the parameters; fixed ones take their fixed value
     * 
     * @return opposite of the log-likelihood (the log-likelihood is maximized by the minimization of its opposite)
     */
    public static double negLogLikelihood(AbstractCalculResult data, double[] beta, CheckedValue[] params)
    {
        int parNum = data.countParams();
        double z = 0.0;
        double logLik = 0.0;
        double alpha, delta, zeta0, zeta1, eta;
        CasseCursor dataCasseIt;
        // Fixed parameters always take their amount, and the matching beta entry is ignored.
        if (params[0].valid)
        {
            alpha = params[0].amount;
        }
        else
        {
            alpha = beta[0];
        }
        // z is set only for a positive alpha. The alpha == 0 branch below does not use z.
        if (alpha>0) {
            z = 1/alpha;
        }

        if (params[1].valid)
        {
            delta = params[1].amount;
        }
        else
        {
            delta = beta[1];
        }

        if (params[2].valid)
        {
            zeta0 = params[2].amount;
        }
        else
        {
            zeta0 = beta[2];
        }

        if (params[3].valid)
        {
            zeta1 = params[3].amount;
        }
        else
        {
            zeta1 = beta[3];
        }

        dataCasseIt = data.newCursor();
        while (dataCasseIt.hasNextCasse()) { // Aggregate log-Likelihood
            dataCasseIt.nextCasse();
            // Durations and the values read by getModaliteValue are divided by 100 before use.
            double ts = dataCasseIt.getDuration() / 100.0;
            double tf = dataCasseIt.getEndDuration() / 100.0;
            int r = dataCasseIt.getIdLength();
            // cen is 1 when the case is active, otherwise 0.
            int cen = dataCasseIt.isActive() ? 1 : 0;

            // Linear predictor: intercept plus covariate terms
            if (params[4].valid)
            {
                eta = params[4].amount;
            }
            else
            {
                eta = beta[4];
            }
            for ( int parID = 0; parID<parNum; parID++) {
                if (params[parID + 5].valid)
                {
                    eta += params[parID + 5].amount * dataCasseIt.getCovariate(parID);
                }
                else
                {
                    eta += beta[parID + 5] * dataCasseIt.getCovariate(parID);
                }
            }
            double et = Math.exp(eta);
            
            double powS = Math.pow(ts, delta);
            double exs = Math.exp(alpha*powS*et);
            double powF = Math.pow(tf, delta);
            double exf = Math.exp(alpha*powF*et);

            double dtLik=0., intCenLik=0., repLik=0.;
            for (int i=0; i<r; i++) {
                double xi = dataCasseIt.getModaliteValue(i) / 100.0;
                dtLik += Math.pow(xi, delta);
                intCenLik += Math.log(xi);
                if (i<r-1) {
                    repLik -= Math.exp(zeta0 + zeta1*xi);
                } else {
                    repLik += cen*Math.log(1. - Math.exp(-Math.exp(zeta0 + zeta1*xi)))
                              - (1 - cen)*Math.exp(zeta0 + zeta1*xi);
                }
            }

            double integral;
            // These shortcuts apply only when the fixed amount matches exactly. With zeta1 = 0,
            // the factor exp(-exp(zeta0)) is constant and the rest of hazardDensity is the
            // derivative of exp(alpha*x^delta*et), so the integral over [0, ts] is that constant
            // times (exs - 1). The first branch takes the constant factor as 1.
            if (params[2].valid && params[2].amount == ConfigLoader.lnEpsilon)
            {
                integral = exs - 1.;
            }
            else if (params[3].valid && params[3].amount == 0.)
            {
                integral = Math.exp(-Math.exp(zeta0))*(exs - 1.);
            }
            else
            {
                integral = integrateDensity(alpha, delta, zeta0, zeta1, et, ts);
            }

            // For alpha == 0 the Gamma terms are skipped, and the integral computed above goes
            // unused.
            if (alpha == 0.) {
                logLik += (powS - powF)*et + (delta - 1.)*intCenLik + r*(Math.log(delta) + eta) + repLik;
                continue;
            }
            logLik += GammaFunctions.logGamma(z + r) - GammaFunctions.logGamma(z)
                      + r*(Math.log(alpha) + Math.log(delta) + eta) + alpha*et*dtLik
                      + (delta - 1.)*intCenLik + repLik + z*Math.log(exs - integral)
                      - (z + r)*Math.log(exf - integral);
        }
        // The value is negated so the Nelder-Mead minimisation maximises the log-likelihood.
        return -logLik;
    }

  /**
   * Value of the density
   *    exp(-exp(zeta0+zeta1*x))*alpha*delta*x^(delta-1)*et*exp(alpha*x^delta*et).
   */
    public static double hazardDensity(double alpha, double delta, double zeta0, double zeta1, double et, double x) {
        return Math.exp(-Math.exp(zeta0+zeta1*x))*alpha*delta*Math.pow(x, delta-1.)*et
               *Math.exp(alpha*Math.pow(x, delta)*et);
    }
  /**
   * 10-point Gauss-Legendre quadrature of {@link #hazardDensity} over [0, upper].
   */
  public static double integrateDensity(double alpha, double delta, double zeta0, double zeta1, double et,
		                                            double upper) {
    // The 10 points are stored as 5 positive nodes, each used at both +x and -x.
    final double xi[] = { .1488743389, .4333953941, .6794095682, .8650633666, .9739065285 };
    final double wi[] = { .2955242247, .2692667193, .2190863625, .1494513491, .0666713443 };
    // Both the half-width and the midpoint are upper/2 because the lower limit is 0. For example,
    // upper = 2 samples at 1±xi, and multiplying the sum by the half-width maps it back from [-1,
    // 1].
    double supprime=upper/2.;
    double additionne=(upper+0.)/2.;
    double sum=0.;

    for (int i=0; i<5; i++) {
      sum += wi[i]*(hazardDensity(alpha, delta, zeta0, zeta1, et, additionne+(supprime*xi[i])) +
             hazardDensity(alpha, delta, zeta0, zeta1, et, additionne-(supprime*xi[i])));
    }
    return sum*supprime;
  }

    /**
     * Computes the inverse of a positive definite matrix using Cholesky decomposition
     * 
     * @param matrix two-dimensional square matrix
     * @return the inverse matrix
     */
    private static double[][] choleskyInverse ( double[][] matrix )
    {
        int i, j, k;
        // The size is read from matrix[0], so the matrix must have at least one row.
        int dim = matrix[0].length;
        double[][] P = new double[dim][dim];
        double[][] identity = new double[dim][dim];
        double[][] L = new double[dim][dim];
        double somme;
        double[] pivot;
        double[] z;
        // Cholesky decomposition
        for ( i = 0; i < dim; i++ )
        {
            for ( j = i; j < dim; j++ )
            {
                somme = matrix[i][j];
                for ( k = i - 1; k >= 0; k-- )
                {
                    somme = somme - L[i][k] * L[j][k];
                }
                if (i == j)
                {
                    // Execution continues after the message. The square root of a negative pivot
                    // is NaN, and a zero pivot leads to division by zero. Either result spreads
                    // into the inverse, where a NaN diagonal sends that parameter to the
                    // likelihood ratio branch in computeStandardErrors.
                    if (somme <= 0.0)
                    {
                        System.out.println("Matrix not positive definite");
                    }
                    L[i][i] = Math.sqrt(somme);
                }
                else
                {
                    L[j][i] = somme / L[i][i];
                }
            }
        }

        // Step II: Solve for the inverse
        for ( i = 0; i < dim; i++ )
        {
            for ( j = 0; j < dim; j++ )
            {
                P[i][j] = 0.0;
                if (i == j)
                {
                    identity[i][i] = 1.0;
                }
                else
                {
                    identity[i][j] = 0.0;
                }
            }
        }

        // Column i of the inverse comes from solving L z = e_i and then L^T x = z. It is stored as
        // row i, which is equivalent because the inverse of a symmetric matrix is symmetric.
        for ( i = 0; i < dim; i++ )
        {
            int indice = i;
            pivot = identity[i];
            // The clone copies only the outer array; L is only read here.
            double[][] clone = L.clone();
            // Solve L.z = pivot(row)
            z = new double[clone[0].length];
            for ( j = 0; j < z.length; j++ )
            {
                somme = pivot[j];
                for ( k = j - 1; k >= 0; k-- )
                {
                    somme = somme - clone[j][k] * z[k];
                }
                z[j] = somme / clone[j][j];
            }
            // Z calculated: now solve Lt*B=Z
            for ( j = z.length - 1; j >= 0; j-- )
            {
                somme = z[j];
                for ( k = j + 1; k <= z.length - 1; k++ )
                {
                    somme = somme - clone[k][j] * z[k];
                }
                z[j] = somme / clone[j][j];
            }
            for ( j = 0; j < z.length; j++ )
            {
                P[indice][j] = z[j];
            }
        }
        return P;
    }

    /**
     * Computes the 2-Norm of a vector
     * 
     * @param f the vector of function values
     * @return the 2-Norm of the input vector
     */
    private static double euclideanNorm ( double[] f )
    {
        double test = 0.0;
        // An empty vector gives 0.
        for ( int i = f.length; i > 0; )
        {
            test += Math.pow(f[--i], 2);
        }
        test = Math.sqrt(test);
        return (test);
    }

    /** 
     * Checks the design matrix of the covariates and runs the estimation
     * 
     * @param data the data set as a {@code CalculResult} object
     * @param  pw  a {@code PrintWriter} for the report
     * @param Cte a global {@code CONSTANT} pointer
     * @param stopFlag a {@code ToggleFlag} Boolean Flag to control execution flow
     * @return the outcome of the calibration
     */
    public static CalageInfo estimate ( AbstractCalculResult data, PrintWriter pw, Constants Cte, ToggleFlag stopFlag)
    {
        // Computing the cross-product matrix of the covariates
        CalageInfo newResult = new CalageInfo();
        int i, j;
        // Uncentered cross-products sum(z_i*z_j) over all cases. This takes one full data pass per
        // pair with j ≥ i, i.e. p(p+1)/2 passes; for example, 3 covariates need 6.
        double[][] ZZ = new double[data.countParams()][data.countParams()];

        for ( i = 0; i < data.countParams(); i++ )
        {
            for ( j = i; j < data.countParams(); j++ )
            {
                CasseCursor cursor = data.newCursor();
                while (cursor.hasNextCasse())
                {
                    cursor.nextCasse();
                    ZZ[i][j] = ZZ[i][j] + cursor.getCovariate(i) * cursor.getCovariate(j);
                }
                if (i != j)
                {
                    ZZ[j][i] = ZZ[i][j];
                }
            }
        }
        // ZZ is stored before the check so that the report can print it whatever the outcome.
        data.setCovariance(ZZ);

        // Cholesky decomposition of the matrix to check that it is positive definite
        boolean ok;
        // ZZ is never null here; with no covariates its length is 0 and the design counts as
        // valid.
        if (ZZ != null && ZZ.length != 0)
        {
            int dim = ZZ[0].length;
            boolean positive = true;
            double[][] L = new double[dim][dim];
            for ( i = 0; i < dim; i++ )
            {
                for ( j = i; j < dim; j++ )
                {
                    double somme = ZZ[i][j];
                    for ( int k = i - 1; k >= 0; k-- )
                    {
                        somme -= L[i][k] * L[j][k];
                    }
                    if (i == j)
                    {
                        if (somme <= 0.0)
                        {
                            // The decomposition keeps running after a failed pivot; only the flag
                            // is used afterwards.
                            positive = false;
                        }
                        L[i][i] = Math.sqrt(somme);
                    }
                    else
                    {
                        L[j][i] = somme / L[i][i];
                    }
                }
            }
            ok = positive;
        }
        else
        {
            ok = true;
        }
        data.setValidity(ok);
        // Case non-positive-definite matrix
        if (!data.isValid())
        {
            // A non-positive-definite ZZ ends the call before any optimisation, with
            // COMBINAISON_LINEAIRE.
            newResult.type = CalageType.COMBINAISON_LINEAIRE;
            pw.printf(Locale.ENGLISH, "Invalid Design Matrix - Check Covariate Correlations\n");
            pw.flush();
            return newResult;
        }

        // Maximum likelihood estimation
        MaxLikelihoodFit maxLikelihood = new MaxLikelihoodFit(data, pw, stopFlag);

        if (maxLikelihood.converged)
        {
            newResult.type = CalageType.CONVERGENT;
            // The reported count is cumulative over all cycles.
            newResult.iterations = maxLikelihood.iterations;
        }
        else
        {
            newResult.type = CalageType.NON_CONVERGENT;
            pw.printf(Locale.ENGLISH, "Unable to converge.\n");
            pw.flush();
            return newResult;
        }
        return newResult;
    }
}
