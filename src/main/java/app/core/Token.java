/*
 * Empty package-private final type; Providers passes a null Token when it builds its fallback.
 */
package app.core;

final class Token
{

}
