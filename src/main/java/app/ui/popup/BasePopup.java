package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window made from a layout: the subclass names the layout, the popup's width and the
 * layout's height, and finds its views in initView() (called once the layout is inflated).
 */
public abstract class BasePopup extends PopupWindow {
    public final Context context;
    public final View contentView;
    /** Told of the popup's actions (e.g. its share or hide), when the owner sets it. */
    public com.youku.uikit.utils.ActionListener actionListener;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(getWidth());
        setHeight(getLayoutHeight());
        setFocusable(needFocus());
        initView();
    }

    public abstract int getLayoutId();

    /** Height of the popup's layout (a size in pixels or a LayoutParams constant). */
    public abstract int getLayoutHeight();

    /** Finds the subclass's views; runs once, from the constructor. */
    public abstract void initView();

    /** Whether the popup takes focus (and so the back key); by default it does. */
    public boolean needFocus() {
        return true;
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }
}
