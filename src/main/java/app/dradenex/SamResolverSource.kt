package app.dradenex

/**
 * A source of SAM (single abstract method) resolutions.
 */
interface SamResolverSource
