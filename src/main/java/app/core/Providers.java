/*
 * Holds one process-wide Resolver, set at class load to a NullProvider built with a null Token and
 * returned by current.
 */
package app.core;

public final class Providers
{

    private static final Resolver fallback = new NullProvider((Token) null);

    /**
     * Volatile, so a read on any thread sees the most recently assigned resolver.
     */
    private static volatile Resolver provider;

    static {
        provider = fallback;
    }

    public static Resolver current()
    {
        return provider;
    }

}
