/*
 * Half-screen card that inflates its own layout and styles it in code. It adds a top-to-bottom
 * gradient shader and a themed background, both rounded only at the top corners, plus a rounded
 * drag thumb, and fills the title and content fields the base card uses. setTitle either sets the
 * title text or, for "NONE" in any letter case, hides the title and divider and moves the content
 * down by a fixed margin.
 */
package app.channel.halfscreen;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.halfscreen.sheet.HalfScreenManager;
import app.halfscreen.sheet.card.CommonHalfScreenCard;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

import com.youku.arch.v2.page.GenericActivity;

public class HalfScreenCardView extends CommonHalfScreenCard {

    public View shaderView;
    public View backgroundView;

    public HalfScreenCardView(GenericActivity activity, HalfScreenManager manager) {
        super(activity, manager);
        // Replaces whatever value the base constructor set.
        expandRatio = 0f;
    }

    @Override
    public void initViews() {
        // With a null parent, layout params declared on the XML root are not applied.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.channel_page_half_screen_mapping_card_layout, null);
        // The card registers itself as the root's click listener, so a tap on the root goes to its
        // onClick.
        rootView.setOnClickListener(this);

        final int corner = DimenUtils.getPixelSize(activity, R.dimen.resource_size_14);
        // shader
        shaderView = rootView.findViewById(R.id.half_screen_common_shader);
        // The gradient runs from fully transparent to black at alpha 0x0f, about 6%.
        GradientDrawable shader = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x0f000000});
        // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        shader.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        shaderView.setBackground(shader);
        // background
        backgroundView = rootView.findViewById(R.id.half_screen_common_background);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThemeManager2.getColor("ykn_elevatedPrimaryBackground"));
        background.setCornerRadii(new float[]{corner, corner, corner, corner, 0, 0, 0, 0});
        backgroundView.setBackground(background);
        // thumb
        View thumbView = rootView.findViewById(R.id.half_screen_top_thumb);
        GradientDrawable thumbBkg = new GradientDrawable();
        thumbBkg.setColor(ThemeManager2.getColor("ykn_primaryFillColor"));
        thumbBkg.setCornerRadius(DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_2_dot_5));
        thumbView.setBackground(thumbBkg);
        // title
        titleView = rootView.findViewById(R.id.half_screen_common_bottom_title);
        // content
        contentLayout = rootView.findViewById(R.id.half_screen_common_bottom_content);
    }

    public void setTitle(String title) {
        // 隐藏标题
        if ("NONE".equalsIgnoreCase(title)) {
            final TextView titleView = this.titleView;
            final View dividerView = rootView.findViewById(R.id.half_screen_bottom_divider);
            DebugModule.hideView(titleView);
            DebugModule.hideView(dividerView);
            // The cast requires the content's parent to give it margin layout params.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            lp.topMargin = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_22);
            contentLayout.setLayoutParams(lp);
        } else {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
