package app.login.social.game.collect.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youku.socialcircle.commongame.collect.data.GameConfigInfo;
import com.youku.socialcircle.commongame.collect.widget.CommonCollectView;

import social.collect.hide.CollectViewHider;

/**
 * Shows the game's tip (the config's collecting title) above the collect icon for a few seconds;
 * the tip view is made on first use.
 */
public class TipsRunnable implements Runnable {
    public static final long SHOW_TIME = 3000L;

    public final CollectController controller;

    public TipsRunnable(CollectController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CommonCollectView view = controller.view;
        if (view == null || controller.gameInfo == null) {
            return;
        }
        GameConfigInfo conf = controller.gameInfo.conf;
        String text = conf == null ? null : controller.getCollectedCount() > 0 ? conf.collectingTitle : conf.startTitle;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (view.tipView == null) {
            TextView tip = new TextView(view.getContext());
            tip.setTextColor(Color.WHITE);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonCollectView.TEXT_SIZE);
            tip.setGravity(Gravity.CENTER);
            tip.setPadding(CommonCollectView.TIP_PADDING * 2, CommonCollectView.TIP_PADDING,
                    CommonCollectView.TIP_PADDING * 2, CommonCollectView.TIP_PADDING);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(CommonCollectView.TIP_HEIGHT / 2f);
            tip.setBackground(background);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, CommonCollectView.TIP_HEIGHT);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomMargin = CommonCollectView.TIP_BOTTOM_MARGIN;
            params.rightMargin = CommonCollectView.TIP_MARGIN;
            view.addView(tip, params);
            view.tipView = tip;
        }
        view.tipView.setText(text);
        view.tipView.setVisibility(View.VISIBLE);
        view.removeCallbacks(controller.tipHider);
        controller.tipHider = new CollectViewHider(view);
        view.postDelayed(controller.tipHider, SHOW_TIME);
    }
}
