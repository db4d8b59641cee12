/*
 * Handles a tap on one entry in the language dialog's list. It binds a tracking click, opens the
 * URI of the chosen language entry, and then closes the dialog. The entries come from the dialog's
 * select listener, which must be a LanguageSwitchHandler.LanguageSelectListener for the cast to
 * hold.
 */
package search.dialog.listener;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.search.sdk.arch.cell.LanguageSwitchHandler;

import com.renvomex.searchsdk.new_arch.dialog.LanguageDialogNewArch;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.view.AbsPresenter;

import search.util.SearchUtils;

public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final LanguageDialogNewArch dialog;

    public LanguageItemClickListener(LanguageDialogNewArch dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.selectListener != null) {
            LanguageSwitchHandler.LanguageSelectListener selectListener = (LanguageSwitchHandler.LanguageSelectListener) dialog.selectListener;
            AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMap(selectListener.programButtonDTO.languageDTO.get(position)), "default_click_only");
            boolean isClick = position == -1;
            // Navigation needs a non-null list of more than one entry and a position inside it.
            // With one entry, or position 3 in a list of 3, the tap only closes the dialog.
            if (!isClick && selectListener.programButtonDTO.languageDTO != null && selectListener.programButtonDTO.languageDTO.size() > 1 && position < selectListener.programButtonDTO.languageDTO.size()) {
                BlockDTO blockDTO = selectListener.programButtonDTO.languageDTO.get(position);
                if (blockDTO != null && blockDTO.action != null) {
                    Uri uri = Uri.parse(blockDTO.action.value);
                    Bundle bundle = new Bundle();
                    // Only a non-empty language query parameter is copied, so an action ending in
                    // ?language=en puts language=en in the bundle handed to Nav before the URI.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("language"))) {
                        bundle.putString("language", uri.getQueryParameter("language"));
                    }
                    Nav nav = new Nav(view.getContext());
                    nav.l(bundle);
                    nav.i(uri);
                    SearchUtils.handlePayAction(selectListener.programButtonDTO);
                }
            }
        }
        // Runs after either branch, so each tap ends with the dialog closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
