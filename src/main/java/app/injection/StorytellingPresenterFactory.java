/*
 * Shares one field-less factory through a holder class that is created on first use of create.
 * Each get still builds a new DefaultStorytellingFragmentFactory through StorytellingModule2.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorytellingPresenterFactory implements Factory<StorytellingFragmentFactory> {
    @Override
    public StorytellingFragmentFactory get() {
        return provideInstance();
    }

    public static StorytellingFragmentFactory provideInstance() {
        // The null check cannot trigger here, because providePresenter always returns a new
        // object.
        return Preconditions.checkNotNullFromProvides(StorytellingModule2.providePresenter());
    }

    public static StorytellingPresenterFactory create() {
        return InstanceHolder.getInstance();
    }

    private static final class InstanceHolder {
        private static final StorytellingPresenterFactory INSTANCE = new StorytellingPresenterFactory();

        static StorytellingPresenterFactory getInstance() {
            return INSTANCE;
        }
    }
}
