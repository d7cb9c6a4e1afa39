/*
 * Mutable holder of one View reference, null until assigned.
 */
package ui.popup;

import android.view.View;

/**
 * Stand-in for appcompat's AbsActionBarView as FadeListener sees it (its visibility-animation
 * listener is restricted): the view whose visibility is set when the animation ends.
 */
public class PopupHolder {
    public View view;
}
