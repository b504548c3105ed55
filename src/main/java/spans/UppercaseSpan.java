/*
 * Upper-cases a range using the device's default locale; toString drops any spans inside it.
 */
package spans;

import java.util.Locale;

/**
 * CSS text-transform: uppercase.
 */
public class UppercaseSpan implements TextTransform {

    @Override
    public CharSequence transform(final CharSequence text) {
        return text.toString().toUpperCase(Locale.getDefault());
    }
}
