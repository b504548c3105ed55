/*
 * Package-private Resolver whose constructor accepts a Token and keeps nothing from it.
 */
package app.core;

final class NullProvider implements Resolver
{
    NullProvider(Token token)
    {
    }
}
