/*
 * Plain mutable holder for a calibration outcome: its type and iteration count.
 */
package galdabex;

public final class CalageInfo {

    public CalageType type;

    public int iterations;

}
