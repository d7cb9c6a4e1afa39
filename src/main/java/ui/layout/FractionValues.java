/*
 * A mutable holder that is filled field by field. No method here checks or computes with these
 * values.
 */
package ui.layout;

/**
 * Fractional sizes, margins and aspect ratio read from XML by FractionLayoutParams; -1 marks a
 * value that is not set.
 */
public final class FractionValues {
    public float widthFraction = -1f;
    public float heightFraction = -1f;
    public float leftMarginFraction = -1f;
    public float topMarginFraction = -1f;
    public float rightMarginFraction = -1f;
    public float bottomMarginFraction = -1f;
    public float startMarginFraction = -1f;
    public float endMarginFraction = -1f;
    /**
     * Unlike the fractions, aspectRatio starts at 0 through default field initialisation, not -1.
     */
    public float aspectRatio;
}
