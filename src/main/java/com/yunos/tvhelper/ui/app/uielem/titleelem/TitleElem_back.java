/*
 * Back button for the title bar: an image button whose icon follows the bar's style unless imgRes
 * is set. A click triggers the activity's back handling and sends a stats report, and another
 * report is sent on each resume.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.view.View;

import app.util2.Preconditions;
import app.cast.state.CastStatsReporter;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;

public class TitleElem_back extends TitleElem_imgbtn {

    /*
     * derived data
     */

    public int imgRes = -1;

    /*
     * derived methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 means no explicit icon, so the bar's style picks one. Any style other than DEFAULT,
        // DARK and DARK_2 fails the precondition.
        if (-1 == imgRes) {
            if (UiAppDef.TitlebarStyle.DEFAULT == getTitlebar().getStyle()) {
                setImgRes(R.drawable.ic_back_selector);
            } else if (UiAppDef.TitlebarStyle.DARK == getTitlebar().getStyle()) {
                setImgRes(R.mipmap.ic_back_dark);
            } else if (UiAppDef.TitlebarStyle.DARK_2 == getTitlebar().getStyle()) {
                setImgRes(R.drawable.ic_back_dark2_selector);
            } else Preconditions.check(false);
        } else {
            setImgRes(imgRes);
        }

        // Goes through BaseTitleElem.setClickListener, which attaches the listener at once because
        // the view now exists.
        setClickListener(backClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported with false on each resume; the click handler reports the same event with true.
        CastStatsReporter.getInstance().report(false, "back", "0");
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks that arrive when the fragment no longer has a view.
            if (stat.haveView()) {
                activity().onBackPressed();
                CastStatsReporter.getInstance().report(true, "back", "0");
            }
        }
    };

}
