/*
 * Abstract ConstraintLayout base that adds only a constant defaultState of 0 and a constructor
 * passing context and attributes through; subclasses supply everything else.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintContainer extends ConstraintLayout {
    public static final int defaultState;

    static {
        defaultState = 0;
    }

    /**
     * Passes the subclass's context and attributes on to ConstraintLayout.
     */
    protected ConstraintContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
