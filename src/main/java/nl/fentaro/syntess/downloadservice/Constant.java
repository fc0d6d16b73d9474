/*
 * Declares the Status enum with three states: PENDING, RUNNING and FINISHED.
 */
package nl.fentaro.syntess.downloadservice;

public final class Constant {
    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }
}
