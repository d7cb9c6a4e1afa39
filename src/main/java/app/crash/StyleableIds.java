package app.crash;

/**
 * Holds only static id arrays; abstract so it is not instantiated.
 */
public abstract class StyleableIds {
    public static final int[] themeAttrs = {
        2130968629,
        2130968630,
        2130968631,
        2130968632,
        2130968633
    };

    public static final int[] styleAttrs = {
        2130968639,
        2130968640,
        2130968641
    };
}
