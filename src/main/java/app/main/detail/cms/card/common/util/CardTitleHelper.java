package app.main.detail.cms.card.common.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * The common title row of a detail card: title, subtitle, and the tertiary text on the right.
 */
public class CardTitleHelper {

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView tertiaryInfo;

    public CardTitleHelper(View rootView) {
        this.rootView = rootView;
        this.titleView = rootView.findViewById(R.id.title_id);
        this.subtitleView = rootView.findViewById(R.id.sub_title_id);
        this.tertiaryInfo = rootView.findViewById(R.id.card_title_right);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** An empty subtitle hides its view. */
    public void setSubtitle(String subtitle) {
        if (subtitleView == null) {
            return;
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void setTertiaryVisible(boolean visible) {
        if (tertiaryInfo != null) {
            tertiaryInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleWidth(int width) {
        if (titleView != null) {
            titleView.setMaxWidth(width);
        }
    }

    public void setClickable(boolean clickable) {
        rootView.setClickable(clickable);
        if (titleView != null) {
            titleView.setClickable(clickable);
        }
    }

    /** Same as setClickable: whether the title row takes taps. */
    public void setClickEnabled(boolean enabled) {
        setClickable(enabled);
    }
}
