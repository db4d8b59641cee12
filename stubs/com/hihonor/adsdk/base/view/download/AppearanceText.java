// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.download): the download button's texts
// as set from its attributes, kept so that they can be put back after an ad changed them.
package com.hihonor.adsdk.base.view.download;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;

public class AppearanceText {
    private final CharSequence viewText;
    private final CharSequence recoverText;
    private final CharSequence tryAgainText;
    private final CharSequence waitText;

    public AppearanceText(HnDownloadButton button) {
        this.viewText = button.getViewText();
        this.recoverText = button.getRecoverText();
        this.tryAgainText = button.getTryAgainText();
        this.waitText = button.getWaitText();
    }

    public void apply(HnDownloadButton button) {
        button.setViewText(viewText);
        button.setRecoverText(recoverText);
        button.setTryAgainText(tryAgainText);
        button.setWaitText(waitText);
    }

    @Override
    public String toString() {
        return "AppearanceText{viewText=" + viewText + ", recoverText=" + recoverText
                + ", tryAgainText=" + tryAgainText + ", waitText=" + waitText + "}";
    }
}
