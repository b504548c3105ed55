/*
 * Final class with no members, holding no state or behaviour.
 */
package com.raltalor.purple.android.commons.bundle;

public final class BundleUtils {
}
