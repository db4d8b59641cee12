/*
 * Shows the header row of the cast control panel: the target device's name, a success or failure
 * status icon, and back, quit and change-device buttons. After the constructors inflate the header
 * layout, onFinishInflate looks up the child views, wires every button to clickListener, and fills
 * in the device from the projection manager. projectionListener keeps the icon and name in step
 * with projection events. When certain exits leave the manager idle, it opens a retry dialog, and
 * castFailedRetryListener handles that dialog's buttons. clickListener and castFailedRetryListener
 * both route user actions to the listener given through setControlListener.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.util2.Logger2;
import lib.media.proj.AdState;
import app.cast.state.AppConfig;
import app.cast.state.CastStatsReporter;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.dlna.proj.DlnaPlugin;
import app.tlog.TLogLogger;
import com.yunos.tvhelper.ui.app.dialog.DialogBuilder;
import com.yunos.tvhelper.ui.app.dialog.DialogListener;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import c.r0.b.e.controlpanel.ad.AdMarker;
import app.tv.biz.ui.app.kutou.KuTouDeviceManager;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import multiscreen.init.MultiscreenEntry;
import youku.player.util.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity.ControlPanelListener;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class ControlPanelDeviceView extends FrameLayout {

    public static final int DEFAULT_CODE;
    public TextView devNameView;
    public ImageView statusView;
    public TextView devChangeView;
    public ImageView backButton;
    public ImageView quitButton;

    private static final String TAG_BTN_CHANGE_DEV = "change_dev";
    /**
     * Click and dialog handlers cast this to ControlPanelListener. While it is null, every button
     * click is ignored and the retry dialog's negative button does nothing.
     */
    public AdMarker controlListener;

    /**
     * Callbacks are expected to arrive while the child views exist, since every handler here
     * except onUpdatePlayerAttr dereferences statusView.
     */
    public DlnaProjListener projectionListener = new DlnaProjListener() {
        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            updateStatusIcon(true);
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
        }

        @Override

        public void onProjReqStart() {
            // The icon turns green before the checks below, so a new request shows success even
            // when no device name can be read.
            updateStatusIcon(true);

            if (((DlnaProjMgr) DlnaApiBu.instance().projMgr()).stat == DlnaPublic.DlnaProjStat.IDLE) {
                return;
            }

            DlnaPublic.DlnaProjReq req = ((DlnaProjMgr) DlnaApiBu.instance().projMgr()).getCurReq();
            if (req == null || req.mDev == null) {
                return;
            }

            devNameView.setText(req.mDev.getName());

            // to debug for cloud name
            try {
                // With the system property set to "1" and a cloud device, a marker suffix is
                // appended to the name. Any exception while reading the property is swallowed, so
                // the plain name set above stays.
                String enable = DatabaseHelperLogger.getSystemProperty("debug.cloud.name", "0");
                if ("1".equals(enable) && req.mDev.isCloudDev()) {
                    String cloudName = req.mDev.getName() + "(云)";
                    devNameView.setText(cloudName);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onProjReqResult(int result) {
            // Only result 0 counts as success; any other value, negative or positive, shows the
            // failure icon.
            if (result == 0) {
                updateStatusIcon(true);
            } else {
                updateStatusIcon(false);
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {

            updateStatusIcon(false);

            // Only a player kick-out, a pre-business failure or a player termination can lead to a
            // retry offer. Every other exit reason stops here with just the failure icon.
            if (reason != DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT
                    && reason != DlnaPublic.DlnaProjExitReason.PRE_BIZ_FAILED
                    && reason != DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE) {
                return;
            }

            // offer a retry if a device was connected before
            if (((DlnaProjMgr) DlnaApiBu.instance().projMgr()).stat != DlnaPublic.DlnaProjStat.IDLE
                    || ((DlnaProjMgr) DlnaApiBu.instance().projMgr()).prevReq == null) {
                return;
            }

            Client dev = ((DlnaProjMgr) DlnaApiBu.instance().projMgr()).prevReq.mDev;
            if (dev == null) {
                return;
            }

            showCastFailedRetryDialog(ControlPanelDeviceView.this, dev);
        }
    };

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each click is reported to CastStatsReporter with true and the button's label, which
            // matches the false reports made in onFinishInflate.
            if (controlListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_back: {
                    ControlPanelListener listener = (ControlPanelListener) controlListener;
                    // Back is blocked, with a toast, while a projection is still starting or an ad
                    // is playing. The "back" click is reported whether or not the host finishes.
                    if (((DlnaProjMgr) DlnaApiBu.instance().projMgr()).stat == DlnaPublic.DlnaProjStat.STARTING) {
                        PlayerUtils.showCastStartingToast();
                    } else if (AdState.getInstance().isAd()) {
                        PlayerUtils.showAdPlayingToast();
                    } else {
                        listener.host.finish();
                    }
                    CastStatsReporter.getInstance().report(true, "back", "0");
                    break;
                }
                case R.id.iv_quit:
                    // Clearing panelShown comes before onQuit, so code run from onQuit already
                    // sees the panel as closed. A device search labelled "close" is then started.
                    AppConfig.getInstance().panelShown = false;
                    ((ControlPanelListener) controlListener).onQuit();
                    CastStatsReporter.getInstance().report(true, "close", "0");
                    ((DlnaDevs) DlnaApiBu.instance().devs()).search("close");

                    break;

                case R.id.ll_dev: {
                    boolean iskutou = AppConfig.getInstance().kuTou;
                    ((TLogLogger) SupportApiBu.instance().getApiLogger()).logError("ControlPanelDeviceView", "change dev isKuTou:" + iskutou);
                    // In kuTou mode the click is only logged. Otherwise the device list is
                    // requested only when the listener is the plugin's panel listener, but
                    // "changedevice" is reported for any listener.
                    if(!iskutou){
                        ControlPanelListener listener = (ControlPanelListener) controlListener;
                        Logger2.info("", " onChangeDevice");
                        if (listener instanceof DlnaPlugin.PanelListenerImpl) {
                            Activity activity = listener.host.hostActivity;
                            // ask the cast plugin to show the device list
                            DlnaPlugin castPlugin = ((DlnaPlugin.PanelListenerImpl) listener).this$0.delegate;
                            Event event = new Event();
                            // The event carries FALSE as data and the change_dev tag as message,
                            // so the plugin can tell this request came from the header button.
                            event.data = Boolean.FALSE;
                            event.message = TAG_BTN_CHANGE_DEV;
                            castPlugin.showDeviceListInfo(event);
                        }
                        CastStatsReporter.getInstance().report(true, "changedevice", "0");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Success uses the drawable at its natural size through WRAP_CONTENT. Failure uses a mipmap
     * forced to a 15 by 15 dp square converted to pixels, so the two icons can differ in size.
     */
    public final void updateStatusIcon(boolean succ) {
        if (succ) {
            statusView.setImageResource(R.drawable.tv_status_suc);
            ViewGroup.LayoutParams lp = statusView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            statusView.setLayoutParams(lp);
        } else {
            statusView.setImageResource(R.mipmap.tv_status_failed);
            ViewGroup.LayoutParams lp = statusView.getLayoutParams();
            lp.width = (int) PlayerUtils.dpToPixel(15);
            lp.height = (int) PlayerUtils.dpToPixel(15);
            statusView.setLayoutParams(lp);
        }
    }

    public ControlPanelDeviceView(Context context) {
        super(context);
        initView();
    }

    public ControlPanelDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ControlPanelDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this view itself, so the layout's children become direct children and
     * findViewById in onFinishInflate can reach them.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_control_header_layout, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        quitButton = (ImageView) findViewById(R.id.iv_quit);
        quitButton.setOnClickListener(clickListener);

        devLayout = findViewById(R.id.ll_dev);
        devLayout.setOnClickListener(clickListener);
        devChangeView = findViewById(R.id.dev_change);
        statusView = findViewById(R.id.tv_status);
        devNameView = findViewById(R.id.dev_name);

        // Before the multiscreen entry is initialized, the projection manager is not read, and the
        // name, icon and button visibility keep their layout defaults.
        if (MultiscreenEntry.initialized) {
            DlnaPublic.DlnaProjReq req = null;
            // When idle, the last finished request is shown with a failure icon. Otherwise the
            // current request is shown with a success icon.
            if (((DlnaProjMgr) DlnaApiBu.instance().projMgr()).stat == DlnaPublic.DlnaProjStat.IDLE) {
                req = ((DlnaProjMgr) DlnaApiBu.instance().projMgr()).prevReq;
                updateStatusIcon(false);
            } else {
                req = ((DlnaProjMgr) DlnaApiBu.instance().projMgr()).getCurReq();
                updateStatusIcon(true);
            }

            if (req != null) {
                devNameView.setText(req.mDev.getName());
                // In kuTou mode the quit and change controls are made INVISIBLE rather than GONE,
                // so they still take up their layout space.
                if(AppConfig.getInstance().kuTou){
                    quitButton.setVisibility(INVISIBLE);
                    devChangeView.setVisibility(INVISIBLE);
                }else{
                    quitButton.setVisibility(VISIBLE);
                    devChangeView.setVisibility(VISIBLE);
                }
            }
        }


        // Reports each button label with false once per inflation, and the click handlers later
        // report the same labels with true.
        CastStatsReporter.getInstance().report(false, "close", "0");
        CastStatsReporter.getInstance().report(false, "back", "0");
        CastStatsReporter.getInstance().report(false, "changedevice", "0");
    }

    public DialogListener castFailedRetryListener = new DialogListener() {

        @Override
        public void onButtonClicked(DialogBuilder dlg, DlgDef.DlgBtnId id, Object tag) {
            // Retry resets the manager with USER_RETRY only if a manager exists and is not idle.
            // In the idle state that makes the dialog appear, the positive button just reports and
            // logs.
            if (id == DlgDef.DlgBtnId.POSITIVE) {

                CastStatsReporter.getInstance().report(true, "failtoreconnect", "0");
                if (DlnaProjMgr.hasInstance() && DlnaProjMgr.getInstance().stat != DlnaPublic.DlnaProjStat.IDLE) {
                    DlnaProjMgr.getInstance().reset(DlnaPublic.DlnaProjExitReason.USER_RETRY, "user retry");
                }
                Logger2.debug("ControlPanelDeviceView", "mCastFailedRetryListener dlg POSITIVE.");
            } else if (id == DlgDef.DlgBtnId.NEGATIVE) {
                Logger2.debug("ControlPanelDeviceView", "mCastFailedRetryListener dlg NEGATIVE.");
                // Quitting needs a control listener: it closes the panel through onQuit and then
                // disconnects the kuTou device. With no listener, the negative button only logs.
                if (controlListener != null) {
                    CastStatsReporter.getInstance().report(true, "failtodisconnect", "0");
                    ((ControlPanelListener) controlListener).onQuit();
                    KuTouDeviceManager.getInstance().disconnect();
                }
            }
        }

        @Override
        public void onCancelled(DialogBuilder dlg) {
            Logger2.debug("ControlPanelDeviceView", "dlg onCancelled.");
        }
    };

    /**
     * Static, but it takes the view for its context and dialog listener. The view's context must
     * be an Activity because of the cast below. Outside kuTou mode it returns at once without
     * showing anything.
     */
    public static void showCastFailedRetryDialog(ControlPanelDeviceView view, final Client weakDev) {
        boolean isktmode = AppConfig.getInstance().kuTou;
        if(!isktmode){
            return;
        }
        String logMsg = "showCastFailedRetryDialog2 client:" + weakDev;
        ((TLogLogger) SupportApiBu.instance().getApiLogger()).logError("ControlPanelDeviceView", logMsg);

        DialogBuilder builder = new DialogBuilder();
        builder.setActivity((Activity) view.getContext());
        DialogOptions options = builder.options;
        // Non-cancelable, so the user has to choose retry or quit; onCancelled above only logs.
        options.cancelable = false;
        builder.setOptions(options);
        builder.getView().titleView.setText(view.getContext().getString(R.string.tp_fail2));
        // The dialog message is the device's name, shown under the failure title.
        builder.getView().setMsg(weakDev.getName());
        builder.getView().btnsView.showBtns(true);

        // add neg button
        builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.NEGATIVE, view.getContext().getString(R.string.cast_quit), null);

        // add pos button
        builder.getView().btnsView.setBtn(DlgDef.DlgBtnId.POSITIVE, view.getContext().getString(R.string.cloud_cast_failed_retry), null);

        // default pos
        builder.getView().btnsView.setDefaultBtn(DlgDef.DlgBtnId.POSITIVE);

        builder.setListener(view.castFailedRetryListener);
        builder.show();

        // Both dialog button labels are reported with false when the dialog opens, which matches
        // the true reports made when a button is pressed.
        CastStatsReporter.getInstance().report(false, "failtodisconnect", "0");

        CastStatsReporter.getInstance().report(false, "failtoreconnect", "0");
    }

    public View devLayout;

    static {
        DEFAULT_CODE = 0;
    }


    /**
     * Must be set before clicks or retry-dialog answers can do anything. Passing null turns those
     * actions off again.
     */
    public void setControlListener(AdMarker listener) {
        this.controlListener = listener;

    }
}
