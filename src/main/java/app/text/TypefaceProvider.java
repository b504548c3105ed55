/*
 * Contract mapping a font key to a Typeface, which may be null when unavailable.
 */
package app.text;

import android.graphics.Typeface;

public interface TypefaceProvider {

    Typeface getTypeface(String fontKey);

}
