/*
 * Runnable that enlarges the tap area of an icon by setting a TouchDelegate on its parent view.
 */
package app.hotcomment.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import app.log3.ViewUtils;

import com.youku.resource.widget.YKIconFontTextView;

/**
 * 扩展点击区域
 */
public final class TouchAreaExpander implements Runnable {

    public final YKIconFontTextView iconView;
    public final Context context;

    public TouchAreaExpander(YKIconFontTextView iconView, Context context) {
        this.iconView = iconView;
        this.context = context;
    }

    @Override
    public final void run() {
        View container = iconView.getParent() instanceof View ? (View) iconView.getParent() : null;

        Rect rect = new Rect();
        // The hit rect is in parent coordinates, which TouchDelegate expects; it holds real bounds
        // only once the icon has been laid out.
        iconView.getHitRect(rect);
        int expandSpace = ViewUtils.dpToPx(context, 6f);
        rect.left -= expandSpace;
        rect.top -= expandSpace;
        rect.right += expandSpace;
        // Example: at 3 px per dp expandSpace is 18, so the rect (100, 100, 160, 160) becomes (82,
        // 82, 178, 196).
        rect.bottom += expandSpace* 2;
        if (container != null) container.setTouchDelegate(new TouchDelegate(rect, iconView));
    }
}
