/*
 * Drives an image widget's view: builds a StorytellingImageView, styles it from the widget's
 * Style, and loads its drawable through an ImageLoadTask run on a named executor, tracked by a
 * three-value loading state. In non-lazy mode the image loads during loadContent, and the
 * completion runs once the task finishes or fails. In lazy mode (the settings flag or an http URL,
 * unless animation is blocking) loading starts when the view is bound, and the image is cancelled
 * or dropped when the view is unbound. requestImageLoad waits for imageView to be laid out, so
 * initView must have set imageView first. Tapping opens a fullscreen fragment when tangibility is
 * ALL.
 */
package com.raltalor.purple.storytellingengine.android.widget.image;

import images.FullscreenImageFragment;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;

import app.storytelling.util.BaseAsyncTask;
import app.storytelling.util.UriUtils;
import app.storytelling.util.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.graphics.BorderDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.CachedImageLoader;
import com.raltalor.purple.storytellingengine.android.graphics.RoundedColorDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTouchController;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageController extends WidgetTouchController<ImageWidget, StorytellingImageView> {

    private static final Logger LOG = LoggerFactory.getLogger(ImageController.class);

    /**
     * Fetched from the engine extras under "bitmapLoadingService" and cast; decodeImage asks it
     * for a drawable sized to the widget.
     */
    @NonNull
    protected final CachedImageLoader bitmapLoadingService;

    /**
     * Fixed at construction; selects whether loading follows bind and unbind (true) or loadContent
     * (false).
     */
    protected final boolean lazyLoading;

    /**
     * Executor obtained from the thread manager under the name "LazyLoadingThread"; every
     * ImageLoadTask is started on it.
     */
    private final ExecutorService lazyLoadingExecutor;

    private final boolean isHttp;

    private StorytellingImageView imageView;

    /**
     * Goes UNLOADED to LOADING on a request, to LOADED on success or an empty URL, and back to
     * UNLOADED on cancel or unload.
     */
    private ImageLoadingState loadingState;

    /**
     * The task in flight, or null; cancelLoading does nothing while this is null.
     */
    private ImageLoadTask loadTask;

    /**
     * Reused by onLayout2 instead of allocating a Rect per layout.
     */
    private final Rect clipRect = new Rect();

    public ImageController(@NonNull StorytellingContext engine,
            @NonNull ImageWidget widget,
            @Nullable AbstractWidgetController<? extends WidgetModel, ? extends View> parentController) {
        super(engine, widget, parentController);
        bitmapLoadingService = (CachedImageLoader) engine.getExtra("bitmapLoadingService");
        isHttp = UriUtils.isHttpUrl(widget.getUrl());
        lazyLoading = (engine.getResources().getSettings().isLazyLoadingEnabled() || isHttp) && !isAnimationBlocking();
        this.loadingState = ImageLoadingState.UNLOADED;
        lazyLoadingExecutor = engine.getThreadManager().getSingleThreadExecutor("LazyLoadingThread");
    }

    private void attachView(@NonNull StorytellingImageView imageView) {
        attachTapListener(imageView);
    }

    /**
     * The state is reset only when a task exists, which is why unloadImage sets UNLOADED itself as
     * well. cancel(true) allows interruption, and onError logs an InterruptedException at debug
     * level only.
     */
    private void cancelLoading() {
        if (loadTask != null) {
            loadingState = ImageLoadingState.UNLOADED;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * When executeOnExecutor throws, the failure is only logged: loadTask still holds the task,
     * the state stays LOADING and the completion is not run.
     */
    private void startLoading(boolean fadeIn, @Nullable AbstractWidgetController.LoadAction completion) {
        loadTask = new ImageLoadTask(fadeIn, completion);
        try {
            loadTask.executeOnExecutor(lazyLoadingExecutor);
        } catch (Exception e) {
            LOG.debug("Failed to load image: {}", e.toString());
        }
    }

    private void loadImageWithCallback(@NonNull AbstractWidgetController.LoadAction completion) {
        requestImageLoad(false, completion);
    }

    /**
     * An empty URL is marked LOADED with no task and no completion call, so loadContent checks for
     * an empty URL before routing here. onBindView passes a null completion.
     */
    private void requestImageLoad(final boolean fadeIn, @Nullable final AbstractWidgetController.LoadAction completion) {
        loadingState = ImageLoadingState.LOADING;
        if (TextUtils.isEmpty(widget.getUrl())) {
            loadingState = ImageLoadingState.LOADED;
            return;
        }

        // Deferred until imageView is laid out, so imageView must be non-null here.
        ViewUtils.runWhenLaidOut(imageView, () -> startLoading(fadeIn, completion));
    }

    private void loadImage() {
        requestImageLoad(false, null);
    }

    /**
     * A null drawable makes onDraw in the view return early, so nothing is drawn afterwards.
     */
    private void unloadImage() {
        cancelLoading();

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }

        loadingState = ImageLoadingState.UNLOADED;
    }

    @Override
    protected void onTapped(@NonNull View v) {
        super.onTapped(v);

        // Popping "image_fullscreen" inclusively removes any earlier fullscreen entry before the
        // new one is added, so repeated taps leave one entry on the back stack. The cast requires
        // the view's context to be a FragmentActivity.
        if (STWidget.TangibilityType.ALL == widget.getTangibility()) {
            FullscreenImageFragment fragment = FullscreenImageFragment.newInstance(engine.getResources(), widget);
            FragmentManager fragmentManager = ((FragmentActivity) imageView.getContext()).getSupportFragmentManager();
            fragmentManager.popBackStack("image_fullscreen", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .addToBackStack("image_fullscreen")
                    .commit();
        }
    }

    @Override
    protected StorytellingImageView createView(@Nullable ViewGroup parent) {
        return new StorytellingImageView(engine.getSettings().getContext(), this);
    }

    @Override
    protected void onUnbindView(@NonNull StorytellingImageView v) {
        super.onUnbindView(v);

        // Only lazy mode releases on unbind: a pending load is cancelled and a loaded image is
        // dropped, while non-lazy mode keeps its image.
        if (lazyLoading) {
            switch (loadingState) {
                case LOADING:
                    cancelLoading();
                    break;
                case LOADED:
                    unloadImage();
                    break;
                case UNLOADED:
                default:
            }
        }
    }

    @Override
    protected void onBindView(@NonNull StorytellingImageView v) {
        super.onBindView(v);

        // A view rebound after being unloaded reloads with a fade-in.
        if (lazyLoading && loadingState == ImageLoadingState.UNLOADED) {
            requestImageLoad(true, null);
        }
    }

    @Override
    protected void loadContent(@NonNull StorytellingState state, @NonNull AbstractWidgetController.LoadAction completion) {
        // Non-lazy with a URL holds the completion until the task ends; otherwise it runs at once,
        // and lazy images load later on bind.
        if (!lazyLoading && !TextUtils.isEmpty(widget.getUrl())) {
            loadImageWithCallback(completion);
        } else {
            completion.execute();
        }
    }

    @Override
    protected void onPreload() {
        // http URLs are skipped; only other non-empty URLs go to the content provider's preload.
        if (!TextUtils.isEmpty(widget.getUrl()) && !isHttp) {
            engine.getResources().getContentProvider().preload(widget.getUrl());
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onPlay() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onUnload() {
        unloadImage();
    }

    @Override
    public void onDisappear() {
        super.onDisappear();

        cancelLoading();
    }

    /**
     * The clip rect extends the engine view by half its width and height on every side: a
     * 1080x1920 view gives (-540, -960, 1620, 2880). An image that is already LOADED is requested
     * again; otherwise updateVisibility is passed the rect.
     */
    @Override
    public void onLayout2(int l, int t, int r, int b) {
        super.onLayout2(l, t, r, b);
        View parent = engine.getView();
        int parentHeight = parent.getHeight();
        int parentWidth = parent.getWidth();

        int padX = parentWidth / 2;
        int padY = parentHeight / 2;
        clipRect.set(-padX, -padY, parentWidth + padX, parentHeight + padY);
        if (loadingState == ImageLoadingState.LOADED) {
            loadImage();
        } else {
            updateVisibility(clipRect);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        unloadImage();
    }

    @Override
    protected void initView(@NonNull View v, @Nullable ViewGroup parent) {
        super.initView(v, parent);

        // Any other view type gets no setup, and imageView is left as it was.
        if (!(v instanceof StorytellingImageView)) {
            return;
        }

        imageView = (StorytellingImageView) v;
        imageView.setBackground(null);
        imageView.setContentDescription(widget.getName());
        if (STWidget.TangibilityType.ALL == widget.getTangibility()) {
            attachView(imageView);
        }

        // The Style supplies the corner radius and the border, background and shadow drawables;
        // with no Style none of them are set.
        Style style = widget.getAnimation();
        if (style != null) {
            imageView.setBorderRadius(style.getCornerRadius());
            imageView.setBorderDrawable(BorderDrawable.create(engine, style));
            imageView.setBackgroundDrawable(RoundedColorDrawable.create(engine, style));
            imageView.setShadowDrawable(ShadowDrawable.create(engine, style));
        }
    }

    @Override
    protected void applyBackgroundScale(float scale) {
        // Passes the scale to the view's border and shadow drawables.
        if (view != null) {
            view.setScaleFactor(scale);
        }
    }

    private enum ImageLoadingState {
        UNLOADED,
        LOADING,
        LOADED
    }

    /**
     * Loads one drawable for one request. runInBackground decodes it, onPreExecute hides the view
     * for a fade-in, and onSuccess installs the drawable and fades it in. Both onSuccess and
     * onError end in finishLoad.
     */
    private class ImageLoadTask extends BaseAsyncTask<Void, Void, Drawable> {

        private final boolean fadeIn;

        private final AbstractWidgetController.LoadAction completion;

        ImageLoadTask(boolean fadeIn, @Nullable AbstractWidgetController.LoadAction completion) {
            this.fadeIn = fadeIn;
            this.completion = completion;
        }

        /**
         * The completion runs only when loading is not lazy or the widget is still LOADING, and
         * never after DESTROYED. Because errors also reach here, loadContent is not left waiting
         * on a failed load.
         */
        private void finishLoad() {
            if (completion != null) {
                AbstractWidgetController.WidgetState state = getState();
                if ((!lazyLoading || state == AbstractWidgetController.WidgetState.LOADING)
                        && state != AbstractWidgetController.WidgetState.DESTROYED) {
                    completion.execute();
                }
            }
        }

        /**
         * The target size is the widget's size times the controller scale, truncated to int:
         * 200x100 at scale 1.5 requests 300x150.
         */
        private Drawable decodeImage() throws NoSuchAlgorithmException {
            float scale = ImageController.this.getScale();
            int width = (int) (widget.getWidth() * scale);
            int height = (int) (widget.getHeight() * scale);
            return bitmapLoadingService.loadDrawableSized(widget.getUrl(), width, height);
        }

        @Override
        protected void onError(Exception e) {
            if (e instanceof InterruptedException) {
                LOG.debug("Cancelled loading image: {}", e.getMessage());
            } else {
                LOG.error("Error loading image: {}", e, e);
            }
            finishLoad();
        }

        /**
         * Only the task reference is cleared; cancelLoading has already set the state to UNLOADED.
         */
        @Override
        protected void onCancelled() {
            loadTask = null;
        }

        @Override
        public Drawable runInBackground(Void... params) throws NoSuchAlgorithmException {
            // Lowers the executor thread to background priority before decoding.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            return decodeImage();
        }

        @Override
        protected void onSuccess(@Nullable Drawable drawable) {
            // A result that arrives after cancellation is discarded and the state stays as it is.
            if (isCancelled()) {
                return;
            }
            loadingState = ImageLoadingState.LOADED;
            imageView.setImageDrawable(drawable);
            if (fadeIn) {
                // Animates from alpha 0, set in onPreExecute, to the widget's alpha over 100 ms.
                // At the end the shadow is shown only if the view reached full opacity.
                imageView.animate().alpha(widget.getAlpha()).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final StorytellingImageView imageView = ImageController.this.imageView;
                        if (imageView != null) {
                            final ShadowDrawable shadowDrawable = imageView.getShadowDrawable();
                            if (shadowDrawable != null) {
                                final boolean visible = imageView.getAlpha() >= 1f;
                                shadowDrawable.setVisible(visible, false);
                            }
                        }
                    }
                }).start();
            }
            finishLoad();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts a fading load fully transparent so the fade in onSuccess begins at 0.
            if (fadeIn && imageView != null) {
                imageView.setAlpha(0f);
            }
        }
    }
}
