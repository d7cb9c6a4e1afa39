/*
 * Callback that reports whether a dialog was confirmed.
 */
package app.ui;

public interface ConfirmListener {
    void onResult(boolean confirmed);
}
