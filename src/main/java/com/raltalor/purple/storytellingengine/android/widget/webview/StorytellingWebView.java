/*
 * Hosts one WebView inside a ViewGroup whose sizing, touch interception and visibility are decided
 * by a controller. initWebView builds and configures the inner web view: cookies, settings,
 * viewport mode and the JavaScript bridges. unloadWebView tears it down by removing those bridges,
 * closing closeable ones and loading about:blank. Page content reports its scroll size through the
 * "_enginewebview" bridge, which updates horizontallyScrollable and, in overview mode, zooms the
 * body to fit. suspend saves state and blanks the page, resume restores it, and a detach while
 * paused unloads; loadUrl rebuilds the inner web view once an unload has nulled chromeClient.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingWebView extends ViewGroup implements MediaControllerBinding<WebViewWidget, StorytellingWebViewController>, View.OnTouchListener {
    public interface PageLoadListener {
        void onPageLoaded();
    }

    static final Logger LOG = LoggerFactory.getLogger(StorytellingWebView.class);

    static {
        // Runs once when the class loads, before any instance creates its web view, so pages
        // loaded from file URLs may set cookies.
        CookieManager.setAcceptFileSchemeCookies(true);
    }

    private final StorytellingWebViewController controller;
    /**
     * Taken from the engine's extras by key and cast; it is handed to the web client each time
     * initWebView runs.
     */
    private final RawScriptLoader javascriptManager;
    /**
     * Interface objects created from the engine's web view options; unloadWebView closes the
     * Closeable ones and empties the list, and initWebView refills it.
     */
    private final List<Object> jsInterfaces = new ArrayList<>();
    private final JsBridge jsBridge;

    /**
     * Cleared by unloadWebView; while false, touches on this view are ignored and
     * fetchContentDimensions does nothing.
     */
    boolean loaded;
    private Drawable foregroundDrawable;
    private StorytellingChromeClient chromeClient;
    private ShadowDrawable shadowDrawable;
    private String initialUrl;
    /**
     * Written by JsBridge.setDimension; while true, disallowInterceptIfNeeded leaves ancestors
     * free to intercept gestures.
     */
    boolean horizontallyScrollable;
    /**
     * Non-null only between a suspend that blanked the page and the next resume; it also stops a
     * second suspend from overwriting the first saved state.
     */
    private Bundle savedState;
    private TouchGuardWebView webView;

    /**
     * A HashSet, so registering the same listener twice keeps one entry; others see it only
     * through the unmodifiable view from getPageLoadListeners.
     */
    private final Set<PageLoadListener> pageLoadListeners;
    /**
     * Set by suspend and cleared by resume; onDetachedFromWindow unloads the page only while this
     * is true.
     */
    private boolean paused;
    /**
     * When true, suspend keeps the page loaded instead of saving state and blanking it; resume
     * resets it, so it covers one suspend cycle.
     */
    private boolean preventUnload;

    public StorytellingWebView(Context context, StorytellingWebViewController controller) {
        super(context);
        this.controller = controller;
        javascriptManager = (RawScriptLoader) controller.getEngine().getExtra("javascriptManager");
        // The bridge must exist before initWebView, which registers it on the new web view.
        jsBridge = new JsBridge(this);
        initWebView();
        pageLoadListeners = new HashSet<>();
    }

    public StorytellingWebViewController getController() {
        return controller;
    }

    @Override
    public WebViewWidget getModel() {
        return controller.getWidget();
    }

    /**
     * Creates a fresh inner web view each call, from the constructor and from loadUrl after an
     * unload. It also replaces the chrome client and web client and registers every bridge again.
     */
    private void initWebView() {

        webView = new TouchGuardWebView(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setOnTouchListener(this);
        // Fill-parent widgets stretch to this view; others get the widget's fixed width and height
        // as layout params.
        if (getModel().isFillParent()) {
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(webView, new LayoutParams(getModel().getWidth(), getModel().getHeight()));
            webView.measure(getModel().getWidth(), getModel().getHeight());
        }
        chromeClient = new StorytellingChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new StorytellingWebClient(this, javascriptManager));
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> handleDownload(url, userAgent, contentDisposition, mimetype, contentLength));

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setOffscreenPreRaster(true);
        webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewSettings.setAllowContentAccess(true);
        webViewSettings.setSupportMultipleWindows(true);
        webViewSettings.setSupportZoom(true);

        final boolean fillParent = this.getModel().isFillParent();
        // Overview mode without fill-parent loads zoomed out over a wide viewport; fill-parent
        // uses a wide viewport at 100% initial scale; otherwise the page uses its own viewport at
        // 100%.
        if (this.getModel().isOverviewMode() && !fillParent) {
            webViewSettings.setLoadWithOverviewMode(true);
            webViewSettings.setUseWideViewPort(true);
        } else if (fillParent) {
            webViewSettings.setLoadWithOverviewMode(false);
            webViewSettings.setUseWideViewPort(true);
            webView.setInitialScale(100);
        } else {
            webViewSettings.setLoadWithOverviewMode(false);
            webViewSettings.setUseWideViewPort(false);
            webView.setInitialScale(100);
        }
        webViewSettings.setBuiltInZoomControls(true);
        webViewSettings.setDisplayZoomControls(false);
        // This name is what fetchContentDimensions' script calls back through.
        webView.addJavascriptInterface(jsBridge, "_enginewebview");
        // Each option builds an interface object bound to this web view and registers it under its
        // map key; the object is kept so unloadWebView can close it.
        for (Map.Entry<String, WebViewOption> entry : controller.getEngine().getResources().getWebViewOptions().entrySet()) {
            Object jsInterface = entry.getValue().create(webView);
            webView.addJavascriptInterface(jsInterface, entry.getKey());
            jsInterfaces.add(jsInterface);
        }
        webView.addJavascriptInterface(new WebViewPrintBridge(webView, this), "_print");
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        webViewSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Transparent, so the shadow drawn in onDraw behind the web view stays visible where the
        // page has no background.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Uses only the URL and passes it to the chrome client's openUrl; the other download details
     * are ignored.
     */
    private void handleDownload(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        chromeClient.openUrl(url);
    }

    // detaches all javascript interfaces and resets the web view to a blank page
    private void unloadWebView(WebView webView) {
        webView.removeJavascriptInterface("_enginewebview");
        // Removes names by reading the options map again, so it matches what initWebView
        // registered as long as the map's keys are the same.
        for (Map.Entry<String, WebViewOption> entry : controller.getEngine().getResources().getWebViewOptions().entrySet()) {
            webView.removeJavascriptInterface(entry.getKey());
        }
        webView.removeJavascriptInterface("_print");
        // Iterates over a copy; an IOException from one interface is ignored, so the remaining
        // ones still get closed.
        for (Object jsInterface : new ArrayList(jsInterfaces)) {
            if (jsInterface instanceof Closeable) {
                try {
                    ((Closeable) jsInterface).close();
                } catch (IOException ignored) {
                }
            }
        }
        jsInterfaces.clear();
        webView.setOnTouchListener(null);
        webView.removeAllViews();
        // Detaches the inner web view from this group; the next non-blank loadUrl adds a new one
        // via initWebView.
        removeAllViews();
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // A null chromeClient marks the unloaded state that loadUrl and isShowingCustomView check.
        chromeClient = null;
        loaded = false;
        controller.setVisible(false);
    }

    /**
     * After the unload, the inner web view is destroyed. A later non-blank loadUrl builds a new
     * one, because chromeClient is null.
     */
    public void destroy() {
        unloadWebView(webView);
        webView.destroy();
    }

    /**
     * Called from page script through downConsumed. When the content cannot scroll sideways,
     * ancestors may not steal the gesture; onTouch lifts this on up or cancel.
     */
    protected void disallowInterceptIfNeeded() {
        if (!horizontallyScrollable) {
            requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports scrollable when either the page itself or a controller swipe can move in that
        // direction.
        return webView.canScrollHorizontally(direction) || controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction) || controller.canSwipeVertically(direction);
    }

    /**
     * Skips only the exact about:blank URL, left by unload or suspend; with a null URL before any
     * load, the script is still run. The result callback is null, so return values are discarded.
     */
    protected void evaluateScript(String script) {
        if ("about:blank".equals(webView.getUrl())) {
            LOG.debug("ignoring js because webView is not loaded");
            return;
        }
        webView.evaluateJavascript(script, null);
    }

    /**
     * javascript interface for calls from javascript
     */
    private static class JsBridge {
        private final StorytellingWebView owner;

        JsBridge(StorytellingWebView owner) {
            this.owner = owner;
        }

        /**
         * Fallback to prevent webview from collapsing ontouchdown if scroll isnt necessary
         */
        @JavascriptInterface
        public void downConsumed() {
            owner.disallowInterceptIfNeeded();
        }

        /**
         * Receives the content dimensions, updates whether the web view can scroll horizontally and, in overview mode,
         * zooms the content to fit the web view.
         *
         * @param widthStr  actual width
         * @param heightStr actual height
         */
        @JavascriptInterface
        public void setDimension(String widthStr, String heightStr) {
            // Non-numeric input makes parseInt throw; the catch logs at debug and leaves every
            // state unchanged.
            try {
                final int contentWidth = Integer.parseInt(widthStr);
                final int contentHeight = Integer.parseInt(heightStr);
                final View webView = owner.getWebView();
                WebViewWidget widget = owner.getModel();
                // Derived from the web view's own scroll ability in either direction, not from the
                // reported content width.
                owner.horizontallyScrollable = webView.canScrollHorizontally(-1) || webView.canScrollHorizontally(+1);

                final boolean overviewMode = widget.isOverviewMode();
                if (!widget.isFillParent() && overviewMode) {
                    final int viewWidth = webView.getWidth();
                    final int viewHeight = webView.getHeight();
                    // JavaScript interface methods are called on a WebView background thread, so
                    // the zoom is posted to this view's UI thread.
                    owner.post(() -> applyZoom(contentWidth, viewWidth, contentHeight, viewHeight));
                }
            } catch (Exception e) {
                LOG.debug("Error during setDimension: {}", e.getMessage());
            }
        }

        /**
         * Picks the smaller axis ratio so the whole page fits. For content 2000x1000 in a 1000x800
         * view, ratioX is 0.5 and ratioY is 0.8, giving 0.5. A zero content size gives a ratio of
         * 1 for that axis.
         */
        private void applyZoom(int contentWidth, int viewWidth, int contentHeight, int viewHeight) {
            float ratioX = contentWidth == 0 ? 1 : viewWidth / (float) contentWidth;
            float ratioY = contentHeight == 0 ? 1 : viewHeight / (float) contentHeight;
            float ratio = Math.min(ratioX, ratioY);

            // Locale.ENGLISH keeps a dot as the decimal separator, so 0.5 prints as 0.500000 and
            // stays valid JavaScript.
            String loadUrl = String.format(Locale.ENGLISH, "(function() {\n" +
                    "    document.body.style.zoom = %f;\n" +
                    "})();", ratio);
            owner.evaluateScript(loadUrl);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * about:blank is treated as an unload request rather than a navigation; any other URL first
     * rebuilds the web view if it was unloaded.
     */
    public void loadUrl(String url) {
        if ("about:blank".equals(url)) {
            unloadWebView(webView);
        } else {
            if (chromeClient == null) {
                initWebView();
            }
            webView.loadUrl(url);
        }
    }

    public void pause() {
        // Pauses every audio element on the page; this is skipped when the page is blank.
        evaluateScript("document.querySelectorAll('audio').forEach(function(element) { element.pause(); });");
        webView.onPause();
    }

    public void addPageLoadListener(PageLoadListener pageLoadListener) {
        pageLoadListeners.add(pageLoadListener);
    }

    /**
     * Restoring savedState brings back the page that suspend replaced with about:blank, and
     * clearing it lets the next suspend save again.
     */
    public void resume() {
        LOG.warn("start");
        if (this.savedState != null) {
            webView.restoreState(savedState);
            this.savedState = null;
        }
        webView.onResume();
        paused = false;
        preventUnload = false;
    }

    /**
     * Unless preventUnload is set or state is already saved, the page's state is saved into a
     * bundle and the page is replaced by about:blank. The web view is paused in every case, and
     * paused stays true until resume.
     */
    public void suspend() {
        paused = true;
        if (!preventUnload && this.savedState == null) {
            this.savedState = new Bundle();
            webView.saveState(this.savedState);
            webView.loadUrl("about:blank");
        }
        webView.onPause();
    }

    public boolean isShowingCustomView() {
        // False after an unload, because chromeClient is then null.
        return chromeClient != null && chromeClient.customView != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void removePageLoadListener(PageLoadListener pageLoadListener) {
        pageLoadListeners.remove(pageLoadListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view detached while still active keeps its page loaded.
        if (paused) {
            unloadWebView(webView);
        }
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    public String getInitialUrl() {
        return initialUrl;
    }

    Set<PageLoadListener> getPageLoadListeners() {
        // A read-only live view: later add or remove calls show through it, but callers cannot
        // change the set.
        return Collections.unmodifiableSet(pageLoadListeners);
    }

    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, 0, getWidth(), getHeight());
            shadowDrawable.draw(canvas);
        }

        super.onDraw(canvas);

        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.controller.onInterceptTouch(this, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final WebViewWidget viewModel = getModel();
        final float scale = this.controller.getScale();
        final int staticWidth = viewModel.getWidth();
        final int staticHeight = viewModel.getHeight();

        if (viewModel.getLayoutMode() == LayoutMode.MATCH_PARENT) {
            int actualWidth = r - l;
            int actualHeight = b - t;
            if (viewModel.isFillParent()) {
                webView.layout(0, 0, actualWidth, actualHeight);
            } else {
                // The web view gets the parent widget's width and a height with this view's aspect
                // ratio, then is scaled to fit. For an actual 500x300 with parent width 1000,
                // contentHeight is 300*1000/500 = 600 and the scale is 0.5, so it shows as
                // 500x300. A zero actual width throws on the integer division.
                int contentWidth = viewModel.getParent().getWidth();
                int contentHeight = actualHeight * contentWidth / actualWidth;

                float scaleWidth = (float) actualWidth / contentWidth;
                webView.layout(0, 0, contentWidth, contentHeight);
                webView.setPivotX(0);
                webView.setPivotY(0);
                webView.setScaleX(scaleWidth);
                webView.setScaleY(scaleWidth);
            }
        } else {
            if (viewModel.isFillParent()) {
                // Size is multiplied directly, with no view scaling: a 400x300 widget at scale 1.5
                // lays out at 600x450.
                int w = (int) (staticWidth * scale);
                int h = (int) (staticHeight * scale);
                webView.layout(0, 0, w, h);
            } else {
                webView.layout(0, 0, staticWidth, staticHeight);
                webView.setPivotX(0);
                webView.setPivotY(0);
                webView.setScaleX(scale);
                webView.setScaleY(scale);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measuredDimension = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredDimension[0], measuredDimension[1]);

        WebViewWidget webViewWidget = getModel();
        LayoutMode layoutMode = webViewWidget.getLayoutMode();
        if (layoutMode == LayoutMode.MATCH_PARENT) {
            if (webViewWidget.isFillParent()) {
                webView.measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                // Keeps this view's height-to-width ratio while measuring at the parent widget's
                // width; the height is truncated to an int.
                float ratioHeight = (float) heightSize / widthSize;
                int width = webViewWidget.getParent().getWidth();
                int widthPercent = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                int heightPercent = MeasureSpec.makeMeasureSpec((int) (width * ratioHeight), MeasureSpec.EXACTLY);
                webView.measure(widthPercent, heightPercent);
            }
        } else {
            if (webViewWidget.isFillParent()) {
                int width = MeasureSpec.makeMeasureSpec(measuredDimension[0], MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(measuredDimension[1], MeasureSpec.EXACTLY);
                webView.measure(width, height);
            } else {
                int width = MeasureSpec.makeMeasureSpec(webViewWidget.getWidth(), MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(webViewWidget.getHeight(), MeasureSpec.EXACTLY);
                webView.measure(width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Passes the new size to the controller, then asks the page for its dimensions again,
        // which only happens when loaded.
        controller.onLayout2(0, 0, w, h);
        fetchContentDimensions();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until a page is loaded.
        return loaded && super.onTouchEvent(event);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE pauses here; becoming visible again does not resume.
        if (visibility == GONE) {
            pause();
        }
    }

    /**
     * Asynchronous: the script reads the html element's scroll size and calls back into
     * JsBridge.setDimension through the "_enginewebview" bridge.
     */
    protected void fetchContentDimensions() {
        if (loaded) {
            final String script = "(function () {\n" +
                    "    var htmlElement = document.getElementsByTagName('html')[0];\n" +
                    "    window._enginewebview.setDimension(htmlElement.scrollWidth, htmlElement.scrollHeight);\n" +
                    "})();";
            evaluateScript(script);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (getBackground() instanceof ShadowBackground) {
            ShadowDrawable backgroundShadow = ((ShadowBackground) getBackground()).getShadowDrawable();
            if (backgroundShadow != null) {
                // The background shadow shows only at full opacity; for example, 0.99 hides it and
                // 1.0 shows it again.
                backgroundShadow.setVisible(alpha >= 1, false);
            }
        }
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        // Nothing is invalidated here, so the new drawable appears on the next draw.
        foregroundDrawable = drawable;
    }

    public void setInitialUrl(String initialUrl) {
        this.initialUrl = initialUrl;
    }

    public void setPreventUnload(boolean preventUnload) {
        this.preventUnload = preventUnload;
    }

    /**
     * The old drawable's callback is cleared so it no longer invalidates this view, and this view
     * becomes the new one's callback; passing null removes the shadow.
     */
    public void setShadowDrawable(ShadowDrawable shadowDrawable) {
        if (this.shadowDrawable != null) {
            this.shadowDrawable.setCallback(null);
        }
        this.shadowDrawable = shadowDrawable;
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
        }
    }

    static class TouchGuardWebView extends WebView {

        TouchGuardWebView(Context context) {
            super(context);
        }

        /*
        Prevent the webview from receiving touch events if it is not loaded
         */
        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Touches are dropped while there is no URL yet or the page is about:blank, so an
            // unloaded or suspended web view does not react.
            return getUrl() != null && !"about:blank".equals(getUrl()) && super.onTouchEvent(e);
        }
    }

}
