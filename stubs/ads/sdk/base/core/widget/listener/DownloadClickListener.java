// Stand-in for the Honor ad SDK (ads.sdk.base.core.widget.listener, obfuscated package): a click on a
// download button's download or install part: reports the click and carries it out.
package ads.sdk.base.core.widget.listener;

import android.view.View;

import com.hihonor.adsdk.base.widget.download.DownLoadButton;

public class DownloadClickListener implements View.OnClickListener {
    private final DownLoadButton button;

    public DownloadClickListener(DownLoadButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.handleClickAction();
    }
}
