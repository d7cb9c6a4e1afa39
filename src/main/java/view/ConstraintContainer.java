package view;


import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintContainer extends ConstraintLayout {
    public static final int defaultState;

    static {
        defaultState = 0;
    }

    /**
     * Passes a null context and null attributes to ConstraintLayout.
     */
    protected ConstraintContainer() {
        super(null, null);
    }
}
