/*
 * Dialog announcing a user's level-up in a circle. showLevelUp writes into the views, so it must
 * run after initViews; it fills the texts and starts loading the background image and the Lottie
 * source. onShow then waits 500 ms and runs a 300 ms grow animation, whose listener reveals the
 * text and plays Lottie, and it sends a consume-notice request for the circle. Dismissing removes
 * any valid pending prompt layer. The action button dismisses and reports a confirm.
 */
package social.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dialog.BaseDialog;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.net.NativeBridge;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import common.base.report.CommonParams;
import app.core.resource.util.FontUtils;
import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.CircleConfig;
import com.youku.socialcircle.data.CircleLevelUp;
import com.youku.uikit.service.CommunityACCSService;
import com.youku.usercenter.passport.api.Passport;
import brivorix.layer.BrivoRixLayerInfo;

public class UserLevelUpDialog extends BaseDialog implements View.OnClickListener {

    public ImageView backImage;
    public Drawable backDrawable;
    /**
     * Target panel size in pixels, from 280 by 390 dp, used both as the animation's end size and
     * as the image load size limit.
     */
    public int panelWidth;
    public int panelHeight;

    public LottieAnimationView lottieView;

    public YKIconFontTextView titleView;
    public YKIconFontTextView levelDescView;
    public YKIconFontTextView actionView;


    /**
     * Guards the one-time reveal in LevelUpAnimatorListener and is reset to false at the start of
     * each animation.
     */
    public boolean shown;

    /**
     * Prompt-layer entry that is removed from the queue on dismiss when it is set and passes the
     * validity check.
     */
    public BrivoRixLayerInfo pendingTask;

    public CircleLevelUp levelUp;
    public CircleConfig circleConfig;

    public UserLevelUpDialog(Context context) {
        super(context);
        setOutsideTouchable(false);

        panelWidth = CornerUtils.dpToPx(280);
        panelHeight = CornerUtils.dpToPx(390);
    }

    /**
     * Requests pending level-up notices for the config's circle only when there is a context and a
     * circle, the user is logged in and the config has no task; otherwise nothing is sent.
     */
    public static void fetchNoticeMessages(Context context, CircleConfig config) {
        if (context != null && CircleConfig.hasCircle(config)) {
            if (Passport.isLogin() && !CircleConfig.hasTask(config)) {
                CollectionUtils.requestMtop("mtop.youku.columbus.ycp.getNoticeMessage",
                        CommunityACCSService.buildRequestParams(config.circle.id, new String[]{"COMMUNITY_USER_LEVEL_UP"}),
                        "1.0",
                        false,
                        new NativeBridge());
            }
        }
    }

    @Override
    public void initViews() {
        RelativeLayout contentPanel = (RelativeLayout) findView(R.id.contentPanel);

        titleView = (YKIconFontTextView) findView(R.id.title);
        backImage = (ImageView) findView(R.id.mainBack);
        levelDescView = (YKIconFontTextView) findView(R.id.levelDesc);
        lottieView = (LottieAnimationView) findView(R.id.lottie);
        actionView = (YKIconFontTextView) findView(R.id.action);

        CollectionUtils.setClickListeners(this, actionView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_social_circle_user_level_up;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (pendingTask != null && EvneLorUtils.isValidConfig(pendingTask)) {

            // Removal failures are printed and swallowed, so dismiss still completes.
            try {
                BrivoRix.getInstance().removeLayer(pendingTask);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        // Each show builds a new animator and resets shown, so the reveal can fire again on a
        // later show. rootView must exist here.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown = false;
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1f);
                animator.setDuration(300);
                animator.addUpdateListener(new LevelUpAnimatorListener(UserLevelUpDialog.this));
                animator.start();
            }
        }, 500);

        // The notice is consumed only when showLevelUp supplied data, and no listener is passed
        // for the response.
        if (levelUp != null) {
            CollectionUtils.requestMtop("mtop.youku.columbus.ycp.consumeNoticeMessage",
                    CommunityACCSService.buildRequestParams(levelUp.circleId, new String[]{"COMMUNITY_USER_LEVEL_UP"}),
                    "1.0",
                    false, null);
        }
    }

    public UserLevelUpDialog showLevelUp(CircleLevelUp levelUp) {
        this.levelUp = levelUp;

        // levelUp must be non-null; its background image is loaded no larger than the panel size.
        ImageRequest imageRequest = ImageLoader.getInstance().load(levelUp.popupWidowBack);
        imageRequest.limitSize(null, panelWidth, panelHeight);
        // On success with a drawable, the image is kept in backDrawable and shown; a failed load
        // or a null drawable leaves the image view unchanged.
        imageRequest.successHandler = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
                if (imageSuccessEvent != null && !imageSuccessEvent.failed) {
                    if (imageSuccessEvent.drawable != null) {
                        backDrawable = imageSuccessEvent.drawable;
                        backImage.setImageDrawable(imageSuccessEvent.drawable);
                    }
                }
                return false;
            }
        };
        imageRequest.start();

        titleView.setText(levelUp.popupWindowTitle);
        levelDescView.setText(levelUp.levelText);
        lottieView.setAnimationFromUrl(levelUp.popupWidowLottie);

        CollectionUtils.setViewsVisible(true, actionView, titleView);

        CollectionUtils.setTextLines(FontUtils.isLargeFont(), 3, levelDescView);

        return this;
    }

    @Override
    public void onClick(View v) {
        // Only actionView is wired to this listener, so every click here is the confirm: dismiss
        // first, then report with circleConfig.
        this.dismiss();
        CommonParams.createReport(circleConfig, "levelup", "confirm").report(0);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
