/*
 * Runs a full-screen split-screen plugin that loads a pay page into a right-hand pane and can show
 * a cover layer when a trial ends. The constructor may register the object on the player event bus
 * and registers a broadcast receiver; a login, logout or H5 pay broadcast hides the split screen.
 * An on_click_InteractVipPlugin event adds video, show and tracking parameters to the pay URL,
 * then either passes it to Nav or routes the pay SDK into rightView. showCoverView fetches VIP
 * info, fills title, subtitle and logo from the trial_end scene, shows the cover and, when an
 * event started it, may post the open event itself after a delay. The interactShowing flag is set
 * and cleared by the split-screen listener callbacks, and it blocks a second open.
 */
package player.interact.vip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import interact.listener.InteractScreenListener;
import app.detail.interact.InteractScreenController;
import pay.router.PayRouter;
import pay.util.PayUtils;
import app.player2.Player;
import app.player.cluster.VipInfoFetcher;
import app.plugin3.BasePlugin2;
import app.plugin.config.PluginConfig;
import app.util3.PlayerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.android.paysdk.PayApplication;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.Action;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;
import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.android.paysdk.ui.VipPayViewBase;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.interactscreen.Interact2Config;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKImageView;
import com.youku.usercenter.passport.api.Passport;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both a player plugin and the listener that onShowInteractVipView hands to
 * InteractScreenController, so the controller calls back here for config, views and visibility
 * changes.
 */
public class InteractVipView extends BasePlugin2 implements InteractScreenListener {

    /**
     * Set by onVisibleRect and cleared by onHalfScreenClosed, onInteractPause and onInteractStop;
     * while it is true, onShowInteractVipView drops open requests.
     */
    public boolean interactShowing;
    /**
     * Inflated by createView and returned as the whole split-screen view.
     */
    public FrameLayout rootLayout;
    /**
     * Pane that holds the pay page: getRightView returns it, the pay SDK gets it as SHOW_VIEW, and
     * onScreenModeChange casts its first child to VipPayViewBase.
     */
    public FrameLayout rightView;
    /**
     * Registered on the host activity in the constructor; it is unregistered by its own onReceive
     * or by onActivityDestroy.
     */
    public PayResultReceiver payResultReceiver; //支付的广播接收器

    //覆盖层标题副标题等
    public TextView titleText;
    public TextView subTitleText;
    public YKImageView coverImage;
    /**
     * Filled by showCoverView from trial_end components; while a value is empty, createCoverView
     * hides the matching view.
     */
    public String title="";
    public String subTitle="";
    public String coverImageUrl="";

    /**
     * Taken from the context in the constructor; supplies the vid, show id and VIP pay info used
     * below.
     */
    public Player player;

    /**
     * Each of the three registered actions has the same effect: the split screen is hidden and the
     * receiver unregisters itself, so it acts on at most one broadcast per registration.
     */
    public class PayResultReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            switch(intent.getAction()){
                case "com.youku.action.LOGOUT":
                case "com.youku.action.LOGIN":
                case "com.youku.action.H5_PAY":
                    // If there is no player context or activity, the broadcast is ignored and the
                    // receiver stays registered.
                    if(mPlayerContext!=null&&mPlayerContext.getActivity()!=null){
                        PayUtils.reportException("6302","子母屏接收到支付成功消息");
                        InteractScreenController.getInstance().hideInteractScreen(mPlayerContext);

                        mPlayerContext.getActivity().unregisterReceiver(payResultReceiver);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Registration happens here rather than in createView, so broadcasts are heard from the time
     * the plugin is built; the host activity used here is the same one onActivityDestroy
     * unregisters from.
     */
    public InteractVipView(PlayerContext context, PluginConfig config) {
        super(context, config);
        // The object joins the event bus only when the lookup returns "1" (also the default
        // argument); every @Subscribe method below depends on that registration.
        if("1".equals(OrangeConfigImpl.a.a("youku_detail_player_hdr_config", "enable_interact_screen_2", "1"))){
            context.getEventBus().register(this);
        }
        player=context.getPlayer();
        if(payResultReceiver==null){
            //注册广播接收器
            payResultReceiver=new PayResultReceiver();
            IntentFilter loginFilter=MiscUtils.newIntentFilter("com.youku.action.LOGIN","com.youku.action.LOGOUT", "com.youku.action.H5_PAY");
            Activity activity=getHostActivity();
            if(activity!=null){
                // On Android 13 and above the receiver is registered with RECEIVER_NOT_EXPORTED,
                // so broadcasts from other apps do not reach it.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                    activity.registerReceiver(payResultReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
                }else{
                    activity.registerReceiver(payResultReceiver, loginFilter);
                }
            }
            // Reported even when no host activity was available and nothing was registered.
            PayUtils.reportException("6301", "子母屏注册接收支付成功消息的广播");
        }

    }

    /**
     * Rewrites every key=value match with a regex; the value runs up to the next & or to the end.
     * Example: a?x=1&en_spm=old&y=2 with key en_spm and value s_fullscreen gives
     * a?x=1&en_spm=s_fullscreen&y=2. If url or key is empty, url is returned unchanged.
     */
    public static String replaceQueryParam(String url, String key, String newValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            final String regex = "(" + key + "=[^&]*)";
            url = url.replaceAll(regex, key + "=" + newValue);
        }
        return url;
    }

    /**
     * Gives the split-screen controller the background colour and image, the source tag
     * interactvip, the pane sizes and the flag that allows showing in full screen.
     */
    @Override
    public Interact2Config getInteractConfig() {
        Interact2Config interactConfig=new Interact2Config();
        interactConfig.backgroundColor=Color.parseColor("#011126");
        interactConfig.source="interactvip";
        interactConfig.backgroundImageUrl= OrangeConfigImpl.a.a("yk_pay_sdk_common_config","InteractVipBacImage","https://img.alicdn.com/tfs/TB1LoG0R4D1gK0jSZFsXXbldVXa-1334-750.jpg");

        //平板等设备子屏宽度固定为390，其余子屏宽度取屏幕高度
        if(DeviceUtils.isPad()||DeviceUtils.isLargeScreen()){
            interactConfig.interactRightWidth=390;
        }else{
            if(PlayerResources.getResources2()!=null&&PlayerResources.getResources2().getDisplayMetrics()!=null){
                DisplayMetrics metrics=PlayerResources.getResources2().getDisplayMetrics();
                // Width in dp equals the screen height in pixels divided by density; for example
                // 1080 px at density 3.0 gives 360.
                interactConfig.interactRightWidth=(int)(metrics.heightPixels/metrics.density);
            }else{
                // Falls back to the pad width when the resources or display metrics cannot be
                // read.
                interactConfig.interactRightWidth=390;
            }

        }
        interactConfig.interactBottomHeight=40;
        interactConfig.interactPriority=1;
        interactConfig.enableFullScreenShowInteractView=true;

        return interactConfig;
    }

    @Override
    public void onVisibleRect(Rect visibleRect) {
        interactShowing=true;
    }

    @Override
    public void onProgressChanged(Integer interactDuration) {

    }

    @Override
    public void onHalfScreenClosed() {
        interactShowing=false;
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onInteractPause() {
        interactShowing=false;
    }

    @Override
    public View getRightView() {
        return rightView;
    }

    @Override
    public void onInteractStop() {
        interactShowing=false;
    }

    @Override
    public View createView(Context context, PlayerContext playerContext) {
        mContext=context;
        mPlayerContext=playerContext;
        rootLayout=(FrameLayout) LayoutInflater.from(playerContext.getActivity()).inflate(R.layout.interact_vip_view, null);

        rightView=rootLayout.findViewById(R.id.right_view);
        //平板等设备子屏宽度固定为390dp，其余子屏宽度取屏幕高度
        if(DeviceUtils.isPad()||DeviceUtils.isLargeScreen()){
            rightView.getLayoutParams().width=(int) PlayerUtils.dpToPx(mContext, (float)390);
        }else{
            if(rightView!=null&&PlayerResources.getResources2()!=null&&PlayerResources.getResources2().getDisplayMetrics()!=null){
                DisplayMetrics metrics=PlayerResources.getResources2().getDisplayMetrics();
                rightView.getLayoutParams().width=metrics.heightPixels;
            }
        }
        return rootLayout;
    }

    /**
     * Builds a new cover layout on each call from the current title, subTitle and coverImageUrl,
     * showing each view only when its value is non-empty and setting it GONE otherwise; it also
     * keeps the three views in fields. showCoverView fills the values before calling it.
     */
    @Override
    public View createCoverView(Context context, PlayerContext playerContext) {
        //初始化标题,副标题,覆盖层图片
        FrameLayout frameLayout=(FrameLayout) LayoutInflater.from(context).inflate(R.layout.interact_vip_cover_view, null);
        coverImage=frameLayout.findViewById(R.id.img_id);
        if(coverImage!=null&&coverImageUrl!=null&&!TextUtils.isEmpty(coverImageUrl)){
            coverImage.setImageUrl(coverImageUrl);
            coverImage.setVisibility(View.VISIBLE);
        }else {
            if(coverImage!=null)
                coverImage.setVisibility(View.GONE);
        }
        titleText=frameLayout.findViewById(R.id.endPlayTitleText);
        if(titleText!=null&&title!=null&&!TextUtils.isEmpty(title)){
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }else{
            if(titleText!=null)
                titleText.setVisibility(View.GONE);
        }
        subTitleText=frameLayout.findViewById(R.id.endPlaySubTitleText);
        if(subTitleText!=null&&subTitle!=null&&!TextUtils.isEmpty(subTitle)){
            subTitleText.setText(subTitle);
            subTitleText.setVisibility(View.VISIBLE);
        }else{
            if(subTitleText!=null)
                subTitleText.setVisibility(View.GONE);
        }
        return frameLayout;
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event){
        try{
            if(payResultReceiver!=null&&getHostActivity()!=null){
                getHostActivity().unregisterReceiver(payResultReceiver);
                payResultReceiver=null;

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Subscribe(eventType = {"kubus://player/notification/on_click_closeInteractVipPayPage"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void onCloseInteractVipPayPage(Event event){
        // A close click becomes a request_hide_half_screen event on the same bus; the hiding
        // itself is left to whoever handles that event.
        PayUtils.reportException("6303", "关闭子母屏竖屏的半屏收银台-REQUEST_HIDE_HALF_SCREEN");
        if(mPlayerContext!=null&&mPlayerContext.getEventBus()!=null){
            Event hideEvent=new Event("request_hide_half_screen");
            mPlayerContext.getEventBus().post(hideEvent);
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 2,threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event){
        if(rightView!=null&&rightView.getChildCount()!=0&&rightView.getChildAt(0)!=null){
            // Any Throwable is swallowed here, including a ClassCastException when the child is
            // not a VipPayViewBase or the data is not an Integer.
            try{
                VipPayViewBase view=(VipPayViewBase)rightView.getChildAt(0);
                Integer type=(Integer)event.data;
                if(type!=null){
                    switch(type.intValue()){
                        case 0:
                            view.a("vertical");
                        break;
                        case 1:
                            view.a("horizontal");
                        break;
                        case 2:
                            view.a("verticalfull");
                        break;
                    }
                }

           }catch(Throwable th){

           }
        }
    }

    /**
     * 事件处理，在子母屏 打开动作
     */
    @Subscribe(eventType = {"kubus://player/notification/on_click_InteractVipPlugin"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void onShowInteractVipView(Event event){
        // event.data must be a Map holding value (the pay URL), with optional sceneType and spm
        // entries.
        PayUtils.reportException("6305", "打开子母屏-on_click_InteractVipPlugin");
        Map map=(Map)event.data;
        if(map==null)
            return;

        // Opens only in full screen, with an activity and while the split screen is not already
        // showing; a click while it is open is dropped.
        if(mPlayerContext==null||mPlayerContext.getActivity()==null||this.interactShowing||!ModeManager.isFullScreen(mPlayerContext)){
            return;
        }
        // The screen is requested before the URL is built, so it is shown even if the routing
        // below throws or is skipped.
        InteractScreenController.getInstance().showInteractScreen(mPlayerContext, this);
        String url=(String)map.get("value");

        //sceneType 为 trial_end 时显示覆盖层
        String sceneType=(String)map.get("sceneType");
        if(sceneType!=null&&"trial_end".equals(sceneType)){
            // A null event lets showCoverView fill and show the cover, but its auto-open branch
            // never runs.
            showCoverView(null);
        }

        //url带上 en_vid 与 en_sid 参数
        if(player!=null&&player.getMediaInfo()!=null){
            if(url!=null&&url.contains("?"))
                url=MiscUtils.concatBuilder(url, "&en_vid=").append(player.getMediaInfo().getVid()).append("&en_sid=").append(player.getMediaInfo().getShowId()).toString();
            else
                url=MiscUtils.concatBuilder(url, "?en_vid=").append(player.getMediaInfo().getVid()).append("&en_sid=").append(player.getMediaInfo().getShowId()).toString();
        }

        //子体屏url加上 全屏,半屏埋点参数
        String spm=(String)map.get("spm");
        String spmStr="";
        // With spm a.b.c this gives a.b.c_fullscreen or a.b.c_halfscreen.
        if(mPlayerContext!=null&&ModeManager.isFullScreen(mPlayerContext)){
            spmStr=MiscUtils.concat(spm, "_fullscreen");
        }else{
            spmStr=MiscUtils.concat(spm, "_halfscreen");
        }

        //如果有参数en_spm 需要替换 全局替换
        if(url!=null&&url.indexOf("en_spm")>0){
            url=replaceQueryParam(url, "en_spm", spmStr);
        }else if(url!=null&&url.indexOf("?")>0){
            url= MiscUtils.concat3(url, "&en_spm=", spmStr);
        }else {
            url=MiscUtils.concat3(url, "?en_spm=", spmStr);
        }
        // The & here relies on the URL already having a query, and the en_spm step above adds one
        // when it is missing.
        Uri uri= Uri.parse(MiscUtils.concat(url, "&subSceneType=zimuping"));

        // Links on this custom scheme become an https cashier page. isNewPaySDK_HS takes its host
        // from the lookup plus a fixed path and two added flags, and keeps the original query.
        if ("youku".equals(uri.getScheme())) {
            String sceneTypeH5 = uri.getQueryParameter("sceneType");
            if ("isNewPaySDK_HS".equals(sceneTypeH5)) {
                uri = uri.buildUpon().scheme("https").authority(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "onShowInteractVipViewGoCashierUrlAuth", "activity.youku.com")).
                        path("app/visp/cashier/index").appendQueryParameter("wh_weex", "true").appendQueryParameter("hideNavigatorBar", "true").build();
            }else if(sceneTypeH5!=null&&sceneTypeH5.contains("simple")){
                //简化版
                Uri urlH5= Uri.parse(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", sceneTypeH5, "https://activity.youku.com/app/visp/cashier/index?wh_weex=true&hideNavigatorBar=true"));
                // Scheme, host and path come from the URL looked up under the sceneType value
                // itself, while the original query is kept; sceneType is then rewritten to
                // simpleScreenPlayer.
                uri = uri.buildUpon().scheme(urlH5.getScheme()).authority(urlH5.getAuthority()).path(urlH5.getPath()).build();
                uri=Uri.parse(replaceQueryParam(uri.toString(), "sceneType", "simpleScreenPlayer"));

            }
        }

        PayUtils.reportException("6308", MiscUtils.startBuilder("跳到子母屏 收银台链接 uri=").append(uri.toString()).toString());
        // After the rewrite, only links still on the custom scheme go to Nav. Everything else,
        // including the rewritten https links, goes through the pay SDK into rightView.
        if ("youku".equals(uri.getScheme())) {
            Context context=mPlayerContext.getContext();
            new Nav(context).i(uri);
        } else {
            // The final URL is sent as defaultAddress inside a PlayPagePayParamsEntity serialized
            // to JSON, with vip_weex_url as both its params and its page name.
            PlayPagePayParamsEntity screenParams = new PlayPagePayParamsEntity();
            screenParams.setDefaultAddress(uri.toString());
            screenParams.setParams("vip_weex_url");
            screenParams.setPageName("vip_weex_url");
            try{
                // Routing happens only when openPay returns true for VIDEOPAGE; otherwise nothing
                // is loaded into rightView. Any exception is printed and not passed on.
                if (PayApplication.getInstance().openPay(PayRegiestConstant.VIDEOPAGE)) {
                    rightView.setTag("video_pay_view");
                    //把一些参数写到map里
                    PayParamsEntity payParamsEntity = new PayParamsEntity();
                    HashMap<PayParamsEnum, Object> paramsMap = new HashMap<PayParamsEnum, Object>(4);
                    paramsMap.put(PayParamsEnum.PARAMS, JSON.toJSONString(screenParams));
                    paramsMap.put(PayParamsEnum.SHOW_VIEW, rightView); // 显示收银台的容器
                    paramsMap.put(PayParamsEnum.FROM_PAGE, screenParams.getPageName()); // 来源页面名称
                    paramsMap.put(PayParamsEnum.IS_LOGIN, Passport.D());  //是否已登录
                    payParamsEntity.setParamsEnum(paramsMap);
                    PayRouter.route(mContext, payParamsEntity,PayRegiestConstant.VIDEOPAGE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 全局切换 接受eventbus 切换子母屏模式的动作
     */
    @Subscribe(eventType = {"kubus://player/notification/on_click_interact_rotateScrren"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void rotateScrren(Event event){
        // Ignores the event data and, when the stored context has an activity, asks the controller
        // to show the split screen in mode 0.
        PayUtils.reportException("6304", "旋转子母屏竖屏-on_click_interact_rotateScrren");
        Map map=(Map)event.data;
        if(mPlayerContext==null||mPlayerContext.getActivity()==null){
            return;
        }
        InteractScreenController.getInstance().interactViewShowWithMode(getPlayerContext(), 0);
    }

    @Subscribe(eventType = {"kubus://pay/request/pay_page_show"}, priority = 1,threadMode = ThreadMode.MAIN)
    public void showCoverView(Event event){
        // Called for pay_page_show events and, with a null event, from onShowInteractVipView. The
        // cover fields are filled and the cover shown only inside the success callback given to
        // fetchVipInfo.
        VipInfoFetcher.fetchVipInfo(null, mPlayerContext, player, new PayCallback(){

            @Override
            public void onSuccess() {

                // Reads pay_scenes.scenes from the current media's VIP pay info; nothing happens
                // when that info is missing.
                JSONObject payInfo=player.getMediaInfo().getVipPayInfo()!=null?player.getMediaInfo().getVipPayInfo().getPayInfo():null;
                if(payInfo==null)
                    return;
                if(payInfo.containsKey("pay_scenes")&&payInfo.getJSONObject("pay_scenes")!=null&&payInfo.getJSONObject("pay_scenes").containsKey("scenes")){
                    JSONArray array=payInfo.getJSONObject("pay_scenes").getJSONArray("scenes");
                    if(array!=null&&array.size()>0){
                        for(int i=0;i<array.size();i++){
                            // Every scene whose scene field equals trial_end, ignoring case, is
                            // processed; a later matching component overwrites an earlier title,
                            // subtitle or logo value.
                            if(array.get(i)!=null&&"trial_end".equalsIgnoreCase(((JSONObject)array.get(i)).getString("scene"))){
                                JSONArray componentArrays=((JSONObject)array.get(i)).getJSONArray("components");
                                if(componentArrays!=null&&componentArrays.size()>0){
                                    for(int j=0;j<componentArrays.size();j++){
                                        // A label component with code title or subtitle supplies
                                        // its text, and an image component with code logo supplies
                                        // its icon as the cover URL.
                                        JSONObject componet=(JSONObject)componentArrays.get(j);
                                        //遍历组件填充覆盖层内容
                                        if("label".equalsIgnoreCase(componet.getString("type"))){
                                            if("title".equalsIgnoreCase(componet.getString("code")))
                                                title=componet.getString("text");
                                            if("subtitle".equalsIgnoreCase(componet.getString("code")))
                                                subTitle=componet.getString("text");
                                        }
                                        if("image".equalsIgnoreCase(componet.getString("type"))&&"logo".equalsIgnoreCase(componet.getString("code"))){
                                            coverImageUrl=componet.getString("icon");
                                        }

                                        // Auto-open is considered only for a button component that
                                        // has an action, and only when an event started this call.
                                        if("button".equalsIgnoreCase(componet.getString("type"))&&componet.containsKey("action")&&event!=null){
                                            Action action=JSON.parseObject(componet.getString("action"), Action.class);
                                            // Requires plain full screen (neither multi-screen nor
                                            // picture-in-picture) and an action that parsed with
                                            // params.
                                            if(ModeManager.isFullScreen(mPlayerContext)&&!ModeManager.isInMultiScreenMode(mPlayerContext)&&!ModeManager.isPictureInPicture(mPlayerContext)&&action!=null&&action.params!=null){
                                                String cashierAbTest=action.params.cashierAbTest;
                                                //AB实验或本地开关开启时自动调起子母屏
                                                if((cashierAbTest!=null&&"1".equals(cashierAbTest))||"open".equals(com.youku.resource.utils.WoodpeckerLocalConfigCenter.getCheckedVal("player_scene_checkstand"))){
                                                    String replaceUrl=action.params.replaceUrl;
                                                    if(replaceUrl!=null&&!TextUtils.isEmpty(replaceUrl)){
                                                        if(mPlayerContext!=null&&mPlayerContext.getPlayer()!=null&&mPlayerContext.getPlayer().getMediaInfo()!=null&&mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo!=null&&mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo.getTrialInfo()!=null&&!TextUtils.isEmpty(mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo.getTrialInfo().time)){
                                                            // The trial time must parse to an integer above
                                                            // zero, for example "360"; a non-numeric value
                                                            // throws NumberFormatException out of the callback.
                                                            if(Integer.parseInt(mPlayerContext.getPlayer().getMediaInfo().sdkVideoInfo.getTrialInfo().time)>0){
                                                                PayUtils.reportException("6306", "试看结束 500ms后自动调起子母屏");
                                                                // The open event is scheduled through runDelay with
                                                                // 300 as the delay, and it re-enters
                                                                // onShowInteractVipView with the map built here.
                                                                InteractVipView.this.runDelay(new Runnable(){

                                                                    @Override
                                                                    public void run() {

                                                                        Event openInteractEvent=new Event("kubus://player/notification/on_click_InteractVipPlugin");
                                                                        Map map = MiscUtils.newHashMap("name", "vip_weex_url");

                                                                        String url=action.params.replaceUrl;
                                                                        if(!TextUtils.isEmpty(url)&&
                                                                                (url.startsWith("https%3A")
                                                                                        || url.startsWith("http%3A")
                                                                                        || url.startsWith("youku%3A")
                                                                                        || url.startsWith(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerReplaceUrlDecodeString", "playerReplaceUrlDecodeString"))
                                                                                        || "true".equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "playerReplaceUrlDecodePayTipPlugin", "false")))){
                                                                            url=URLDecoder.decode(url);
                                                                        }
                                                                        if(url.contains("?")){
                                                                            url=MiscUtils.concat(url, "&isAutoShow=1");
                                                                        }else
                                                                            url=MiscUtils.concat(url, "?isAutoShow=1");

                                                                        // value and spm are the keys onShowInteractVipView
                                                                        // reads. sceneType is not set, so that handler does
                                                                        // not call showCoverView again.
                                                                        map.put("value", url);
                                                                        map.put("spm", action.params.spm);
                                                                        openInteractEvent.data = map;

                                                                        mPlayerContext.getEventBus().post(openInteractEvent);
                                                                        PayUtils.reportException("6307", MiscUtils.startBuilder("试看结束 调起子母屏 replaceUrl=").append(url).toString());

                                                                    }

                                                                }, 300l);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //创建并显示覆盖层
                                    if(mPlayerContext!=null&&mPlayerContext.getActivity()!=null){
                                        // Runs after all components of a matching scene are read,
                                        // once for each such scene that has components. The
                                        // returned layout is not kept here, and the controller is
                                        // then asked to show the cover.
                                        createCoverView(mPlayerContext.getActivity(), mPlayerContext);
                                        InteractScreenController.getInstance().showInteractCover(mPlayerContext);
                                    }
                                }

                            }
                        }
                    }
                }

            }  //onsuccess

            @Override
            public void onFailed() {

            }

        });
    }

}
