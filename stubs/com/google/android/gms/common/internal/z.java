/*
 * Stand-in for the Google Play services precondition checks that gms.b.h calls.
 */
package com.google.android.gms.common.internal;

public final class z {

    private z() {
    }

    /** Throws an IllegalStateException with the message when the state is false. */
    public static void a(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Throws a NullPointerException with the message when the reference is null. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
