/*
 * Callback pair that receives a float offset while it changes and when it finishes.
 */
package scroll;

public interface OffsetListener {
    void onOffsetChanged(float offset);
    void onOffsetFinished(float offset);

}
