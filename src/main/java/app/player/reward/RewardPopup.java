package app.player.reward;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.ui.popup.BasePopup;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class RewardPopup extends BasePopup {
    public final Activity activity;

    public TextView rewardTitle;
    public TextView rewardSubtitle;
    public View closeView;
    public TUrlImageView rewardImage;

    public RewardPopup(Activity c) {
        super(c);

        this.activity = c;

        // Alpha 0xb3 is 179/255, about 70% opaque black behind the content.
        this.setBackgroundDrawable(new ColorDrawable(0xb3000000));
        // Outside touches do not dismiss it, so the close view is the only way out.
        this.setOutsideTouchable(false);
        this.setTouchInterceptor(null);
        setClippingEnabled(false);
    }

    @Override
    public int getWidth() {
        // Same full width as the share panel: screen width plus the extra width.
        return (int) (CornerUtils.getExtraWidth() + CornerUtils.getScreenWidth());
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_reaction_product_reward;
    }

    @Override
    public int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        rewardImage = (TUrlImageView) findView(R.id.rewardImage);
        rewardTitle = (TextView) findView(R.id.rewardTitleTv);
        rewardSubtitle = (TextView) findView(R.id.rewardSubtitleTv);
        closeView = findView(R.id.closeV);

        // The close view only dismisses; no listener is notified.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
