package app.detail.follow;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.detail.select.MainHandler;

import com.hihonor.youku.video.R;
import com.youku.newdetail.cms.card.introduction.mvp.IntroductionContract;

/**
 * The binge-watch guide of the intro card: a bubble over the binge-watch (zhui ju) button that
 * invites a user who does not follow the show yet. The card schedules {@link ShowGuideTask} after
 * binding; the bubble shows once per show and hides by itself after a while, or when the button is
 * tapped.
 */
public class BingeWatchingGuideHelper {
    private static final String PREFS = "sp_binge_watching_guide";
    private static final long SHOW_MILLIS = 5000L;

    public final Context context;
    /** The bubble's background and its text. */
    public final View guideImage;
    public final View guideView;
    /** The card's data and presenter as of its last bind. */
    public IntroductionContract.Model model;
    public IntroductionContract.Presenter presenter;
    public ShowGuideTask showGuideTask;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideGuide();
        }
    };

    public BingeWatchingGuideHelper(View root) {
        this.context = root.getContext();
        this.guideImage = root.findViewById(R.id.bg_follow_guide);
        this.guideView = root.findViewById(R.id.text_follow_guide);
    }

    /** Hides the bubble and drops a pending show. */
    public void hideGuide() {
        if (showGuideTask != null) {
            MainHandler.get().removeCallbacks(showGuideTask);
        }
        MainHandler.get().removeCallbacks(hideTask);
        if (guideImage != null) {
            guideImage.setVisibility(View.GONE);
        }
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bubble when the button is still there and not followed, and this show's bubble was
     * never shown before.
     */
    public class ShowGuideTask implements Runnable {
        /** The show the bubble is for; null for the show the card's model names. */
        private final String showId;

        public ShowGuideTask(String showId) {
            this.showId = showId;
        }

        @Override
        public void run() {
            if (guideImage == null || guideView == null || model == null) {
                return;
            }
            app.core.data.detail.model.BingeWatchingData data = model.getBingeWatchingData();
            if (data == null || data.subscribed) {
                return;
            }
            String key = showId != null ? showId : String.valueOf(model.getComponentId());
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(key, false)) {
                return;
            }
            prefs.edit().putBoolean(key, true).apply();
            guideImage.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
            MainHandler.get().postDelayed(hideTask, SHOW_MILLIS);
        }
    }
}
