/*
 * Handles a tap on one row of the definition list. It closes the dialog, maps the row's name to a
 * format id and records that choice. Formats 99, 14 and 10, 4, and 57 are gated on login and on a
 * VipInfoManager permission or a label check. When a gate refuses, a cache dialog with a matching
 * code is shown and the choice is dropped. Otherwise the selection listener gets the name and,
 * when several languages exist, the current language code, and DownloadManager stores the format
 * id, with -1 stored as 2.
 */
package app.download.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.download.panel.DownloadListState;
import app.download.cache.DownloadFormats;
import app.download.cache.QualityPickListener;
import core.app.feature.language.data.PlayInfo2;
import app.pip.state.CacheStatsTracker;
import download.vip.acc.VipInfoManager;

import com.youku.cache.commonui.YKCacheCommonDialog;
import com.youku.phone.detail.DetailBaseFragment;
import com.youku.service.download.DownloadManager;
import com.youku.service.track.OldEventTracker;
import com.youku.usercenter.passport.api.Passport;

public class DownloadOptionClickListener implements View.OnClickListener {
        /**
         * The adapter that bound the row; its dialogFragment field gives access to the dialog
         * state.
         */
        public final DownloadSettingDialog.DefinitionAdapter owner;
        /**
         * Adapter position of the row, captured when the row was bound.
         */
        public final int position;

        public DownloadOptionClickListener(DownloadSettingDialog.DefinitionAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Dismissed first, so the dialog closes even when a gate below rejects the tap.
            owner.dialogFragment.dismissAllowingStateLoss();
            // An out-of-range position yields "", which the next check turns into an early return.
            String itemValue = owner.dialogFragment.definitionNames.size() > position ? owner.dialogFragment.definitionNames.get(position): "";
            if (TextUtils.isEmpty(itemValue)) {
                return;
            }
            int FormatId = DownloadFormats.getFormatIdByName(itemValue);

            // Tracked before any gate, so refused picks are counted as well.
            CacheStatsTracker.trackFormatSelected(FormatId);
            if (FormatId == 99) {
                try {
                    // A refusal shows dialog code 6. If a NullPointerException escapes the check,
                    // its trace is printed and execution falls through to saving the format, as if
                    // the pick were allowed.
                    if (!Passport.isLogin() || !VipInfoManager.getInstance().isDownloadAccAllowed()) {
                        DownloadSettingDialog.showCacheDialog(owner.dialogFragment, owner.dialogFragment.activity, 6);
                        return;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (FormatId == 14 || FormatId == 10) {
                try {
                    if (!Passport.isLogin() || !VipInfoManager.getInstance().isOfflineAllowed()) {
                        DownloadSettingDialog.showCacheDialog(owner.dialogFragment,owner.dialogFragment.activity, 5);
                        return;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (FormatId == 4) {
                try {
                    // Before dialog code 4 appears, a tracking event is sent: with the now-playing
                    // ids in "detail", otherwise with the videoType and cachedSource.
                    if (!Passport.isLogin() || !VipInfoManager.getInstance().isHdDownloadAllowed()) {
                        String videoId;
                        String showId;
                        if ("detail".equals(owner.dialogFragment.videoType)) {
                            PlayInfo2 playInfo2 = owner.dialogFragment.videoInfo;
                            // A null videoInfo in "detail" skips the event but still shows the
                            // dialog below.
                            if (playInfo2 != null) {
                                videoId = playInfo2.getNowPlayingVideoId();
                                showId = owner.dialogFragment.videoInfo.getNowPlayingShowId();
                                OldEventTracker.trackDownloadButtonVip(owner.dialogFragment.videoType, videoId, showId);
                            }
                        } else {
                            String fromPage = owner.dialogFragment.videoType;
                            String fullScreen = DetailBaseFragment.cachedSource;
                            String videoSource = DetailBaseFragment.cachedSource;
                            OldEventTracker.trackDownloadButtonVip(fromPage, null, videoSource);
                        }
                        DownloadSettingDialog.showCacheDialog(owner.dialogFragment,owner.dialogFragment.activity, 4);
                        return;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (FormatId == 57) {
                // Format 57 compares its code with a fixed label and checks whether a label is
                // configured. Both branches refuse when the user is not logged in or a label
                // exists. They differ only in the dialog: code 12 through showCacheDialog, or code
                // 13 built directly.
                String formatLabel = DownloadFormats.getCode(FormatId);
                boolean hasDtsLabel = !TextUtils.isEmpty(DownloadFormats.getLabel(FormatId));
                if (!"电影通".equals(formatLabel) || !hasDtsLabel) {
                    try {
                        if (!Passport.isLogin() || hasDtsLabel) {
                            DownloadSettingDialog.showCacheDialog(owner.dialogFragment,owner.dialogFragment.activity, 12);
                            return;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (!Passport.isLogin() || hasDtsLabel) {
                            DownloadSettingDialog dialogFragment = owner.dialogFragment;
                            Activity activity = dialogFragment.activity;
                            // Built here instead of through showCacheDialog, so
                            // trackVipDialogShown is not called for code 13.
                            YKCacheCommonDialog ykCacheCommonDialog = new YKCacheCommonDialog(dialogFragment.videoType,13);
                            ykCacheCommonDialog.showId = DownloadListState.getInstance().showId;
                            ykCacheCommonDialog.showFromActivity(activity);
                            return;
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            int formatId;
            // A format id of -1 is stored as 2, while the listener still receives the original
            // itemValue.
            formatId = FormatId == -1 ? 2 : FormatId;
            String language = "";
            // A language is passed only when the dialog offers at least two languages and one
            // resolves; otherwise "" is sent.
            if (owner.dialogFragment.hasMultipleLanguages() &&
                    !TextUtils.isEmpty(owner.dialogFragment.currentLanguageCode())) {
                language = owner.dialogFragment.currentLanguageCode();
            }
            // Cleared so a later LanguageClickListener falls back to
            // DownloadFormats.getCurrentFormatName() instead of an older selection.
            owner.dialogFragment.selectedDefinition = "";
            ((QualityPickListener)owner.dialogFragment.listener).onSelected(itemValue, language);
            DownloadManager.getInstance().setDownloadFormat(formatId);
        }
    }
