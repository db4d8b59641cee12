package core.app.comment.filter;

/**
 * How a comment's like button looks in each state (1 liked, 2 not liked): text colour, icon
 * (a drawable resource) and text size in sp.
 */
public abstract class Engine {
    public abstract int getTextColor(int selectState);

    public abstract int getIconRes(int selectState);

    public abstract float getTextSize(int selectState);
}
