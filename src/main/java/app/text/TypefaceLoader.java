/*
 * Contract for turning a font path into a Typeface, failing with IOException.
 */
package app.text;

import android.graphics.Typeface;

import java.io.IOException;

public interface TypefaceLoader {

    Typeface load(String fontPath) throws IOException;

}
