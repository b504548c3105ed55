/*
 * Drives one story through a load lifecycle. setState records the file name and an optional saved
 * state, moves the engine from UNLOADED to LOADING, and runs a LoadPageTask on a single-thread
 * executor from the registry's thread manager. The task fills the shared services map, parses and
 * post-processes the document into a StageController, and preloads it. On success, onStageLoaded
 * attaches the stage's view, loads it, and marks the engine READY through a callback; on error,
 * onLoadFailed returns it to UNLOADED. Every state change goes through setEngineState, which
 * reports transitions to the config's listener, and reset tears everything down into DESTROYED.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import cache.Cache;
import app.stage.Stage;
import app.text.AssetTypefaceLoader;
import app.text.CachingTypefaceProvider;
import app.text.StyleSheetLoader;
import app.storytelling.util.BaseAsyncTask;
import threading.ThreadChecks;
import app.storytelling.util.WidgetTreeUtils;

import com.raltalor.purple.storytellingengine.android.graphics.CachedImageLoader;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.SignalDispatcher;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionManager;
import com.raltalor.purple.storytellingengine.android.widget.webview.RawScriptLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A manager for individual stories that coordinates its on-screen layout identified by {@link #getView()} as
 * well as loading and unloading from a XMLs file.
 */
public final class StorytellingEngineImpl implements StorytellingContext, LifecycleCallbacks {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingEngineImpl.class);

    private final StorytellingEngineRegistry host;

    private final TransitionManager transitionController;

    private final StorytellingLog storytellingLog;

    private final StorytellingView view;

    /**
     * Cleared in onStageLoaded before a new stage attaches.
     */
    private final SignalDispatcher widgetRegistry = new SignalDispatcher();

    private final EngineConfig engineHost;

    /**
     * Shared helpers keyed by name; initServices fills them once, getExtra reads them, and reset
     * empties them.
     */
    private final Map<String, Object> services = new HashMap<>();

    private final Map<String, AbstractWidgetController<? extends WidgetModel, ? extends View>> controllers;

    private EngineState engineState = EngineState.UNLOADED;

    private String filename;

    private StageController rootStage;

    private StorytellingState state;

    /**
     * Remembers the requested playing flag, so a stage that arrives after setLoading still picks
     * it up in onStageLoaded.
     */
    private boolean playWhenReady;

    /**
     * Set by setState, and cleared by onStageLoaded, by onLoadFailed, or by reset, which also
     * cancels it.
     */
    private LoadPageTask loadTask;

    /**
     * Internal use only: Create a new StorytellingEngine in a non-loaded state. A story is loaded by calling
     * {@link #setState(String, StorytellingState)}.
     */
    StorytellingEngineImpl(StorytellingEngineRegistry host, EngineConfig engineHost) {
        this.host = host;
        this.engineHost = engineHost;
        this.transitionController = new TransitionManager();
        this.storytellingLog = new StorytellingLog();
        // Created eagerly with the registry's context, so getView returns a container before any
        // story is loaded.
        this.view = new StorytellingView(host.getContext(), this);
        this.controllers = new HashMap<>();
    }

    /**
     * Move the engine to the READY state.
     */
    private void setReady() {
        setEngineState(EngineState.READY);
    }

    @Override
    public boolean isReady() {
        return engineState == EngineState.READY;
    }

    @Override
    public StorytellingState getState() {
        // Builds a fresh snapshot on each call by letting the root stage write into a new
        // StorytellingState; before a stage has loaded there is nothing to save, so null is
        // returned.
        if (rootStage != null) {
            final StorytellingState state = new StorytellingState();
            rootStage.saveState(state);
            return state;
        }
        return null;
    }

    @Override
    public StageController getStage() {
        return rootStage;
    }

    @Override
    public void onShow() {
        LOG.info("[{}] onWidgetStartPlaying", filename);

        // If the engine is already READY, this reports nothing extra, because setEngineState fires
        // its READY callback only when coming from LOADING; the listener is then notified through
        // onPause.
        setEngineState(EngineState.READY);
        engineHost.getListener().onPause(this);
    }

    @Override
    public void addWidgetController(
        AbstractWidgetController<? extends WidgetModel, ? extends View> abstractWidgetController) {
        // Keyed by the widget's id, so registering a second controller for the same id overwrites
        // the first.
        controllers.put(abstractWidgetController.getWidget().getId(), abstractWidgetController);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getExtra(String name) {
        // A missing name yields null; the cast is unchecked, so a wrong target type surfaces as a
        // ClassCastException at the caller's assignment.
        if (services.containsKey(name)) {
            return (T) services.get(name);
        } else {
            return null;
        }
    }

    @Override
    public void setLoading(boolean wantsPlaying) {
        ThreadChecks.checkThread();
        LOG.trace("[{}] setPlayWhenReady {} -> {}", filename, playWhenReady, wantsPlaying);
        // The flag is stored even when no stage exists, so onStageLoaded can apply it later; if a
        // stage is present, the change takes effect at once.
        playWhenReady = wantsPlaying;
        if (rootStage != null) {
            rootStage.setPlaying(wantsPlaying);
        }
    }

    @Override
    public void reset() {
        ThreadChecks.checkThread();
        LOG.trace("[{}] destroy", filename);

        if (host != null) {
            // Stops the handler thread registered under this engine's config id.
            host.getBindings().quitHandlerThread(getResources().getId());
        }

        if (loadTask != null) {
            // Interrupts a load still in progress; runInBackground also checks isCancelled before
            // it starts work.
            loadTask.cancel(true);
            loadTask = null;
        }

        if (rootStage != null) {
            // The stage is unloaded, destroyed, and then detached from this engine's lifecycle
            // callbacks.
            rootStage.unload();
            rootStage.destroy();
            rootStage.removeListener(this);
        }

        if (view != null) {
            view.removeAllViews();
        }

        if (engineHost != null) {
            final String id = engineHost.getId();
            if (host != null) {
                // Removes this engine from the registry under the config's id.
                host.removeEngine(id);
            }
        }

        services.clear();
        setEngineState(EngineState.DESTROYED);
    }

    @Override
    public SignalDispatcher getWidgetManager() {
        return widgetRegistry;
    }

    @Override
    public ThreadManager getThreadManager() {
        return host.getBindings();
    }

    @Override
    public StorytellingEngineRegistry getSettings() {
        return host;
    }

    @Override
    public String getBaseUrl() {
        return filename;
    }

    @Override
    public boolean isDebug() {
        // Returns true only after reset has moved the engine to DESTROYED.
        return engineState == EngineState.DESTROYED;
    }

    @Override
    public StorytellingLog getLog() {
        return storytellingLog;
    }

    @Override
    public EngineConfig getResources() {
        return engineHost;
    }

    @Override
    public StorytellingView getView() {
        return view;
    }

    @Override
    public void setState(String filename, StorytellingState state) {
        ThreadChecks.checkThread();
        // Only an UNLOADED engine may load: a call while LOADING or READY, or any call after
        // reset, throws; a failed load returns the engine to UNLOADED so the load can be retried.
        if (engineState != EngineState.UNLOADED) {
            throw new IllegalStateException("Cannot load engine with state: " + engineState);
        }
        this.filename = filename;
        this.state = state;

        // Entering LOADING first makes the listener's onEvent fire with the new filename before
        // the background work starts.
        setEngineState(EngineState.LOADING);

        loadTask = new LoadPageTask(this, filename);
        // Runs the parse off the calling thread, on a single-thread executor obtained by name from
        // the thread manager.
        loadTask.executeOnExecutor(getThreadManager().getSingleThreadExecutor("LoadPageExecutorThread"));
    }

    @Override
    public TransitionManager getTransitionManager() {
        return transitionController;
    }

    @Override
    public void onHide() {
        LOG.info("[{}] onWidgetStopPlaying", filename);
        engineHost.getListener().onResume(this);
    }

    @Override
    public String toString() {
        return "StorytellingEngineImpl{" + "mStorytellingFilename='" + filename + '\'' + '}';
    }

    public boolean dispatchAction(StorytellingAction action) {
        // Actions go to the config's engine listener; the returned boolean tells the caller
        // whether any listener received the action.
        EngineStateListener listener = this.engineHost.getEngineListener();
        if (listener != null) {
            listener.onStorytellingAction(action);
            return true;
        } else {
            return false;
        }
    }

    private enum EngineState {
        UNLOADED,
        LOADING,
        READY,
        DESTROYED
    }

    /**
     * Creates the five shared services once; the isEmpty guard skips rebuilding when the map is
     * already filled. The background loader calls this before it looks up storytellingLoader, so
     * the DocumentLoader must be registered here under exactly that key.
     */
    void initServices() {
        if (services.isEmpty()) {
            final Context context = host.getContext();
            final EngineConfig resources = getResources();

            services.put("bitmapLoadingService", new CachedImageLoader(host.getCache(), this));
            services.put("storytellingLoader", new DocumentLoader(this));
            services.put(
                "stylesheetRuleService",
                new StyleSheetLoader(host.getStyleSheetCache(), resources, resources.getContentProvider())
            );
            // Typefaces are read from asset files through AssetTypefaceLoader and kept in the
            // registry's shared typeface cache.
            final Cache<Typeface> typefaceCache = host.getTypefaceCache();
            final AssetTypefaceLoader assetLoader = new AssetTypefaceLoader(context.getAssets());
            services.put("resourceProvider", new CachingTypefaceProvider(this, typefaceCache, assetLoader));
            services.put("javascriptManager", new RawScriptLoader(host.getContext()));
        }
    }

    void onLoadFailed(String filename, Exception e) {
        // Clearing filename and loadTask and returning to UNLOADED lets setState accept a new load
        // afterwards.
        this.filename = null;
        loadTask = null;
        setEngineState(EngineState.UNLOADED);

        final StorytellingListener listener = engineHost.getListener();
        if (listener != null) {
            listener.onError(filename, e);
        }
    }

    void setEngineState(StorytellingEngineImpl.EngineState newState) {
        // The previous state is recorded first so the READY case can tell a finished load from a
        // repeated READY. Example: setState fires onEvent for LOADING, the stage load callback
        // then fires onDetach, and a later onShow fires nothing more; moves to UNLOADED report
        // nothing.
        final EngineState lastState = engineState;
        engineState = newState;
        final StorytellingListener listener = engineHost.getListener();
        if (listener != null) {
            switch (newState) {
                case LOADING:
                    listener.onEvent(filename, this);
                    break;
                case READY:
                    if (lastState == EngineState.LOADING) {
                        listener.onDetach(this);
                    }
                    break;
                case DESTROYED:
                    listener.onAttach(this);
                    break;
            }
        }
    }

    void onStageLoaded(StageController stage) {
        // Clears signals left over from an earlier stage before the new one registers.
        widgetRegistry.clear();
        rootStage = stage;
        stage.addListener(this);

        final View rootWidgetView = stage.attachView(view);

        // Add the root widget view to the engine view
        view.addView(rootWidgetView);

        // The engine becomes READY only when the stage reports that its load has finished, not
        // when onStageLoaded returns.
        final AbstractWidgetController.LoadListener callback = this::setReady;

        // If setState was given a saved state, the stage is restored from it; otherwise it loads
        // from scratch.
        if (state != null) {
            stage.load(state, callback);
        } else {
            stage.load(callback);
        }

        // Applies the latest setLoading request, including one made while the load was running.
        stage.setPlaying(playWhenReady);
        loadTask = null;
    }

    /**
     * Background loader that turns a document file name into a preloaded StageController; results
     * and errors go back to the engine through onSuccess and onError.
     */
    private static class LoadPageTask extends BaseAsyncTask<Void, Void, StageController> {

        private static final Logger LOG = LoggerFactory.getLogger(LoadPageTask.class);

        private final StorytellingEngineImpl engine;

        private final String filename;

        LoadPageTask(StorytellingEngineImpl engine, String filename) {
            this.engine = engine;
            this.filename = filename;
        }

        @Override
        protected void onError(Exception e) {
            LOG.error("Error loading stxml {}: {}", filename, e.getMessage());
            engine.onLoadFailed(filename, e);
        }

        @Override
        protected void onInterrupted(Exception e) {
            LOG.info("onInterrupted");
        }

        @Override
        public StageController runInBackground(Void... params) throws IOException {
            // A task cancelled before it starts returns null, which onSuccess ignores, so the
            // engine state is left as it was.
            if (isCancelled()) {
                LOG.debug("Loading of {} cancelled", filename);
                return null;
            }

            // Initialize common services
            engine.initServices();

            // Get the loader
            final DocumentLoader loader = engine.getExtra("storytellingLoader");
            if (loader == null) {
                throw new IllegalStateException("No StorytellingLoader available");
            }

            final Stage processed = loader.load(filename);
            // Referenced widgets are linked before the config's document processor sees the tree.
            WidgetTreeUtils.attachReferencedWidgets(processed);

            final EngineConfig resources = engine.getResources();
            resources.getDocumentLoader().process(processed);

            // The root controller is created with a null parent and cast to StageController; a
            // null result is treated as a parse failure and reaches onError.
            final StageController stageController = (StageController) resources
                .getPlaybackOptions()
                .createController(engine, processed, null);
            if (stageController == null) {
                throw new StorytellingParserException("No root stage");
            }
            // Preloading runs inside the task, so onStageLoaded only has to attach and load the
            // stage.
            stageController.preload();
            return stageController;
        }

        @Override
        protected void onSuccess(StageController controller) {
            if (controller != null) {
                engine.onStageLoaded(controller);
            }
        }
    }
}
