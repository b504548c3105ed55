/*
 * Converts an HTML-like markup fragment into an Android Spanned. convert wraps the fragment in a
 * root element, parses it as XML and computes CSS styles for each element. It then walks the DOM
 * depth first through dispatchNode, appendText and appendElementSpans. Text is appended to one
 * shared SpannableStringBuilder, while each element records SpanEntry objects covering the range
 * its content occupied. The list-type and ordered-list-counter stacks are shared across the
 * recursion and are pushed and popped in matching order. After the walk, the entries are applied
 * in reverse, text transforms rewrite their ranges, and a doubled trailing line break is trimmed
 * from paragraph spans.
 */
package app.html.spans;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.bluejamesbond.text.style.CenterSpan;
import com.bluejamesbond.text.style.JustifiedSpan;
import com.bluejamesbond.text.style.LeftSpan;
import com.bluejamesbond.text.style.RightSpan;
import com.bluejamesbond.text.style.TextAlignmentSpan;
import com.raltalor.purple.storytellingengine.android.EngineConfig;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;

import cz.vutbr.web.css.NodeData;
import cz.vutbr.web.css.TermList;
import cz.vutbr.web.css.TermString;
import cz.vutbr.web.domassign.Analyzer;
import cz.vutbr.web.domassign.StyleMap;

import spans.AnchorSpan;
import spans.FamilyTypefaceSpan;
import spans.FontSizeSpan;
import spans.LetterSpacingSpan;
import spans.LineHeightEmSpan;
import spans.LineHeightPxSpan;
import spans.LinkSpan;
import spans.LowercaseSpan;
import spans.TextTransform;
import spans.UppercaseSpan;

import app.text.StyleSheetLoader;
import app.text.TypefaceProvider;

import app.storytelling.util.ColorParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import androidx.appcompat.content.res.AppCompatResources;

public class HtmlSpanConverter implements MarkupConverter {

    private static final Logger log = LoggerFactory.getLogger(HtmlSpanConverter.class);

    /**
     * Relative size factors for h1 through h6, indexed by the heading digit minus one; for example
     * h3 gives index 2 and scale 1.3.
     */
    private static final float[] HEADING_SCALES = { 1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f };

    /**
     * Default flags for recorded spans, so text inserted at either edge of a span stays outside
     * it.
     */
    private static final int FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * Used only for JustifiedSpan entries; the inclusive start lets text inserted at the span's
     * first position take on the justification.
     */
    private static final int AFLAGS = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

    private final StorytellingContext engine;
    private final TypefaceProvider typefaceLoader;
    private final StyleSheetLoader cssProvider;
    private final boolean anchorHighlight;

    public HtmlSpanConverter(StorytellingContext engine, TypefaceProvider typefaceLoader, StyleSheetLoader cssProvider, EngineConfig config) {
        this.engine = engine;
        this.typefaceLoader = typefaceLoader;
        this.cssProvider = cssProvider;
        // Taken from the config's preload setting; when true, named anchors also get a background
        // highlight span.
        anchorHighlight = config.isPreloadEnabled();
    }

    /**
     * Translates one element's computed CSS into span objects in a fixed order: background, color,
     * typeface or bold/italic style, font size, line height, alignment, underline, text transform
     * and letter spacing. Absent or empty properties add nothing, so an element with no matching
     * rules yields an empty list.
     */
    private List<Object> buildSpans(NodeData cssStyle) {
        final Collection<String> propertyNames = cssStyle.getPropertyNames();
        final List<Object> spans = new ArrayList<>(propertyNames.size());
        final String backgroundColor = cssStyle.getAsString("background-color", true);
        if (!TextUtils.isEmpty(backgroundColor)) {
            final int color = ColorParser.parseColor(backgroundColor);
            spans.add(new BackgroundColorSpan(color));
        }
        final String color = cssStyle.getAsString("color", true);
        if (!TextUtils.isEmpty(color)) {
            final int colorF = ColorParser.parseColor(color);
            spans.add(new ForegroundColorSpan(colorF));
        }
        @SuppressWarnings("unchecked") final TermList fontFamilyList = (TermList) cssStyle.getValue(TermList.class, "font-family");
        Typeface typeface = null;
        String fontFamily = "";
        boolean hasFontFamily = false;
        if (fontFamilyList != null) {
            // The first listed family for which the typeface provider returns a typeface wins and
            // later families are not consulted; if none resolves, no family span is added.
            for (int i = 0, fontFamilyListSize = fontFamilyList.size(); i < fontFamilyListSize; ++i) {
                fontFamily = ((TermString) fontFamilyList.get(i)).getValue();
                typeface = typefaceLoader.getTypeface(fontFamily);
                if (typeface != null) {
                    hasFontFamily = true;
                    break;
                }
            }
            if (hasFontFamily && typeface != null) {
                spans.add(new FamilyTypefaceSpan(fontFamily, typeface));
            }
        }
        // font-weight and font-style only apply when no font family typeface was found
        if (!hasFontFamily) {
            final String fontWeight = cssStyle.getAsString("font-weight", true);
            final String fontStyle = cssStyle.getAsString("font-style", true);
            if (!TextUtils.isEmpty(fontWeight) || !TextUtils.isEmpty(fontStyle)) {
                spans.add(new StyleSpan(fontStyleFlags(fontWeight, fontStyle)));
            }
        }
        final String fontSize = cssStyle.getAsString("font-size", true);
        if (!TextUtils.isEmpty(fontSize)) {
            // A value such as 14.8px becomes 14, and a unitless value must be an integer; anything
            // else, like 1.2em, yields null and no span.
            final Float size = parsePixelSize(fontSize);
            if (size != null) {
                spans.add(new FontSizeSpan(size, 1));
            }
        }
        final String lineHeight = cssStyle.getAsString("line-height", true);
        if (!TextUtils.isEmpty(lineHeight)) {
            // Pixel heights are floored to whole pixels, so 24.6px becomes 24, while em heights
            // keep their fraction, so 1.5em stays 1.5; any other form or unparsable number only
            // logs a warning.
            if (lineHeight.contains("px")) {
                final String value = lineHeight.replaceAll("px", "").trim();
                try {
                    int lineHeightPx = (int) Math.floor(Float.parseFloat(value));
                    spans.add(new LineHeightPxSpan(lineHeightPx, 1));
                } catch (NumberFormatException e) {
                    log.warn("Error parsing line height px: {}", lineHeight, e);
                }
            } else if (lineHeight.contains("em")) {
                final String value = lineHeight.replaceAll("em", "").trim();
                try {
                    final float lineHeightSize = Float.parseFloat(value);
                    spans.add(new LineHeightEmSpan(lineHeightSize));
                } catch (NumberFormatException e) {
                    log.warn("Error parsing line height em: {}", lineHeight, e);
                }
            } else {
                log.warn("Unknown lineHeight value: {}", lineHeight);
            }
        }
        final String textAlign = cssStyle.getAsString("text-align", true);
        if (!TextUtils.isEmpty(textAlign)) {
            spans.add(alignmentSpan(textAlign));
        }
        final String textDecoration = cssStyle.getAsString("text-decoration", true);
        // Only the exact value underline is honoured; other decorations are ignored without a
        // warning.
        if ("underline".equals(textDecoration)) {
            spans.add(new UnderlineSpan());
        }
        final String textTransform = cssStyle.getAsString("text-transform", true);
        if (!TextUtils.isEmpty(textTransform)) {
            if ("uppercase".equals(textTransform)) {
                spans.add(new UppercaseSpan());
            } else if ("lowercase".equals(textTransform)) {
                spans.add(new LowercaseSpan());
            } else {
                log.warn("Unknown text-transform value: {}", textTransform);
            }
        }
        final String letterSpacing = cssStyle.getAsString("letter-spacing", true);
        if (!TextUtils.isEmpty(letterSpacing)) {
            // The value is read as ems; one that cannot be parsed becomes a spacing of 0 rather
            // than skipping the span.
            spans.add(new LetterSpacingSpan(parseEmSize(letterSpacing)));
        }
        return spans;
    }

    /**
     * Recurses into the element's children, then records spans covering the range from start to
     * the builder's length after the children. Block-level tags append a trailing line break and
     * widen the range to include it. The list stacks are pushed on entering ul or ol and popped on
     * leaving, so each nested list sees its own type and counter on top.
     */
    private void appendElementSpans(Element element, StyleMap styleMap, SpannableStringBuilder builder, List<SpanEntry> entries, Stack<String> listType, Stack<Integer> olIndex) {
        // Captured before any child output, so the recorded range covers all descendant text.
        final int start = builder.length();

        String tag = element.getTagName();

        if ("ul".equalsIgnoreCase(tag)) {
            listType.push(tag);
        } else if ("ol".equalsIgnoreCase(tag)) {
            listType.push(tag);
            olIndex.push(1);
        } else if ("li".equalsIgnoreCase(tag)) {
            // ensure that we always start with a new line (i.e. that the next element starts in
            // a new line).
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                builder.append("\n");
            }

            // The innermost enclosing list decides whether a number prefix is written.
            String list = listType.peek();

            if ("ol".equalsIgnoreCase(list)) {
                // Writes the current counter, e.g. "1. ", then replaces the top of the stack with
                // the next number so the following li in the same ol shows 2.
                builder.append(olIndex.peek().toString()).append(". ");
                olIndex.push(olIndex.pop() + 1);
            } else if ("ul".equalsIgnoreCase(list)) {
                // we use a margin span instead
            }
        }

        final NodeList childNodes = element.getChildNodes();
        for (int i = 0, len = childNodes.getLength(); i < len; i++) {
            dispatchNode(childNodes.item(i), styleMap, builder, entries, listType, olIndex);
        }

        // end needs to be calculated after childnodes have finished processing
        int end = builder.length();

        if ("br".equalsIgnoreCase(tag)) {
            builder.append("\n");
            end++; // include line break in span length
        } else if ("p".equalsIgnoreCase(tag)) {
            builder.append("\n");
            end++; // include line break in span length
        } else if ("div".equalsIgnoreCase(tag)) {
            builder.append("\n");
            end++; // include line break in span length
        } else if ("strong".equalsIgnoreCase(tag) || "b".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new StyleSpan(Typeface.BOLD)));
        } else if ("em".equalsIgnoreCase(tag)
                || "cite".equalsIgnoreCase(tag)
                || "dfn".equalsIgnoreCase(tag)
                || "i".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new StyleSpan(Typeface.ITALIC)));
        } else if ("big".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new RelativeSizeSpan(125 / 100f)));
        } else if ("small".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new RelativeSizeSpan(80 / 100f)));
        } else if ("font".equalsIgnoreCase(tag)) {
            String color = element.getAttribute("color");
            String fontFamily = element.getAttribute("face");
            String fontSize = element.getAttribute("size");
            if (!TextUtils.isEmpty(color)) {
                // Android color resource reference
                if (color.startsWith("@")) {
                    // The text after @ is looked up as a color resource in the Android framework
                    // package; an unknown name gives identifier 0 and no span.
                    Context context = engine.getSettings().getContext();
                    String colorName = color.substring(1);
                    int resource = context.getResources().getIdentifier(colorName, "color", "android");
                    if (resource != 0) {
                        ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resource);
                        entries.add(new SpanEntry(start, end, FLAGS, new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null)));
                    }
                    // Normal Color Support
                } else {
                    int rgba = ColorParser.parseColor(color);
                    // A parse result of -1 is treated as no color; otherwise the top alpha byte is
                    // set so the color is fully opaque.
                    if (rgba != -1) {
                        rgba |= 0xff000000;
                        entries.add(new SpanEntry(start, end, FLAGS, new ForegroundColorSpan(rgba)));
                    }
                }
            }
            if (!TextUtils.isEmpty(fontSize)) {
                Float size = parsePixelSize(fontSize);
                if (size != null) {
                    // The parsed size, truncated to an int, becomes the text size; this span sets
                    // no style or color.
                    entries.add(new SpanEntry(start, end, FLAGS, new TextAppearanceSpan(null, 0, size.intValue(), null, null)));
                }
            }
            if (!TextUtils.isEmpty(fontFamily)) {
                entries.add(new SpanEntry(start, end, FLAGS, new TypefaceSpan(fontFamily)));
            }
        } else if ("blockquote".equalsIgnoreCase(tag)) {
            builder.append("\n");
            end++; // include line break in span length
            // The quote span ends at the builder's current length, which already includes the
            // appended line break.
            entries.add(new SpanEntry(start, builder.length(), FLAGS, new QuoteSpan()));
        } else if ("tt".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new TypefaceSpan("monospace")));
        } else if ("a".equalsIgnoreCase(tag)) {
            String href = element.getAttribute("href");
            String anchorName = element.getAttribute("name");
            if (!TextUtils.isEmpty(href)) {
                entries.add(new SpanEntry(start, end, FLAGS, new LinkSpan(href, engine)));
            }
            if (!TextUtils.isEmpty(anchorName)) {
                entries.add(new SpanEntry(start, end, FLAGS, new AnchorSpan(anchorName)));
                if (anchorHighlight) {
                    entries.add(new SpanEntry(start, end, FLAGS, new BackgroundColorSpan(0xFF2AC0F7)));
                }
            }
        } else if ("u".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new UnderlineSpan()));
        } else if ("sup".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new SuperscriptSpan()));
        } else if ("sub".equalsIgnoreCase(tag)) {
            entries.add(new SpanEntry(start, end, FLAGS, new SubscriptSpan()));
        } else if ("ul".equalsIgnoreCase(tag)) {
            // Leaving the list restores the enclosing list's type; an ol also drops its counter so
            // an outer ol continues numbering where it was.
            listType.pop();
        } else if ("ol".equalsIgnoreCase(tag)) {
            listType.pop();
            olIndex.pop();
        } else if ("li".equalsIgnoreCase(tag)) {
            // Created here to read its leading margin when working out gaps for nested levels.
            BulletSpan bs = new BulletSpan(10);
            if ("ul".equalsIgnoreCase(listType.peek())) {

                // manually calculate the gap of the bullet span for nested list levels
                int gapWidth = 10;
                if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
                    builder.append("\n"); // new lines inside bullets
                    end++; // include line break in span length
                }
                // Gap example: at top level (stack size 1) it stays 10; at size 2 it becomes 10
                // minus the bullet's own leading margin; at size 3 a further 20 is subtracted, one
                // step of 20 per level past the second.
                if (listType.size() > 1) {

                    // we want to place the gap between the bullet point and the text.
                    gapWidth = 10 - bs.getLeadingMargin(true);
                    if (listType.size() > 2) {
                        // for levels > 2 we must subtract the width for the preceeding levels
                        gapWidth = gapWidth - ((listType.size() - 2) * 20);
                    }
                }


                // The indent grows by 20 per nesting level: 0 at top level, 20 for a list inside a
                // list, 40 for the next.
                entries.add(new SpanEntry(start, builder.length(), FLAGS, new LeadingMarginSpan.Standard((listType.size() - 1) * 20)));
                entries.add(new SpanEntry(start, builder.length(), FLAGS, new BulletSpan(gapWidth)));
            } else if ("ol".equalsIgnoreCase(listType.peek())) {
                if (builder.charAt(builder.length() - 1) != '\n') {
                    builder.append("\n"); // new lines inside bullets
                    end++; // include line break in span length
                }

                // For ordered lists this gives 0 at top level and 20 for every deeper level,
                // because from size 3 onward the subtraction cancels the growth; size 3 gives 40
                // minus 20.
                int indent = (listType.size() - 1) * 20;
                if (listType.size() > 2) {
                    indent = indent - (listType.size() - 2) * 20;
                }
                entries.add(new SpanEntry(start, builder.length(), FLAGS, new LeadingMarginSpan.Standard(indent)));
            }

        } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {

            // The tag is known to end in a digit 1 to 6, so the index falls in 0..5 and stays
            // within HEADING_SCALES.
            int idx = tag.charAt(1) - '1';

            entries.add(new SpanEntry(start, end, FLAGS, new RelativeSizeSpan(HEADING_SCALES[idx])));
            entries.add(new SpanEntry(start, end, FLAGS, new StyleSpan(Typeface.BOLD)));

            // The heading size and bold spans were recorded with the old end; the increment below
            // widens only the CSS spans that follow.
            builder.append("\n"); // line break after the heading
            end++; // include line break in span length
        }

        // CSS spans are recorded after the tag's own spans, so during the reverse application in
        // convert they are set before them.
        for (Object span : buildSpans(styleMap.get(element))) {
            int flags = FLAGS;
            if (span instanceof JustifiedSpan) {
                flags = AFLAGS;
            }
            if (span instanceof LetterSpacingSpan) {
                // Letter spacing starts one character into the range; for an empty element min
                // keeps the range at zero length, so convert skips it.
                entries.add(new SpanEntry(Math.min(end, start + 1), end, flags, span));
            } else {
                entries.add(new SpanEntry(start, end, flags, span));
            }
        }
    }

    /**
     * Returns whole pixels for px values, e.g. 13.9px gives 13.0, or the value of a plain integer
     * such as 12; any other text returns null instead of throwing.
     */
    private static Float parsePixelSize(String fontSize) {
        try {
            if (fontSize.contains("px")) {
                String fontSizeF = fontSize.replaceAll("px", "");
                float fontSizeFloat = Float.valueOf(fontSizeF);
                fontSizeFloat = (float) Math.floor(fontSizeFloat);
                return fontSizeFloat;
            } else {
                int size = Integer.valueOf(fontSize);
                return (float) size;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Only the exact keywords bold and italic count, so weight 700 gives NORMAL; a weight of
     * normal with italic style also gives NORMAL, because the italic case requires an empty
     * weight.
     */
    private static int fontStyleFlags(String fontWeight, String fontStyle) {
        if ("bold".equals(fontWeight) && !"italic".equals(fontStyle)) {
            return Typeface.BOLD;
        } else if (TextUtils.isEmpty(fontWeight) && "italic".equals(fontStyle)) {
            return Typeface.ITALIC;
        } else if ("bold".equals(fontWeight) && "italic".equals(fontStyle)) {
            return Typeface.BOLD_ITALIC;
        } else {
            return Typeface.NORMAL;
        }
    }

    /**
     * Sends text nodes to appendText and elements to appendElementSpans; comments and other node
     * types are logged and contribute nothing.
     */
    private void dispatchNode(Node node, StyleMap styleMap, SpannableStringBuilder builder, List<SpanEntry> entries, Stack<String> listType, Stack<Integer> olIndex) {
        switch (node.getNodeType()) {
            case Node.TEXT_NODE:
                appendText((Text) node, styleMap, builder);
                break;
            case Node.ELEMENT_NODE:
                appendElementSpans((Element) node, styleMap, builder, entries, listType, olIndex);
                break;
            default:
                log.warn("Unknown node type: {}", node.getNodeType());
        }
    }

    /**
     * Example: "  a\n\n b" first becomes " a\n\n b", loses its leading space when the builder is
     * empty or ends in a line break, and is finally appended as "a b".
     */
    private void appendText(Text node, StyleMap styleMap, SpannableStringBuilder builder) {
        // collapse runs of whitespace other than line breaks into one space
        String value = node.getWholeText();
        value = value.replaceAll("[[ \\t\\n\\x0B\\f\\r]&&[^\\n]]+", " ");

        // skip text that is only whitespace
        if (!value.trim().isEmpty()) {

            // strip leading whitespace at the start of a line
            if (builder.length() == 0 || builder.charAt(builder.length() - 1) == '\n') {
                value = value.replaceAll("^[ \\t\\n\\x0B\\f\\r]+", "");
            }

            // Newlines left by the first pass are folded into spaces here as well, so source line
            // breaks never reach the builder; only tags such as br and p add them.
            value = value.replaceAll("[ \\t\\n\\x0B\\f\\r]+", " ");
            builder.append(value);
        }
    }

    /**
     * Any value other than center, right or justify, including left, gives a LeftSpan.
     */
    private static TextAlignmentSpan alignmentSpan(String textAlign) {
        if ("center".equals(textAlign)) {
            return new CenterSpan();
        } else if ("right".equals(textAlign)) {
            return new RightSpan();
        } else if ("justify".equals(textAlign)) {
            return new JustifiedSpan();
        } else {
            return new LeftSpan();
        }
    }

    private static float parseEmSize(String value) {
        try {
            return Float.parseFloat(value.replaceAll("em", "").trim());
        } catch (NumberFormatException e) {
            log.warn("Could not parse em value: {}", value);
            return 0;
        }
    }

    /**
     * Parses the fragment, builds text and span entries, applies them, then normalizes paragraph
     * spans. When configuration or parsing fails, the error is only logged and the builder is
     * returned as it stands.
     */
    @Override
    public Spanned convert(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not expand entity references
            docBuilderFactory.setExpandEntityReferences(false);
            final DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // A single root element lets fragments with several top-level nodes or bare text parse
            // as one XML document; the wrapper tag has no tag-specific handling.
            final String markup = "<text>" + text + "</text>";
            final Document document = docBuilder.parse(new InputSource(new StringReader(markup)));
            final Analyzer analyzer = new Analyzer(cssProvider.getStyleSheet());
            // Resolves the loaded style sheet against each element for the screen medium;
            // appendElementSpans looks up each element in this map.
            final StyleMap styleMap = analyzer.evaluateDOM(document, "screen", true);
            Stack<String> listType = new Stack<>();
            Stack<Integer> olIndex = new Stack<>();
            List<SpanEntry> entries = new ArrayList<>();
            final NodeList nodes = document.getChildNodes();
            for (int i = 0, len = nodes.getLength(); i < len; i++) {
                dispatchNode(nodes.item(i), styleMap, ssb, entries, listType, olIndex);
            }

            // apply the collected entries in reverse order
            for (int i = entries.size() - 1; i >= 0; --i) {
                // Entries were recorded children first, so walking backwards sets each element's
                // spans before those of its descendants.
                SpanEntry entry = entries.get(i);
                int start = entry.getStart();
                int end = entry.getEnd();
                // Empty elements produce zero-length entries, which are dropped here.
                if (start == end) {
                    log.debug("Ignore span with zero length: {}", entry);
                    continue;
                }
                Object span = entry.getSpan();
                if (span instanceof TextTransform) {
                    TextTransform transform = (TextTransform) span;
                    CharSequence value = transform.transform(ssb.subSequence(start, end));
                    // A transform may only swap characters one for one, which keeps the offsets of
                    // every other entry valid; a length-changing result is skipped with a warning.
                    if ((end - start) == value.length()) {
                        ssb.replace(start, end, value);
                    } else {
                        log.warn("Cannot modify text length with text transformation: {}", entry);
                    }
                } else {
                    ssb.setSpan(entry.getSpan(), start, end, entry.getFlags());
                }
            }
            entries.clear();

            // trim a trailing empty line from paragraph spans, except alignment and line height spans
            Object[] paragraphSpans = ssb.getSpans(0, ssb.length(), ParagraphStyle.class);
            for (int i = 0, end = paragraphSpans.length; i < end; ++i) {
                Object span = paragraphSpans[i];
                if (span instanceof AlignmentSpan || span instanceof LineHeightEmSpan || span instanceof LineHeightPxSpan) {
                    continue;
                }
                int spanStart = ssb.getSpanStart(span);
                // The end of the span is one position after the last character
                int spanEnd = ssb.getSpanEnd(paragraphSpans[i]);

                // check if the last 2 characters are line breaks
                if (spanEnd - 2 >= 0 && ssb.charAt(spanEnd - 1) == '\n' && ssb.charAt(spanEnd - 2) == '\n') {
                    // Example: a p inside a div ends with the p's line break followed by the
                    // div's, so the div's paragraph span loses its final line break.
                    spanEnd = spanEnd - 1;
                }

                if (spanEnd == spanStart) {
                    // lower bound equals upper bound -> remove the span
                    ssb.removeSpan(paragraphSpans[i]);
                } else {
                    // Each remaining paragraph span is set again with SPAN_PARAGRAPH flags,
                    // whether or not its end moved.
                    ssb.setSpan(paragraphSpans[i], spanStart, spanEnd, Spanned.SPAN_PARAGRAPH);
                }
            }
        } catch (ParserConfigurationException e) {
            log.warn("Error converting text: {}", e.getMessage(), e);
        } catch (SAXException e) {
            log.warn("Error converting text: {}", e.getMessage(), e);
        } catch (IOException e) {
            log.warn("Error converting text: {}", e.getMessage(), e);
        }

        return ssb;
    }

}
