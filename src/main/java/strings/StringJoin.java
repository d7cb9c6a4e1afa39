/*
 * Concatenates a string with the decimal text of an int, returning a new String.
 */
package strings;

/** text + value. */
public abstract class StringJoin {
    public static String join(String text, int value) {
        // Java concatenation turns a null text into "null", so join(null, 3) gives "null3".
        return text + value;
    }
}
