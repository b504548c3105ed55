/*
 * Registers a StyleParser in a ParserContext and looks parsers up by node name. A style element
 * with attributes and a shadow child is built with the JDK's DOM parser. Its root element is
 * passed to the parser with a null second argument, and the test reads the resulting Style's
 * fields. A name with no registered parser gives null.
 */
package com.raltalor.purple.storytellingengine.android.parser

import com.raltalor.purple.storytellingengine.android.StorytellingLog
import com.raltalor.purple.storytellingengine.android.widget.Style
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The document's nodes are read by the parser registered for their name. */
class StorytellingDocumentParseTest {

    /**
     * Parses the XML text and returns its root element, the node a parser receives.
     */
    private fun node(xml: String) = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(xml.byteInputStream()).documentElement

    @Test
    fun styleNodeIsParsedWithItsShadowChild() {
        val context = ParserContext(StorytellingLog(), false)
        context.addParser(StyleParser(context))

        // The declared type fixes what parse returns to Style.
        val parser: BaseParser<Style, Any?> = context.getParser("style")
        val style = parser.parse(
            node(
                """<style backgroundColor="#ff0000" borderRadius="4" borderWidth="2" paddingLeft="8">
                     <shadow shadowEnabled="true" shadowOffsetX="2.5" shadowOpacity="0.5" shadowColor="#000000"/>
                   </style>"""
            ),
            null
        )

        assertEquals("#ff0000", style.backgroundColor)
        // The borderRadius attribute ends up in cornerRadius.
        assertEquals(4, style.cornerRadius)
        assertEquals(2, style.borderWidth)
        assertEquals(8, style.paddingLeft)
        assertTrue(style.isShadowEnabled)
        // The shadow values come from the nested shadow element, not from the style element's own
        // attributes.
        assertEquals(2.5f, style.shadowOffsetX, 0f)
        assertEquals(0.5f, style.shadowOpacity, 0f)
        assertEquals("#000000", style.shadowColor)
    }

    @Test
    fun nodeWithoutParserHasNone() {
        val context = ParserContext(StorytellingLog(), false)
        context.addParser(StyleParser(context))

        assertNull(context.getParser<BaseParser<*, *>>("unknownWidget"))
    }
}
