/*
 * Declares a single inject operation that takes a StorytellingFragment instance.
 */
package app.injection;

import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;

public interface StorytellingFragmentInjector {
    void inject(StorytellingFragment instance);
}
