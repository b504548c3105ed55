/*
 * Turns a beans XML stream into a Beans model by walking it with a pull parser. parse moves to the
 * root element and hands it to readBeans, which collects each bean child through readBean.
 * readBean reads property and constructor-arg children, and those may hold a nested bean or an
 * array of beans, so readBean, readProperty, readConstructorArgs and readBeansArray call each
 * other to any depth. All of them advance one shared parser, so the document is read strictly in
 * order.
 */
package com.raltalor.purple.android.commons.bundle.bean

import android.util.Xml
import com.raltalor.purple.android.commons.bundle.bean.model.Bean
import com.raltalor.purple.android.commons.bundle.bean.model.Beans
import com.raltalor.purple.android.commons.bundle.bean.model.ConstructorArg
import com.raltalor.purple.android.commons.bundle.bean.model.Property
import com.raltalor.purple.android.content.readTags as forEachChildTag
import com.raltalor.purple.android.content.getAttribute
import com.raltalor.purple.android.content.parseStream
import com.raltalor.purple.android.content.readTag
import java.io.InputStream
import mu.KLogging
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parser for Beans XML configuration files.
 */
internal class BeansXmlParser {

    companion object : KLogging()

    /**
     * @return a new [Beans] instance
     */
    @Throws(XmlPullParserException::class)
    fun parse(inputStream: InputStream): Beans {
        /**
         * A new parser is made on each call, so one BeansXmlParser can parse several streams.
         */
        val xmlParser = Xml.newPullParser()
        return xmlParser.parseStream(inputStream) {
            // nextTag skips the prolog and any whitespace to reach the first start tag, which is
            // then read as the beans element.
            nextTag()
            readTag("beans") {
                readBeans()
            }
        }
    }

    /**
     * @return a new [Beans] instance
     */
    private fun XmlPullParser.readBeans(): Beans {
        return Beans().apply {
            // Attributes are read before the children, while the parser still stands on the start
            // tag, since an XmlPullParser only exposes attribute values there.
            entryBean = getAttribute("entryBean")
            val beanList = ArrayList<Bean>()
            forEachChildTag {
                // Children with any other name are not turned into beans, so the list holds only
                // bean entries, in document order.
                if (it == "bean") {
                    beanList.add(readBean())
                }
            }
            beans = beanList
        }
    }

    /**
     * @return a new [Bean] instance
     */
    private fun XmlPullParser.readBean(): Bean {
        return Bean().apply {
            id = getAttribute("id")
            beanClass = getAttribute("class")
            // id, class and refid are each read as given; any of them may be absent, and this
            // parser does not check which combination a bean uses.
            referencedBeanId = getAttribute("refid")
            val propertyList = ArrayList<Property>()
            val constructorArgList = ArrayList<ConstructorArg>()
            forEachChildTag {
                // A bean may hold several property and constructor-arg children; each is appended
                // in document order, so constructor argument order follows the XML.
                when (it) {
                    "property" -> propertyList.add(readProperty())
                    "constructor-arg" -> constructorArgList.add(readConstructorArgs())
                }
            }
            properties = propertyList
            constructorArgs = constructorArgList
        }
    }

    /**
     * @return a new [ConstructorArg] instance
     */
    private fun XmlPullParser.readConstructorArgs(): ConstructorArg {
        return ConstructorArg().apply {
            type = getAttribute("type")
            value = getAttribute("value")
            ref = getAttribute("ref")
            // If more than one bean or array child appears, each assignment replaces the last, so
            // of two nested beans only the second is kept.
            forEachChildTag {
                when (it) {
                    "bean" -> bean = readBean()
                    "array" -> array = readBeansArray()
                }
            }
        }
    }

    /**
     * @return a new [Property] instance
     */
    private fun XmlPullParser.readProperty(): Property {
        return Property().apply {
            // name is the only required attribute here: a property without it makes requireNotNull
            // throw IllegalArgumentException, and the whole parse fails.
            name = requireNotNull(getAttribute("name"))
            type = getAttribute("type")
            value = getAttribute("value")
            ref = getAttribute("ref")
            forEachChildTag {
                when (it) {
                    "bean" -> bean = readBean()
                    "array" -> array = readBeansArray()
                }
            }
        }
    }

    /**
     * @return a new [List] of [Bean] instance
     */
    private fun XmlPullParser.readBeansArray(): List<Bean> {
        // An array element with no bean children yields an empty list rather than null.
        return ArrayList<Bean>().apply {
            forEachChildTag {
                if (it == "bean") {
                    add(readBean())
                }
            }
        }
    }
}
