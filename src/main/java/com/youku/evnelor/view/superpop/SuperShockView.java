/*
 * A pop-up layer plays a prefetched Lottie animation over a page hosted by a GenericActivity, then
 * shrinks it into a rectangle that the page reports. initView checks the config and asks the
 * activity's EventBus whether the layer may show. It then starts a prefetch, and the prefetch
 * callback onResourceLoaded builds the layer on the main thread in createView. Most later steps
 * (close tap, animation tap, auto-close timer and final removal) go through sendDelayedMessage and
 * the main-looper handler, so they run in posting order on the UI thread. The shared isDisplayed
 * flag stops the auto-close once the user has acted or the view was released, and
 * playShowAnimation queries the page again before collapsing.
 */
package com.youku.evnelor.view.superpop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.fold.util.DisplayUtils;
import app.evnelor.util2.EvneLorUtils;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.PopMonitor;
import app.evnelor.trumpet.superpop.HideAnimatorListener;
import app.core.prefetch.api.MaterialListener;
import app.core.prefetch.api.PrefetchResult;
import app.core.resource.util.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.home.util.HomeUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.octopus.prefetch.PrefetchManager;
import com.youku.evnelor.view.YoukuPopBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import java.util.HashMap;
import java.util.List;

@PLViewInfo(type = "view_type_67")
public class SuperShockView extends YoukuPopBaseView implements MaterialListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Becomes true after a close tap, an animation tap or onRelease; ACTION_DISMISS checks it so
     * the auto-close timer started in createView does nothing once any of these has happened.
     */
    public boolean isDisplayed = false;
    public View backgroundView; //background
    public View rootView; // the inflated layer, added once the animation runs
    public View closeView; //close
    public LottieAnimationView lottieView; //Lottie
    /**
     * Set in initView from the config's formatted material; getMapForDelegate reads its
     * aspectRatio, so every event-bus query needs it non-null.
     */
    public XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue;
    /**
     * The prefetch item whose key equals fileName; its filePath is what createView hands to the
     * Lottie player. Once set it is kept, so a later onResourceLoaded without a match still
     * proceeds with it.
     */
    public PrefetchResult.PrefetchItem taskItem;
    public String fileName; //用于查询下载缓存
    /**
     * Sent by the close button; the handler treats it as a user close.
     */
    private static final int ACTION_START_SHOW = 0;
    /**
     * Sent by createView after containerAutoCloseTime seconds; ignored when isDisplayed is already
     * true.
     */
    private static final int ACTION_DISMISS = 1;
    private static final int ACTION_LOTTIE_CLICK = 2;
    /**
     * Handled by calling closeEvneLor, so posting it with delay 0 removes the view;
     * playShowAnimation posts it after 300 ms so removal waits for the collapse.
     */
    private static final int ACTION_SHOW_ANIM = 3;

    public SuperShockView(Context context) {
        super(context);
    }

    /**
     * Any missing link in xspaceConfigItem, materialInfo or formatMaterialValue removes the view
     * through ACTION_SHOW_ANIM. When all are present the page is asked through isShow whether it
     * has a slot, and only then is the file name resolved and the prefetch started; its result
     * arrives in onResourceLoaded.
     */
    @Override
    public void initView() {
        //实力判空
        boolean needDismiss = false;
        // The do/while(false) is a block that break can leave, so the first null found skips the
        // remaining checks.
        do {
            if (this.xspaceConfigItem == null) {
                needDismiss = true;
                break;
            }
            if (this.xspaceConfigItem.materialInfo == null) {
                needDismiss = true;
                break;
            }
            this.materialValue = this.xspaceConfigItem.materialInfo.formatMaterialValue;
            if (materialValue == null) {
                needDismiss = true;
                break;
            }
        } while (false);
        if (needDismiss) {
            this.sendDelayedMessage(0, ACTION_SHOW_ANIM);
        } else {
            EvneLorMonitor.EvneLorParameter specialLog = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
            specialLog.state = "success";
            specialLog.scene = "evnelorSendShock";
            specialLog.clientMsg = "发送展示广播,询问是否展示";
            EvneLorMonitor.commitStat(specialLog);
            // A blocking EventBus request; materialValue must already be set because
            // getMapForDelegate reads its aspectRatio.
            boolean showEvneLor = this.isShow();
            if (showEvneLor) {
                this.trackClick(this.materialValue.jumpUrl);
                this.fileName = this.materialValue.fileName;
                try {
                    // When the material has no file name, the zip path's base name without
                    // extension is used, and that value is later matched against prefetch item
                    // keys.
                    if (TextUtils.isEmpty(fileName)) {
                        //从zip路径获取文件名
                        fileName = EvneLorUtils.getFileNameWithoutExt(this.materialValue.zipFilePath);
                    }
                    // Registers this view as the MaterialListener, so the result comes back
                    // through onResourceLoaded, possibly off the main thread.
                    PrefetchManager.fetch("YoukuEvneLor", this.fileName, this);
                } catch (Exception e) {
                    // A failure to start the fetch is reported and the view removes itself; the
                    // success stat below is still committed in that case.
                    PopMonitor.onResourceGetError(this.baseConfigItem, e.getMessage());
                    this.sendDelayedMessage(0, ACTION_SHOW_ANIM);
                }
                EvneLorMonitor.EvneLorParameter allLog = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                allLog.state = "success";
                allLog.scene = "evnelorGetShock";
                allLog.clientMsg = "收到展示坐标,可以展示";
                EvneLorMonitor.commitStat(allLog);
            } else {
                //获取首页实力坐标失败,自身实例销毁
                this.sendDelayedMessage(0, ACTION_SHOW_ANIM);
                EvneLorMonitor.EvneLorParameter allLog = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
                allLog.state = "fail";
                allLog.scene = "evnelorGetShock";
                allLog.clientCode = "2019";
                allLog.clientMsg = "获取首页坐标失败,不展示";
                EvneLorMonitor.commitStat(allLog);
            }
        }
    }


    /**
     * 通过eventbus查询实例是否可以弹出
     */
    public final boolean isShow() {
        // Returns false when the context is not a GenericActivity or the reply has no "isShow"
        // key; otherwise the reply's value is unboxed as the answer.
        HashMap map = this.getMapForDelegate();
        if (map == null) {
            return false;
        } else {
            if (map.containsKey("isShow")) {
                return (boolean) map.get("isShow");
            } else {
                return false;
            }
        }
    }

    /**
     * Builds a get_shock_item_rect event carrying popShockId (when materialInfo exists) and
     * imgRatio, sends it as a blocking request and returns the reply body. Each call is a fresh
     * request, so isShow and getRectangle each query the page again. Returns null when the context
     * is not a GenericActivity.
     */
    private HashMap getMapForDelegate() {
        Context context = this.getContext();
        if (context instanceof GenericActivity) {
            EventBus eventBus = ((GenericActivity) context).getActivityContext().getEventBus();
            Event event = new Event("kubus://event/pop/get_shock_item_rect");
            HashMap map = new HashMap();
            if (this.xspaceConfigItem.materialInfo != null) {
                map.put("popShockId", this.xspaceConfigItem.materialInfo.materialId);
            }
            map.put("imgRatio", this.materialValue.aspectRatio);
            event.data = map;
            map = (HashMap) eventBus.request(event).body;
            return map;
        }
        return null;
    }

    @Override
    public void bindRequest(HuDongPopRequest request) {

    }

    /**
     * 资源预取结果回调(创建 lottie)
     *
     * @param result 预取结果
     */
    @Override
    public void onResourceLoaded(PrefetchResult result) {
        // A null result is only reported; the view is not removed here.
        if (result == null) {
            PopMonitor.onResourceGetError(this.baseConfigItem, "");
        } else {
            List<PrefetchResult.PrefetchItem> list = result.items;
            boolean isContainFileName = false;
            // The first item whose key equals fileName is taken and the search stops.
            for (PrefetchResult.PrefetchItem item : list) {
                if (this.fileName.equals(item.key)) {
                    this.taskItem = item;
                    isContainFileName = true;
                    break;
                }
            }
            // Proceeds when this result holds the file or an earlier callback already stored
            // taskItem.
            if (!isContainFileName && this.taskItem == null) {
                PopMonitor.onResourceGetError(this.baseConfigItem, "");
            } else {
                // createView touches views, so callbacks off the main thread are posted to the
                // main-looper handler; after onRelease the handler is null and the post is
                // skipped.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (this.handler != null) {
                        this.handler.post(new Runnable() {
                            public void run() {
                                SuperShockView.this.createView();
                            }
                        });
                    }
                } else {
                    this.createView();
                }
            }
        }
    }

    @Override
    public void onResourceChanged(PrefetchResult result) {
    }

    /**
     * Inflates the layer with no parent, wires its clicks to handler messages, sizes the animation
     * and plays it. Only a successful play adds the layer, starts the auto-close timer and records
     * the show; a failed play closes the view without adding anything.
     */
    public final void createView() {
        this.setVisibility(View.INVISIBLE);
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.layer_type_super_shock, null);
        this.backgroundView = rootView.findViewById(R.id.backgroundView);
        this.closeView = rootView.findViewById(R.id.close_lottie_view);
        this.lottieView = rootView.findViewById(R.id.lottie_animation_view);
        this.lottieView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SuperShockView.this.sendDelayedMessage(0, ACTION_LOTTIE_CLICK);
            }
        });
        this.closeView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                SuperShockView.this.sendDelayedMessage(0, ACTION_START_SHOW);
            }
        });
        // An empty listener still makes the background clickable, so taps on it are consumed and
        // do nothing.
        this.backgroundView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
            }
        });
        //设置lottieView最大尺寸
        ViewGroup.LayoutParams layoutParams = lottieView.getLayoutParams();
        // Width and height both use getMaxWidth, making the animation square; playShowAnimation
        // relies on this when it uses that width as the height too.
        layoutParams.width = getMaxWidth(getContext());
        layoutParams.height = getMaxWidth(getContext());
        lottieView.setLayoutParams(layoutParams);
        //播放lottie动画
        boolean ret = super.playLottieAnimation(lottieView, this.taskItem.filePath, false);
        if (ret) {
            EvneLorMonitor.EvneLorParameter specialLog = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
            specialLog.state = "success";
            specialLog.scene = "evnelorRunLottieAnimation";
            specialLog.clientMsg = "执行lottie成功，" + taskItem.filePath + "，taskType:" + this.baseConfigItem.type;
            EvneLorMonitor.commitStat(specialLog);
            prepareShow();
            FrameLayout.LayoutParams layoutParams_2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(this.rootView, layoutParams_2);
            // containerAutoCloseTime is in seconds: a value of 5 schedules ACTION_DISMISS 5000 ms
            // later.
            this.sendDelayedMessage(this.materialValue.containerAutoCloseTime * 1000, ACTION_DISMISS);
            // Show count, show date and today's invalid-config entry are saved only after a
            // successful play.
            app.evnelor.util.EvneLorUtils.increasePopShowCount(this.xspaceConfigItem.formatBizExtProperty.uuid);
            app.evnelor.util.EvneLorUtils.saveShowDate(this.xspaceConfigItem.formatBizExtProperty.uuid);
            app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(this.xspaceConfigItem);
        } else {
            Log.e("YoukuEvneLor", "**CustomBaseView.updateView.animationSuccess.false**");
            EvneLorMonitor.EvneLorParameter specialLog = new EvneLorMonitor.EvneLorParameter(this.baseConfigItem);
            specialLog.state = "fail";
            specialLog.scene = "evnelorRunLottieAnimation";
            specialLog.clientCode = "2012";
            specialLog.clientMsg = "执行lottie失败，" + taskItem.filePath + "，taskType:" + this.baseConfigItem.type;
            EvneLorMonitor.commitStat(specialLog);
            this.closeEvneLor();
        }

    }

    /**
     * 获取容器最大尺寸
     */
    public int getMaxWidth(Context context) {
        // Returns the smaller of the screen width and 375 dp in pixels, or 1125 with no context.
        // On a 1440 px wide screen at density 3, 375 dp is 1125 px, so 1125 is returned; a 1080 px
        // screen at that density returns 1080.
        if (context == null)
            return 1125;
        int width = DisplayUtils.getScreenWidth(context);
        int width_375 = HomeUtils.dpToPx(context, 375.0F);
        if (width > width_375) {
            width = width_375;
        }
        return width;
    }

    @Override
    public void onRelease() {
        // Clearing the handler makes later sendDelayedMessage calls close directly. Messages
        // already queued still arrive, and isDisplayed = true makes a pending ACTION_DISMISS
        // return early.
        this.handler = null;
        this.isDisplayed = true;
        if (this.lottieView != null)
            this.lottieView.clearAnimation();
        super.onRelease();
    }

    public final void sendDelayedMessage(int delayInMills, int what) {
        // With no handler the requested action is dropped and the view is closed instead,
        // regardless of the message code.
        if (this.handler == null) {
            this.closeEvneLor();
        } else {
            Message msg = new Message();
            msg.what = what;
            this.handler.sendMessageDelayed(msg, (long) delayInMills);
        }
    }

    /**
     * autoClose true reports "auto_close" and false reports "click_lottie", which is what the
     * close-button path sends. Exceptions are swallowed, so a reporting failure never interrupts
     * closing.
     */
    public void reportClose(boolean autoClose) {
        try {
            String type = this.xspaceConfigItem.taskType;
            String ut_sx_id = this.xspaceConfigItem.spm;
            String scm = this.xspaceConfigItem.scm;
            String trackInfo = this.xspaceConfigItem.trackInfo;
            HashMap map = PopMonitor.getInstance().buildTrackMap(this.xspaceConfigItem);
            if (autoClose) {
                map.put("close_type", "auto_close");
            } else {
                map.put("close_type", "click_lottie");
            }
            map.put("scm", scm);
            app.evnelor.util.EvneLorUtils.reportPopDismiss(type, ut_sx_id, scm, trackInfo, type, true, map);
        } catch (Exception e) {
        }
    }

    /**
     * Bound to the main looper, so every posted action runs on the UI thread in the order posted.
     * Any exception in an action is logged under code 2012 and the view is closed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // A close tap collapses the animation, marks today's config invalid, reports a
                    // non-auto close and sets isDisplayed so the pending auto-close is ignored.
                    case ACTION_START_SHOW: //点击关闭
                        SuperShockView.playShowAnimation(SuperShockView.this);
                        app.evnelor.util.EvneLorUtils.saveTodayInvalidConfigInfo(SuperShockView.this.xspaceConfigItem);
                        SuperShockView.this.reportClose(false);
                        SuperShockView.this.isDisplayed = true;
                        break;
                    case ACTION_DISMISS: //自动关闭
                        // Reached when the user already closed or tapped the animation, or the
                        // view was released.
                        if (SuperShockView.this.isDisplayed) {
                            return;
                        }
                        SuperShockView.playShowAnimation(SuperShockView.this);
                        SuperShockView.this.reportClose(true);
                        break;
                    case ACTION_LOTTIE_CLICK:
                        PopMonitor.getInstance().onClick(SuperShockView.this.baseConfigItem);
                        // The tap is handled by the base class and isDisplayed blocks the
                        // auto-close; the layer itself is not removed here.
                        SuperShockView.this.handleMaterialClick();
                        SuperShockView.this.isDisplayed = true;
                        break;
                    case ACTION_SHOW_ANIM: //移除自身
                        SuperShockView.this.closeEvneLor();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                EvneLorMonitor.EvneLorParameter specialLog = new EvneLorMonitor.EvneLorParameter(SuperShockView.this.baseConfigItem);
                specialLog.state = "fail";
                specialLog.scene = "evnelorRunLottieAnimation";
                specialLog.clientCode = "2012";
                specialLog.clientMsg = "handler异常" + SuperShockView.this.taskItem.filePath + "，taskType:" + SuperShockView.this.baseConfigItem.type;
                EvneLorMonitor.commitStat(specialLog);
                SuperShockView.this.closeEvneLor();
            }
        }
    };

    /**
     * 执行收起动画(动画完成后移除自身)
     */
    public static void playShowAnimation(final SuperShockView superShockView) {
        // The page is asked again whether showing is allowed, and the target rectangle is fetched.
        // The collapse runs only if the rectangle's top lies below the resource_size_129 dimension
        // and its bottom stays above the screen height minus resource_size_45; otherwise the view
        // is removed at once.
        boolean bool = superShockView.isShow();
        if (bool) {
            superShockView.closeView.setVisibility(View.GONE);
            JSONObject jsonObject = superShockView.getRectangle();
            int[] achor = new int[2];
            superShockView.lottieView.getLocationOnScreen(achor);
            int x = achor[0];
            int y = achor[1];
            boolean isValidForAnim = false;
            Integer sb_y = jsonObject.getInteger("y");
            Integer sb_h = jsonObject.getInteger("height");
            boolean isTopValid = sb_y > DimenUtils.getDimenPx(R.dimen.resource_size_129);
            boolean isBottomValid = sb_y + sb_h < DeviceUtils.getScreenHeight() - DimenUtils.getDimenPx(R.dimen.resource_size_45);
            app.evnelor.util.EvneLorUtils.logError("SuperShockView", "isValidForAnim: ,isTopSafe = "
                    + isTopValid + " ,isBottomSafe = " + isBottomValid);
            isValidForAnim = isTopValid && isBottomValid;
            if (isValidForAnim) {
                int width = superShockView.getMaxWidth(superShockView.getContext());
                // Moves the animation's centre onto the rectangle's centre; the square animation's
                // centre is its screen position plus width/2. Rectangle x = 100, width = 200
                // (centre 200) and animation x = 0, width 1080 (centre 540) give endX = -340.
                float endX = jsonObject.getInteger("x") + jsonObject.getInteger("width") / 2.0f - (x + width / 2.0f);
                float endY = sb_y + sb_h / 2.0f - (y + width / 2.0f);
                float scale = 1.0f;
                // The smaller rectangle side sets the scale so the square fits: a 200×150
                // rectangle with width 1080 gives 150/1080 ≈ 0.139. Scaling pivots on the view's
                // centre by default, so the view stays where the translation put it.
                if (jsonObject.getInteger("height") < jsonObject.getInteger("width")) {
                    scale = jsonObject.getInteger("height") / (float) width;
                } else {
                    scale = jsonObject.getInteger("width") / (float) width;
                }
                ObjectAnimator o0 = ObjectAnimator.ofFloat(superShockView.lottieView, "translationX", endX);
                ObjectAnimator o1 = ObjectAnimator.ofFloat(superShockView.lottieView, "translationY", endY);
                ObjectAnimator o2 = ObjectAnimator.ofFloat(superShockView.lottieView, "scaleY", scale);
                ObjectAnimator o3 = ObjectAnimator.ofFloat(superShockView.lottieView, "scaleX", scale);
                ObjectAnimator o4 = ObjectAnimator.ofFloat(superShockView.lottieView, "alpha", 0.0F);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300L);
                o4.setDuration(200L);
                o4.setStartDelay(100L);
                // All five animators start together; the alpha fade also has a 100 ms start delay.
                animatorSet.play(o4).with(o0).with(o1).with(o3).with(o2);
                animatorSet.start();
                // The background fades in its own set, which carries the HideAnimatorListener.
                final ObjectAnimator o5 = ObjectAnimator.ofFloat(superShockView.backgroundView, "alpha", 0.0F);
                o5.setDuration(300L);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(o5);
                animatorSet2.start();
                animatorSet2.addListener(new HideAnimatorListener(superShockView));
                // Removal is posted for 300 ms, the collapse length, so the view goes away as the
                // animation ends.
                superShockView.sendDelayedMessage(300, ACTION_SHOW_ANIM);
            } else {
                superShockView.sendDelayedMessage(0, ACTION_SHOW_ANIM);
            }
        } else {
            superShockView.sendDelayedMessage(0, ACTION_SHOW_ANIM);
        }
    }

    /**
     * 获取目标区域坐标
     */
    private JSONObject getRectangle() {
        // Makes another event-bus request and returns its "rectangle" entry, or null when the
        // reply lacks it; it is reached only after isShow returned true.
        HashMap rectMap = this.getMapForDelegate();
        if (rectMap.containsKey("rectangle"))
            return (JSONObject) rectMap.get("rectangle");
        return null;
    }

}
