package com.raltalor.purple.storytellingengine.android.widget;

/**
 * Receives the expressions whose signal changed. Listeners are notified by the
 * {@code SignalDispatcher}: first onExpressionChanged is called, right after it
 * onExpressionEvaluated with the freshly evaluated value.
 */
public interface ExpressionListener {
    /**
     * This method will be called by the {@code SignalDispatcher}.
     *
     * @param expression The expression to be evaluated.
     */
    void onExpressionChanged(ExpressionBinding expression);

    /**
     * This method will be called by the {@code SignalDispatcher}.
     *
     * @param expression The expression which was evaluated.
     * @param value The value of this evaluation.
     */
    void onExpressionEvaluated(ExpressionBinding expression, double value);
}
