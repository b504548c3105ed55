/*
 * Base for trackable events: it holds an event key and a mutable map of optional parameters filled
 * through putParameter, and bases equality, hashing and the string form on both.
 */
package com.raltalor.purple.android.tracking

/**
 * [BaseTrackingEvent] provides common behavior
 * for all actions that can be tracked.
 * Implements [equals] [hashCode] & [toString].
 */
abstract class BaseTrackingEvent(override val eventKey: String) : TrackingEvent {
    override val optionalParameters: MutableMap<String, String> = mutableMapOf()

    /**
     * Overwrites any value already stored under the same key.
     */
    fun putParameter(key: String, value: String) {
        optionalParameters[key] = value
    }

    /**
     * Equal only when both have the same runtime class, equal keys and equal parameter maps, so
     * instances of two different subclasses never match, and null never matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseTrackingEvent

        if (eventKey != other.eventKey) return false
        if (optionalParameters != other.optionalParameters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventKey.hashCode()
        result = 31 * result + optionalParameters.hashCode()
        return result
    }

    override fun toString(): String {
        return "${javaClass.simpleName}{" +
            "eventKey='$eventKey', " +
            "optionalParameters=$optionalParameters" +
            "}"
    }
}
