/*
 * Popup window that shows one line of text as a white 12sp label on a rounded capsule background,
 * placed in a FrameLayout that becomes the popup's content view.
 */
package app.feed.widget2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import app.common.helpers.MiscUtils;

import app.core.resource.util.DimenUtils;

public class BrandPopupWindow extends PopupWindow {

    public BrandPopupWindow(Context context, String text) {
        super(context);

        // Fully transparent, so only the capsule drawn behind the text is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        FrameLayout container = new FrameLayout(context);

        TextView textView = new TextView(context);
        textView.setText(text);

        // Horizontal padding only; the height comes from the fixed layout height below, and the
        // text is centered inside it.
        int padding6 = DimenUtils.toPixel(R.dimen.dim_6);
        textView.setPadding(padding6, 0, padding6, 0);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setTextSize(12.0f);
        textView.setTextColor(0xFFFFFFFF);

        GradientDrawable textDrawable = new GradientDrawable();
        // The background look comes from the named style; the corner radius is set afterwards, so
        // this radius replaces any radius the style set.
        MiscUtils.applyStyle("ykn_brandInfo", textDrawable);
        textDrawable.setCornerRadius(DimenUtils.toPixel(R.dimen.resource_size_100));
        textView.setBackground(textDrawable);

        // The width wraps the text, and the height is fixed to the given dimension resource.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimenUtils.toPixel(R.dimen.resource_size_29)
        );
        container.addView(textView, lps);

        setContentView(container);
    }

}
