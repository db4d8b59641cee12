package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.youku.uikit.utils.ActionListener;

/**
 * A full-window popup of the social circle pages (level-up, recommend, sign-in and PK guide
 * dialogs): the subclass names its layout, size, animation and background, looks its views up in
 * initViews, and is shown over its activity by onShow.
 */
public abstract class BaseDialog extends PopupWindow {

    public final Context context;
    /** The inflated layout (getLayoutResId); a tap on it is the tap outside the panel. */
    public View rootView;
    /** Told of the dialog's own actions (dismissal and the like) by subclasses. */
    public ActionListener actionListener;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutResId(), null, false);
        setContentView(rootView);
        setWidth(getWidth());
        setHeight(getHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        setBackgroundDrawable(createBackground());
        int animationStyle = getAnimationStyle();
        if (animationStyle != 0) {
            setAnimationStyle(animationStyle);
        }
        initViews();
    }

    /** The dialog's layout. */
    public abstract int getLayoutResId();

    /** Looks the views up in rootView (findView); runs once, at construction. */
    public abstract void initViews();

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** The window's enter/exit animation; 0 keeps the default one. */
    @Override
    public int getAnimationStyle() {
        return 0;
    }

    /** Painted behind the layout: transparent unless a subclass dims the page. */
    public Drawable createBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * Shows the dialog centred over its activity's window; nothing happens when it is already
     * showing or the activity is gone.
     */
    public void onShow() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            return;
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
