/*
 * FAQ button for the title bar: an image button that opens a help page through the app's URL
 * opener and then hides the soft keyboard.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.api.UiApiBu;

public class TitleElem_faq extends TitleElem_imgbtn {

    /*
     * derived methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setImgRes(R.mipmap.ic_statusbar_faq);
        setClickListener(faqClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
     * inner types
     */

    public View.OnClickListener faqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs both a view and an attached context, because the URL opener takes the activity
            // and hiding the keyboard needs a system service.
            if (stat.haveView() && getContext() != null) {
                UiApiBu.instance().openUrl(getActivity(),
                        "https://faq.example/cast-help");
                try {
                    // Hides any soft keyboard on this fragment's window; HIDE_NOT_ALWAYS leaves a
                    // keyboard that the user opened explicitly.
                    if (getView() != null) {
                        ((InputMethodManager) getContext().getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {
                    // A failure while hiding the keyboard is printed and does not stop the click
                    // handling.
                    e.printStackTrace();
                }
            }
        }
    };

}
