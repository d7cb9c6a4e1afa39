/*
 * A single static wrapper: checkParameter throws when value is null and puts name in the exception
 * message.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's parameter null check, handed on to kotlin.jvm.internal.Intrinsics.
 */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
