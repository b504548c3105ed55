/*
 * Lowercases with the device's default locale at call time, and returns a plain String without
 * spans.
 */
package spans;

import java.util.Locale;

/**
 * CSS text-transform: lowercase.
 */
public class LowercaseSpan implements TextTransform {

    @Override
    public CharSequence transform(final CharSequence text) {
        return text.toString().toLowerCase(Locale.getDefault());
    }
}
