package com.youku.weex.component.richtext;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import ad.weex.util.richtext.html.HtmlImageGetter;
import ad.weex.util.richtext.html.HtmlTagHandler;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

/**
 * Turns HTML into styled text while the tag-soup parser reads it: the converter is the parser's
 * content handler (the caller sets it and runs parse on html), and text fills in as tags open and
 * close. Known tags become spans (bold, italic, underline, strike, sizes, colours, links, images);
 * line breaks and block tags become newlines; other tags go to the tag handler.
 */
public class HtmlToSpannedConverter implements ContentHandler {
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    public final String html;
    public final Parser parser;
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    private final HtmlImageGetter imageGetter;
    private final HtmlTagHandler tagHandler;
    /** Html.FROM_HTML_* bits; 0 (compact) puts one newline after a block, otherwise two. */
    private final int flags;

    /** utdid names the device the text is shown for; the conversion does not depend on it. */
    public HtmlToSpannedConverter(String source, HtmlImageGetter imageGetter, HtmlTagHandler tagHandler,
            Parser parser, int flags, String utdid) {
        this.html = source;
        this.imageGetter = imageGetter;
        this.tagHandler = tagHandler;
        this.parser = parser;
        this.flags = flags;
    }

    /** Marks where an open tag's span starts; the span is set when the tag closes. */
    private static class Mark {
        final String tag;
        final Object span;

        Mark(String tag, Object span) {
            this.tag = tag;
            this.span = span;
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName.toLowerCase();
        if (tag.equals("br")) {
            text.append('\n');
        } else if (tag.equals("p") || tag.equals("div") || tag.equals("li") || tag.equals("blockquote")) {
            blockBreak();
        } else if (tag.equals("img")) {
            addImage(attributes.getValue("", "src"));
        } else {
            Object span = spanFor(tag, attributes);
            if (span != null) {
                if (tag.length() == 2 && tag.charAt(0) == 'h') {
                    blockBreak();
                }
                int at = text.length();
                text.setSpan(new Mark(tag, span), at, at, Spannable.SPAN_MARK_MARK);
            } else if (tagHandler != null) {
                tagHandler.handleTag(true, tag, text, parser);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = localName.toLowerCase();
        if (tag.equals("p") || tag.equals("div") || tag.equals("li") || tag.equals("blockquote")) {
            blockBreak();
            return;
        }
        if (tag.equals("br") || tag.equals("img")) {
            return;
        }
        Mark mark = lastMark(tag);
        if (mark == null) {
            if (tagHandler != null) {
                tagHandler.handleTag(false, tag, text, parser);
            }
            return;
        }
        int start = text.getSpanStart(mark);
        text.removeSpan(mark);
        int end = text.length();
        if (start != end) {
            if (mark.span instanceof Object[]) {
                for (Object span : (Object[]) mark.span) {
                    text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                text.setSpan(mark.span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (tag.length() == 2 && tag.charAt(0) == 'h') {
            blockBreak();
        }
    }

    /** The span a known inline tag gives its text, or null for a tag this converter does not know. */
    private Object spanFor(String tag, Attributes attributes) {
        switch (tag) {
            case "b":
            case "strong":
                return new StyleSpan(Typeface.BOLD);
            case "i":
            case "em":
            case "cite":
            case "dfn":
                return new StyleSpan(Typeface.ITALIC);
            case "u":
            case "ins":
                return new UnderlineSpan();
            case "s":
            case "del":
            case "strike":
                return new StrikethroughSpan();
            case "big":
                return new RelativeSizeSpan(1.25f);
            case "small":
                return new RelativeSizeSpan(0.8f);
            case "sup":
                return new SuperscriptSpan();
            case "sub":
                return new SubscriptSpan();
            case "a":
                return new URLSpan(attributes.getValue("", "href"));
            case "font":
            case "span":
                String color = attributes.getValue("", "color");
                if (color == null) {
                    return tag.equals("span") ? new Object() : null;
                }
                try {
                    return new ForegroundColorSpan(Color.parseColor(color));
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    return new Object();
                }
            default:
                if (tag.length() == 2 && tag.charAt(0) == 'h' && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                    return new Object[]{new RelativeSizeSpan(HEADING_SIZES[tag.charAt(1) - '1']),
                            new StyleSpan(Typeface.BOLD)};
                }
                return null;
        }
    }

    private Mark lastMark(String tag) {
        Mark[] marks = text.getSpans(0, text.length(), Mark.class);
        for (int i = marks.length - 1; i >= 0; i--) {
            if (marks[i].tag.equals(tag)) {
                return marks[i];
            }
        }
        return null;
    }

    private void addImage(String src) {
        Drawable drawable = imageGetter != null ? imageGetter.getDrawable(src) : null;
        if (drawable == null) {
            return;
        }
        int start = text.length();
        text.append('\uFFFC');
        text.setSpan(new ImageSpan(drawable, src), start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Ends the current line (at most the block's newlines in a row; none at the very start). */
    private void blockBreak() {
        int wanted = flags == 0 ? 1 : 2;
        int len = text.length();
        int have = 0;
        while (have < len && text.charAt(len - 1 - have) == '\n') {
            have++;
        }
        if (len == 0) {
            return;
        }
        for (int i = have; i < wanted; i++) {
            text.append('\n');
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        StringBuilder sb = new StringBuilder();
        // Runs of white space read as one space, as HTML shows them; a newline just written counts
        // as white space before the run.
        for (int i = 0; i < length; i++) {
            char c = ch[start + i];
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                int len = sb.length();
                char prev;
                if (len == 0) {
                    int textLen = text.length();
                    prev = textLen == 0 ? '\n' : text.charAt(textLen - 1);
                } else {
                    prev = sb.charAt(len - 1);
                }
                if (prev != ' ' && prev != '\n') {
                    sb.append(' ');
                }
            } else {
                sb.append(c);
            }
        }
        text.append(sb);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void endDocument() {
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) {
    }

    @Override
    public void endPrefixMapping(String prefix) {
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public void processingInstruction(String target, String data) {
    }

    @Override
    public void skippedEntity(String name) {
    }
}
