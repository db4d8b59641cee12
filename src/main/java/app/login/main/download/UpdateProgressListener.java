package app.login.main.download;

import android.widget.Toast;

import com.hihonor.youku.video.R;
import com.youku.phone.update.UpdateActivity;

/**
 * Shows the download's progress on the update page: the percent in its progress dialog; when the
 * download is done (the service opens the installer) or failed, the page closes.
 */
public class UpdateProgressListener {
    public final UpdateActivity activity;

    public UpdateProgressListener(UpdateActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        if (activity.progressDialog != null) {
            activity.progressDialog.setProgress(percent);
        }
    }

    public void onFinished() {
        closeProgress();
        activity.finish();
    }

    public void onFailed() {
        closeProgress();
        Toast.makeText(activity.getApplicationContext(), R.string.update_download_failed, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    private void closeProgress() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }
}
