/*
 * Hosts a storytelling engine inside a Fragment and ties it to the Fragment lifecycle.
 * onActivityCreated restores any saved engine state and calls createEngine. createEngine takes the
 * subclass's createEngineConfig, registers this fragment as listener and result launcher, gets the
 * engine from the per-activity registry and adds its view to the fragment's root. onResume and
 * onPause switch the engine's loading flag through setPlayWhenReady, and onDestroyView resets and
 * drops the engine. A jump asked for before the engine is ready is parked in pendingJump and run
 * from the engine's onPause callback. Subclasses supply the config, tag, progress rule and state
 * saving.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.UUID;

import io.reactivex.disposables.CompositeDisposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import threading.ThreadChecks;

/**
 * Base class of all Fragments showing storytelling content.
 */
public abstract class BaseStorytellingFragment<A extends BaseStorytellingFragment.SavedState> extends Fragment implements StorytellingListener, EngineStateListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseStorytellingFragment.class);

	protected FrameLayout contentFrame;

	protected ProgressBar progressBar;

	protected StorytellingContext engine;

	/**
	 * Last value given to setPlayWhenReady; createEngine hands it to a new engine so the engine
	 * starts in the current resume state.
	 */
	private boolean playWhenReady;

	/**
	 * Holds at most one deferred jump; a later jumpToElement made before the engine is ready
	 * replaces the earlier one.
	 */
	private Pair<String, JumpToElementAlignment> pendingJump;

	/**
	 * Engine state read back from the saved instance Bundle under STATE_ENGINE; it stays null on a
	 * first start.
	 */
	private StorytellingState storytellingState;

	private final CompositeDisposable lifecycleHelper = new CompositeDisposable();

	private final ActivityResultContracts.StartActivityForResult resultHelper = new ActivityResultContracts.StartActivityForResult();

	/**
	 * Registered in a field initializer because registerForActivityResult must be called before
	 * the fragment is created. Results go to handleActivityResult, and the launcher reaches the
	 * engine through EngineConfig.
	 */
	private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(resultHelper, this::handleActivityResult);

	private A state;

	/**
	 * Bundle filled by saveState in onDestroyView when the view goes away with neither a
	 * configuration change nor removal. onSaveInstanceState uses it instead of calling saveState
	 * again, and onViewCreated clears it.
	 */
	private Bundle savedEngineState;

	protected BaseStorytellingFragment() {
	}

	/**
	 * Passes launcher results to the stage; a result is dropped while there is no engine or no
	 * stage.
	 */
	private void handleActivityResult(ActivityResult result) {
		final int resultCode = result.getResultCode();
		final Intent data = result.getData();
		if (this.engine != null) {
			final StageController stage = this.engine.getStage();
			if (stage != null) {
				stage.onActivityResult(resultCode, data);
			}
		}
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onBeforeEngineCreate();
		// The key is checked first, so a Bundle saved while no engine existed leaves
		// storytellingState unchanged.
		if (savedInstanceState != null && savedInstanceState.containsKey("STATE_ENGINE")) {
			this.storytellingState = savedInstanceState.getParcelable("STATE_ENGINE");
		}
		createEngine();
	}

	protected void onBeforeEngineCreate() {
	}

	/**
	 * Does nothing while an engine is held. The id is the tag, an underscore and a random UUID, so
	 * each call gives the registry an unseen id and gets a new engine, while setState still
	 * receives the bare tag.
	 */
	protected void createEngine() {
		if (this.engine == null) {
			final String engineId = getEngineTag();
			final EngineConfig engineConfig = createEngineConfig().toBuilder()
					.setId(String.format("%s_%s", engineId, UUID.randomUUID().toString()))
					.setListener(this)
					.setActivityLauncher(this.activityLauncher)
					.setEngineListener(this)
					.build();
			final StorytellingContext engine = StorytellingEngineRegistry.getInstance(getActivity()).getOrCreateEngine(engineConfig);
			engine.setState(engineId, this.storytellingState);
			engine.setLoading(this.playWhenReady);
			// getView is null before the view exists; only a ViewGroup root can host the engine
			// view, which is stretched to fill it.
			if (this.getView() instanceof ViewGroup) {
				((ViewGroup) this.getView()).addView(engine.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			this.engine = engine;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(StorytellingLayouts.storytellingFragment, container, false);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.engine != null && this.engine.getStage() != null) {
			this.engine.getStage().onActivityResult(resultCode, data);
		}
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Drops the Bundle kept from an earlier onDestroyView, so onSaveInstanceState goes back to
		// calling saveState.
		this.savedEngineState = null;
		this.progressBar = view.findViewById(StorytellingIds.progressBar);
		this.contentFrame = view.findViewById(StorytellingIds.contentContainer);
	}

	@Override
	public void onPause() {
		// Loading stops before the superclass pause, and onResume turns it back on only after
		// super.onResume.
		setPlayWhenReady(false);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setPlayWhenReady(true);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.engine != null) {
			outState.putParcelable("STATE_ENGINE", this.engine.getState());
		}
		if (this.savedEngineState != null) {
			outState.putAll(this.savedEngineState);
		}
		else {
			// Subclass state goes into its own Bundle and is then merged, so its keys sit beside
			// STATE_ENGINE; a subclass key named STATE_ENGINE would overwrite the engine state,
			// because putAll runs second.
			Bundle bundle = new Bundle();
			saveState(bundle);
			outState.putAll(bundle);
		}
	}

	protected abstract void saveState(Bundle outState);

	/**
	 * Updates the visible rect within the engine.
	 *
	 * @param visibleRect the visible {@link Rect}
	 */
	public void updateVisibleRect(Rect visibleRect) {
		if (this.engine != null) {
			final StageController stage = this.engine.getStage();
			if (stage != null) {
				stage.onVisibilityChanged(visibleRect);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Once disposed, a CompositeDisposable also disposes anything added to it later.
		this.lifecycleHelper.dispose();
		releaseEngine();
		// getActivity must be non-null here. State is kept only when the view is torn down while
		// the fragment itself stays.
		if (!this.getActivity().isChangingConfigurations() && !this.isRemoving()) {
			Bundle bundle = new Bundle();
			saveState(bundle);
			this.savedEngineState = bundle;
		}
		clearViews();
		super.onDestroyView();
	}

	/**
	 * After this, engine is null and createEngine would build a fresh engine.
	 */
	protected void releaseEngine() {
		if (this.engine != null) {
			this.engine.reset();
			this.engine = null;
		}
	}

	protected abstract boolean shouldShowProgress();

	protected abstract EngineConfig createEngineConfig();

	protected abstract String getEngineTag();

	@Override
	public void onAttach(final StorytellingContext engine) {
		this.engine = null;
	}

	@Override
	public void onPause(final StorytellingContext engine) {
		// Runs the parked jump once the engine reports this callback, then clears it.
		if (this.pendingJump != null) {
			jumpToElement(this.pendingJump.first, this.pendingJump.second);
			this.pendingJump = null;
		}
	}

	@Override
	public void onResume(final StorytellingContext engine) {
	}

	@Override
	public void onDetach(final StorytellingContext engine) {
		hideProgressBar();
	}

	@Override
	public void onError(final String message, final Throwable throwable) {
		handleError(message, throwable);
	}

	@Override
	public void onEvent(final String event, final StorytellingContext context) {
		// Any engine event may show the progress bar, but only while a view is bound and
		// shouldShowProgress agrees.
		showProgressIfNeeded();
	}

	@Override
	public void onStorytellingAction(StorytellingAction action) {
		//do nothing by default
	}

	protected void hideProgressBar() {
		if (this.progressBar != null) {
			this.progressBar.setVisibility(View.GONE);
		}
	}

	public void jumpToElement(final String targetId, final JumpToElementAlignment alignment) {
		// The jump runs at once only when an engine exists and reports ready; otherwise it is
		// stored until the engine's onPause callback.
		if (this.engine == null || !this.engine.isReady()) {
			this.pendingJump = new Pair<>(targetId, alignment);
		}
		else {
			this.engine.getStage().jumpToElement(targetId, alignment);
		}
	}

	protected void handleError(final String message, final Throwable throwable) {
		hideProgressBar();
	}

	protected void clearViews() {
		this.progressBar = null;
		this.contentFrame = null;
	}

	protected void showProgressIfNeeded() {
		if (this.progressBar != null && shouldShowProgress()) {
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void setPlayWhenReady(final boolean playWhenReady) {
		// Must run on the thread ThreadChecks expects. The flag is stored even without an engine
		// so createEngine can apply it later.
		ThreadChecks.checkThread();
		LOGGER.debug("[{}] setPlayWhenReady: {} -> {}", getEngineTag(), this.playWhenReady, playWhenReady);
		this.playWhenReady = playWhenReady;
		if (this.engine != null) {
			this.engine.setLoading(playWhenReady);
		}
	}

	protected A getState() {
		// Built from the fragment arguments on the first call and reused after that.
		if (this.state == null) {
			this.state = createState(this.getArguments());
		}
		return this.state;
	}

	protected A createState(Bundle bundle) {
		// The default returns the base SavedState, which ignores the Bundle.
		return (A) new SavedState(bundle);
	}

	/**
	 * Keeps nothing: both constructors ignore their input and toBundle returns an empty Bundle.
	 */
	public static class SavedState {

		public SavedState() {
		}

		public SavedState(final Bundle bundle) {
		}

		public Bundle toBundle() {
			return new Bundle();
		}
	}
}
