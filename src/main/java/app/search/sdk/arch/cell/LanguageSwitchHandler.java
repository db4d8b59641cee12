package app.search.sdk.arch.cell;

import com.renvomex.searchsdk.new_arch.dialog.LanguageDialogNewArch;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramButtonDTO;

/**
 * Switching the language of a search result program: its language button opens the language
 * dialog, whose choice then plays the program in that language.
 */
public class LanguageSwitchHandler {

    /** What the language dialog needs of the button that opened it: the program's languages. */
    public static class LanguageSelectListener implements LanguageDialogNewArch.LanguageSelectListener {
        public final SearchResultProgramButtonDTO programButtonDTO;

        public LanguageSelectListener(SearchResultProgramButtonDTO programButtonDTO) {
            this.programButtonDTO = programButtonDTO;
        }
    }
}
