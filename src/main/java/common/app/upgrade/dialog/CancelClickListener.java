package common.app.upgrade.dialog;

import android.view.View;

import com.taobao.update.trace.ApkUpdateTraceManager;
import com.youku.phone.update.YoukuGuideUpGradeActivity;

/**
 * The update prompt's cancel button: closes the prompt without updating.
 */
public class CancelClickListener implements View.OnClickListener {

    public final YoukuGuideUpGradeActivity activity;

    public CancelClickListener(YoukuGuideUpGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApkUpdateTraceManager.getInstance().tag(ApkUpdateTraceManager.UpdateStage.EXECUTE, false, "handle32Apk_click", "cancel");
        activity.finish();
    }
}
