package com.raltalor.purple.storytellingengine.android.widget;

/**
 * The current state of a signal output: writes its values as the variables of the
 * expressions bound to that output.
 */
public abstract class StateOutput {

    private final SignalOutput input;

    protected StateOutput(SignalOutput input) {
        this.input = input;
    }

    public SignalOutput getInput() {
        return input;
    }

    public abstract void writeTo(ExpressionBinding expression);
}
