/*
 * Supplies ContentInfo's content id as a plain String and throws an exception if it is null. The
 * Secondary and Tertiary factories also yield Strings, so the three differ only by their source.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrimaryStringFactory implements Factory<String> {
    private final ContentInfo module;

    public PrimaryStringFactory(ContentInfo module) {
        this.module = module;
    }

    @Override
    public String get() {
        return providePrimaryString(module);
    }

    public static String providePrimaryString(ContentInfo module) {
        return Preconditions.checkNotNullFromProvides(module.getContentId());
    }

    public static PrimaryStringFactory create(ContentInfo module) {
        return new PrimaryStringFactory(module);
    }
}
