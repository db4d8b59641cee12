package app.home.tab.icon;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabItemView;

/** The channel's mark, a short text badge at the tab's top-right corner. */
public class MarkTab extends TabItemIcon {

    public MarkTab(YKTitleTabItemView tabView, Channel channel) {
        super(tabView, channel);
    }

    @Override
    protected View createView() {
        float density = tabView.getResources().getDisplayMetrics().density;
        TextView mark = new TextView(tabView.getContext());
        mark.setTextSize(9);
        mark.setTextColor(Color.WHITE);
        mark.setPadding(Math.round(3 * density), 0, Math.round(3 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3E6C"));
        background.setCornerRadius(6 * density);
        mark.setBackground(background);
        mark.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return mark;
    }

    @Override
    protected void bind(View view, Channel channel) {
        ((TextView) view).setText(channel.mark);
    }
}
