/*
 * Declares a single conversion from a markup string to styled Spanned text.
 */
package app.html.spans;

import android.text.Spanned;

interface MarkupConverter {
    Spanned convert(String markup);
}
