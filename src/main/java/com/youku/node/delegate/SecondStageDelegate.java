package com.youku.node.delegate;

import android.view.View;

import app.base.api.config.LoginHelper;
import app.halfscreen.ShowGuideTask;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.node.view.SecondStageRefreshHeader;

/**
 * The second floor of a node page (what pulling the refresh header further opens): its stage
 * (intro spm and track info), the view it opens, and the guide the refresh header shows once per
 * stage to point at it.
 */
public class SecondStageDelegate implements IDelegate<GenericFragment> {
    public static final String PREFS = "node_second_stage";

    /** The second floor's config. */
    public static class Stage {
        public String id;
        public String introSpm;
        public String trackInfo;
        /** How many times a day the second floor's guide (the rope) may show; "1" when unset. */
        public String dragLimit;
    }

    /** Shows the guide on a refresh header. */
    public interface GuideListener {
        void showGuide(SecondStageRefreshHeader header);
    }

    /** Posts the guide (ShowGuideTask) on the header; its exposure is reported for this delegate. */
    public static class DefaultGuideListener implements GuideListener {
        public final SecondStageDelegate this$0;

        public DefaultGuideListener(SecondStageDelegate delegate) {
            this.this$0 = delegate;
        }

        @Override
        public void showGuide(SecondStageRefreshHeader header) {
            header.post(new ShowGuideTask(header, this));
        }
    }

    public GenericFragment fragment;
    public Stage stage;
    /** The second floor's view; null while the page has none. */
    public View stageView;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        this.fragment = container;
    }

    /** The page's second floor: its stage and the view it opens. */
    public void bindStage(Stage stage, View stageView) {
        this.stage = stage;
        this.stageView = stageView;
    }

    /** Shows the guide on header unless it was shown for this stage before. */
    public void showGuideOnce(SecondStageRefreshHeader header) {
        if (header == null || stageView == null || header.guideShown || LoginHelper.getBoolean(PREFS, guideKey(), false)) {
            return;
        }
        new DefaultGuideListener(this).showGuide(header);
    }

    /** Records that the guide of this stage was shown. */
    public void markGuideShown() {
        LoginHelper.putBoolean(PREFS, guideKey(), true);
    }

    private String guideKey() {
        return "guideShown_" + (stage != null && stage.id != null ? stage.id : "default");
    }
}
