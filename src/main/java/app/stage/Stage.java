/*
 * Models a stage widget: an ordered list of scenes with an id lookup, the transitions between
 * them, and display settings such as scroll options, start and end scale, current and last scene
 * index, and visibility. Scenes enter only through addScene, which updates the list and the id map
 * together. The getters hand out read-only views, so callers cannot put the two out of step. Scene
 * lookup runs either over the direct scenes or depth-first through stages nested in scenes and
 * popups. equals and hashCode cover the same fields, on top of the inherited widget state.
 */
package app.stage;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;

import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.IssuePagerConfiguration;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroup;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Stage extends ActionWidget {
    /**
     * Created here and never reassigned, so getBackground always returns a non-null object.
     */
    private IssuePagerConfiguration background = new IssuePagerConfiguration();
    private boolean scrollable;
    /**
     * Stays null until setScrollingOptions is called; equals and hashCode treat null as a value.
     */
    private ScrollingOptions scrollingOptions;
    /**
     * Stored as given; neither index is checked against the number of scenes.
     */
    private int sceneIndex;
    private int lastIndex;
    private boolean visible;
    /**
     * Keyed by scene id; with a duplicate id the later scene replaces the earlier one here, while
     * the list keeps both.
     */
    private final Map<String, ContainerWidget> scenesById = new HashMap();
    private List<ContainerWidget> scenes = new ArrayList();
    private List<TransitionOptions> transitions = new ArrayList();
    /**
     * Both scales default to 1.0f, which hashCode turns into Float.floatToIntBits(1.0f) =
     * 1065353216.
     */
    private float startScale = 1.0f;
    private float endScale = 1.0f;

    @Override
    public String getType() {
        return "stage";
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public void setScrollable(boolean z) {
        this.scrollable = z;
    }

    public void setSceneIndex(int i) {
        this.sceneIndex = i;
    }

    public void setLastIndex(int i) {
        this.lastIndex = i;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }

    public void setEndScale(float f) {
        this.endScale = f;
    }

    public void setStartScale(float f) {
        this.startScale = f;
    }

    public void setScrollingOptions(ScrollingOptions scrollingOptions) {
        this.scrollingOptions = scrollingOptions;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a Stage, then defers to
     * the superclass before comparing this class's fields. Floats go through Float.compare, so NaN
     * equals NaN but 0.0f and -0.0f differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }
            Stage stage = (Stage) obj;
            if (this.scrollable != stage.scrollable || Float.compare(stage.startScale, this.startScale) != 0 || Float.compare(stage.endScale, this.endScale) != 0 || this.sceneIndex != stage.sceneIndex || this.lastIndex != stage.lastIndex || this.visible != stage.visible) {
                return false;
            }
            // Each reference field is compared null-safely: two nulls match, one null does not.
            List<ContainerWidget> list = this.scenes;
            if (list != null) {
                if (!list.equals(stage.scenes)) {
                    return false;
                }
            } else if (stage.scenes != null) {
                return false;
            }
            List<TransitionOptions> list2 = this.transitions;
            if (list2 != null) {
                if (!list2.equals(stage.transitions)) {
                    return false;
                }
            } else if (stage.transitions != null) {
                return false;
            }
            ScrollingOptions scrollingOptions = this.scrollingOptions;
            if (scrollingOptions != null) {
                if (!scrollingOptions.equals(stage.scrollingOptions)) {
                    return false;
                }
            } else if (stage.scrollingOptions != null) {
                return false;
            }
            IssuePagerConfiguration version = this.background;
            if (version != null) {
                if (!version.equals(stage.background)) {
                    return false;
                }
            } else if (stage.background != null) {
                return false;
            }
            Map<String, ContainerWidget> map = this.scenesById;
            Map<String, ContainerWidget> map2 = stage.scenesById;
            if (map != null) {
                z = map.equals(map2);
            } else if (map2 != null) {
                z = false;
            }
            return z;
        }
        return false;
    }

    /**
     * Combines super.hashCode and every field that equals checks with the usual multiply-by-31
     * chain; any field added to equals must be added here too. Booleans add 1 or 0, and a scale of
     * exactly 0.0f (or -0.0f, which compares == to it) adds 0 instead of its bit pattern.
     */
    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        List<ContainerWidget> list = this.scenes;
        int i = 0;
        int hashCode2 = (hashCode + (list != null ? list.hashCode() : 0)) * 31;
        List<TransitionOptions> list2 = this.transitions;
        int hashCode3 = (hashCode2 + (list2 != null ? list2.hashCode() : 0)) * 31;
        ScrollingOptions scrollingOptions = this.scrollingOptions;
        int hashCode4 = (((hashCode3 + (scrollingOptions != null ? scrollingOptions.hashCode() : 0)) * 31) + (this.scrollable ? 1 : 0)) * 31;
        float f = this.startScale;
        int floatToIntBits = (hashCode4 + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31;
        float f2 = this.endScale;
        int floatToIntBits2 = (((((((floatToIntBits + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0)) * 31) + this.sceneIndex) * 31) + this.lastIndex) * 31) + (this.visible ? 1 : 0)) * 31;
        IssuePagerConfiguration version = this.background;
        int hashCode5 = (floatToIntBits2 + (version != null ? version.hashCode() : 0)) * 31;
        Map<String, ContainerWidget> map = this.scenesById;
        if (map != null) {
            i = map.hashCode();
        }
        return hashCode5 + i;
    }

    /**
     * The only path that adds scenes, so the list and the id map stay in step; the key is the
     * scene's id at the time of the call.
     */
    public void addScene(ContainerWidget containerWidget) {
        this.scenes.add(containerWidget);
        this.scenesById.put(containerWidget.getId(), containerWidget);
    }

    public void addTransition(TransitionOptions transitionOptions) {
        this.transitions.add(transitionOptions);
    }

    /**
     * Looks only at direct scenes, scanning the list in insertion order, so with duplicate ids it
     * returns the earliest scene while getScenesById holds the latest. A null or empty id returns
     * null without scanning.
     */
    public ContainerWidget getSceneById(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        for (ContainerWidget containerWidget : this.scenes) {
            if (containerWidget.getId().equals(str)) {
                return containerWidget;
            }
        }
        return null;
    }

    // Also searches stages nested in scenes, directly or as the first child of a popup.
    public ContainerWidget findSceneRecursive(String str) {
        STWidget firstChild;
        Stage nestedStage;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Depth-first in scene order: each scene's own id is checked before the stages inside it,
        // and a match nested in the first scene wins over a later scene with the same id.
        for (ContainerWidget containerWidget : this.scenes) {
            if (str.equals(containerWidget.getId())) {
                return containerWidget;
            }
            for (STWidget sTWidget : containerWidget.getChildWidgets()) {
                // Only the first child of a popup is inspected; an empty popup, or one whose first
                // child is not a Stage, contributes nothing.
                if (sTWidget instanceof PopupWidget) {
                    WidgetGroup popupWidget = (PopupWidget) sTWidget;
                    if (!popupWidget.getChildWidgets().isEmpty()) {
                        firstChild = (STWidget) popupWidget.getChildWidgets().get(0);
                    } else {
                        firstChild = null;
                    }
                    if (firstChild instanceof Stage) {
                        nestedStage = (Stage) firstChild;
                    } else {
                        nestedStage = null;
                    }
                } else if (sTWidget instanceof Stage) {
                    nestedStage = (Stage) sTWidget;
                } else {
                    nestedStage = null;
                }
                // A miss in a nested stage continues with the next child instead of returning, so
                // sibling stages are still searched.
                if (nestedStage != null) {
                    ContainerWidget findSceneRecursive = nestedStage.findSceneRecursive(str);
                    if (findSceneRecursive != null) {
                        return findSceneRecursive;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the greatest height of the stage and of the scenes it holds
     */
    public int getMaxHeight() {
        // Example: a stage height of 800 with scenes of 600 and 1200 gives 1200; with no scenes
        // the stage's own height is returned.
        int maxHeight = getHeight();
        for (ContainerWidget scene : this.scenes) {
            maxHeight = Math.max(maxHeight, scene.getHeight());
        }
        return maxHeight;
    }

    public int getSceneIndex() {
        return this.sceneIndex;
    }

    public int getLastIndex() {
        return this.lastIndex;
    }

    public float getEndScale() {
        return this.endScale;
    }

    @Override // com.raltalor.purple.storytellingengine.android.widget.STWidget
    public String toString() {
        // Locale.ENGLISH keeps the output independent of the device locale; only the id and scenes
        // are printed.
        return String.format(Locale.ENGLISH, "STStage{mId=%s, mScenes=%s}", this.id, this.scenes);
    }

    public float getStartScale() {
        return this.startScale;
    }

    /**
     * Read-only view of the live list: later addScene calls show through, but callers cannot add
     * or remove scenes themselves.
     */
    public List<ContainerWidget> getScenes() {
        return Collections.unmodifiableList(this.scenes);
    }

    /**
     * Read-only live view; lookups by id here return the last scene added under that id.
     */
    public Map<String, ContainerWidget> getScenesById() {
        return Collections.unmodifiableMap(this.scenesById);
    }

    public ScrollingOptions getScrollingOptions() {
        return this.scrollingOptions;
    }

    public IssuePagerConfiguration getBackground() {
        return this.background;
    }

    /**
     * Read-only live view; addTransition is the only way to append.
     */
    public List<TransitionOptions> getTransitions() {
        return Collections.unmodifiableList(this.transitions);
    }
}
