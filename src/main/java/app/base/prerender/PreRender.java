package app.base.prerender;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;

/**
 * One item of a pre-rendered card (an image or a text). It takes its place from a view of the
 * card's layout, which is measured off the main thread, and draws itself on the card's canvas.
 */
public abstract class PreRender {
    /** The view of the card's layout that gives the item its place, if any. */
    public View view;
    public int left;
    public int top;
    public int width;
    public int height;
    /** left + width and top + height, kept with them by layoutFrom. */
    public int right;
    public int bottom;
    public int visibility = View.VISIBLE;
    /** Called when the item is tapped in the pre-render view. */
    public View.OnClickListener clickListener;
    /** Filled behind the item: the drawable when set, else the colour when not transparent. */
    public Drawable backgroundDrawable;
    public int backgroundColor;
    /** A drawable or colour resource filled behind the item, when no drawable is set. */
    public int backgroundResId;
    /** Margins of the source view in the card's layout, in pixels; written back before measuring. */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    /** Width the item measured itself at, for items that size to their content. */
    public int measuredWidth;
    /** Height the item is measured at (set with measuredWidth before updateLayout). */
    public int measuredHeight;
    /** An item that is not clickable lets taps through to what lies under it. */
    public boolean clickable = true;
    /** Items with a higher zIndex are drawn over those with a lower one. */
    public int zIndex;
    /** False makes the item rebuild what it keeps for drawing (such as a text layout) at its next draw. */
    public boolean prepared = true;
    /** Set while the item is being touched. */
    public boolean pressed;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /** Corner radii as Path.addRoundRect takes them: x and y of each corner, clockwise from top left. */
    protected final float[] radii = new float[8];
    protected View hostView;
    private int resolvedBackgroundResId;
    private Drawable resolvedBackground;

    public PreRender() {
    }

    public PreRender(View view) {
        this.view = view;
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLeft = params.leftMargin;
            marginTop = params.topMargin;
            marginRight = params.rightMargin;
            marginBottom = params.bottomMargin;
        }
    }

    /** The margin before the component (left, in this left-to-right layout). */
    public void setMarginStart(int start) {
        this.marginLeft = start;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    /** Writes the item's settings into its source view, so that measuring the card places it. */
    public void prepareView() {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            view.setLayoutParams(params);
        }
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            invalidate();
        }
    }

    /** Takes the laid-out place of the source view, relative to the root of the card's layout. */
    public void layoutFrom(ViewGroup root) {
        if (view == null) {
            return;
        }
        int x = 0;
        int y = 0;
        View current = view;
        boolean shown = current.getVisibility() == View.VISIBLE;
        while (current != null && current != root) {
            x += current.getLeft();
            y += current.getTop();
            Object parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
            if (current != null && current != root && current.getVisibility() != View.VISIBLE) {
                shown = false;
            }
        }
        left = x;
        top = y;
        width = view.getWidth();
        height = view.getHeight();
        right = left + width;
        bottom = top + height;
        if (!shown) {
            visibility = View.GONE;
        }
        onLayout();
    }

    /** Called once the item has its size. */
    protected void onLayout() {
    }

    /**
     * Moves the item to the given place, offset by dx and dy; its size stays.
     */
    public void setPosition(int x, int y, int dx, int dy) {
        left = x + dx;
        top = y + dy;
        right = left + width;
        bottom = top + height;
    }

    /**
     * The height the item takes at the given width, keeping its own aspect ratio; -1 when it has
     * no size yet.
     */
    public int computeHeight(android.content.Context context, int forWidth) {
        if (width <= 0 || height <= 0 || forWidth <= 0) {
            return -1;
        }
        return Math.round(height * (float) forWidth / width);
    }

    /** Takes measuredWidth and measuredHeight as the item's size, from its current left and top. */
    public void updateLayout() {
        width = measuredWidth;
        height = measuredHeight;
        right = left + width;
        bottom = top + height;
        onLayout();
    }

    /** Radii in pixels of the top left, top right, bottom right and bottom left corners. */
    public PreRender setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
        return this;
    }

    public PreRender setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Space between the item's edges and its content, in pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        invalidate();
    }

    public void setVisibility(int visibility) {
        if (this.visibility != visibility) {
            this.visibility = visibility;
            invalidate();
        }
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isVisible() {
        return visibility == View.VISIBLE && width > 0 && height > 0;
    }

    /** Identifies what the item shows, to tell whether a card's content changed. */
    public String getToken() {
        return visibility + ":" + left + "," + top + "," + width + "," + height;
    }

    public Rect getRect() {
        return new Rect(left, top, left + width, top + height);
    }

    /** The area the item draws in, in the card's coordinates. */
    public Rect getDrawRect() {
        return getRect();
    }

    public boolean contains(int x, int y) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    /**
     * Shows the item on the real view it was made from, found by id under root: used when a block
     * is shown as views instead of being drawn. Returns that view, or null.
     */
    public View bindTo(ViewGroup root) {
        View target = view != null && root != null && view.getId() != View.NO_ID ? root.findViewById(view.getId()) : null;
        if (target != null) {
            target.setVisibility(visibility);
            if (backgroundDrawable != null) {
                target.setBackground(backgroundDrawable);
            } else if (backgroundColor != 0) {
                target.setBackgroundColor(backgroundColor);
            }
            if (clickListener != null) {
                target.setOnClickListener(clickListener);
            }
        }
        return target;
    }

    public void attachView(View host) {
        this.hostView = host;
    }

    /** Asks the view showing the card to draw it again. */
    public void invalidate() {
        if (hostView != null) {
            hostView.postInvalidate();
        }
    }

    public final void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        int saved = canvas.save();
        canvas.translate(left, top);
        Drawable background = backgroundDrawable;
        if (background == null && backgroundResId != 0) {
            if (resolvedBackgroundResId != backgroundResId) {
                resolvedBackground = DebugConfig.getAppContext().getResources().getDrawable(backgroundResId, null);
                resolvedBackgroundResId = backgroundResId;
            }
            background = resolvedBackground;
        }
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        } else if (backgroundColor != 0) {
            canvas.clipRect(0, 0, width, height);
            canvas.drawColor(backgroundColor);
        }
        onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    /** Draws the item with its top left corner at (0, 0). */
    protected abstract void onDraw(Canvas canvas);
}
