package app.core.comment.page.topic.widget.line;

/**
 * A blank row of a topic list: height in dp (10000 marks a column's untouched tail), an optional
 * text shown in it, and a type (TYPE_HEADER_BLANK: the row that keeps room for the page header).
 */
public class EmptyLineVO {
    /** The blank row at the top of a column, as tall as the page header. */
    public static final int TYPE_HEADER_BLANK = 666;

    public int type;
    public int height;
    public String text;
}
