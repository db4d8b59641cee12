package app.detail.introduction.card;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.youku.detail.dto.introduction.IntroductionData;

/**
 * The introduction card's host state that its click listeners and tasks share: the activity the
 * card lives in, the card's anchor view, the intro data bound last and the tip popup with its
 * pending dismiss task.
 */
public class IntroductionContext {
    /** The activity context the card is shown in; null once the card is detached. */
    public Context activityContext;
    /** The card view that schedules the popup's auto-dismiss. */
    public View anchorView;
    /** The tip popup, built on the first tap (TipPopupClickListener). */
    public PopupWindow popupWindow;
    /** Closes popupWindow; created once and re-posted on anchorView. */
    public PopupDismissTask dismissTask;
    /** The intro data the card shows. */
    public IntroductionData introData;
    /** The card's praise button: its icon, the "n people praised" text and the frame the praise animation plays in. */
    public android.widget.ImageView praiseIcon;
    public android.widget.TextView praiseCountView;
    public android.widget.FrameLayout praiseContainer;
    /** The video the card is about (its feedback page). */
    public app.detail.data.DetailVideoInfo detailVideoInfo;
    /** The detail page's state (its activity and the video playing). */
    public com.youku.newdetail.ui.activity.interfaces.IPropertyProvider activityData;
    /** The page the card is on. */
    public app.core.page.PageData pageData;
    /** One builder reused for the card's texts. */
    public final TextBuilderProvider textBuilderProvider = new TextBuilderProvider();

    /** Hands out the card's text builder, emptied. */
    public static class TextBuilderProvider {
        private final StringBuilder builder = new StringBuilder();

        public StringBuilder acquireBuilder() {
            builder.setLength(0);
            return builder;
        }
    }

    public IntroductionContext(Context activityContext, View anchorView) {
        this.activityContext = activityContext;
        this.anchorView = anchorView;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    /** Binds new intro data. */
    public void bind(IntroductionData data) {
        this.introData = data;
    }

    /** Detaches the card: closes the popup and drops the pending dismiss and the context. */
    public void release() {
        if (anchorView != null && dismissTask != null) {
            anchorView.removeCallbacks(dismissTask);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        activityContext = null;
    }

    /** Shows the praise icon as praised when the user praised the video playing, else as the plain icon. */
    public void refreshPraise() {
        if (praiseIcon == null) {
            return;
        }
        String videoId = null;
        if (activityData != null && activityData.getNowPlayingVideo() != null) {
            videoId = activityData.getNowPlayingVideo().getVideoId();
        }
        Context context = activityContext != null ? activityContext : praiseIcon.getContext();
        boolean praised = videoId != null && new app.detail.switches.UpDownHistoryStore(context).getUpDown(videoId) == 1;
        if (praised) {
            praiseIcon.setImageResource(com.hihonor.youku.video.R.drawable.planet_new_praised_icon);
        } else {
            detail.common.util.DetailViewUtils.setImageByToken(praiseIcon, "ykn_tertiaryInfo",
                    com.hihonor.youku.video.R.drawable.detail_new_interaction_bar_praise_vf,
                    com.hihonor.youku.video.R.drawable.detail_new_interaction_bar_praise_vf);
        }
    }
}
