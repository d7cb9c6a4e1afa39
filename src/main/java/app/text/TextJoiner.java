package app.text;

/** first + second. */
public abstract class TextJoiner {
    public static String join(String first, String second) {
        return first + second;
    }
}
