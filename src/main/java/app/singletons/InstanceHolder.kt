package app.singletons

/**
 * Receiver for singleton extensions such as messaging.
 */
object InstanceHolder
