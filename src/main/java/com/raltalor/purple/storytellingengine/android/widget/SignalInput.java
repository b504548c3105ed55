package com.raltalor.purple.storytellingengine.android.widget;

import java.util.Collections;
import java.util.Set;

/**
 * A signal input of a widget: a formula over the variables of the signal output it
 * references, bound to one property of the widget.
 */
public class SignalInput {

    private String outputRef;

    private String property;

    private String formula;

    private Set<String> variables = Collections.emptySet();

    public String getOutputRef() {
        return outputRef;
    }

    public void setOutputRef(String outputRef) {
        this.outputRef = outputRef;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Set<String> getVariables() {
        return variables;
    }

    public void setVariables(Set<String> variables) {
        this.variables = variables;
    }

    /**
     * A signal input needs the output it reads and the property it drives.
     */
    public boolean isValid() {
        return outputRef != null && !outputRef.isEmpty() && property != null && !property.isEmpty();
    }
}
