/*
 * Turns a DefaultContentBundleProvider into a ContentBundleLoader by handing it to the ContentInfo
 * module's asContentBundleLoader.
 */
package app.injection;

import javax.inject.Provider;

import content.storage.ContentBundleLoader;
import content.storage.DefaultContentBundleProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<ContentBundleLoader> {
    private final ContentInfo module;

    private final Provider<DefaultContentBundleProvider> provider;

    public RepositoryFactory(ContentInfo module,
            Provider<DefaultContentBundleProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ContentBundleLoader get() {
        // The provider is resolved on every get, while the module is the one instance given at
        // construction.
        return provideRepository(module, provider.get());
    }

    public static ContentBundleLoader provideRepository(ContentInfo module1,
            DefaultContentBundleProvider provider) {
        // A null loader from the module raises an exception instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(module1.asContentBundleLoader(provider));
    }

    public static RepositoryFactory create(ContentInfo module,
            Provider<DefaultContentBundleProvider> provider) {
        return new RepositoryFactory(module, provider);
    }
}
