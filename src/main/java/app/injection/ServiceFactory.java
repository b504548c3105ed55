/*
 * Produces a ManagersSource by passing the resolved AppManagers to the ContentInfo module's
 * asPresenterContext.
 */
package app.injection;

import javax.inject.Provider;

import app.wiring.AppManagers;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.raltalor.purple.android.presenter.ManagersSource;

public final class ServiceFactory implements Factory<ManagersSource> {
    private final ContentInfo module;

    private final Provider<AppManagers> provider;

    public ServiceFactory(ContentInfo module, Provider<AppManagers> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ManagersSource get() {
        // AppManagers is fetched again on every call; the module reference never changes after
        // construction.
        return provideService(module, provider.get());
    }

    public static ManagersSource provideService(ContentInfo module1, AppManagers provider) {
        // If the module returns null, the call throws instead of handing out a missing
        // ManagersSource.
        return Preconditions.checkNotNullFromProvides(module1.asPresenterContext(provider));
    }

    public static ServiceFactory create(ContentInfo module,
            Provider<AppManagers> provider) {
        return new ServiceFactory(module, provider);
    }
}
