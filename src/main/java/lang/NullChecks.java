/*
 * Forwards to Kotlin's Intrinsics null checks. On a null value these throw, naming the parameter
 * or expression in the message.
 */
package lang;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks under the names the fragments and listeners use.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws, reporting the named lateinit property as not yet initialized.
     */
    public static void throwUninitialized(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
