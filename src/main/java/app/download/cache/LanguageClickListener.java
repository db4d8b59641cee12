/*
 * Applies a language chosen in the language list. The label at the clicked position becomes the
 * presenter's selectedLanguage and the fragment's shown name. Its language id and key are passed
 * to the download manager for the current show, to the IDownload service, and to the manager's
 * global download language code. When the label is new, the shared DownloadListState's langCode is
 * updated and the episode range is refilled. The language panel is closed on every click.
 */
package app.download.cache;

import android.text.TextUtils;

import app.download.panel.DownloadListState;
import com.youku.service.download.DownloadManager;
import com.youku.service.download.IDownload;
import app.core.service.ServiceLocator;
import c.q0.j4.language.ui.DefinitionAdapter;

public class LanguageClickListener implements DefinitionAdapter.LanguageClickCallback {
    public final MixSeriesCachePresenter presenter;

    public LanguageClickListener(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    public void onItemClick(int position) {
        String selectedLanguage;
        // A position at or past the end, or a null label list, skips all updates and only closes
        // the panel.
        if (this.presenter.languageLabels != null && position < this.presenter.languageLabels.size()) {
            MixSeriesCachePresenter mixSeriesCachePresenter = this.presenter;
            String selectedLanguage2 = mixSeriesCachePresenter.languageLabels.get(position);
            mixSeriesCachePresenter.selectedLanguage = selectedLanguage2;
            selectedLanguage = selectedLanguage2;
            this.presenter.fragment.setLanguageName(selectedLanguage);
            DownloadManager.getInstance().setDownloadLanguageByShowId(this.presenter.showId, c.q0.j4.language.LanguageUtils.getLanguageId(this.presenter.languageLabels.get(position)), LanguageUtils.getLanguageKey(this.presenter.languageLabels.get(position)));
            ServiceLocator.get(IDownload.class).setDownloadLanguage(c.q0.j4.language.LanguageUtils.getLanguageId(this.presenter.languageLabels.get(position)));
            DownloadManager.getInstance().setDownloadLangCode(LanguageUtils.getLanguageKey(this.presenter.languageLabels.get(position)));
            // updateLanguageCode runs before the check below, and that check then stores the
            // presenter's languageCode, not the label, into the shared state.
            this.presenter.updateLanguageCode(this.presenter.selectedLanguage);
            // An empty label, or one equal to the shared langCode, leaves the state and the
            // episode range as they are.
            if (!TextUtils.isEmpty(this.presenter.selectedLanguage) && !this.presenter.selectedLanguage.equals(DownloadListState.getInstance().langCode)) {
                DownloadListState.getInstance().langCode = this.presenter.languageCode;
                this.presenter.fillEpisodeRange();
            }
        }
        this.presenter.fragment.showLanguagePanel(false);
    }
}
