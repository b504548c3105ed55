/*
 * Base controller that binds a MediaWidget model to a MediaPlayerView. Loading resolves the source
 * path on an IO thread, applies it to the view on the main thread, then prepares the view,
 * registers the widget's actions with the engine's widget manager and runs the load callback. Play
 * maps to view start() then resume(), stop to pause(), and unload disposes a pending load,
 * unregisters the actions and resets the view. Expressions read "duration" and seek through
 * "currentMediaTime".
 */
package com.raltalor.purple.storytellingengine.android.widget.media;

import app.storytelling.util.UriUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ExpressionBinding;
import com.raltalor.purple.storytellingengine.android.widget.ExpressionListener;
import com.raltalor.purple.storytellingengine.android.widget.SignalDispatcher;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class MediaWidgetController<W extends MediaWidget, V extends MediaPlayerView> extends AbstractWidgetController<W, V> implements ExpressionListener {

    private static final Logger logger = LoggerFactory.getLogger(MediaWidgetController.class);

    private final SignalDispatcher actionHandler;

    /**
     * Pending path resolution; disposed on unload so a late result cannot touch the view
     * afterwards.
     */
    private Disposable subscription;

    protected MediaWidgetController(final StorytellingContext engine, final W model, final AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {

        super(engine, model, parent);
        this.actionHandler = engine.getWidgetManager();
    }

    // remote URLs are used as they are, local paths are resolved to a full file path
    private String resolveMediaPath() {

        final String sourcePath = widget.getSourcePath();
        if (TextUtils.isEmpty(sourcePath)) {
            // Returning "" rather than null keeps the callable emitting a value, so the success
            // branch still prepares the view; an unresolvable local path is handled the same way.
            return "";
        }
        // Paths that UriUtils accepts as HTTP URLs are passed through unchanged.
        if (UriUtils.isHttpUrl(sourcePath)) {
            return sourcePath;
        }
        final String fullSourcePath = engine.getResources().getContentProvider().resolvePath(sourcePath);
        return TextUtils.isEmpty(fullSourcePath) ? "" : fullSourcePath;
    }

    private void applyMediaPath(final String fullSourcePath) {

        if (view != null) {
            view.setMediaFilePath(fullSourcePath);
        }
    }

    private void logLoadError(final LoadAction loadAction, final Throwable throwable) {

        logger.warn("Error loading media file: {}", throwable.getMessage());
        if (loadAction != null) {
            // Even after a failure the load callback runs, so loading goes on without a prepared
            // view or registered actions.
            loadAction.execute();
        }
    }

    private void onMediaResolved(final LoadAction loadAction) {

        final List<SignalInput> actions = widget.getActions();
        if (view != null) {
            // Prepares the view as interactive exactly when at least one action exists.
            view.setInteractive(!actions.isEmpty());
        }
        for (final SignalInput action : actions) {
            actionHandler.register(this, action);
        }
        if (loadAction != null) {
            loadAction.execute();
        }
    }

    @Override
    protected void loadContent(final StorytellingState state, final LoadAction loadAction) {

        subscription = Maybe.fromCallable(this::resolveMediaPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        path -> {
                            applyMediaPath(path);
                            onMediaResolved(loadAction);
                        },
                        throwable -> logLoadError(loadAction, throwable),
                        () -> onMediaResolved(loadAction)
                );
    }

    @Override
    protected void onPreload() {

        // Only local paths are preloaded; empty paths and HTTP URLs are skipped.
        if (!TextUtils.isEmpty(widget.getSourcePath()) && !UriUtils.isHttpUrl(widget.getSourcePath())) {
            engine.getResources().getContentProvider().preload(widget.getSourcePath());
        }
    }

    @Override
    public void onExpressionChanged(final ExpressionBinding binding) {

        // Milliseconds from the view, or 0 when there is no view.
        binding.setVariable("duration", view != null ? view.getDuration() : 0);
    }

    @Override
    protected void onReady() { /* no op */ }

    @Override
    protected void onPlay() {

        // start() queues the delayed start if autoPlay is on and loading has not failed; resume()
        // then acts on autoPlay and the completed state.
        view.start();
        view.resume();
    }

    @Override
    protected void onStop() {

        view.pause();
    }

    @Override
    public void onExpressionEvaluated(final ExpressionBinding binding, final double value) {

        switch (binding.getSource().getProperty()) {
            case "currentMediaTime":
                if (view != null) {
                    // The value is truncated to a long, shifted back by the start delay and
                    // clamped to the duration: with value 5000, delay 2000 and duration 10000 it
                    // seeks to 3000; value 1000 gives -1000, clamped to 0; value 15000 gives
                    // 13000, clamped to 10000. With duration 0 every value becomes 0.
                    final long offsetValue = (long) value - view.getStartDelay();
                    final long correctedValue = Math.max(0, Math.min(offsetValue, view.getDuration()));
                    view.seekTo(correctedValue);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUnload() {

        if (subscription != null) {
            // Disposed before unregistering and resetting so a queued main-thread callback cannot
            // reapply the path or register actions again.
            subscription.dispose();
            subscription = null;
        }
        for (final SignalInput action : widget.getActions()) {
            actionHandler.unregister(this, action);
        }
        if (view != null) {
            view.reset();
        }
    }

    @Override
    protected void initView(final View contentView, final ViewGroup container) {

        super.initView(contentView, container);
        if (contentView instanceof MediaPlayerView) {
            MediaPlayerView view = (MediaPlayerView) contentView;
            view.setAutoPlay(widget.isAutoPlay());
            view.setLoop(widget.isLoop());
            view.setShowControlsAndUpdate(widget.isShowControls());
            // Seconds to milliseconds with truncation: 1.5f gives 1500, 0.0015f gives 1.
            view.setStartDelay((int) (widget.getStartDelay() * 1000f));
        }
    }
}
