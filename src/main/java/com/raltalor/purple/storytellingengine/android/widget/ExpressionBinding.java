/*
 * Compiles a signal input's formula into an exp4j expression that declares the input's variable
 * names, and keeps that input so callers can trace the binding back to it. Callers set each
 * variable's value before evaluate computes the result.
 */
package com.raltalor.purple.storytellingengine.android.widget;

public class ExpressionBinding {

    private final net.objecthunter.exp4j.Expression expression;

    private final SignalInput signal;

    private ExpressionBinding(SignalInput signal) {
        this.signal = signal;
        String expression = signal.getFormula();
        this.expression = new net.objecthunter.exp4j.ExpressionBuilder(expression).variables(signal.getVariables()).build();
    }

    public static ExpressionBinding create(SignalInput signal) {
        return new ExpressionBinding(signal);
    }

    public double evaluate() {
        return expression.evaluate();
    }

    public SignalInput getSource() {
        return signal;
    }

    public void setVariable(String key, double value) {
        expression.setVariable(key, value);
    }
}
