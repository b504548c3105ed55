/*
 * Declares paired show and hide hooks that take no arguments and return nothing.
 */
package com.raltalor.purple.storytellingengine.android;

/**
 * View lifecycle callbacks.
 */
public interface LifecycleCallbacks {
	void onShow();

	void onHide();
}
