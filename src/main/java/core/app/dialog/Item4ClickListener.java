package core.app.dialog;

import android.view.View;

import app.media.language.LanguageEntry;

import com.youku.widget.YoukuDialog;

/**
 * The language row of the picker dialog: each tap moves to the next cache language (after the
 * last one comes the first) and shows its name; the picker's confirm button stores it.
 */
public class Item4ClickListener implements View.OnClickListener {
    public final YoukuDialog dialog;

    public Item4ClickListener(YoukuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int current = PickerPositiveListener.languageIndex(dialog.languageName);
        LanguageEntry next = LanguageEntry.entries[(current + 1) % LanguageEntry.entries.length];
        dialog.languageName = next.name;
        if (dialog.item4TextView != null) {
            dialog.item4TextView.setText(next.name);
        }
    }
}
