package com.raltalor.purple.android.commons.bundle.bean;

/**
 * Thrown by the {@link BeanIntrospector} for a property that a class does not have.
 */
public class IntrospectionException extends Exception {

    public IntrospectionException(final String message) {
        super(message);
    }
}
