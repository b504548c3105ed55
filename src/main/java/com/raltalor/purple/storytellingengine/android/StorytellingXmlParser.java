/*
 * Parses a storytelling XML stream into a Stage. parse builds a DOM with external general and
 * parameter entities, external DTD loading, XInclude and entity-reference expansion switched off.
 * It then asks a DefaultWidgetParserFactory bound to the engine for the parser that matches the
 * root element's name, and runs it with null as the second argument. Parser configuration, SAX and
 * I/O errors are wrapped in StorytellingParserException; a root whose parser returns something
 * other than a Stage fails with ClassCastException instead.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.parser.DefaultWidgetParserFactory;
import com.raltalor.purple.storytellingengine.android.parser.WidgetParserFactory;
import com.raltalor.purple.storytellingengine.android.parser.widget.AbstractWidgetParser;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import app.stage.Stage;

public final class StorytellingXmlParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(StorytellingXmlParser.class);

    private StorytellingXmlParser() {
    }

    public static Stage parse(StorytellingContext engine, InputStream data) throws StorytellingParserException {
        try {
            final WidgetParserFactory parser = new DefaultWidgetParserFactory(engine);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            final Document doc = builder.parse(data);
            final Node firstChild = doc.getDocumentElement();
            return (Stage) ((AbstractWidgetParser) parser.getParser(firstChild.getNodeName())).parse(firstChild, null);
        }
        catch (ParserConfigurationException | SAXException | IOException e) {
            throw new StorytellingParserException(e);
        }
    }

    /**
     * A feature the platform parser rejects is logged at debug level and skipped, so parsing goes
     * on with whatever settings the factory accepts.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        }
        catch (ParserConfigurationException e) {
            LOGGER.debug("XML parser feature not supported: {}", feature);
        }
    }
}
