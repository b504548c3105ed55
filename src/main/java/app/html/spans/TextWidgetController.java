/*
 * Drives a text frame widget on screen. It creates the text view, configures its document layout
 * from the widget's style, and converts the widget's markup into styled text off the main thread.
 * loadContent starts that conversion, builds one ContentOffsetState per block, and may restore
 * saved state straight away. Because the layout may not be measured yet, the widget's saved
 * substate is also held in pendingState. onFinish reapplies it once conversion has succeeded and
 * the layout listener reports completion. The scroll position is saved as a fraction of the
 * measured text height, so it can be mapped back after relayout.
 */
package app.html.spans;

import app.storytelling.util.ColorParser;
import app.storytelling.util.WidgetTreeUtils;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.ThreadManager;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.IssuePagerConfiguration;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTouchController;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.text.CachingTypefaceProvider;
import app.text.StyleSheetLoader;

import io.reactivex.disposables.Disposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextWidgetController extends WidgetTouchController<TextWidget, StorytellingTextView> implements DocumentView.ILayoutProgressListener{

    private static final Logger LOG = LoggerFactory.getLogger(TextWidgetController.class);

    /**
     * Set to true only after converted text has been placed in the view, and to false on
     * conversion error. onFinish restores pending state only while this is true.
     */
    private boolean converted;

    /**
     * Taken from the engine at construction. It supplies the conversion dispatcher and the text
     * measuring pool.
     */
    private final ThreadManager threadPools;

    /**
     * Handle of the running conversion. doFinally clears it when the task ends, and onUnload
     * disposes it if it is still running.
     */
    private Disposable conversionTask;

    /**
     * One entry per widget block, appended in loadContent in block order.
     */
    private final List<ContentOffsetState> offsets = new ArrayList<>();

    /**
     * This widget's own substate from the last loadContent, kept until onFinish can apply it to a
     * measured layout.
     */
    private StorytellingState pendingState;

    /**
     * True only while onRestoreState applies restored scroll and output values, and readable
     * through isRestoring during that window.
     */
    private boolean restoring;

    public TextWidgetController(StorytellingContext storytellingContext,
                                TextWidget widget,
                                AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(storytellingContext, widget, parent);
        // Read after super(...) because engine is a field the superclass sets up.
        this.threadPools = this.engine.getThreadManager();
    }

    /**
     * Runs on the conversion thread. When the engine reports debug mode it returns an empty string
     * instead of converting.
     */
    private CharSequence buildText() {
        if (this.engine.isDebug()) {
            LOG.debug("mStorytellingEngine is destroyed");
            return "";
        }
        // Both helpers are looked up by key and cast. A different type stored under either key
        // would fail with a ClassCastException, which reaches onTextError.
        final StyleSheetLoader stylesheetRuleService =
            (StyleSheetLoader) this.engine.getExtra("stylesheetRuleService");
        final CachingTypefaceProvider resourceProvider = (CachingTypefaceProvider) this.engine.getExtra("resourceProvider");
        final HtmlSpanConverter converter = new HtmlSpanConverter(
            this.engine,
            resourceProvider,
            stylesheetRuleService,
            this.engine.getResources());
        // Raw newline characters are stripped before conversion, so "a\nb" becomes "ab".
        return converter.convert(this.widget.getText().replaceAll(TextConstants.NEWLINE, ""));
    }

    /**
     * Called through doFinally, so it runs after success, after error and on disposal alike.
     */
    private void clearTask() {
        this.conversionTask = null;
    }

    /**
     * Runs on the main thread because the pipeline observes on it, which is required for touching
     * the view.
     */
    private void onTextReady(CharSequence charSequence) {
        this.view.setText(charSequence);
        this.converted = true;
    }

    private void onTextError(Throwable error) {
        LOG.warn("Could not convert text: {}", error.getMessage(), error);
        this.converted = false;
    }

    @Override
    protected StorytellingTextView createView(ViewGroup parent) {
        final Context context = this.engine.getSettings().getContext();
        return new StorytellingTextView(context, this);
    }

    public List<ContentOffsetState> getOffsets() {
        return Collections.unmodifiableList(this.offsets);
    }

    public boolean isRestoring() {
        return this.restoring;
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    @Override
    protected void loadContent(StorytellingState state, AbstractWidgetController.LoadAction loadAction) {
        this.pendingState = state != null ? state.getState(getWidget().getId()) : null;

        if (this.view != null) {
            // buildText runs on the named dispatcher, and the result or error is delivered on the
            // main thread. Nothing starts when the view has not been created yet.
            this.conversionTask = Single.fromCallable(this::buildText)
                .subscribeOn(this.threadPools.getDispatcher("TextConversionHandlerThread"))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::clearTask)
                .subscribe(this::onTextReady, this::onTextError);

            for (LabeledValue spanValue : this.widget.getBlocks()) {
                this.offsets.add(new ContentOffsetState(spanValue));
            }

            // Restores immediately, while the layout may still be unmeasured. onFinish applies the
            // same substate again once layout completes.
            if (state != null) {
                final StorytellingState textState = state.getState(this.widget.getId());
                if (textState != null) {
                    onRestoreState(textState);
                }
            }
            // The load action runs only when a view exists. Without a view, only pendingState is
            // recorded.
            loadAction.execute();
        }
    }

    @Override
    protected void onPreload() {
        this.engine.getResources().getContentProvider().preload(getEngine().getResources().getBaseUrl());
    }

    @Override
    protected void onReady() {
        // nothing to do
    }

    @Override
    protected void onPlay() {
        // nothing to do
    }

    @Override
    protected void onStop() {
        // nothing to do
    }

    @Override
    protected void onUnload() {
        // Copied to a local before disposing, then cleared so a second unload does nothing.
        final Disposable subscription = this.conversionTask;
        if (subscription != null) {
            subscription.dispose();
            this.conversionTask = null;
        }
        final StorytellingTextView view = (StorytellingTextView) this.view;
        if (view != null) {
            view.reset();
        }
    }

    @Override
    public void onRestoreState(StorytellingState state) {
        super.onRestoreState(state);
        final StorytellingTextView view = (StorytellingTextView) this.view;
        if (view != null) {
            this.restoring = true;
            IDocumentLayout layout = view.getLayout();
            // SCROLL_Y is a fraction of the measured height. For example, 0.25 over a 4000 px
            // layout scrolls to 1000 px, and a missing key scrolls to the top.
            float scrollY = state.getFloat("SCROLL_Y", 0) * layout.getMeasuredHeight();
            view.scrollTo(0, (int) scrollY);
            String textScrollyId =
                state.getString("TextScrollytellingOutputId", null);
            // A missing output id is passed on as null, and a missing relative offset as 0.
            view.setCurrentTextScrollingOutputId(textScrollyId);
            float contentOffsetRel =
                state.getFloat("ContentOffsetRel", 0);
            view.setCurrentContentOffsetRel(contentOffsetRel);
            this.restoring = false;
        }
    }

    @Override
    public void onCancelled() {
        // nothing to do
    }

    @Override
    public void onFinish() {
        // Restores only after a successful conversion and with a view present. Clearing
        // pendingState makes this replay happen at most once per load.
        if (this.converted && this.view != null) {
            StorytellingState state = this.pendingState;
            if (state != null) {
                onRestoreState(state);
                this.pendingState = null;
            }
        }
    }

    @Override
    public void onProgressUpdate(float percent) {
        // nothing to do
    }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public void onSaveState(StorytellingState state) {
        super.onSaveState(state);
        final StorytellingTextView view = (StorytellingTextView) this.view;
        if (view != null) {
            IDocumentLayout layout = view.getLayout();
            int textHeight = layout.getMeasuredHeight();
            // Saving is skipped while the layout has no measured height, which also avoids
            // dividing by zero.
            if (textHeight > 0) {
                // Example: a scroll offset of 1000 px over a 4000 px text height is stored as
                // 0.25.
                state.putFloat("SCROLL_Y", (float) this.view.getScrollY() / textHeight);

                String textScrollytellingOutputId =
                    this.view.getCurrentTextScrollingOutputId();
                // The relative content offset is saved only together with an output id, matching
                // how onRestoreState reads both.
                if (textScrollytellingOutputId != null) {
                    state.putString("TextScrollytellingOutputId", textScrollytellingOutputId);
                    state.putFloat("ContentOffsetRel", this.view.getCurrentContentOffsetRel());
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Detaches this controller as the layout listener before the superclass teardown, so later
        // layout events no longer reach it.
        if (this.view != null) {
            ((StorytellingTextView) this.view).setOnLayoutProgressListener(null);
        }
        super.destroy();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (this.view != null) {
            final Style animation = this.widget.getAnimation();
            if (animation != null) {
                // Style paddings are scaled and truncated toward zero, for example 7 * 1.5 = 10.5
                // becomes 10 px.
                int paddingLeft = (int) (animation.getPaddingLeft() * scale);
                int paddingTop = (int) (animation.getPaddingTop() * scale);
                int paddingRight = (int) (animation.getPaddingRight() * scale);
                int paddingBottom = (int) (animation.getPaddingBottom() * scale);

                final StorytellingTextView view = (StorytellingTextView) this.view;
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    @Override
    protected void initView(View view, ViewGroup parent) {
        super.initView(view, parent);

        final StorytellingTextView textView = (StorytellingTextView) view;
        // Text measuring runs on its own named pool rather than on the conversion dispatcher.
        textView.setMeasureTaskExecutor(this.threadPools.getThreadPool("TextMeasureThread"));

        int shadowColor = Color.TRANSPARENT;
        float shadowRadius = 0;
        float shadowDx = 0;
        float shadowDy = 0;

        // The root stage is needed later for the version check that decides whether scrolling is
        // enabled.
        final IssuePagerConfiguration version = WidgetTreeUtils.findRootStage(this.widget);

        IDocumentLayout.LayoutParams params = textView.getDocumentLayoutParams();
        params.setAntialias(true);
        params.setTextSubPixel(true);
        params.setWordSpacingMultiplier(0.3f);
        params.setHyphenated(this.widget.isHyphenated());

        final Style animation = this.widget.getAnimation();
        if (animation != null) {
            final String backgroundColor = animation.getBackgroundColor();
            // An empty background colour becomes 0, whose alpha is 0, so it counts as transparent
            // for the shadow check below.
            int color = TextUtils.isEmpty(backgroundColor) ? 0 : ColorParser.parseColor(backgroundColor);

            if (Color.alpha(color) == 0 && animation.isShadowEnabled()) {
                // transparent background with a shadow: the background drawable is removed
                view.setBackground(null);
                shadowRadius = animation.getShadowRadius();
                shadowDx = animation.getShadowOffsetX();
                shadowDy = animation.getShadowOffsetY();

                // Opacity is scaled to a 0..255 alpha and truncated, for example 0.5 gives 127,
                // which then replaces the parsed colour's own alpha.
                int shadowAlpha = (int) (animation.getShadowOpacity() * 255);
                shadowColor = ColorParser.parseColor(animation.getShadowColor());
                shadowColor = ColorUtils.setAlphaComponent(shadowColor, shadowAlpha);
                // a shadow radius of 0 means no shadow
                // we need to prevent this, as we want a shadow
                shadowRadius = Math.max(1, shadowRadius);
                params.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        }

        // Registers for layout progress so onFinish can replay pendingState after layout.
        textView.setOnLayoutProgressListener(this);

        textView.setCacheConfig(DocumentView.CacheConfig.NO_CACHE);
        textView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        textView.setVerticalFadingEdgeEnabled(this.widget.isVerticalFadingEdgeEnabled());

        // Scrolling is enabled for vertical scrolling options, or when no options are set
        // and the root stage is older than version 1.2.0.
        ScrollingOptions scrollingOptions = this.widget.getScrollingOptions();
        boolean noOptionsAndOldVersion = scrollingOptions == null
            && version.compareVersion("1.2.0") < 0;
        final boolean verticalScrolling = scrollingOptions != null
            && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.Y;
        // This method only turns scrolling on. In every other case the view keeps its default
        // setting.
        if (noOptionsAndOldVersion || verticalScrolling) {
            textView.setScrollingEnabled(true);
        }
    }
}
