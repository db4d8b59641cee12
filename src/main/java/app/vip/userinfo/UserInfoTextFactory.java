/*
 * Builds each child of the user-info text switcher: a wrap-content horizontal row holding one text
 * view. The text view has a fixed color, single-line text ellipsized at the end, and vertical
 * centering.
 */
package app.vip.userinfo;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.youku.vip.ui.component.userinfo.UserInfoTextSwitcher;

import vip.action.VipActionHelper;

public class UserInfoTextFactory implements ViewSwitcher.ViewFactory {
    public final UserInfoTextSwitcher switcher;

    public UserInfoTextFactory(UserInfoTextSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public View makeView() {
        LinearLayout layout = new LinearLayout(switcher.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(switcher.getContext());
        textView.setTextColor(VipActionHelper.parseColorOrDefault("#A0A3B7"));
        // COMPLEX_UNIT_PX treats smallTextSize as raw pixels, so no further density or font
        // scaling is applied.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, switcher.smallTextSize);
        textView.setSingleLine(true);
        // Removing font padding keeps the line height close to the glyphs so the text centers
        // within the row.
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(textView);
        return layout;
    }
}
