/*
 * Drives a device-casting page that lists discovered devices in a sectioned RecyclerView, swaps in
 * an empty view when the network is gone, and hosts an ad controller, a user guide and a VIP pay
 * view. onViewCreated looks up the views, registers listeners with the DLNA device source,
 * AppConfig and ConnectivityMgr, and schedules two self-reposting runnables on the main-thread
 * handler; onDestroyView removes those registrations and cancels both runnables. Device lists
 * reach the page through devManager, which calls devListListener, which feeds devAdapter and
 * toggles the no-devices guide. The three sections inside devAdapter receive start, resume and
 * stop calls from the fragment's lifecycle methods.
 */
package com.yunos.tvhelper.ui.trunk.daldalio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.tvhelper.base.MainThread;
import app.dlna.discovery.DiscoveryMgr;
import app.daldalio.ui.EmptyViewRetryClickListener;
import app.daldalio.ui.OpenProjectPageClickListener;
import app.daldalio.ui.EmptyViewScanClickListener;
import app.daldalio.ui.OpenProjectPageAltClickListener;
import app.daldalio.ui.DaldalioScrollListener;
import app.daldalio.adapter.DaldalioDataHolder;
import app.daldalio.adapter.CloudSectionAdapter;
import app.daldalio.adapter.OfficialSectionAdapter;
import app.daldalio.adapter.ThirdPartyTitleAdapter;
import app.daldalio.adapter.SectionAdapter;
import app.daldalio.adapter.SpaceItemDecoration;
import app.daldalio.adapter.DaldalioSection;
import core.tv.biz.ui.control.VipPayPresenter;
import c.r0.b.e.controlpanel.ad.AdController;
import app.tvhelper.biz.ui.app.PickerListener;
import app.core.biz.support.impl.mtop.MtopRequesterImpl;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ConnectivityMgr;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.PageFragment;
import com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_back;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_devSearch;
import com.yunos.tvhelper.ui.app.uielem.titleelem.TitleElem_title;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DaldalioEmptyView;
import com.yunos.tvhelper.ui.trunk.daldalio.view.DaldalioSearchView;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * View fields stay null until onViewCreated assigns them, and the listeners below read them, so
 * those listeners are registered only after the views they touch have been looked up.
 */
public class DaldalioFragment extends PageFragment {
    public LinearLayout daldalioLayout;
    public ControlPanelGuideView userGuideView;
    public AdController presenter;
    public DaldalioSearchView searchView;
    public LinearLayout devsView;
    public LinearLayout mNoDevsGuideLayout;
    public ConstraintLayout mVipPayView;
    public RecyclerView devInfoList;
    public DaldalioDataHolder devManager;
    /**
     * Hides the pay view once the trial becomes active; it returns early when the trial is
     * inactive or the view is not visible, so repeated notifications change nothing. It is added
     * to AppConfig in onViewCreated and removed in onDestroyView.
     */
    public AppConfig.TrialStatusListener mVipPayCallback = new AppConfig.TrialStatusListener() {
        @Override
        public void onVipStatusChanged() {
            if (!AppConfig.getInstance().isTrialActive() || DaldalioFragment.this.mVipPayView.getVisibility() != View.VISIBLE) return;
            Logger2.debug(Logger2.getTag(DaldalioFragment.this), "verified mVipPayView gone");
            DaldalioFragment.this.mVipPayView.setVisibility(View.GONE);
        }
    };
    /**
     * Built in the constructor from the three sections below in the order official, third-party
     * title, cloud; onViewCreated walks them forward for start, while onResume and onDestroyView
     * walk them backward.
     */
    public SectionAdapter<DaldalioFragment> devAdapter;

    public DaldalioSection<DaldalioFragment> lifecycleHandlerD = new OfficialSectionAdapter();
    public DaldalioSection<DaldalioFragment> lifecycleHandlerF = new ThirdPartyTitleAdapter();
    public DaldalioSection<DaldalioFragment> lifecycleHandlerC = new CloudSectionAdapter();
    public DaldalioEmptyView emptyView;
    public Button netSettingButton;
    public Button installKumiaoButton;

    public Button netSettingInButton;
    public Button installKumiaoInButton;

    @Override
    public UtPublic.UtPage getUtPage() {
        return UtPublic.UtPage.PROJ_DALDALIO;
    }

    @Override
    public void inflateContent(LayoutInflater inflater, ViewGroup contentParent) {
        inflater.inflate(R.layout.fragment_daldalio, contentParent);
    }

    /**
     * Field initializers run before this body, so the three sections already exist when the list
     * is handed to SectionAdapter.
     */
    public DaldalioFragment() {
        devAdapter = new SectionAdapter<>(this, Arrays.asList(lifecycleHandlerD, lifecycleHandlerF, lifecycleHandlerC));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((DlnaDevs) DlnaApiBu.api().getDeviceSource()).removeListener(searchView.devsListener);
        DaldalioDataHolder holder = this.devManager;
        // The holder's names are cleared and its callback is detached from the device source, so
        // no further device lists flow into it.
        holder.devNames.clear();
        ((DlnaDevs) DlnaApiBu.api().getDeviceSource()).removeListener(holder.callbackListener);
        List<Client> devs = holder.clients;
        // Each listed client is reported with its list index as the position string, its device
        // type and a JSON dump of its properties; two clients yield positions "0" and "1".
        if (devs != null && devs.size() > 0) {
            // report every device that was listed
            for (int i = 0; i < holder.clients.size(); i++) {
                Client client = holder.clients.get(i);
                String deviceType = CastStatsReporter.getInstance().getDeviceType(client);
                HashMap<String, String> properties = new HashMap<>();
                properties.put("dev_info", JSON.toJSONString(DaldalioDataHolder.buildClientProperties(client)));
                properties.put("device_type", deviceType);
                CastStatsReporter.getInstance().trackItemExposure(false, "device", String.valueOf(i), properties);
            }
        }
        // With the listener cleared, devManager no longer forwards device lists into
        // devListListener and this fragment's views.
        this.devManager.listener = null;
        // Both runnables repost themselves on every run, so without these removals the chains
        // would keep rescheduling on the main handler after the view is gone.
        MainThread.handler.removeCallbacks(onlineCheckTask);
        MainThread.handler.removeCallbacks(searchTask);
        if (userGuideView != null) {
            ((MtopRequesterImpl) SupportApiBu.api().mtop()).cancel(userGuideView.guideDataCallback);
        }
        // Mirrors onPause: sensor listening stops and the controller is marked as not resumed.
        if (presenter != null) {
            presenter.stopSensorListening();
            presenter.resumed = false;
        }

        if (devAdapter != null) {
            Logger2.debug(Logger2.getTag(devAdapter), "stop hit");
            Object[] sections = devAdapter.sections.toArray();
            // The sections are copied to an array and stopped in reverse of their start order:
            // cloud, third-party title, then official.
            for (int i = sections.length - 1; i >= 0; i--) {
                ((DaldalioSection) sections[i]).onStop();
            }
        }
        // Both removals pair with the additions at the end of onViewCreated.
        AppConfig.getInstance().listeners.remove(mVipPayCallback);
        ConnectivityMgr.getInstance().removeListener(connectivityListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The resumed flag and sensor listening are restored in onResume.
        if (presenter != null) {
            presenter.resumed = false;
            presenter.stopSensorListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DlnaDevs) DlnaApiBu.api().getDeviceSource()).search("resume");
        if (userGuideView != null) {
            userGuideView.onResume();
        }
        if (presenter != null) {
            presenter.resumed = true;
            LinearLayout adContainer = presenter.adContainer;
            // Sensor listening restarts only when the ad container exists and is visible, so an ad
            // that was never shown does not start sensors.
            if (adContainer != null && adContainer.getVisibility() == View.VISIBLE) {
                presenter.startSensorListening();
            }
        }

        if (devAdapter != null) {
            Logger2.debug(Logger2.getTag(devAdapter), "onResume hit");
            Object[] sections = devAdapter.sections.toArray();
            // Sections resume in reverse list order, the same order used for stopping.
            for (int i = sections.length - 1; i >= 0; i--) {
                ((DaldalioSection) sections[i]).onResume();
            }
        }

        // Reports an exposure of the help element at position "0" on every resume.
        CastStatsReporter.getInstance().trackExposure(false, "help", "0");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitlebarFragment titlebar = getTitlebar();
        // The title goes in the center slot, back on the left and device search on the right; the
        // later getCenterElem and getRight1Elem lookups depend on these slots.
        titlebar.setElem(new TitleElem_title(), UiAppDef.TitlebarRoomId.CENTER);
        titlebar.setElem(new TitleElem_back(), UiAppDef.TitlebarRoomId.LEFT_1);
        titlebar.setElem(new TitleElem_devSearch(), UiAppDef.TitlebarRoomId.RIGHT_1);
        getTitlebar().getCenterElem(TitleElem_title.class).setTitle(getString(R.string.daldalio_title));
        getTitlebar().getCenterElem(TitleElem_title.class).showDivider = false;
        TitleElem_devSearch devSearch = getTitlebar().getRight1Elem(TitleElem_devSearch.class);
        PickerListener pickerListener = new PickerListenerImpl();
        Preconditions.check(true);
        devSearch.pickerListener = pickerListener;

        daldalioLayout = (LinearLayout) getContentView().findViewById(R.id.daldalio);
        userGuideView = (ControlPanelGuideView) getContentView().findViewById(R.id.daldalio_user_guide);
        searchView = (DaldalioSearchView) getContentView().findViewById(R.id.daldalio_search);
        ((DlnaDevs) DlnaApiBu.api().getDeviceSource()).addListener(searchView.devsListener);
        LinearLayout noInDevsGuideLayout = (LinearLayout) getContentView().findViewById(R.id.no_in_devs_guide);
        LinearLayout noDevsGuideLayout = (LinearLayout) getContentView().findViewById(R.id.no_devs_guide);
        mNoDevsGuideLayout = (LinearLayout) getContentView().findViewById(R.id.no_devs_guide_new);
        mVipPayView = (ConstraintLayout) getContentView().findViewById(R.id.vip_pay_view);

        devInfoList = (RecyclerView) getContentView().findViewById(R.id.dev_info_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        devInfoList.setLayoutManager(layoutManager);
        devInfoList.setHasFixedSize(true);
        // Disabling nested scrolling keeps the list from passing scroll deltas to a scrolling
        // parent.
        devInfoList.setNestedScrollingEnabled(false);
        devInfoList.setAdapter(devAdapter);
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_gap);
        devInfoList.addItemDecoration(new SpaceItemDecoration(spacing));
        devInfoList.addOnScrollListener(new DaldalioScrollListener(this));

        if (devAdapter != null) {
            Logger2.debug(Logger2.getTag(devAdapter), "start hit");
            for (DaldalioSection<DaldalioFragment> section : devAdapter.sections) {
                section.onStart();
            }
            // After the sections start, the adapter is seeded with the device source's current
            // list, so devices already found appear before the first change callback.
            devAdapter.notifyDataSetChanged();
            devAdapter.updateDevices(((DlnaDevs) DlnaApiBu.api().getDeviceSource()).getDevs());
        }

        DaldalioDataHolder holder = new DaldalioDataHolder();
        devManager = holder;
        Preconditions.check(true);
        // Fails with "duplicated called" if the holder is already bound; a freshly made holder has
        // a null fragment, so this passes here.
        Preconditions.checkState("duplicated called", holder.fragment == null);
        holder.fragment = this;
        // The listener is set before callbackListener joins the device source, so the first
        // callback already has somewhere to go.
        devManager.listener = devListListener;
        ((DlnaDevs) DlnaApiBu.api().getDeviceSource()).addListener(devManager.callbackListener);

        emptyView = (DaldalioEmptyView) getContentView().findViewById(R.id.no_net);
        devsView = (LinearLayout) getContentView().findViewById(R.id.devs_view);
        emptyView.setCaller(this);

        netSettingButton = (Button) getContentView().findViewById(R.id.net_setting);
        installKumiaoButton = (Button) getContentView().findViewById(R.id.install_kumiao);
        // The outer pair of buttons gets the retry and open-project listeners, the inner pair gets
        // the scan and alternate open-project listeners.
        netSettingButton.setOnClickListener(new EmptyViewRetryClickListener(DaldalioFragment.this));
        installKumiaoButton.setOnClickListener(new OpenProjectPageClickListener(DaldalioFragment.this));

        netSettingInButton = (Button) getContentView().findViewById(R.id.net_setting_in);
        installKumiaoInButton = (Button) getContentView().findViewById(R.id.install_kumiao_in);
        netSettingInButton.setOnClickListener(new EmptyViewScanClickListener(DaldalioFragment.this));
        installKumiaoInButton.setOnClickListener(new OpenProjectPageAltClickListener(DaldalioFragment.this));

        // The controller is given the guide view, the bottom layout and the title bar before
        // showAd is called.
        presenter = new AdController(getActivity());
        presenter.guideView = userGuideView;
        presenter.bottomLayout = daldalioLayout;
        presenter.titlebar = getTitlebar();
        presenter.showAd();

        // When the remote timer_search flag is set, the first search runs after 1 second and then
        // every 5 seconds, at about 1, 6 and 11 seconds.
        if (((Orange) SupportApiBu.api().orange()).config().timer_search) {
            MainThread.handler.postDelayed(searchTask, 1000);
        }

        // When check_online_device is set, checks run at about 5, 20 and 35 seconds, the first
        // delay followed by the 15-second repeat.
        if (((Orange) SupportApiBu.api().orange()).config().check_online_device) {
            MainThread.handler.postDelayed(onlineCheckTask, 5000);
        }

        new VipPayPresenter().show(1, getContext(), mVipPayView);

        AppConfig.getInstance().listeners.add(mVipPayCallback);

        // Registered last, after emptyView, devsView and userGuideView exist, since its callback
        // writes to all three.
        ConnectivityMgr.getInstance().addListener(connectivityListener);
    }

    // repeats a device search every 5 seconds
    public Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            // The search itself runs on the discovery executor, off the main thread, while the
            // repost below stays on the main handler.
            DiscoveryMgr.instance.executor.submit(new Runnable() {
                @Override
                public void run() {
                    // If the device source is null this throws inside the executor task and skips
                    // the search, yet the outer repost still happens.
                    Objects.requireNonNull((DlnaDevs) DlnaApiBu.api().getDeviceSource());
                    MultiScreen.search();
                }
            });

            // Reposting from inside run keeps the chain going until onDestroyView removes it.
            MainThread.handler.postDelayed(searchTask, 5000);
        }
    };

    // repeats the online check of devices every 15 seconds
    public Runnable onlineCheckTask = new Runnable() {
        @Override
        public void run() {
            // Follows the same pattern as searchTask: work goes to the discovery executor and the
            // repost stays on the main handler.
            DiscoveryMgr.instance.executor.submit(new Runnable() {
                @Override
                public void run() {
                    Objects.requireNonNull((DlnaDevs) DlnaApiBu.api().getDeviceSource());
                    MultiScreen.checkDeviceOnline();
                }
            });

            MainThread.handler.postDelayed(onlineCheckTask, 15000);
        }
    };

    /**
     * Receives each new device list from devManager; the adapter is updated first, then the
     * no-devices guide is decided.
     */
    public DaldalioDataHolder.DeviceListListener devListListener = new DaldalioDataHolder.DeviceListListener() {
        public void onDevicesChanged(List<Client> clients) {
            if (devAdapter != null) {
                devAdapter.updateDevices(clients);
            }

            boolean hasLocalDev = false;
            // hasLocalDev becomes true when at least one client is not a cloud device and its type
            // is not 7; a list holding only one cloud device leaves it false.
            if (clients != null && clients.size() > 0) {
                for (Client client : clients) {
                    if (!client.isCloudDev() && 7 != client.getType()) {
                        hasLocalDev = true;
                    }
                }
            }

            // The guide shows only when the search view is gone and no local device was found;
            // while the search view is visible the guide is always hidden.
            if (searchView.getVisibility() == View.GONE) {
                if (!hasLocalDev) {
                    mNoDevsGuideLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDevsGuideLayout.setVisibility(View.GONE);
                }
            } else {
                mNoDevsGuideLayout.setVisibility(View.GONE);
            }
        }
    };

    public ConnectivityMgr.ConnectivityListener connectivityListener = new ConnectivityMgr.ConnectivityListener() {
        @Override
        public void onConnectivityChanged(ConnectivityMgr.ConnectivityType connType) {
            Logger2.debug(Logger2.getTag(DaldalioFragment.this), "conn type: " + connType
                    + ", caller: " + Logger2.getCaller());
            // Texts follow the type read back from ConnectivityMgr, while the visibility switch
            // below follows the connType argument.
            ConnectivityMgr.ConnectivityType curType = ConnectivityMgr.getInstance().getConnectivityType();
            int titleTextId;
            int infoTextId;
            int btnTextId;
            TextView infoText;
            int gravity;

            // No connectivity selects the no-network strings with centered info text; any other
            // type selects the mobile strings with left-aligned info text.
            if (ConnectivityMgr.ConnectivityType.NONE == curType) {
                titleTextId = R.string.daldalio_empty_nonetwork_title;
                infoTextId = R.string.daldalio_empty_nonetwork_info2;
                btnTextId = R.string.daldalio_empty_btn_newsetting;
                infoText = ((TextView) emptyView.getChildAt(1));
                gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                titleTextId = R.string.daldalio_empty_mobile_title2;
                infoTextId = R.string.daldalio_empty_mobile_info2;
                btnTextId = R.string.daldalio_empty_btn_wifisetting;
                infoText = ((TextView) emptyView.getChildAt(1));
                gravity = Gravity.LEFT;
            }

            // Reports the no_wifi exposure with "1" or "0" from DatabaseHelperLogger.isEnabled and
            // the current type's name.
            CastStatsReporter.reportExposure("exposure",
                    "no_wifi",
                    DatabaseHelperLogger.isEnabled() ? "1" : "0",
                    curType.name());

            ((TextView) emptyView.getChildAt(0)).setText(titleTextId);
            infoText.setText(infoTextId);
            emptyView.button.setText(btnTextId);
            infoText.setGravity(gravity);

            // Without a connection the empty view replaces the device list and user guide; any
            // other type restores them and hides the empty view.
            if (ConnectivityMgr.ConnectivityType.NONE == connType) {
                emptyView.setVisibility(View.VISIBLE);
                devsView.setVisibility(View.GONE);
                userGuideView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                devsView.setVisibility(View.VISIBLE);
                userGuideView.setVisibility(View.VISIBLE);
            }
        }
    };

    /** The device picker's listener, handed to its title bar's search button. */
    public static class PickerListenerImpl implements PickerListener {
    }
}
