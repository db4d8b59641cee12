/*
 * Click handler for the record view's voice entry. When the old-version prompt debug switch is on
 * and the AI feature is off, it navigates to the old-version prompt page. Otherwise it reports
 * page statistics if an activity is attached, then calls exitToSearch.
 */
package search.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.renvomex.searchsdk.aiSearch.AiSearchActivity;
import com.renvomex.searchsdk.view.RecordView;
import com.taobao.android.nav.Nav;

import app.dimen.SearchLog;
import app.main.base.common.switches.TaskScheduler;
import app.core.debug.api.config.DebugConfig;

public class VoiceClickListener implements View.OnClickListener {
    public final RecordView recordView;

    public VoiceClickListener(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.isOldVersionPromptEnabled() && !TaskScheduler.isFeatureEnabled("AI")) {
            Context context = v.getContext();
            new Nav(context).k("youku://old_ver_prompt?origUrl=preinstall_voice_search_click");
        } else {
            if (this.recordView.activity != null) {
                SearchLog.log("voice_ut in recordView");
                AiSearchActivity.reportPageStatics(this.recordView.activity, "RecordView");
            }

            // Runs even when no activity is attached, so the exit does not depend on the
            // statistics report.
            this.recordView.exitToSearch();
        }
    }
}
