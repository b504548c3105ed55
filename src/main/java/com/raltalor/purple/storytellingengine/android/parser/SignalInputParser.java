/*
 * Reads a signalInput element into a SignalInput from its outputRef, property and formula
 * attributes; the element has no children. A formula is stored with its double-brace delimiters
 * stripped, together with the set of names those braces enclosed. validate warns about each of the
 * three values that is empty, naming the owning widget's id.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

public class SignalInputParser extends BaseParser<SignalInput, STWidget> {

    public SignalInputParser(final ParserContext context) {
        super(context);
    }

    /**
     * For {{a}} + {{b}} * {{a}}, the stored formula is a + b * a and the variable set is {a, b}.
     * The lazy group stops at the first closing braces, and the set drops the repeated a. Unpaired
     * braces are still stripped from the formula but yield no variable, so {{a + 1 gives formula a
     * + 1 and an empty set.
     */
    private void applyFormula(final SignalInput signal, final String formula) {
        String formulaWithoutDelimiters = formula.replace("{{", "").replace("}}", "");
        signal.setFormula(formulaWithoutDelimiters);

        Pattern pattern = Pattern.compile("\\{\\{(.*?)\\}\\}");
        Matcher matcher = pattern.matcher(formula);
        Set<String> variables = new HashSet<>();
        while (matcher.find()) {
            variables.add(matcher.group(1));
        }
        signal.setVariables(variables);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("signalInput");
    }

    @Override
    protected SignalInput createWidget(final Node node) {
        return new SignalInput();
    }

    @Override
    protected void applyAttribute(final SignalInput widget, final String name, final String value, final STWidget context) {
        switch (name) {
            case "outputRef":
                widget.setOutputRef(value);
                break;
            case "property":
                widget.setProperty(value);
                break;
            case "formula":
                // An empty formula is skipped before applyFormula, so neither a formula nor a
                // variable set is stored from it.
                if (TextUtils.isEmpty(value)) {
                    break;
                }
                applyFormula(widget, value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final SignalInput widget, final String name, final Node node, final STWidget context) {
        // no children
    }

    @Override
    protected void validate(final STWidget context, final SignalInput widget) {
        // The three checks are independent, so one element can produce up to three warnings,
        // logged at WARN rather than ERROR.
        if (TextUtils.isEmpty(widget.getOutputRef())) {
            StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(SignalInputParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                    .message("signalInput has no valid outputRef for widget %s", context.getId())
                    .build();
            actionLogger.log(logMessage);
        }

        if (TextUtils.isEmpty(widget.getProperty())) {
            StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(SignalInputParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                    .message("signalInput has no valid property for widget %s", context.getId())
                    .build();
            actionLogger.log(logMessage);
        }

        if (TextUtils.isEmpty(widget.getFormula())) {
            StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(SignalInputParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                    .message("signalInput has no valid formula for widget %s", context.getId())
                    .build();
            actionLogger.log(logMessage);
        }
    }
}
