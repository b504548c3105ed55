/*
 * Keeps one registry per Activity in a static weak map; each registry owns that activity's
 * engines, a memory cache, typeface and style sheet caches and a ThreadManager. getInstance
 * creates a registry on first request. The constructor registers it for application-wide activity
 * callbacks, so the destruction of its own activity unregisters it and calls destroy. destroy
 * clears the memory and typeface caches and the engines, shuts down the ThreadManager and removes
 * the map entry; afterwards getCache and getTypefaceCache throw. Engines are looked up or created
 * by config id.
 */
package com.raltalor.purple.storytellingengine.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import cache.Cache;
import cache.MemoryCache;

import com.bluejamesbond.text.DocumentView;

import cz.vutbr.web.css.StyleSheet;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The {@link StorytellingEngineRegistry} manages the engine instances and their shared caches within an {@link Activity}.
 * For each {@link Activity} there is one registry.
 */
public final class StorytellingEngineRegistry implements Application.ActivityLifecycleCallbacks {

	/**
	 * Weak keys, so this map alone does not keep an activity alive.
	 */
	private static final Map<Context, StorytellingEngineRegistry> registry = new WeakHashMap<>();

	/**
	 * 1024 stays in effect under Robolectric; otherwise the static block asks DocumentView for the
	 * device limit.
	 */
	private static int maxTextureSize = 1024;

	static {
		// Check the build fingerprint to detect if we are running in a test environment.
		if (!"robolectric".equals(Build.FINGERPRINT)) {
			maxTextureSize = DocumentView.getMaxTextureSize();
		}
	}

	private final Cache<Typeface> typefaceCache;

	private final Cache<StorytellingContext> engines;

	private final Cache<StyleSheet> styleSheetCache;

	private final AtomicBoolean destroyed = new AtomicBoolean();

	private final Context context;

	private final MemoryCache cache;

	private final ThreadManager bindings;

	private StorytellingEngineRegistry(final Activity context) {
		super();
		this.context = context;
		context.getApplication().registerActivityLifecycleCallbacks(this);
		this.cache = new MemoryCache(computeCacheSize());
		this.typefaceCache = new Cache<>();
		this.engines = new Cache<>();
		this.styleSheetCache = new Cache<>();
		this.bindings = new ThreadManager();
	}

	private int computeCacheSize() {
		final ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

		// 1/8 of the large memory class, limited to max. 16MB.
		final int cacheSize = activityManager.getLargeMemoryClass() * 1024 * 1024 / 8;
		return Math.min(cacheSize, 16 * 1024 * 1024);
	}

	private void checkNotDestroyed() {
		if (this.destroyed.get()) {
			throw new IllegalStateException("Engine has already been destroyed.");
		}
	}

	public static StorytellingEngineRegistry getInstance(Activity context) {
		final Map<Context, StorytellingEngineRegistry> map = registry;
		// Locking the map makes concurrent callers for one activity share a single registry.
		synchronized (map) {
			if (!map.containsKey(context)) {
				map.put(context, new StorytellingEngineRegistry(context));
			}
			return map.get(context);
		}
	}

	public static int getMaxTextureSize() {
		// Always limit the texture size to 4096.
		return Math.min(maxTextureSize, 4096);
	}

	/**
	 * Synchronised so that two calls with the same id cannot both create an engine; a
	 * StorytellingEngineImpl is built only for an unseen id.
	 */
	public synchronized StorytellingContext getOrCreateEngine(EngineConfig config) {
		final String id = config.getId();
		if (!this.engines.contains(id)) {
			this.engines.put(id, new StorytellingEngineImpl(this, config));
		}
		return this.engines.get(id);
	}

	public void destroy() {
		// A second call throws IllegalStateException here; the compare-and-set then limits the
		// clearing to one thread if two calls race past the check.
		this.checkNotDestroyed();
		// destroy only once
		if (this.destroyed.compareAndSet(false, true)) {
			this.cache.clear();
			this.typefaceCache.clear();
			this.engines.clear();
			this.bindings.shutdown();
		}
		registry.remove(this.context);
	}

	MemoryCache getCache() {
		this.checkNotDestroyed();
		return this.cache;
	}

	public Context getContext() {
		return this.context;
	}

	public StorytellingContext getEngine(String id) {
		return this.engines.get(id);
	}

	Cache<StyleSheet> getStyleSheetCache() {
		return this.styleSheetCache;
	}

	public ThreadManager getBindings() {
		return this.bindings;
	}

	Cache<Typeface> getTypefaceCache() {
		this.checkNotDestroyed();
		return this.typefaceCache;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Every registry receives callbacks for all activities, so only the one created for this
		// activity reacts.
		if (this.context == activity) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			this.destroy();
		}
	}

	void removeEngine(String id) {
		this.engines.remove(id);
	}
}
