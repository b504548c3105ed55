/*
 * Keeps a list of listener and expression-binding pairs for each output reference. On dispatch it
 * writes a state output into each matching binding, tells the listener that the expression
 * changed, then hands it the freshly evaluated value. register builds a new binding on every call,
 * so a listener registered twice is notified twice per dispatch.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.util.Pair;

/**
 * Notifies registered expression listeners of signals. A listener is registered
 * under the output reference of a signal input.
 *
 * Every listener registered for the reference of a dispatched signal is
 * informed. It is up to the listener to consume the signal or ignore it.
 */
public class SignalDispatcher {

    private static final Logger logger = LoggerFactory.getLogger(SignalDispatcher.class);

    /**
     * Maps an output reference to its pairs in registration order. Once a list is created it stays
     * in the map, even after unregister empties it.
     */
    private final Map<String, List<Pair<ExpressionListener, ExpressionBinding>>> listeners;

    public SignalDispatcher() {
        listeners = new HashMap<>();
    }

    public void register(ExpressionListener listener, SignalInput signal) {
        String outputRef = signal.getOutputRef();
        if (!listeners.containsKey(outputRef)) {
            listeners.put(outputRef, new ArrayList<>());
        }
        listeners.get(outputRef).add(Pair.create(listener, ExpressionBinding.create(signal)));
    }

    public void dispatch(StateOutput signal) {
        // Looks up by the id of the output's input, which has to match the output reference given
        // at registration. An id with no entry means nothing is notified.
        List<Pair<ExpressionListener, ExpressionBinding>> signalListeners = listeners.get(signal.getInput().getId());
        if (signalListeners != null) {
            for (int i = 0, size = signalListeners.size(); i < size; i++) {
                // Each pair is guarded on its own, so a failing write, callback or evaluation is
                // logged and the remaining listeners still run.
                try {
                    Pair<ExpressionListener, ExpressionBinding> listeners = signalListeners.get(i);
                    ExpressionListener listener = listeners.first;
                    ExpressionBinding expression = listeners.second;
                    signal.writeTo(expression);
                    listener.onExpressionChanged(expression);
                    listener.onExpressionEvaluated(expression, expression.evaluate());
                } catch (Exception e) {
                    logger.warn("Could not dispatch the signal {}: {}", signal, e.getMessage());
                }
            }
        }
    }

    /**
     * Removes every pair under the signal's output reference whose listener equals the given one,
     * whichever binding that pair holds.
     */
    public void unregister(ExpressionListener listener, SignalInput signal) {
        String outputRef = signal.getOutputRef();
        if (listeners.containsKey(outputRef)) {
            Iterator<Pair<ExpressionListener, ExpressionBinding>> listeners = this.listeners.get(outputRef).iterator();
            while (listeners.hasNext()) {
                Pair<ExpressionListener, ExpressionBinding> pair = listeners.next();
                if (pair.first.equals(listener)) {
                    listeners.remove();
                }
            }
        }
    }

    public void clear() {
        listeners.clear();
    }
}
