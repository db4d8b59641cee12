package app.main.bottomnav.ui.feature.badge;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.homebottomnav.entity.ConfigBean;

/**
 * The views of a tab's badge, added to the tab's item view: a red dot, and a row holding the
 * number and a tag text. All start hidden; the tab shows the one its pendant asks for.
 */
public class TabBadgeController extends TabBadgeBase {
    /** The row of number and tag (also numberContainer). */
    public final LinearLayout badgeView;
    public final LinearLayout numberContainer;
    public final TextView numberText;
    public final TextView numberView;
    public final TextView tagView;
    public final View redDot;
    public final View redPointView;
    /** The bar sits on a small screen; the host sets it and places the badge lower. */
    public boolean smallScreen;

    public TabBadgeController(ViewGroup rootView, ConfigBean config) {
        super(rootView, config);
        android.content.Context context = rootView.getContext();

        badgeView = new LinearLayout(context);
        badgeView.setOrientation(LinearLayout.HORIZONTAL);
        badgeView.setGravity(Gravity.CENTER_VERTICAL);
        badgeView.setVisibility(View.GONE);
        numberContainer = badgeView;

        numberText = new TextView(context);
        numberText.setTextSize(10);
        numberText.setTextColor(Color.WHITE);
        numberText.setGravity(Gravity.CENTER);
        numberText.setBackground(context.getDrawable(R.drawable.simple_number_x));
        numberView = numberText;
        badgeView.addView(numberText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tagView = new TextView(context);
        tagView.setTextSize(9);
        tagView.setTextColor(Color.WHITE);
        tagView.setBackground(context.getDrawable(R.drawable.simple_number_xx));
        tagView.setVisibility(View.GONE);
        badgeView.addView(tagView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        int dotSize = rootView.getResources().getDimensionPixelSize(R.dimen.resource_size_6);
        redDot = new View(context);
        redDot.setBackground(context.getDrawable(R.drawable.resource_reddot));
        redDot.setVisibility(View.GONE);
        redPointView = redDot;

        rootView.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        rootView.addView(redDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /** Puts the badge above the tab's icon and label before it turns visible. */
    public void prepareShow() {
        badgeView.bringToFront();
        redDot.bringToFront();
        badgeView.setAlpha(1f);
    }

    @Override
    public void hide() {
        badgeView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);
        redDot.setVisibility(View.GONE);
    }
}
