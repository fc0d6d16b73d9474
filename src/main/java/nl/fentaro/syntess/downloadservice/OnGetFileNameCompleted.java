/*
 * Single-method callback that hands one String result to its implementer through processFinish.
 */
package nl.fentaro.syntess.downloadservice;

public interface OnGetFileNameCompleted {
    void processFinish(String output);
}
