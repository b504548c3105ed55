/*
 * Supplies ContentInfo's content name as a String, resolved on each get. A null name raises an
 * exception, and the String type alone does not set it apart from the other string factories.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondaryStringFactory implements Factory<String> {
    private final ContentInfo module;

    public SecondaryStringFactory(ContentInfo module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideSecondaryString(module);
    }

    public static String provideSecondaryString(ContentInfo module) {
        return Preconditions.checkNotNullFromProvides(module.getContentName());
    }

    public static SecondaryStringFactory create(ContentInfo module) {
        return new SecondaryStringFactory(module);
    }
}
