package n3;

import checks.NullChecks;

import kotlin.jvm.internal.Intrinsics;

/** The short name some files use for the null checks that Kotlin compiles in: each hands on to NullChecks. */
public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        NullChecks.requireNotNull(value);
    }

    public static void d(Object value, String expression) {
        NullChecks.requireResult(value, expression);
    }

    public static void e(Object value, String name) {
        NullChecks.requireParameter(value, name);
    }

    public static void i(String property) {
        NullChecks.throwUninitialized(property);
    }
}
