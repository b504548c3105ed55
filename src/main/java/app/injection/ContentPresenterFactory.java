package app.injection;

import javax.inject.Provider;

import com.raltalor.purple.android.presenter.ContentPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import presenter.MailClient;

public final class ContentPresenterFactory implements Factory<ContentPresenter> {
    private final ContentInfo module;

    private final Provider<String> issueId;

    private final Provider<MailClient> presenterConfig;

    public ContentPresenterFactory(ContentInfo module,
            Provider<String> issueId, Provider<MailClient> presenterConfig) {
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
            MailClient presenterConfig) {
        return Preconditions.checkNotNullFromProvides(module1.getPresenter(issueId, presenterConfig));
    }

    public static ContentPresenterFactory create(ContentInfo module,
            Provider<String> issueId,
            Provider<MailClient> presenterConfig) {
        return new ContentPresenterFactory(module, issueId, presenterConfig);
    }
}
