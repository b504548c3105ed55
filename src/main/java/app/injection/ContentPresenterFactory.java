/*
 * Supplies a ContentPresenter by asking the ContentInfo module for one that matches the issue id
 * and the PresenterManager pulled from providers.
 */
package app.injection;

import javax.inject.Provider;

import com.raltalor.purple.android.presenter.ContentPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import presenters.PresenterManager;

public final class ContentPresenterFactory implements Factory<ContentPresenter> {
    /**
     * The module is held directly, so every get uses the same ContentInfo while the other two
     * values are resolved again each time.
     */
    private final ContentInfo module;

    private final Provider<String> issueId;

    private final Provider<PresenterManager> presenterConfig;

    public ContentPresenterFactory(ContentInfo module,
            Provider<String> issueId, Provider<PresenterManager> presenterConfig) {
        this.module = module;
        this.issueId = issueId;
        this.presenterConfig = presenterConfig;
    }

    @Override
    public ContentPresenter get() {
        return provideContentPresenter(module, issueId.get(), presenterConfig.get());
    }

    public static ContentPresenter provideContentPresenter(ContentInfo module1,
            String issueId,
            PresenterManager presenterConfig) {
        // A null presenter from the module is turned into an exception instead of being returned.
        return Preconditions.checkNotNullFromProvides(module1.getPresenter(issueId, presenterConfig));
    }

    public static ContentPresenterFactory create(ContentInfo module,
            Provider<String> issueId,
            Provider<PresenterManager> presenterConfig) {
        return new ContentPresenterFactory(module, issueId, presenterConfig);
    }
}
