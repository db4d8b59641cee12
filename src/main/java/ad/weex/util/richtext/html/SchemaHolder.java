package ad.weex.util.richtext.html;

import org.ccil.cowan.tagsoup.HTMLSchema;

/**
 * The HTML schema for the tag-soup parser, built once: building it is costly.
 */
public class SchemaHolder {
    public static final HTMLSchema schema = new HTMLSchema();
}
