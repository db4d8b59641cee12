/*
 * Receives the format name and language label picked in the download setting dialog. The format id
 * is gated the same way as in the format panel, and each blocked case opens a VIP dialog without
 * tracking. An allowed pick writes a summary to the fragment, clears the selection's
 * currentFormat, updates the language code, refills the episode range when the label changed, and
 * refreshes the tips. The download format itself is not set here.
 */
package app.download.cache;

import android.text.TextUtils;

import com.youku.usercenter.passport.api.Passport;

import app.common.helpers.MiscUtils;
import app.download.panel.DownloadListState;
import app.download.ui.DownloadSettingDialog;
import download.vip.acc.VipInfoManager;

public class QualityPickListener implements DownloadSettingDialog.SelectionListener {
    public final MixSeriesCachePresenter presenter;

    public QualityPickListener(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void onSelected(String format, String languageLabel) {
        String programFormat;
        // Without a fragment attached to an activity, the pick is dropped.
        if (this.presenter.fragment != null && this.presenter.fragment.getActivity() != null) {
            int type = DownloadFormats.getFormatIdByName(format);
            // 99 needs login and hasDolbyRight (dialog 6), 10 and 14 need hasHdrRight (dialog 5),
            // and 4 needs hasFormat4Right (dialog 4); other ids pass.
            if (type != 99 || (Passport.isLogin() && VipInfoManager.getInstance().hasDolbyRight())) {
                if ((type != 10 && type != 14) || (Passport.isLogin() && VipInfoManager.getInstance().hasHdrRight())) {
                    if (type != 4 || (Passport.isLogin() && VipInfoManager.getInstance().hasFormat4Right())) {
                        // With an empty label the summary is just the format's display name;
                        // otherwise MiscUtils.concat joins the display name, "/" and the label.
                        programFormat = DownloadFormats.getDisplayName(type);
                        if (!TextUtils.isEmpty(languageLabel)) {
                            programFormat = MiscUtils.concat(programFormat, "/", languageLabel);
                        }
                        this.presenter.fragment.setSettingSummary(programFormat);
                        this.presenter.selection.currentFormat = "";
                        this.presenter.updateLanguageCode(languageLabel);
                        // As in the language panel, the shared langCode takes the presenter's
                        // languageCode and the episode range is refilled only for a non-empty
                        // label that differs from it.
                        if (!TextUtils.isEmpty(languageLabel) && !languageLabel.equals(DownloadListState.getInstance().langCode)) {
                            DownloadListState localState = DownloadListState.getInstance();
                            localState.langCode = this.presenter.languageCode;
                            this.presenter.fillEpisodeRange();
                        }
                        // The tips refresh last, after the language and range updates.
                        this.presenter.selection.refreshTips();
                        return;
                    }
                    this.presenter.fragment.showVipDialog(4, this.presenter.showId, "");
                    return;
                }
                this.presenter.fragment.showVipDialog(5, this.presenter.showId, "");
            } else {
                this.presenter.fragment.showVipDialog(6, this.presenter.showId, "");
            }
        }
    }
}
