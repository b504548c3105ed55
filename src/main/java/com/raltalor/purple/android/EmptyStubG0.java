/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.raltalor.purple.android;

public final class EmptyStubG0 {}
