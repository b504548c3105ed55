package app.di

/**
 * A part that Android creates itself (a content provider, a service) and that takes what it needs from the
 * application's component instead of being injected.
 */
interface ComponentHolder
