/*
 * Handles a click on an interaction point marker. It first refills the scenario view's showId,
 * videoId and tid, which are cleared and then taken from the player and the marker's tag, and then
 * sends a click tracking event. If the point popup is hidden, it shows the popup above the marker.
 * When the tip popup is also hidden and the marker carries a point, it fills the tip with the
 * time, title and icon and shows it above the marker. A tip click is handed to
 * InteractTipClickListener.
 */
package app.player.cluster;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.dao.QAInteractList;
import com.youku.player2.plugin.fullscreenplaycontorl.ScenarioInteractPointView;

/**
 * 点击互动点：打点后在点位上方弹出点位浮层和提示浮层
 */
public class InteractPointClickListener2 implements View.OnClickListener {
    public final ScenarioInteractPointView view;

    public InteractPointClickListener2(ScenarioInteractPointView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // All three ids are cleared first, so a missing player or tag leaves empty strings instead
        // of values from an earlier click.
        this.view.showId = "";
        this.view.videoId = "";
        this.view.tid = "";

        if (this.view.player != null) {
            this.view.showId = this.view.player.getMediaInfo().getShowId();
            this.view.videoId = this.view.player.getMediaInfo().getVid();
        }

        // Here `view` is the clicked marker, which shadows the field; `this.view` and `scenario`
        // are the shared scenario view.
        Object tag = view.getTag();
        QAInteractList.PosObject posObject = null;
        if (tag instanceof QAInteractList.PosObject) {
            posObject = (QAInteractList.PosObject) tag;
        }
        // A marker without a PosObject tag gets an empty tid rather than "null".
        this.view.tid = posObject == null ? "" : String.valueOf(posObject.mTid);

        // This runs after the ids are assigned, so the scenario view passed in already holds this
        // click's values.
        ScenarioInteractPointView.trackClickEvent(this.view, "ctrlbarinteractionclk");

        ScenarioInteractPointView scenario = this.view;
        // While the point popup is showing, the whole block is skipped, including the tip popup.
        if (!scenario.pointPopup.isShowing()) {
            int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            int[] rootLocation = new int[2];
            scenario.getLocationOnScreen(rootLocation);
            // The popup of width pointWidth is centred on marker left + pointOffsetX, e.g. 300 +
            // 10 - 40/2 = 290; y places it popupOffsetY above the scenario view's top, not the
            // marker's.
            int x = viewLocation[0] + scenario.pointOffsetX - scenario.pointWidth / 2;
            int y = rootLocation[1] - scenario.popupOffsetY;
            scenario.pointPopup.showAtLocation(scenario, Gravity.TOP | Gravity.LEFT, x, y);

            // The tag is read again; a null tag shows only the point popup and skips the tip.
            QAInteractList.PosObject point = (QAInteractList.PosObject) view.getTag();
            if (!scenario.tipPopup.isShowing() && point != null) {
                int[] containerLocation = new int[2];
                view.getLocationOnScreen(containerLocation);
                int[] rootLocation2 = new int[2];
                scenario.getLocationOnScreen(rootLocation2);
                scenario.tipTimeView.setText(app.util3.PlayerUtils.formatDuration((int) point.mTimePoint));
                // Titles longer than 12 characters go through appendSubstringAndSuffix with range
                // 0 to 12 and the suffix "..."; empty or shorter titles are set as they are.
                if (!TextUtils.isEmpty(point.mInteractivityTitle) && point.mInteractivityTitle.length() > 12) {
                    scenario.tipTitleView.setText(MiscUtils.appendSubstringAndSuffix(point.mInteractivityTitle, 0, 12, new StringBuilder(), "..."));
                } else {
                    scenario.tipTitleView.setText(point.mInteractivityTitle);
                }

                scenario.tipIconView.setImageResource(R.drawable.hotpoint_popup_scenario_icon);
                // Measuring with unspecified specs (0, 0) gives tipView its natural size, so
                // getMeasuredWidth and getMeasuredHeight are valid before the first show.
                scenario.tipView.measure(0, 0);
                scenario.tipView.setOnClickListener(new InteractTipClickListener(scenario, point));
                // 70% of the tip's width lies left of the anchor, e.g. 310 - 200*70/100 = 170; y2
                // puts the tip's bottom popupOffsetY above the scenario view's top.
                int x2 = containerLocation[0] + scenario.pointOffsetX - ((scenario.tipView.getMeasuredWidth() * 70) / 100);
                int y2 = rootLocation2[1] - (scenario.tipView.getMeasuredHeight() + scenario.popupOffsetY);
                scenario.tipPopup.showAtLocation(scenario, Gravity.TOP | Gravity.LEFT, x2, y2);
            }
        }
    }
}
