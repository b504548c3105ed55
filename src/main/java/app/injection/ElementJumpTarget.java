package app.injection;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;

/**
 * An immutable pair of element id and alignment. The constructor is private, so every instance
 * comes through create and has a non-empty id.
 */
public class ElementJumpTarget {
    private final String elementId;
    private final JumpToElementAlignment alignment;

    private ElementJumpTarget(String elementId, JumpToElementAlignment alignment) {
        this.elementId = elementId;
        this.alignment = alignment;
    }

    /**
     * Creates an ElementJumpTarget instance.
     *
     * @param elementId The element ID of the target of the jump.
     * @param alignment The alignment of the target of the jump.
     * @return null when elementId is null or empty.
     */
    public static ElementJumpTarget create(String elementId, JumpToElementAlignment alignment) {
        if (TextUtils.isEmpty(elementId)) {
            return null;
        }
        // The alignment is not checked and is stored as given, including null.
        return new ElementJumpTarget(elementId, alignment);
    }

    public JumpToElementAlignment getAlignment() {
        return alignment;
    }

    public String getElementId() {
        return elementId;
    }
}
