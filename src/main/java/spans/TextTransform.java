package spans;

/**
 * A CSS text-transform: the converter replaces the text of its range with the transformed text.
 */
public interface TextTransform {

    CharSequence transform(CharSequence text);
}
