/*
 * Builds a tips bubble below the anchor and shows it at once: a small brand-colored arrow above a
 * one-line pill-shaped label. The constructor measures the text and places the bubble just under
 * the anchor, with its right side set by a fixed inset from the screen edge. It then shifts the
 * arrow sideways via MiscUtils.computeOffset so it lines up with the anchor. Showing is skipped
 * when the anchor has no window token, and show failures are printed. Because showing happens in
 * the constructor, a new instance is either on screen already or will never appear.
 */
package app.channel.favor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class TipsPopup extends PopupWindow {

    public final View anchorView;

    public TipsPopup(final View anchor, String text) {
        super(anchor.getContext());
        this.anchorView = anchor;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final Context context = anchor.getContext();
        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final TextView textView = new TextView(anchor.getContext());
        final int height = DimenUtils.getPixelSize(R.dimen.resource_size_29);
        final int hPadding = DimenUtils.getPixelSize(R.dimen.dim_6);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DimenUtils.getPixelSize(R.dimen.resource_size_99));
        background.setColor(ThemeManager2.getColor("ykn_brandInfo"));
        textView.setBackground(background);
        textView.setMaxLines(1);
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // DIP units keep the label size independent of the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setPadding(hPadding, 0, hPadding, 0);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // A negative top margin of one unit pulls the label up under the arrow so no gap shows
        // between them.
        lp.topMargin = -DimenUtils.getPixelSize(R.dimen.resource_size_1);
        textView.setLayoutParams(lp);

        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final int screenWidth = ViewUtils.getScreenWidth(context);
        final int locationY = location[1];
        final int anchorY = locationY + anchor.getHeight();
        // Example: an anchor top at 100 px with height 80 px puts the bubble at 180 px plus the
        // dim_5 gap.
        final int popupY = anchorY + DimenUtils.getPixelSize(R.dimen.dim_5);

        final int textWidth = (int) textView.getPaint().measureText(text);
        // Example: a 1080 px screen, 300 px of text and a 99 px inset give x = 681. The bubble is
        // wider than the text by both paddings, so its right edge sits that much past x +
        // textWidth.
        final int popupX = screenWidth - textWidth - DimenUtils.getPixelSize(R.dimen.resource_size_33);

        final ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.channel_tips_arrow);
        arrow.setColorFilter(ThemeManager2.getColor("ykn_brandInfo"), PorterDuff.Mode.SRC_IN);
        final int arrowWidth = DimenUtils.getPixelSize(R.dimen.resource_size_3);
        final int arrowHeight = arrowWidth;
        final LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        // The anchor's left edge in the popup's own coordinates; this is negative when the anchor
        // starts left of the popup.
        final int anchorX = location[0] - popupX;
        final int offset = MiscUtils.computeOffset(anchor, 2, anchorX);
        // Subtracting half the arrow width centers the arrow on the computed offset.
        arrowLp.leftMargin = offset - (arrowWidth / 2);
        arrow.setLayoutParams(arrowLp);

        // Width is the text plus both side paddings, which are also dim_6. Height is the label
        // plus the arrow.
        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    textWidth + 2 * DimenUtils.getPixelSize(R.dimen.dim_6),
                    DimenUtils.getPixelSize(R.dimen.resource_size_29) + arrowHeight);

        linearLayout.setLayoutParams(lp2);
        linearLayout.addView(arrow, arrowLp);
        linearLayout.addView(textView);
        setContentView(linearLayout);
        // Without a window token showAtLocation cannot attach the popup, so it stays built but
        // hidden.
        if (anchor.getWindowToken() == null) {
            // window 销毁 -> 退出
            return;
        }
        try {
            showAtLocation(anchor, Gravity.START | Gravity.TOP, popupX, popupY);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
