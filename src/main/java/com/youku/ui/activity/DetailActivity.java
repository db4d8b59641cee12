/*
 * Runs the video detail playback page, using a separate page strategy for PUGV play modes. The
 * launch intent's "playMode" extra decides whether the page counts as PUGV. For PUGV pages,
 * onPause reports timing gaps read from the shared static fields of PlayTimestamps as analytics
 * page properties. onDestroy resets those fields to -1 and isFirstPlay to null, so the next page
 * starts from unset values.
 */
package com.youku.ui.activity;

import android.os.Bundle;

import app.config.ConfigCenter;
import detail.util.DetailUtil;
import detail.util.PlayTimestamps;
import app.core.detail.ui.activity.strategy.DetailPageStrategy;
import app.core.detail.ui.activity.strategy.PugvPageStrategy;
import lib.core.chat.listener.ChatActionListener;

import com.ut.mini.UTAnalytics;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

import java.util.HashMap;

public class DetailActivity extends DetailPlayerActivity implements ChatActionListener {
    /**
     * Gives a separate analytics alias to PUGV pages, so their data can be told apart from
     * ordinary detail pages.
     */
    public String alias() {
        return isPugvPage() ? "PUGV_DetailActivity" : "DetailActivity";
    }

    /**
     * A missing intent or missing extras counts as not PUGV, so the page falls back to the
     * ordinary detail behaviour.
     */
    private boolean isPugvPage() {
        if (!(getIntent() == null || getIntent().getExtras() == null)) {
            return DetailUtil.isPugvMode(getIntent().getExtras().getString("playMode"));
        }
        return false;
    }

    @Override // com.youku.newdetail.ui.activity.DetailPlayerActivity
    public DetailPageStrategy generatePageStrategyProxy(String playMode) {
        // The intent's play mode wins when it is PUGV; otherwise the playMode argument is checked,
        // and only when both are non-PUGV does the superclass choose the strategy.
        if (isPugvPage() || DetailUtil.isPugvMode(playMode)) {
            return new PugvPageStrategy();
        }
        return super.generatePageStrategyProxy(playMode);
    }

    /**
     * True only when the config bucket stored under key "1426" equals "3349"; an absent bucket
     * gives null, and the equals call on the literal then returns false.
     */
    private boolean hitPreloadNobel() {
        return "3349".equals((String) ConfigCenter.getInstance().buckets.get("1426"));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public DetailPlayerFragment getMainFragment() {
        return super.getMainFragment();
    }

    public void onPause() {
        if (isPugvPage()) {
            // All three gaps are measured from appCreateStartTs; with start 1000 and
            // appCreateEndTs 1600, click2play is 600.
            long click2play = PlayTimestamps.appCreateEndTs - PlayTimestamps.appCreateStartTs;
            long click2interactive = PlayTimestamps.playerInitStartTs - PlayTimestamps.appCreateStartTs;
            long click2data = PlayTimestamps.playerInitEndTs - PlayTimestamps.appCreateStartTs;
            // A field still at the -1 left by onDestroy makes its gap negative, or positive but
            // wrong, so only runs where every gap is above zero are reported.
            if (click2play > 0 && click2interactive > 0 && click2data > 0) {
                HashMap<String, String> utPageProps = new HashMap<>(3);
                utPageProps.put("click2play4pugv", String.valueOf(click2play));
                utPageProps.put("click2interactive4pugv", String.valueOf(click2interactive));
                utPageProps.put("click2data4pugv", String.valueOf(click2data));
                // A null isFirstPlay is reported as "0", the same as false.
                Boolean bool = PlayTimestamps.isFirstPlay;
                String str = "0";
                if (bool != null && bool.booleanValue()) {
                    str = "1";
                }
                utPageProps.put("hitPreload", str);
                // The properties are set before super.onPause() runs, so they are in place before
                // the superclass pause handling.
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, utPageProps);
            }
        }
        super.onPause();
    }

    public void onDestroy() {
        // Clearing the shared timestamps here keeps the next page from measuring against this
        // page's values.
        PlayTimestamps.appCreateStartTs = -1;
        PlayTimestamps.appCreateEndTs = -1;
        PlayTimestamps.playerInitStartTs = -1;
        PlayTimestamps.playerInitEndTs = -1;
        PlayTimestamps.isFirstPlay = null;
        super.onDestroy();
    }
}
