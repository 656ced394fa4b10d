package checks;

import kotlin.jvm.internal.Intrinsics;

/** The null checks that Kotlin compiles into its callers, handed on to Kotlin's own. */
public final class NullChecks {
    /**
     * There are only static helpers and no instances.
     */
    private NullChecks() {
    }

    /** A parameter or a captured value that must not be null. */
    public static void requireParameter(Object value, String name) {
        // Throws when the value is null, naming the parameter.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireNotNull(Object value) {
        // Throws when the value is null, with no name to report.
        Intrinsics.checkNotNull(value);
    }

    /** The value of an expression, such as a platform call, that must not be null. */
    public static void requireResult(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitialized(String property) {
        // Always throws UninitializedPropertyAccessException.
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
