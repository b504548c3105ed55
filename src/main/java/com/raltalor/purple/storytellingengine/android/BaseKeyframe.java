package com.raltalor.purple.storytellingengine.android;

/**
 * The common type of what a scene plays at a point of its timeline: actions, text markers and transition options.
 */
public abstract class BaseKeyframe {
}
