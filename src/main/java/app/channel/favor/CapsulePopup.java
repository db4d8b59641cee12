/*
 * Builds the bottom capsule popup: a dark, shadowed horizontal row with a one-line ellipsized
 * title and a pill-shaped button in the theme brand color, wrapped in a FrameLayout that leaves a
 * margin around the row. A tap on the button goes to clickListener and then closes the popup.
 * measureMaxWidth caps the title so the button stays on screen. The constructor applies the cap
 * for an empty button text, and callers are expected to apply it again once the real button text
 * is set, as FavorGuideManager does.
 */
package app.channel.favor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class CapsulePopup extends PopupWindow implements View.OnClickListener {

    public final TextView titleView;
    public final TextView buttonView;
    public View.OnClickListener clickListener;

    public CapsulePopup(Context context) {
        super(context);
        // Transparent background so only the content view is drawn.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final FrameLayout frameLayout = new FrameLayout(context);
        final LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        final int padding = DimenUtils.getPixelSize(R.dimen.dim_7);
        final int vPad = DimenUtils.getPixelSize(R.dimen.dim_6);
        containerLayout.setPadding(padding, vPad, padding, vPad);
        containerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB color: black with alpha 0xcc, about 80% opaque.
        containerLayout.setBackgroundColor(0xcc000000);
        // title
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(14);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        containerLayout.addView(titleView);
        // button
        buttonView = new TextView(context);
        buttonView.setText("");
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(14);
        final int hPad = DimenUtils.getPixelSize(R.dimen.resource_size_5);
        // Horizontal padding is vPad and vertical padding is hPad.
        buttonView.setPadding(vPad, hPad, vPad, hPad);
        buttonView.setOnClickListener(this);
        buttonView.setGravity(Gravity.CENTER);
        final GradientDrawable background = new GradientDrawable();
        // The ends become fully round once the radius reaches half the button height.
        background.setCornerRadius(DimenUtils.getPixelSize(R.dimen.resource_size_100));
        background.setColor(ThemeManager2.getColor("ykn_brandInfo"));
        buttonView.setBackground(background);
        final LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.leftMargin = vPad;
        containerLayout.addView(buttonView, buttonLayoutParams);
        ViewUtils.applyShadow(containerLayout, DimenUtils.getPixelSize(context, R.dimen.radius_large), 10, 0.4f);
        // container
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The outer margin gives the shadow room around the row inside the frame.
        lp.setMargins(vPad, vPad, vPad, vPad);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        frameLayout.addView(containerLayout, lp);

        // With empty text this is the screen width minus the fixed reserve; a result of zero or
        // less leaves the title uncapped.
        final int maxWidth = measureMaxWidth("");
        if (maxWidth > 0) {
            titleView.setMaxWidth(maxWidth);
        }
        setContentView(frameLayout);
    }

    /**
     * Screen width minus the button text width minus a fixed reserve. Example: a 1080 px screen,
     * 60 px of button text and a 360 px reserve give 660 px. Long text can make the result zero or
     * negative, so callers apply it only when it is positive.
     */
    public final int measureMaxWidth(String text) {
        try {
            final float defaultSize = buttonView.getPaint().measureText(text);
            return (int) (ViewUtils.getScreenWidth(buttonView.getContext()) - defaultSize - DimenUtils.getPixelSize(R.dimen.resource_size_120));
        } catch (Throwable e) {
            // The fallback of 0 tells callers not to cap the title.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // clickListener may be unset, in which case the tap only closes the popup.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The isShowing check keeps dismiss from running on a popup that is already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
