package ad.weex.util.richtext.html;

import android.text.Editable;

import org.xml.sax.XMLReader;

/**
 * Handles a tag the HTML converter does not know, at its opening and at its closing.
 */
public interface HtmlTagHandler {
    void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
}
