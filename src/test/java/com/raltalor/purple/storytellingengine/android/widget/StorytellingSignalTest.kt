/*
 * Registers two Recorder listeners with a SignalDispatcher, each with a SignalInput whose
 * outputRef names a different block, and dispatches one ContentOffsetState for block1. Only the
 * listener bound to block1 receives the formula's evaluated value. After that listener is
 * unregistered, a second dispatch adds nothing.
 */
package com.raltalor.purple.storytellingengine.android.widget

import app.html.spans.ContentOffsetState
import app.html.spans.LabeledValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A text block's scroll offset reaches, as a variable, the expressions bound to its output. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class StorytellingSignalTest {

    /**
     * Keeps each evaluated value in order; change notifications are ignored.
     */
    private class Recorder : ExpressionListener {
        val values = mutableListOf<Double>()
        override fun onExpressionChanged(expression: ExpressionBinding) {}
        override fun onExpressionEvaluated(expression: ExpressionBinding, value: Double) {
            values.add(value)
        }
    }

    /**
     * The formula uses only contentOffsetRel, so the result depends on the relative offset alone.
     */
    private fun input(outputRef: String) = SignalInput().apply {
        this.outputRef = outputRef
        property = "alpha"
        formula = "1 - contentOffsetRel"
        variables = setOf("contentOffsetRel")
    }

    @Test
    fun offsetIsDispatchedToTheExpressionsOfItsOutputOnly() {
        val dispatcher = SignalDispatcher()
        val bound = Recorder()
        val other = Recorder()
        dispatcher.register(bound, input("block1"))
        dispatcher.register(other, input("block2"))

        val state = ContentOffsetState(LabeledValue().apply { id = "block1" })
        state.setContentOffsetMin(100f)
        state.setContentOffsetMax(300f)
        state.setContentOffsetAbs(150f)
        // For the expected 0.75, contentOffsetRel must be 0.25, which is (150 - 100) / (300 -
        // 100).
        state.computeContentOffsetRel()
        dispatcher.dispatch(state)

        assertEquals(listOf(0.75), bound.values)
        assertEquals(emptyList<Double>(), other.values)

        // A new SignalInput equal to the registered one is passed, so the test relies on inputs
        // being matched by value.
        dispatcher.unregister(bound, input("block1"))
        dispatcher.dispatch(state)
        // Still one value: the second dispatch reached no listener for block1.
        assertEquals(1, bound.values.size)
    }
}
