package common.app.upgrade.dialog;

import android.view.View;

import com.taobao.update.trace.ApkUpdateTraceManager;
import com.youku.phone.update.YoukuGuideUpGradeActivity;

/**
 * The update prompt's OK button: starts the download, asking for storage access where needed.
 */
public class OkClickListener implements View.OnClickListener {

    public final YoukuGuideUpGradeActivity activity;

    public OkClickListener(YoukuGuideUpGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false, "handle32Apk_click", "ok");
        activity.startDownload(true);
    }
}
