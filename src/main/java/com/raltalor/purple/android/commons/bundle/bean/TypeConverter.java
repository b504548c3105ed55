package com.raltalor.purple.android.commons.bundle.bean;

import android.net.Uri;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Converts the string value of a bean file into an instance of a given class: a {@link Uri}, or any class with
 * a static {@code valueOf(String)} method or a constructor taking a string.
 */
public class TypeConverter {

    private final Class<?> type;

    public TypeConverter(final Class<?> type) {
        this.type = type;
    }

    public Object convert(final String value) {
        if (type.isInstance(value)) {
            return value;
        }
        if (type == Uri.class) {
            return Uri.parse(value);
        }
        try {
            final Method valueOf = type.getMethod("valueOf", String.class);
            if (Modifier.isStatic(valueOf.getModifiers())) {
                return valueOf.invoke(null, value);
            }
            return type.getConstructor(String.class).newInstance(value);
        } catch (NoSuchMethodException e) {
            try {
                return type.getConstructor(String.class).newInstance(value);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type.getName(), e2);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot convert '" + value + "' to " + type.getName(), e);
        }
    }
}
