/*
 * Two static pass-throughs: hash combines the values, in order, into one hash, and areEqual treats
 * two nulls as equal and a single null as unequal.
 */
package objectcompat;

import java.util.Objects;

/**
 * Hash and equality of objects, handed on to java.util.Objects (ObjectsCompat's API 19 helper).
 */
public final class ObjectsHelper {
    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
