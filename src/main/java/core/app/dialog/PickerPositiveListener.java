package core.app.dialog;

import android.view.View;

import app.media.language.LanguageEntry;
import app.service.ServiceLocator;

import com.youku.service.download.DownloadManager;
import com.youku.service.download.IDownload;
import com.youku.widget.YoukuDialog;

/**
 * The confirm button of the picker dialog: stores the picked quality as the download format (the
 * reverse of how the dialog reads it: 1 high, 0 super, 4 for 1080, 2 normal) and the shown
 * language, then runs the caller's listener, or closes the dialog when there is none.
 */
public class PickerPositiveListener implements View.OnClickListener {
    public final YoukuDialog dialog;

    public PickerPositiveListener(YoukuDialog dialog) {
        this.dialog = dialog;
    }

    /** The index of the language with this name in LanguageEntry.entries, or 0 when unknown. */
    public static int languageIndex(String name) {
        for (int i = 0; i < LanguageEntry.entries.length; i++) {
            if (LanguageEntry.entries[i].name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public static int formatOf(int quality) {
        switch (quality) {
            case 1:
                return 1;
            case 2:
                return 0;
            case 5:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public void onClick(View v) {
        DownloadManager.getInstance().setDownloadFormat(formatOf(dialog.selectedQuality));
        IDownload download = ServiceLocator.get(IDownload.class);
        if (download != null && dialog.languageName != null) {
            download.setDownloadLanguage(languageIndex(dialog.languageName));
        }
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(v);
        } else {
            dialog.dismiss();
        }
    }
}
