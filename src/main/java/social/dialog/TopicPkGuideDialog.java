/*
 * Full-screen guide dialog for a topic challenge. When shown, it records that the guide appeared,
 * both in a static flag and in the stored preference, and reports an exposure. A tap on the start
 * button opens schemeUrl when it is set and reports a click. Any click on the two wired buttons
 * then dismisses. circleId and sourceId should be set before showing so both reports carry them.
 */
package social.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;
import common.base.report.CommonParams;
import app.core.theme.manager.ThemeManager4;
import common.app.middleware.provider.storage.PreferenceUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.view.IconFontTextView;

/**
 * 挑战赛首次引导弹窗
 */
public class TopicPkGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Process-wide flag set in onShow; unlike the preference written with it, it starts false
     * again after the process restarts.
     */
    public static boolean guideShown = false;

    public TUrlImageView bgImage;
    public TUrlImageView image;
    public ImageView closeView;
    public IconFontTextView countView;
    public TextView titleView;
    public TextView startPkView;
    public String circleId;
    public String sourceId;
    public String schemeUrl;

    public TopicPkGuideDialog(Context context) {
        super(context);
        setOutsideTouchable(false);
    }

    @Override
    public void initViews() {
        bgImage = (TUrlImageView) findView(R.id.layout_bg);
        image = (TUrlImageView) findView(R.id.image);
        closeView = (ImageView) findView(R.id.close);
        countView = (IconFontTextView) findView(R.id.count);
        titleView = (TextView) findView(R.id.title);
        startPkView = (TextView) findView(R.id.start_pk);

        closeView.setOnClickListener(this);
        startPkView.setOnClickListener(this);

        // The background image is picked once, here, from the current dark or light theme.
        bgImage.setImageUrl(ThemeManager4.AccountInfo2.getInstance().isDarkTheme() ? "https://cdn.example/imgextra/topic_pk_guide_bg_dark.png" : "https://cdn.example/imgextra/topic_pk_guide_bg_light.png");
    }

    @Override
    public Drawable createBackground() {
        // Translucent black scrim where alpha 0x99 is 153 of 255, about 60% opacity.
        return new ColorDrawable(Color.parseColor("#99000000"));
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_social_topic_pk_guide_layout;
    }

    @Override
    public void onShow() {
        super.onShow();
        guideShown = true;
        PreferenceUtils.putBoolean("key_show_guide", true);
        CommonParams.createTopicReport(this.circleId, this.sourceId, "join", "cam-tanchuang").report(1);
    }

    @Override
    public void onClick(View v) {
        if (v == startPkView) {
            // A null or empty scheme skips navigation, but the click is still reported and the
            // dialog still closes.
            if(!TextUtils.isEmpty(schemeUrl)) {
                Context context = this.getContentView().getContext();
                new Nav(context).k(this.schemeUrl);
            }
            CommonParams.createTopicReport(this.circleId, this.sourceId, "join", "cam-tanchuang").report(0);
        }
        // Runs for both the close and start buttons, the only views wired to this listener.
        this.dismiss();
    }
}
