/*
 * Supplies ContentInfo's content id key as a String on each get and throws if it is null. Only its
 * class keeps it apart from the id and name factories.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TertiaryStringFactory implements Factory<String> {
    private final ContentInfo module;

    public TertiaryStringFactory(ContentInfo module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideTertiaryString(module);
    }

    public static String provideTertiaryString(ContentInfo module) {
        return Preconditions.checkNotNullFromProvides(module.getContentIdKey());
    }

    public static TertiaryStringFactory create(ContentInfo module) {
        return new TertiaryStringFactory(module);
    }
}
