/*
 * Runs the view model's initialize method; the factory calls this right after construction.
 */
package app.injection;

import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;

public final class ContentLoaderViewModelInitializer {
    public static void initialize(ContentLoaderFragmentViewModel instance) {
        instance.initialize();
    }
}
