/*
 * Controls a web view widget: it creates the StorytellingWebView, registers itself as its page
 * load listener and loads the widget's URL. Without lazy loading the URL loads during loadContent.
 * With lazy loading it loads each time the view becomes visible and is replaced by about:blank
 * when it leaves view. A relative URL is turned into a content URI on the IO scheduler and loaded
 * on the main thread, and the load callback then waits in pendingCallback for onPageLoaded. An
 * absolute URL loads at once and its callback runs immediately. Visibility is recomputed on every
 * layout from the view's on-screen rectangle.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.storytelling.util.ColorParser;
import app.storytelling.util.UriUtils;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.google.common.base.Optional;
import com.raltalor.purple.storytellingengine.android.FeatureFlags;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import executor.ExecutorUtils;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingWebViewController extends AbstractWidgetController<WebViewWidget, StorytellingWebView> implements StorytellingWebView.PageLoadListener {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingWebViewController.class);

    /**
     * Last computed visibility; updateVisibility acts only when a new result differs from it.
     */
    private boolean visible;

    private final Rect viewBounds = new Rect();

    /**
     * The engine view's rectangle widened by half its size on each side, e.g. a 1080×1920 view
     * gives (-540, -960, 1620, 2880).
     */
    private final Rect clipBounds = new Rect();

    /**
     * globalBounds, globalOffset and parentBounds are scratch objects reused by each visibility
     * check to avoid allocation; they carry no state between calls.
     */
    private final Rect globalBounds = new Rect();

    private final Point globalOffset = new Point();

    private final Rect parentBounds = new Rect();

    /**
     * Set once an absolute URL was loaded directly; onPageLoaded then skips pendingCallback.
     */
    private boolean loadedLocally;

    /**
     * Load callback for a relative URL, held until the first page-loaded event.
     */
    private AbstractWidgetController.LoadAction pendingCallback;

    /**
     * In-flight resolution of a relative URL, disposed before a new one starts or the page is
     * blanked, so a late result cannot load over about:blank.
     */
    private Disposable loadDisposable;

    public StorytellingWebViewController(StorytellingContext engine, WebViewWidget model, AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(engine, model, parent);
    }

    private void disposeLoading() {
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
            this.loadDisposable = null;
        }
    }

    /**
     * The view's on-screen rectangle is intersected in place with each ancestor's visible
     * rectangle up to the StorytellingView. It is visible only if every ancestor is VISIBLE and
     * the overlap never becomes empty. The walk also stops at a parent that is not a View.
     */
    private boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!view.getGlobalVisibleRect(globalBounds)) {
            // not on screen: still counts as visible while a fullscreen custom view is shown
            return ((StorytellingWebView) view).isShowingCustomView();
        }
        View parent = (View) view.getParent();
        while (parent != null && !(parent instanceof StorytellingView)) {
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
            parent.getGlobalVisibleRect(parentBounds);
            if (!globalBounds.intersect(parentBounds)) {
                return false;
            }
            ViewParent localParent = parent.getParent();
            if (!(localParent instanceof View)) {
                break;
            }
            parent = (View) localParent;
        }
        return true;
    }

    /**
     * Any on-screen part counts as visible. Otherwise, with both flags set, the rectangle is first
     * moved to the reported global offset, and it counts as visible if it overlaps clipBounds,
     * i.e. lies within half a screen of the engine view.
     */
    private boolean isViewVisibleWithOffset(View view) {
        if (view == null) {
            return false;
        }

        boolean visible;
        if (view.getGlobalVisibleRect(globalBounds, globalOffset)) {
            visible = true;
        } else {
            if (FeatureFlags.GLOBAL_OFFSET_FIX && FeatureFlags.OFFSET_TO_ORIGIN) {
                globalBounds.offsetTo(globalOffset.x, globalOffset.y);
            }
            visible = clipBounds.intersects(globalBounds.left, globalBounds.top, globalBounds.right, globalBounds.bottom);
        }
        return visible;
    }

    private Single<Optional<String>> buildContentUri(Uri uri) {
        Uri uri2 = new Uri.Builder().scheme("stcontent").authority(engine.getResources().getId()).appendEncodedPath(uri.getEncodedPath()).encodedQuery(uri.getEncodedQuery()).encodedFragment(uri.getEncodedFragment()).build();
        return Single.just(Optional.of(uri2.toString()));
    }

    /**
     * An empty URL runs the callback at once. Otherwise the callback waits for onPageLoaded.
     */
    private void applyLocalUrl(AbstractWidgetController.LoadAction callback, StorytellingWebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            pendingCallback = callback;
            webView.setInitialUrl(url);
            webView.loadUrl(url);
        } else if (callback != null) {
            callback.execute();
        }
    }

    private static void logLoadError(Throwable throwable) {
        LOG.warn("Could not load local file: {}", throwable.getMessage());
    }

    /**
     * Used as the completion handler of the filtered Maybe, which fires only when no URL came out.
     * After a success the reference stays until disposeLoading.
     */
    private void clearLoadDisposable() {
        loadDisposable = null;
    }

    /**
     * An empty widget URL, or a view that already reports a loaded page, loads nothing and only
     * runs the callback.
     */
    private void loadInitialUrl(AbstractWidgetController.LoadAction callback, StorytellingWebView webView) {
        String initialUrl = widget.getUrl();
        if (!TextUtils.isEmpty(initialUrl) && !webView.isLoaded()) {
            Uri uri = Uri.parse(initialUrl);
            if (!UriUtils.hasScheme(uri)) {
                // resolve the relative URL to a content URL off the main thread
                this.disposeLoading();
                // Single.defer makes the URI build at subscription, on the IO scheduler; the
                // result is applied on the main thread, and errors are only logged, so the
                // callback is then not run.
                this.loadDisposable = Single.defer(() -> this.buildContentUri(uri)).subscribeOn(ExecutorUtils.getIoScheduler()).observeOn(AndroidSchedulers.mainThread()).filter(Optional::isPresent).map(Optional::get).subscribe(localUrl -> this.applyLocalUrl(callback, webView, localUrl), StorytellingWebViewController::logLoadError, this::clearLoadDisposable);
            } else {
                loadedLocally = true;
                webView.setInitialUrl(initialUrl);
                webView.loadUrl(initialUrl);
                if (callback != null) {
                    callback.execute();
                }
            }

        } else if (callback != null) {
            callback.execute();
        }
    }

    /**
     * Pending resolution is cancelled first so it cannot replace the blank page afterwards.
     */
    private void showBlankPage() {
        disposeLoading();
        if (view != null) {
            view.loadUrl("about:blank");
        }
    }

    @Override
    protected StorytellingWebView createView(ViewGroup parent) {
        return new StorytellingWebView(engine.getSettings().getContext(), this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * With lazy loading the callback runs at once and loading waits for updateVisibility. Without
     * a view, nothing is loaded and the callback is not called.
     */
    @Override
    protected void loadContent(StorytellingState state, AbstractWidgetController.LoadAction callback) {
        if (view != null) {
            if (engine.getResources().getSettings().isLazyLoadingEnabled()) {
                callback.execute();
            } else {
                loadInitialUrl(callback, view);
            }
        }
    }

    /**
     * Only a relative URL has its path evicted from the content provider, e.g. "pages/a.html?x=1"
     * evicts "pages/a.html".
     */
    @Override
    protected void onPreload() {
        String initialUrl = widget.getUrl();
        if (!TextUtils.isEmpty(initialUrl) && !UriUtils.hasSchemeText(initialUrl)) {
            engine.getResources().getContentProvider().evict(Uri.parse(initialUrl).getPath());
        }
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onPlay() {
        if (view != null) {
            view.resume();
        }
    }

    @Override
    public void onPageLoaded() {
        // The callback runs at most once; clearing it keeps later page loads, such as navigation,
        // from running it again.
        if (!loadedLocally && pendingCallback != null) {
            pendingCallback.execute();
            pendingCallback = null;
        }
    }

    @Override
    protected void onStop() {
        if (view != null) {
            view.pause();
        }
    }

    @Override
    protected void onUnload() {
        if (view != null) {
            view.suspend();
            pendingCallback = null;
        }
    }

    /**
     * Clip bounds follow the engine view's current size, so visibility is rechecked on every
     * layout.
     */
    @Override
    public void onLayout2(int left, int top, int right, int bottom) {
        super.onLayout2(left, top, right, bottom);
        View view = engine.getView();
        int height = view.getHeight();
        int width = view.getWidth();
        int extraTop = height / 2;
        int extraLeft = width / 2;
        viewBounds.set(0, 0, width, height);
        clipBounds.set(-extraLeft, -extraTop, width + extraLeft, height + extraTop);
        updateVisibility(new Rect());
    }

    /**
     * Becoming visible also invalidates the view. With lazy loading, each visibility change loads
     * the URL or blanks the page.
     */
    @Override
    public void updateVisibility(Rect visibleArea) {
        super.updateVisibility(visibleArea);
        boolean isViewVisible;
        if (widget.isViewportOffsetEnabled()) {
            isViewVisible = this.isViewVisibleWithOffset(view);
        } else {
            isViewVisible = this.isViewVisible(view);
        }

        if (!visible && isViewVisible) {
            view.invalidate();
        }

        if (visible != isViewVisible) {
            if (engine.getResources().getSettings().isLazyLoadingEnabled()) {
                if (isViewVisible) {
                    loadInitialUrl(null, view);
                } else {
                    showBlankPage();
                }
            }
            visible = isViewVisible;
        }
    }

    @Override
    public void destroy() {
        if (view != null) {
            // The listener is removed before the view is destroyed so no page event reaches a
            // destroyed controller.
            view.removePageLoadListener(this);
            view.destroy();
        }
        super.destroy();
    }

    @Override
    protected void initView(View view, ViewGroup parent) {
        super.initView(view, parent);
        // With a style, a shadow from a ShadowBackground is passed to the view. A style background
        // with alpha below 255 makes the view background fully transparent.
        if (view instanceof StorytellingWebView) {
            StorytellingWebView webView = (StorytellingWebView) view;
            webView.addPageLoadListener(this);
            Style style = widget.getAnimation();
            if (style != null) {
                android.graphics.drawable.Drawable background = ((StorytellingWebView) view).getBackground();
                if (background instanceof ShadowBackground) {
                    ShadowDrawable shadowDrawable = ((ShadowBackground) view.getBackground()).getShadowDrawable();
                    if (shadowDrawable != null) {
                        webView.setShadowDrawable(shadowDrawable);
                    }
                }
                if (Color.alpha(ColorParser.parseColor(style.getBackgroundColor())) < 255) {
                    webView.setBackgroundColor(0);
                }
            }
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
