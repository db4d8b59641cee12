/*
 * Handles a click on a work item. It runs the work's action through the action service of the
 * hosting activity, then reports that action. The adapter passed in is not kept.
 */
package app.aisearch.performer.parse;

import android.app.Activity;
import android.view.View;

import app.player.util.PlayerHelper;
import app.core.service.lookup.TLogReporter;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerWorksAdapter;

/**
 * 作品点击监听
 */
public class WorkClickListener implements View.OnClickListener {

    public final PerformerDetailBean.Work work;

    public WorkClickListener(PerformerWorksAdapter adapter, PerformerDetailBean.Work work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the clicked view's context to be an Activity; any other context throws
        // ClassCastException.
        TLogReporter.getActionService((Activity) v.getContext()).doAction(work.action);
        PlayerHelper.reportAction(work.action);
    }

}
