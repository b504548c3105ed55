package spans;

import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.action.TextInputAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * A link in a text widget: a tap opens its URL as an action URL on the engine's stage.
 */
public class LinkSpan extends ClickableSpan {

    private final String href;

    private final StorytellingContext engine;

    public LinkSpan(final String href, final StorytellingContext engine) {
        this.href = href;
        this.engine = engine;
    }

    public String getHref() {
        return href;
    }

    @Override
    public void onClick(final View widget) {
        final StageController stage = engine.getStage();
        if (stage != null) {
            final TextInputAction action = new TextInputAction();
            action.setText(href);
            stage.executeAction(action);
        }
    }
}
