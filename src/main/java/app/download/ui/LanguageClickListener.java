/*
 * Handles a tap on a language row. It closes the dialog, stores the name as selectedLanguage and
 * reports it with a definition to the listener. It then writes the language id and key to
 * DownloadManager, per show and globally, and the id to the IDownload service. The definition sent
 * is selectedDefinition when set, otherwise the current format name or "".
 */
package app.download.ui;

import android.text.TextUtils;
import android.view.View;

import app.download.cache.QualityPickListener;
import c.q0.j4.language.LanguageUtils;
import app.core.service.ServiceLocator;

import com.youku.service.download.DownloadManager;
import com.youku.service.download.IDownload;

public class LanguageClickListener implements View.OnClickListener {

        public final DownloadSettingDialog.LanguageAdapter owner;
        public final int position;

        public LanguageClickListener(DownloadSettingDialog.LanguageAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            owner.dialogFragment.dismissAllowingStateLoss();
            String lang = owner.dialogFragment.languageNames.get(position);
            if (TextUtils.isEmpty(lang)) {
                return;
            }
            owner.dialogFragment.selectedLanguage = lang;
            // A null format name is normalised to "" so the listener never receives null from this
            // path.
            String definition = app.download.cache.DownloadFormats.getCurrentFormatName();
            if (TextUtils.isEmpty(definition)) {
                definition = "";
            }
            if (!TextUtils.isEmpty(owner.dialogFragment.selectedDefinition)) {
                definition = owner.dialogFragment.selectedDefinition;
            }
            ((QualityPickListener)owner.dialogFragment.listener).onSelected(definition, lang);
            // The show-level setting uses the dialog's showId; the same name is converted to both
            // the id and the key form.
            DownloadManager.getInstance().setDownloadLanguageByShowId(owner.dialogFragment.showId, LanguageUtils.getLanguageId(owner.dialogFragment.languageNames.get(position)),app.download.cache.LanguageUtils.getLanguageKey(owner.dialogFragment.languageNames.get(position)));
            // The IDownload service gets only the numeric id.
            ServiceLocator.getService(IDownload.class).setDownloadLanguage(LanguageUtils.getLanguageId(owner.dialogFragment.languageNames.get(position)));
            DownloadManager.getInstance().setDownloadLangCode(app.download.cache.LanguageUtils.getLanguageKey(owner.dialogFragment.languageNames.get(position)));

        }
    }
