/*
 * Supplies the DefaultStorytellingFragmentFactory implementation and builds a new one on every
 * providePresenter call.
 */
package app.injection;

import com.raltalor.purple.android.presenter.storytelling.DefaultStorytellingFragmentFactory;

public abstract class StorytellingModule2 {
    public static StorytellingFragmentFactory providePresenter() {
        return new DefaultStorytellingFragmentFactory();
    }
}
