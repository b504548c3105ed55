/*
 * Declares a final public class with no fields or methods.
 */
package com.raltalor.purple.storytellingengine.android;

final public class StorytellingUtils {

}
