package app.main.player.page.ui.halfscreen.card.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;

import app.common.helpers.MiscUtils;
import app.detail.activity.ActivityData2;
import detail.halfscreen.card.AbstractHalfScreenCard;

/**
 * The half-screen VIP card ("vip_screen"): asks the user to open VIP for the video, with a button
 * that opens the pay page the player's pay params name, and after a payment shows its result and
 * closes.
 */
public class VipScreenCard extends AbstractHalfScreenCard {
    public static final String TAG = "vip_screen";
    public static final String PAY_CENTER = "youku://vipcenter/payment";
    /** How long the payment result stays before the card closes. */
    public static final long SUCCESS_SHOW_MS = 2000L;

    public final LinearLayout container;
    public final TextView messageView;
    public final Button payButton;
    public PlayPagePayParamsEntity payParams;
    public boolean fullScreen;

    public VipScreenCard(ActivityData2 data) {
        super(data);
        sessionTag = TAG;
        Context context = getActivityContext();
        if (context == null) {
            container = null;
            messageView = null;
            payButton = null;
            return;
        }
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("开通会员，观看完整内容");
        payButton = new Button(context);
        payButton.setText("开通会员");
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayPage();
            }
        });
        container.addView(messageView);
        container.addView(payButton);
    }

    @Override
    public View getCardView() {
        return container;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Takes the player's pay params for the button. */
    public void bindPayEntity(PlayPagePayParamsEntity params) {
        this.payParams = params;
        if (payButton != null) {
            payButton.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the pay params and shows the card. */
    public void showPayParams(PlayPagePayParamsEntity params) {
        bindPayEntity(params);
        showAnimated(true);
    }

    /** Shows the payment's result in place of the offer, then closes the card. */
    public void showPaySuccess(String message) {
        if (messageView == null) {
            return;
        }
        messageView.setText(TextUtils.isEmpty(message) ? "开通成功" : message);
        payButton.setVisibility(View.GONE);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideAnimated(true);
            }
        }, SUCCESS_SHOW_MS);
    }

    /** The pay page of the params (their address with their params), else the pay center. */
    public void openPayPage() {
        String url = PAY_CENTER;
        if (payParams != null && !TextUtils.isEmpty(payParams.getDefaultAddress())) {
            url = payParams.getDefaultAddress();
            if (!TextUtils.isEmpty(payParams.getParams())) {
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + payParams.getParams();
            }
        }
        MiscUtils.openUrl(getActivityContext(), url);
    }
}
