/*
 * Shared one-character strings for newline, soft hyphen, hyphen and thin space, used when text is
 * processed.
 */
package app.html.spans;

public class TextConstants {

    public final static String NEWLINE = Character.toString('\n');

    public final static String SOFT_HYPHEN = Character.toString('\u00AD');

    public final static String HYPHEN = Character.toString('\u2010');

    public final static String THIN_SPACE = Character.toString('\u2009');
}
