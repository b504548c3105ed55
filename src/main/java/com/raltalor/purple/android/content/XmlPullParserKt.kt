@file:JvmName("XmlPullParserKt")

package com.raltalor.purple.android.content

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParser.END_TAG
import org.xmlpull.v1.XmlPullParser.START_TAG
import java.io.InputStream

/**
 * A null namespace matches the attribute by name alone; returns null if it is absent.
 */
internal fun XmlPullParser.getAttribute(attribute: String): String? {
    return getAttributeValue(null, attribute)
}

internal inline fun <T> XmlPullParser.parseStream(inputStream: InputStream, block: XmlPullParser.() -> T): T {
    // With namespaces off, prefixed names stay raw, so getAttribute's null-namespace lookup
    // matches them.
    setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    // A null encoding lets the parser detect it from the stream.
    setInput(inputStream, null)
    return block()
}

// Require the parser to sit on the `START_TAG` named `string`.
// Run the block on the content of that specific tag.
// Afterwards require the parser to sit on the `END_TAG` for `string`.
internal fun <T> XmlPullParser.readTag(string: String, block: (String) -> T): T {
    // require throws XmlPullParserException if the current event or name does not match.
    require(START_TAG, null, string)
    return block(string).also {
        require(END_TAG, null, string)
    }
}

// Parse children. Afterwards - i.e. on `END_TAG` for the current tag, return.
// On every `START_TAG` which is a child tag to the current tag run the handler.
// After the handler the parser can be in two places:
// The handler consumed the tag, in which case the parser is expected to have iterated up to the end tag of said tag
//  -i.e. currently sitting on the `END_TAG`
//  The handler did not consume the tag, in which case the parser still sits on the `START_TAG` and its subtree is skipped
internal fun XmlPullParser.readTags(handler: (String) -> Unit) {
    var event: Int
    while (true) {
        event = next()
        // This END_TAG closes the enclosing element; text and other events are skipped.
        if (event == END_TAG) return
        if (event == START_TAG) readTag(name) {
            handler(it)
            // Still on START_TAG means the handler did not consume the tag. For <a><b/></a> depth
            // goes 1, 2, 1, 0, leaving the parser on </a> for readTag's end check.
            if (eventType == START_TAG) {
                var depth = 1
                while (depth != 0) {
                    when(next()) {
                        START_TAG -> depth++
                        END_TAG -> depth--
                    }
                }
            }
        }
    }
}
