/*
 * Marks property filter inputs as Identifiable, adding no members itself.
 */
package app.catalog.model2

interface PropertyFilterInput : Identifiable
