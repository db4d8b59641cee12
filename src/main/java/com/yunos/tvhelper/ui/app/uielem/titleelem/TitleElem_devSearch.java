/*
 * Device-search button for the title bar. While its view exists it listens for device events: it
 * hides while a search runs, and when a search stops it shows only if
 * DatabaseHelperLogger.isEnabled() is true. Each click clears the device list, starts a search and
 * counts the click. When the view is destroyed the count is reported and the listener removed.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.view.View;

import lib.cast.biz.dlna.tv.api.DevsChangeAdapter;
import app.tvhelper.biz.ui.app.PickerListener;
import app.core.im.sdk.base.util.DatabaseHelperLogger;

import com.hihonor.youku.video.R;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

public class TitleElem_devSearch extends TitleElem_imgbtn {

    /*
     * derived data
     */
    public int searchClickTimes = 0;
    public PickerListener pickerListener;

    /*
     * derived methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setImgRes(R.mipmap.ic_dev_search_dark);
        // Attaches directly to the root, which exists at this point, rather than through
        // setClickListener.
        rootView().setOnClickListener(searchClickListener);
        // Calling onDevSearchStop directly sets the initial visibility before any search event
        // arrives.
        devsListener.onDevSearchStop();
        ((DlnaDevs) DlnaApiBu.api().devs()).addListener(devsListener);
        // The count restarts with each new view, so it covers one visit to the page.
        searchClickTimes = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Bundle bundle = new Bundle();
        // The count is put in a Bundle and read straight back, so the value reported is
        // searchClickTimes.
        bundle.putInt("search_click_times", searchClickTimes);
        ((DlnaDevs) DlnaApiBu.api().devs()).reportDevInfo("dev_page_leave", bundle.getInt("search_click_times"));
        ((DlnaDevs) DlnaApiBu.api().devs()).removeListener(devsListener);
    }

    /*
     * inner types
     */

    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (stat.haveView()) {
                // Clears the known devices before starting a search tagged "click".
                MultiScreen.clearDeviceList();
                ((DlnaDevs) DlnaApiBu.api().devs()).search("click");
                searchClickTimes++;
                if (pickerListener != null) {
                    // only checks that the listener is the device picker's
                    PickerListener listener = (DaldalioFragment.PickerListenerImpl) pickerListener;
                }
            }
        }
    };

    public DevsChangeAdapter devsListener = new DevsChangeAdapter() {
        @Override
        public void onDevSearchStart() {
            // Device callbacks touch rootView, so the listener must be removed when the view is
            // destroyed, as onDestroyView does.
            rootView().setVisibility(View.GONE);
        }

        @Override
        public void onDevSearchStop() {
            rootView().setVisibility(DatabaseHelperLogger.isEnabled() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onDevAdded(Client client) {
        }

        @Override
        public void onDevRemoved(Client client) {
        }

        @Override
        public void onDevsChanged() {
        }

    };

}
