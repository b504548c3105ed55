/*
 * Finds a named bean property on a class by scanning its public methods for a no-argument get or
 * is reader and a one-argument set writer, and sets such a property by reflection. findProperty
 * returns both methods in a Property, either of which may be null. setProperty looks the property
 * up on the object's runtime class, invokes its writer, and turns any lookup or invocation failure
 * into an IllegalArgumentException.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Finds the bean properties (getter and setter pairs) of a class for the {@link PKBeanFactory}.
 */
public class BeanIntrospector {

    private static final BeanIntrospector INSTANCE = new BeanIntrospector();

    public static BeanIntrospector getInstance() {
        return INSTANCE;
    }

    public Property findProperty(final Class<?> clazz, final String name) throws IntrospectionException {
        // Upper-cases only the first character, using the root locale, so "title" gives "Title";
        // an empty name throws StringIndexOutOfBoundsException.
        final String suffix = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        Method readMethod = null;
        Method writeMethod = null;
        for (final Method method : clazz.getMethods()) {
            final String methodName = method.getName();
            final int parameterCount = method.getParameterTypes().length;
            // When several methods match, such as getX and isX or overloaded setters, the last one
            // getMethods yields wins, and that order is unspecified.
            if (parameterCount == 0 && (methodName.equals("get" + suffix) || methodName.equals("is" + suffix))) {
                readMethod = method;
            } else if (parameterCount == 1 && methodName.equals("set" + suffix)) {
                writeMethod = method;
            }
        }
        // Throws only when neither method exists, so a returned Property may lack one of them.
        if (readMethod == null && writeMethod == null) {
            throw new IntrospectionException("No property " + name + " in " + clazz.getName());
        }
        return new Property(readMethod, writeMethod);
    }

    public void setProperty(final Object object, final String name, final Object value) {
        try {
            final Method writeMethod = findProperty(object.getClass(), name).getWriteMethod();
            // A property without a setter is left unchanged without error.
            if (writeMethod != null) {
                writeMethod.invoke(object, value);
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot set property " + name + " of " + object, e);
        }
    }

    public static final class Property {

        private final Method readMethod;

        private final Method writeMethod;

        Property(final Method readMethod, final Method writeMethod) {
            this.readMethod = readMethod;
            this.writeMethod = writeMethod;
        }

        public Method getReadMethod() {
            return readMethod;
        }

        public Method getWriteMethod() {
            return writeMethod;
        }
    }
}
