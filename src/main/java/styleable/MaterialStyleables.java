package styleable;

/**
 * Stand-in for com.google.android.material.R.styleable under a made-up name: the MaterialTextView
 * and MaterialTextAppearance attribute sets.
 */
public final class MaterialStyleables {
    public static final int[] textView = com.google.android.material.R.styleable.MaterialTextView;
    public static final int[] textAppearance = com.google.android.material.R.styleable.MaterialTextAppearance;
}
