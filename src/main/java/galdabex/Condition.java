/*
 * Abstract calibration condition that reports a magnitude, targets and rank. It tests a term with
 * matches, and narrow yields a restricted condition or null, which Calage.restrictTo drops.
 */
package galdabex;

import java.util.Collection;

public abstract class Condition {

    public abstract Magnitude getMagnitude();

    public abstract Collection getTargets();

    public abstract boolean matches(CalibrationTerm quantity);

    public abstract int getRank();

    public abstract Condition narrow(CalibrationTerm quantity);

}
