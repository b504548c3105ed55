/*
 * Describes how one engine instance is identified and set up: a mutable Builder collects values,
 * and an abstract read-only API exposes them. The Builder starts from defaults and takes values
 * through chained setters and adders. build checks that a content provider was set, then copies
 * everything into the private EngineConfigImpl. toBuilder goes the other way: it copies a built
 * config into a fresh Builder so a caller can change a few fields and build again, as
 * BaseStorytellingFragment does. Listeners are held through WeakReference, so their getters can
 * return null once a listener has been garbage-collected.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.raltalor.purple.storytellingengine.android.widget.webview.RequestInterceptor;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewOption;

import app.text.ContentProvider2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import layout.DefaultLayout;
import layout.LayoutMode2;

/**
 * Identifies the engine instance within the registry and provides initialization data during engine initialization.
 */
public abstract class EngineConfig {

	/**
	 * autoPlay, preloadEnabled, settings, playbackOptions and styleSheetName have no setter here;
	 * they keep the constructor defaults unless toBuilder copies them from an existing config.
	 */
	public static final class Builder {

		LayoutMode2 documentLoader;

		String id;

		String baseUrl;

		ContentProvider2 contentProvider;

		boolean fullscreen;

		/**
		 * Held weakly so the config does not keep the listener alive.
		 */
		WeakReference<StorytellingListener> listener;

		WeakReference<EngineStateListener> engineListener;

		WidgetControllerFactory playbackOptions;

		boolean autoPlay;

		EngineSettings settings;

		boolean preloadEnabled;

		int containerId;

		Map<String, WebViewOption> webViewOptions;

		List<Integer> visibleElementIds;

		List<RequestInterceptor> webViewListeners;

		String styleSheetName;

		ActivityResultLauncher<Intent> activityLauncher;

		public Builder() {
			// The default id is a random UUID string, so two configs built this way never share an
			// id in the registry.
			this(UUID.randomUUID().toString());
		}

		public Builder(final String id) {
			// Defaults are a DefaultLayout loader, the text.css style sheet, no fullscreen, a
			// fresh factory and settings, android.R.id.content as the container, and an empty
			// option map and lists. baseUrl, contentProvider, both listeners and the launcher
			// start null, and autoPlay and preloadEnabled start false.
			this.id = id;
			this.documentLoader = new DefaultLayout();
			this.styleSheetName = "text.css";
			this.fullscreen = false;
			this.playbackOptions = new WidgetControllerFactory();
			this.settings = new EngineSettings();
			this.containerId = android.R.id.content;
			this.webViewOptions = new HashMap<>();
			this.visibleElementIds = new ArrayList<>();
			this.webViewListeners = new ArrayList<>();
		}

		private void checkContentProvider() {
			// contentProvider is the only value build insists on; a missing one fails with
			// IllegalStateException before any copying.
			if (this.contentProvider == null) {
				throw new IllegalStateException("No content provider specified");
			}
		}

		public EngineConfig build() {
			checkContentProvider();
			// Copies each Builder field into a new EngineConfigImpl. The two lists are copied by
			// the impl setters, but the option map and all other objects are handed over as they
			// are. A Builder reused after build therefore still adds to the map held by that
			// config.
			final EngineConfigImpl config = new EngineConfigImpl();
			config.setId(this.id);
			config.setBaseUrl(this.baseUrl);
			config.setContentProvider(this.contentProvider);
			config.setStyleSheetName(this.styleSheetName);
			config.setDocumentLoader(this.documentLoader);
			config.setFullscreen(this.fullscreen);
			config.setListener(this.listener);
			config.setEngineListener(this.engineListener);
			config.setPlaybackOptions(this.playbackOptions);
			config.setAutoPlay(this.autoPlay);
			config.setSettings(this.settings);
			config.setPreloadEnabled(this.preloadEnabled);
			config.setContainerId(this.containerId);
			config.setWebViewOptions(this.webViewOptions);
			config.setVisibleElementIds(this.visibleElementIds);
			config.setWebViewListeners(this.webViewListeners);
			config.setActivityLauncher(this.activityLauncher);
			return config;
		}

		public Builder addVisibleElementId(final int visibleElementId) {
			// Duplicates are kept, and ids stay in call order.
			this.visibleElementIds.add(visibleElementId);
			return this;
		}

		public Builder addJavaScriptInterface(final String key, final WebViewOption option) {
			// Putting a key that is already present replaces the earlier option.
			this.webViewOptions.put(key, option);
			return this;
		}

		public Builder addWebViewListener(final RequestInterceptor listener) {
			this.webViewListeners.add(listener);
			return this;
		}

		public Builder setActivityLauncher(final ActivityResultLauncher<Intent> activityLauncher) {
			this.activityLauncher = activityLauncher;
			return this;
		}

		public Builder setDocumentLoader(final LayoutMode2 documentLoader) {
			this.documentLoader = documentLoader;
			return this;
		}

		public Builder setBaseUrl(final String baseUrl) {
			this.baseUrl = baseUrl;
			return this;
		}

		public Builder setContentProvider(final ContentProvider2 contentProvider) {
			this.contentProvider = contentProvider;
			return this;
		}

		public Builder setContainerId(final int containerId) {
			this.containerId = containerId;
			return this;
		}

		public Builder setId(final String id) {
			this.id = id;
			return this;
		}

		public Builder setFullscreen(final boolean fullscreen) {
			this.fullscreen = fullscreen;
			return this;
		}

		public Builder setListener(final StorytellingListener listener) {
			// Each call wraps the value in a new WeakReference; passing null gives a reference
			// whose get returns null rather than a null field.
			this.listener = new WeakReference<>(listener);
			return this;
		}

		public Builder setEngineListener(final EngineStateListener listener) {
			this.engineListener = new WeakReference<>(listener);
			return this;
		}
	}

	/**
	 * Concrete config filled by Builder.build through package-private setters, so code outside the
	 * package changes it only by way of toBuilder and build.
	 */
	private static final class EngineConfigImpl extends EngineConfig {

		private String id;

		private String baseUrl;

		private ContentProvider2 contentProvider;

		private String styleSheetName;

		private LayoutMode2 documentLoader;

		private boolean fullscreen;

		private WeakReference<StorytellingListener> listener;

		private WeakReference<EngineStateListener> engineListener;

		private WidgetControllerFactory playbackOptions;

		private boolean autoPlay;

		private EngineSettings settings;

		private boolean preloadEnabled;

		private int containerId;

		private Map<String, WebViewOption> webViewOptions;

		private List<Integer> visibleElementIds;

		private List<RequestInterceptor> webViewListeners;

		private ActivityResultLauncher<Intent> activityLauncher;

		EngineConfigImpl() {
			super();
		}

		void setId(String id) {
			this.id = id;
		}

		void setBaseUrl(String baseUrl) {
			this.baseUrl = baseUrl;
		}

		void setContentProvider(ContentProvider2 contentProvider) {
			this.contentProvider = contentProvider;
		}

		void setStyleSheetName(String styleSheetName) {
			this.styleSheetName = styleSheetName;
		}

		public EngineConfigImpl setDocumentLoader(LayoutMode2 documentLoader) {
			this.documentLoader = documentLoader;
			return this;
		}

		void setFullscreen(boolean fullscreen) {
			this.fullscreen = fullscreen;
		}

		void setListener(WeakReference<StorytellingListener> listener) {
			this.listener = listener;
		}

		void setEngineListener(WeakReference<EngineStateListener> listener) {
			this.engineListener = listener;
		}

		void setPlaybackOptions(WidgetControllerFactory playbackOptions) {
			this.playbackOptions = playbackOptions;
		}

		void setAutoPlay(boolean autoPlay) {
			this.autoPlay = autoPlay;
		}

		void setSettings(EngineSettings settings) {
			this.settings = settings;
		}

		void setPreloadEnabled(boolean preloadEnabled) {
			this.preloadEnabled = preloadEnabled;
		}

		void setContainerId(int containerId) {
			this.containerId = containerId;
		}

		void setWebViewOptions(Map<String, WebViewOption> webViewOptions) {
			this.webViewOptions = webViewOptions;
		}

		void setVisibleElementIds(List<Integer> visibleElementIds) {
			// Copied so later addVisibleElementId calls on the Builder do not reach this config.
			this.visibleElementIds = new ArrayList<>(visibleElementIds);
		}

		void setWebViewListeners(List<RequestInterceptor> webViewListeners) {
			this.webViewListeners = new ArrayList<>(webViewListeners);
		}

		void setActivityLauncher(final ActivityResultLauncher<Intent> activityLauncher) {
			this.activityLauncher = activityLauncher;
		}

		@Override
		public Builder toBuilder() {
			// Builder(this.id) already sets the defaults, and every field is then overwritten from
			// this config. The map and lists are copied, so edits on the returned builder leave
			// this config untouched. The WeakReference objects are shared rather than wrapped
			// again.
			Builder builder = new Builder(this.id);
			builder.id = this.id;
			builder.baseUrl = this.baseUrl;
			builder.contentProvider = this.contentProvider;
			builder.styleSheetName = this.styleSheetName;
			builder.documentLoader = this.documentLoader;
			builder.fullscreen = this.fullscreen;
			builder.listener = this.listener;
			builder.engineListener = this.engineListener;
			builder.playbackOptions = this.playbackOptions;
			builder.autoPlay = this.autoPlay;
			builder.settings = this.settings;
			builder.preloadEnabled = this.preloadEnabled;
			builder.containerId = this.containerId;
			builder.webViewOptions = new HashMap<>(this.webViewOptions);
			builder.visibleElementIds = new ArrayList<>(this.visibleElementIds);
			builder.webViewListeners = new ArrayList<>(this.webViewListeners);
			builder.activityLauncher = this.activityLauncher;
			return builder;
		}

		@Override
		public ActivityResultLauncher<Intent> getActivityLauncher() {
			return this.activityLauncher;
		}

		@Override
		public LayoutMode2 getDocumentLoader() {
			return documentLoader;
		}

		@Override
		public String getBaseUrl() {
			return baseUrl;
		}

		@Override
		public ContentProvider2 getContentProvider() {
			return contentProvider;
		}

		@Override
		public boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			// getClass is compared, so only another EngineConfigImpl can be equal.
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			final EngineConfigImpl that = (EngineConfigImpl) o;

			if (fullscreen != that.fullscreen) {
				return false;
			}
			if (autoPlay != that.autoPlay) {
				return false;
			}
			if (preloadEnabled != that.preloadEnabled) {
				return false;
			}
			if (containerId != that.containerId) {
				return false;
			}
			if (id != null ? !id.equals(that.id) : that.id != null) {
				return false;
			}
			if (baseUrl != null ? !baseUrl.equals(that.baseUrl) : that.baseUrl != null) {
				return false;
			}
			if (contentProvider != null ? !contentProvider.equals(that.contentProvider) : that.contentProvider != null) {
				return false;
			}
			if (styleSheetName != null ? !styleSheetName.equals(that.styleSheetName) : that.styleSheetName != null) {
				return false;
			}
			if (documentLoader != null ? !documentLoader.equals(that.documentLoader) : that.documentLoader != null) {
				return false;
			}
			// WeakReference does not override equals, so the listeners match only when both
			// configs hold the same reference objects. That is the case after toBuilder and build
			// with no new setListener, but not after two separate setListener calls with the same
			// listener.
			if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
				return false;
			}
			if (engineListener != null ? !engineListener.equals(that.engineListener) : that.engineListener != null) {
				return false;
			}
			if (playbackOptions != null ? !playbackOptions.equals(that.playbackOptions) : that.playbackOptions != null) {
				return false;
			}
			if (settings != null ? !settings.equals(that.settings) : that.settings != null) {
				return false;
			}
			if (webViewOptions != null ? !webViewOptions.equals(that.webViewOptions) : that.webViewOptions != null) {
				return false;
			}
			if (visibleElementIds != null ? !visibleElementIds.equals(that.visibleElementIds) : that.visibleElementIds != null) {
				return false;
			}
			if (activityLauncher != null ? !activityLauncher.equals(that.activityLauncher) : that.activityLauncher != null) {
				return false;
			}
			return webViewListeners != null ? webViewListeners.equals(that.webViewListeners) : that.webViewListeners == null;
		}

		@Override
		public EngineSettings getSettings() {
			return this.settings;
		}

		@Override
		public int getContainerId() {
			return this.containerId;
		}

		@Override
		public String getId() {
			return this.id;
		}

		@Override
		public int hashCode() {
			// Each step multiplies the running value by 31 and adds the next field's hash. A null
			// field counts as 0 and a boolean as 1 or 0. The same seventeen fields as equals are
			// covered, so equal configs hash alike; for example, two fields with hashes a then b
			// give 31*a + b.
			int result = id != null ? id.hashCode() : 0;
			result = 31 * result + (baseUrl != null ? baseUrl.hashCode() : 0);
			result = 31 * result + (contentProvider != null ? contentProvider.hashCode() : 0);
			result = 31 * result + (styleSheetName != null ? styleSheetName.hashCode() : 0);
			result = 31 * result + (documentLoader != null ? documentLoader.hashCode() : 0);
			result = 31 * result + (fullscreen ? 1 : 0);
			result = 31 * result + (listener != null ? listener.hashCode() : 0);
			result = 31 * result + (engineListener != null ? engineListener.hashCode() : 0);
			result = 31 * result + (playbackOptions != null ? playbackOptions.hashCode() : 0);
			result = 31 * result + (autoPlay ? 1 : 0);
			result = 31 * result + (settings != null ? settings.hashCode() : 0);
			result = 31 * result + (preloadEnabled ? 1 : 0);
			result = 31 * result + containerId;
			result = 31 * result + (webViewOptions != null ? webViewOptions.hashCode() : 0);
			result = 31 * result + (visibleElementIds != null ? visibleElementIds.hashCode() : 0);
			result = 31 * result + (webViewListeners != null ? webViewListeners.hashCode() : 0);
			result = 31 * result + (activityLauncher != null ? activityLauncher.hashCode() : 0);
			return result;
		}

		@Override
		public Map<String, WebViewOption> getWebViewOptions() {
			// Read-only view over the map shared with the Builder that built this config, so the
			// contents can still change behind it.
			return Collections.unmodifiableMap(this.webViewOptions);
		}

		@Override
		public List<Integer> getVisibleElementIds() {
			return Collections.unmodifiableList(this.visibleElementIds);
		}

		@Override
		public StorytellingListener getListener() {
			// Null when no listener was set or when it has been garbage-collected.
			return this.listener != null ? this.listener.get() : null;
		}

		@Override
		public EngineStateListener getEngineListener() {
			return this.engineListener != null ? this.engineListener.get() : null;
		}

		@Override
		public String getStyleSheetName() {
			return this.styleSheetName;
		}

		@Override
		public List<RequestInterceptor> getWebViewListeners() {
			return Collections.unmodifiableList(this.webViewListeners);
		}

		@Override
		public WidgetControllerFactory getPlaybackOptions() {
			return this.playbackOptions;
		}

		@Override
		public boolean isPreloadEnabled() {
			return this.preloadEnabled;
		}

		@Override
		public boolean isAutoPlay() {
			return this.autoPlay;
		}

		@Override
		public boolean isFullscreen() {
			return this.fullscreen;
		}
	}

	/**
	 * Returns a Builder preloaded with this config's values.
	 */
	public abstract Builder toBuilder();

	public abstract LayoutMode2 getDocumentLoader();

	public abstract String getBaseUrl();

	public abstract ContentProvider2 getContentProvider();

	public abstract EngineSettings getSettings();

	public abstract int getContainerId();

	public abstract String getId();

	public abstract Map<String, WebViewOption> getWebViewOptions();

	public abstract List<Integer> getVisibleElementIds();

	public abstract StorytellingListener getListener();

	public abstract EngineStateListener getEngineListener();

	public abstract String getStyleSheetName();

	public abstract List<RequestInterceptor> getWebViewListeners();

	public abstract WidgetControllerFactory getPlaybackOptions();

	public abstract boolean isPreloadEnabled();

	public abstract boolean isAutoPlay();

	public abstract boolean isFullscreen();

	public abstract ActivityResultLauncher<Intent> getActivityLauncher();
}
