/*
 * Shows a full-screen prompt to open a VIP or SVIP membership, with title, picture and button
 * labels chosen by the prompt type; the confirm button opens a payment page. The constructor
 * checks source and type, loads the SVIP payment schema into a static field and starts an RxJava
 * load of CRM data through CrmDataEmitter and CrmDataObserver. onAttach fills default titles and
 * registers CrmResultReceiver, and onCreateView inflates the layout and sends a CRM request whose
 * reply can set firstContentLink. The confirm click builds the payment link from that link or a
 * default, adds spm, show and video ids, and reports the click; onDismiss unregisters the
 * receiver.
 */
package com.youku.cache.commonui;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.shared.behavior.report.NetworkUtils;
import app.config.ConfigCenter;
import app.shared.crm.CrmDataEmitter;
import app.shared.crm.CrmDataObserver;
import app.shared.crm.CrmPopCallback;
import app.core.stats.StatsReporter;
import app.core.analytics.flow.trace.FlowTracker;
import app.shared.vipcommon.device.LoginHelper;
import app.zenmero.config.ZenmeRoConfigManager;
import download.vip.acc.VipInfoManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.cache.commonui.http.VipDialogVO;
import com.youku.usercenter.passport.api.Passport;

import java.io.Serializable;
import java.util.HashMap;


/*
页面弹窗,VIP开通，SVIP开通
 */
public class YKCacheCommonDialog extends DialogFragment {

    /**
     * These are the prompt type codes. The constructor accepts any value from 1 to 14, so codes
     * with no constant here (2, 7, 8, 9) pass its check and take the default title in applyTitle.
     */
    private static final int TYPE_NORMAL_VIP = 1;
    private static final int TYPE_SVIP_PRE = 3;
    private static final int TYPE_SVIP_1080P = 4;
    private static final int TYPE_SVIP_HDR = 5;
    private static final int TYPE_SVIP_DOLBY = 6;
    private static final int TYPE_VIP_MULTI_PAGE = 10;
    private static final int TYPE_VIP_DOWNLOAD_WITH_PLAY = 11;
    private static final int TYPE_SVIP_MANAGE_HBR = 12;
    private static final int TYPE_MOVIE_TICKET_VIP = 13;
    private static final int TYPE_SVIP_DOWNLOAD_TIPS = 14;

    /**
     * The confirm click maps detail, player, search and download to their own spm and page id, and
     * any other source to a fallback.
     */
    public String source;
    public int type;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView titleView;
    public TUrlImageView image;
    /**
     * showId and videoId are never assigned in this class. They are appended as they are to the
     * payment link and the reports, so a null appears as the text null.
     */
    public String showId;
    public String videoId;
    /**
     * Assigned in onAttach only while vipDialog is still null. onCreateView and the click handlers
     * use it for system services, broadcasts and navigation.
     */
    public Context context;
    public CrmResultReceiver crmReceiver;
    /**
     * Static, so ConfigCenter is read once, by the first constructor that finds it null, and every
     * later instance shares that value.
     */
    public static String svipPaymentSchema;

    //whether clicking a button dismisses the current dialog
    public boolean dismissOnClick = true;

    /**
     * Optional callbacks: onDismiss calls dismissListener and onStart calls showListener, each
     * with getDialog().
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;

    /**
     * An instance field that starts false, so the constructor always finds it false and starts the
     * CRM load once per instance.
     */
    public boolean dataLoaded = false;
    /**
     * Built in onAttach from string resources, and applyTitle reads its per-type title fields.
     */
    public VipDialogVO vipDialog;
    //CRM下发json串中 开通会员按钮跳转url
    public String firstContentLink = null;

    /**
     * Sets titleView from the vipDialog field that matches type. For the 1080P, Dolby, multi-page
     * and HBR types, when isHdrDevice or isDolbyDevice is true, a string resource replaces that
     * field; download-with-play uses fixed text instead. Before onCreateView has set titleView,
     * nothing is shown.
     */
    public final void applyTitle(final VipDialogVO vipDialog) {
        switch (type) {
            case TYPE_NORMAL_VIP:
                setTitleText(vipDialog.vipTitle);
                break;
            case TYPE_SVIP_PRE:
                setTitleText(vipDialog.soaTitle);
                break;
            case TYPE_SVIP_1080P:
                setTitleText(vipDialog.fhdTitle);
                // The second setTitleText overwrites the first, so a 1080P prompt on such a device
                // shows vip_dialog_title_hdr rather than fhdTitle.
                if (LoginHelper.isHdrDevice() || LoginHelper.isDolbyDevice()) {
                    setTitleText(context.getResources().getString(R.string.vip_dialog_title_hdr));
                }
                break;
            case TYPE_SVIP_HDR:
                setTitleText(vipDialog.hdrTitle);
                break;
            case TYPE_SVIP_DOLBY:
                setTitleText(vipDialog.dobyTitle);
                if (LoginHelper.isHdrDevice() || LoginHelper.isDolbyDevice()) {
                    setTitleText(context.getResources().getString(R.string.vip_dialog_title_hdr));
                }
                break;
            case TYPE_VIP_MULTI_PAGE:
                setTitleText(vipDialog.pageTitle);
                if (LoginHelper.isHdrDevice() || LoginHelper.isDolbyDevice()) {
                    setTitleText(context.getResources().getString(R.string.vip_dialog_title_multi));
                }
                break;
            case TYPE_VIP_DOWNLOAD_WITH_PLAY:
                setTitleText(vipDialog.dwpTitle);
                if (LoginHelper.isHdrDevice() || LoginHelper.isDolbyDevice()) {
                    if (titleView != null) {
                        String hdrTips = "VIP可边下边播";
                        titleView.setText(hdrTips);
                        titleView.setContentDescription(hdrTips);
                    }
                }
                break;
            case TYPE_SVIP_MANAGE_HBR:
                setTitleText(vipDialog.hbrTitle);
                if (LoginHelper.isHdrDevice() || LoginHelper.isDolbyDevice()) {
                    setTitleText(context.getResources().getString(R.string.vip_dialog_title_hdr));
                }
                break;
            case TYPE_MOVIE_TICKET_VIP:
                setTitleText(vipDialog.movieTitle);
                break;
            // The download-tips type ignores vipDialog and always shows a fixed text.
            case TYPE_SVIP_DOWNLOAD_TIPS:
                if (titleView != null) {
                    String hdrTips = "下载当前内容需SVIP会员";
                    titleView.setText(hdrTips);
                    titleView.setContentDescription(hdrTips);
                }
                break;
            // Reached by the codes 2, 7, 8 and 9, which the constructor lets through.
            default:
                setTitleText(vipDialog.vipTitle);

        }
    }

    /**
     * Writes the text as both the label and the accessibility description; with a null titleView
     * it does nothing.
     */
    public final void setTitleText(final String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setContentDescription(text);
        }
    }

    /**
     * A null or finishing activity means nothing is shown. Any exception from show or from the
     * report is logged and not rethrown.
     */
    public void showFromActivity(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing() && activity.getFragmentManager() != null) {
                this.show(activity.getFragmentManager(), "");
                // show() only commits a fragment transaction, so this report runs before the
                // dialog's view exists.
                NetworkUtils.reportShow(source, type, showId, videoId);
            }
        } catch (Exception e) {
            Logger2.log("YKCacheCommonDialog", MiscUtils.newStringBuilder("exception message : ").append(e.getMessage()).toString());
        }
    }

    /**
     * The platform needs a public no-argument constructor to recreate a fragment. This one skips
     * the checks and the CRM load, leaving source null and type 0.
     */
    public YKCacheCommonDialog() {
    }

    /*
    构造函数
     */
    public YKCacheCommonDialog(String source, int type) throws IllegalArgumentException {
        if (TextUtils.isEmpty(source) || !(type >= TYPE_NORMAL_VIP && type <= TYPE_SVIP_DOWNLOAD_TIPS)) {
            throw new IllegalArgumentException("Invalid source or type");
        }
        this.source = source;
        this.type = type;
        if(svipPaymentSchema == null){
            svipPaymentSchema = ConfigCenter.getInstance().getConfig("download_text_config","svipPaymentSchema","videoapp://vipcenter/payment?sceneType=fullScreenSVIPCashier");
        }
        if (!dataLoaded ) {
            dataLoaded = true;
            // The emitter runs on the io scheduler, and the observer receives its callbacks on the
            // main thread.
            io.reactivex.Observable.create(new CrmDataEmitter( YKCacheCommonDialog.this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CrmDataObserver(YKCacheCommonDialog.this));

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // vipDialog also acts as a once-only guard. On a later attach with vipDialog already set,
        // context, the receiver and the titles stay as they are, so the receiver is not registered
        // twice.
        if (vipDialog == null && context != null) {
            this.context = context;
            crmReceiver = new CrmResultReceiver();
            // Listens only on the local broadcast manager, for the reply to the CRM request sent
            // in onCreateView.
            IntentFilter intentFilter = MiscUtils.createIntentFilter("com.youku.crm.action.TASK_RESPONSE");
            LocalBroadcastManager.getInstance(this.context).registerReceiver(crmReceiver, intentFilter);
            FlowTracker.track();
            vipDialog = new VipDialogVO();
            vipDialog.vipTitle = context.getResources().getString(R.string.vip_dialog_title_normal);
            vipDialog.subVipTitle = context.getResources().getString(R.string.vip_dialog_subtitle_normal);
            vipDialog.soaTitle = context.getResources().getString(R.string.vip_dialog_title_pre);
            vipDialog.subSoaTitle = context.getResources().getString(R.string.vip_dialog_subtitle_pre);
            vipDialog.fhdTitle = context.getResources().getString(R.string.vip_dialog_title_1080P);
            vipDialog.subFhdTitle = context.getResources().getString(R.string.vip_dialog_subtitle_1080P);
            vipDialog.hdrTitle = context.getResources().getString(R.string.vip_dialog_title_hdr);
            vipDialog.subHDRTitle = context.getResources().getString(R.string.vip_dialog_subtitle_hdr);
            vipDialog.dobyTitle = context.getResources().getString(R.string.vip_dialog_title_dolby);
            vipDialog.subDobyTitle = context.getResources().getString(R.string.vip_dialog_subtitle_dolby);
            vipDialog.pageTitle = context.getResources().getString(R.string.vip_dialog_title_multi);
            vipDialog.subPageTitle = context.getResources().getString(R.string.vip_dialog_subtitle_multi);
            vipDialog.dwpTitle = context.getResources().getString(R.string.vip_dialog_title_download_with_play);
            vipDialog.subDwpTitle = context.getResources().getString(R.string.vip_dialog_subtitle_download_with_play);
            vipDialog.hbrTitle = context.getResources().getString(R.string.vip_dialog_title_hbr);
            vipDialog.subHbrTitle = context.getResources().getString(R.string.vip_dialog_subtitle_hbr);
            vipDialog.movieTitle = context.getResources().getString(R.string.vip_dialog_title_movie);
            vipDialog.subMovieTitle = context.getResources().getString(R.string.vip_dialog_subtitle_movie);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Untitled style with the fullscreen theme; onCreateView also stretches the window to
        // match the parent.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.VipDialogFullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;

        // Only type decides the layout: every branch inflates v4 for download tips and v3 for all
        // other types, whatever the screen ratio or context.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
            int width = size.x;
            int height = size.y;
            // width / height is integer division. A 2400 by 1080 screen gives 2, so the check is
            // false, while 3240 by 1080 gives exactly 3 and the check is true.
            boolean isNarrowScreen = width > height && width / height >= 3.0;
            if (Logger2.debug) {

            }
            if (isNarrowScreen) {
                if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
                    contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v4, container, false);
                } else {
                    contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v3, container, false);
                }
            } else {
                if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
                    contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v4, container, false);
                } else {
                    contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v3, container, false);
                }
            }
        } else {
            if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
                contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v4, container, false);
            } else {
                contentView = inflater.inflate(R.layout.cache_vip_download_tip_dialog_v3, container, false);
            }
        }
        // The inflated layout must contain these ids, because the code below uses the buttons and
        // the image without null checks.
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_ok);
        titleView = contentView.findViewById(R.id.tv_title);
        image = contentView.findViewById(R.id.img);
        if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
            // The picture URL comes from download_text_config, with the built-in URL as fallback.
            // Download tips read the svip_url key and all other types read vip_url.
            String imgPicUrl = ConfigCenter.getInstance().getConfig("download_text_config","svip_url","https://img.example/imgextra/i2/O1CN01avsBL921GMHN2kdiG_!!6000000006957-49-tps-801-750.webp");
            image.setImageUrl(imgPicUrl);
        } else {
            String imgPicUrl = ConfigCenter.getInstance().getConfig("download_text_config","vip_url","https://img.example/imgextra/i1/O1CN01AiWwGr1IJscH6oEym_!!6000000000873-49-tps-801-750.webp");
            image.setImageUrl(imgPicUrl);
        }
        // Both texts are null, so neither setText runs and the layout's own button labels remain.
        String cancelBtnText = null;

        if (!TextUtils.isEmpty(cancelBtnText)) {
            confirmButton.setText(cancelBtnText);
        }
        String okBtnText = null;
        if (!TextUtils.isEmpty(okBtnText)) {
            cancelButton.setText(okBtnText);
        }

        // When the user is logged in, the code sets the confirm label: a VIP member on the
        // download-tips prompt sees an upgrade label, and every other case sees an open-or-login
        // label. When logged out, the layout's label remains.
        if (Passport.isLogin()) {
            if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
                if (VipInfoManager.getInstance().isVipMember()) {
                    confirmButton.setText("立即升级");
                } else {
                    confirmButton.setText("开通/登录");
                }


            } else {
                confirmButton.setText("开通/登录");
            }
        }
        if (context != null) {
            //请求CRM下发的弹窗内容
            if (type == TYPE_SVIP_DOWNLOAD_TIPS) {
                // Download tips ask ZenmeRoConfigManager. Other types broadcast a CRM task
                // request, and the CrmResultReceiver registered in onAttach handles the reply.
                ZenmeRoConfigManager.getConfigByScene("CRM_PRIOR", "svip_download_pop", null, new CrmPopCallback(this));
            } else {
                // Asks for the download_pop touch point. The reply goes to CrmResultReceiver, so
                // its link applies only if it arrives before the confirm click.
                Intent intent = new Intent("com.youku.crm.action.TASK_REQUEST");
                JSONObject requestBody = new JSONObject();
                requestBody.put("touchPointCode", "download_pop");
                intent.putExtra("crm_params", requestBody);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

        }

        // set listeners
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first, and navigation and the reports still run after the dialog
                // starts to close, using the context kept from onAttach.
                if (dismissOnClick) {
                    YKCacheCommonDialog.this.dismissAllowingStateLoss();
                }
                String link = "videoapp://vipcenter/payment?sceneType=fullScreenNew" +
                        "&en_spm=";
                String str = "";
                if ("detail".equals(source)) {
                    str = "a2h08.8165823.page.download_vip";
                } else if ("player".equals(source)) {
                    str = "a2h08.8165823.fullplayer.download_vip";
                } else if ("search".equals(source)) {
                    str = "a2h0c.8166622.page.download_vip";
                } else if ("download".equals(source)) {
                    str = "a2h09.8166716.page.download_vip";
                } else {
                    str = "a2h0b.13028397.page.download_vip";
                }
                // Links are tried in this order: a non-empty CRM link, then, for download tips
                // only, a non-empty svipPaymentSchema, and otherwise the default link. In the
                // first two cases appendSpmParams receives the base link, the en_spm prefix, the
                // spm and the en_sid prefix, and the show and video ids are appended after it.
                if(firstContentLink != null && firstContentLink.length()>0){
                    StringBuilder builder = new StringBuilder();
                    MiscUtils.appendSpmParams(builder, firstContentLink,"&en_spm=", str, "&en_sid=");
                    new Nav(context).k(builder
                            .append(showId).append("&en_vid=").append(videoId)
                            .toString());
                }else if(type == TYPE_SVIP_DOWNLOAD_TIPS && svipPaymentSchema!=null && svipPaymentSchema.length() > 0){
                    StringBuilder builder = new StringBuilder();
                    MiscUtils.appendSpmParams(builder, svipPaymentSchema,"&en_spm=", str, "&en_sid=");
                    new Nav(context).k(builder
                            .append(showId).append("&en_vid=").append(videoId)
                            .toString());
                }else {
                    // Example: for source search, showId s1 and videoId v1, the link is the
                    // default link, then the search spm after en_spm, then &en_sid=s1&en_vid=v1.
                    new Nav(context).k(link + str + "&en_sid=" + showId + "&en_vid=" + videoId);
                }
                {
                    // These locals shadow the fields with the same values. For an unknown source,
                    // spm and pageId stay empty here, unlike the link above, which uses a fallback
                    // spm.
                    String source = YKCacheCommonDialog.this.source;
                    int type = YKCacheCommonDialog.this.type;
                    String showId = YKCacheCommonDialog.this.showId;
                    String videoId = YKCacheCommonDialog.this.videoId;
                    String spm = "";
                    String pageId = "";

                    if ("detail".equals(source)) {
                        spm = "a2h08.8165823.page.download_vip";
                        pageId = "page_playpage"; // 详情页
                    } else if ("player".equals(source)) {
                        spm = "a2h08.8165823.fullplayer.download_vip";
                        pageId = "page_playpage";
                    } else if ("search".equals(source)) {
                        spm = "a2h0c.8166622.page.download_vip";
                        pageId = "page_searchresults"; // 搜索页
                    } else if ("download".equals(source)) {
                        spm = "a2h09.8166716.page.download_vip";
                        pageId = "page_download"; // 下载页
                    } else {
                        spm = "";
                        pageId = "";
                    }
                    // reportTrigger receives the map while it holds only spm. showid and videoid
                    // are added after that call returns, for the trackEvent report.
                    HashMap<String, String> utParams = MiscUtils.singletonMap("spm", spm);
                    MiscUtils.reportTrigger(type, "", utParams, "trigger");
                    utParams.put("showid", showId);
                    utParams.put("videoid", videoId);
                    StatsReporter.trackEvent(pageId, "vid_download", utParams);

                }

            }
        });
        // The descriptions come from the labels as they stand at this point.
        confirmButton.setContentDescription(confirmButton.getText() + "按钮");
        cancelButton.setContentDescription(cancelButton.getText() + "按钮");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissOnClick) {
                    YKCacheCommonDialog.this.dismissAllowingStateLoss();
                }

            }

        });
        // set background drawable and margins for the dialog
        Window window = getDialog().getWindow();
        // A transparent background, zero decor padding, centred gravity and match-parent size make
        // the dialog window fill the screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //让dialog的背景占满窗口
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return contentView;
    }


    /**
     * Calls the base first, then the optional listener, then unregisters the receiver and clears
     * it, so a second dismiss skips the unregister. An exception from unregistering is printed and
     * not thrown.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
        try {
            if (null != crmReceiver && null != context) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(crmReceiver);
                crmReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onStart runs each time the fragment starts, so showListener can fire again on a restart, not
     * only on the first show.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (showListener != null) {
            showListener.onShow(getDialog());
        }
    }

    /**
     * As an inner class it writes firstContentLink on the dialog that registered it, and the
     * confirm click reads that field.
     */
    public class CrmResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Serializable serializable = intent.getSerializableExtra("crm_result");
                // Only a fastjson JSONObject result is read; any other extra, or a missing one, is
                // ignored.
                if (serializable instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) serializable;
                    JSONObject fromParams = jsonObject.getJSONObject("fromParams");
                    String retCode = jsonObject.getString("ret");

                    // Only a ret of success updates the link, and with no firstContent the
                    // previous link stays. On failure the error text is read into a local and the
                    // link is left unchanged.
                    if ("success".equals(retCode)) {
                        JSONObject firstContent = jsonObject.getJSONObject("firstContent");
                        if (firstContent != null) {
                            // A null or empty link here still falls through to the other links in
                            // the confirm click, which needs a non-empty value.
                            firstContentLink = firstContent.getString("link");
                        }
                    } else {
                        //请求失败
                        String errorMsg = jsonObject.getString("error");
                    }

                }
            }
        }

    }

}
