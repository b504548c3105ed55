/*
 * Holds a single static method, noOp, whose body does nothing.
 */
package com.raltalor.purple.android;

public final class PlaceholderUtils {
    public static void noOp() {
    }
}
