/*
 * Shows a trumpet-style overlay built from a cover image. setConfigFromRequest stores the entity
 * id and config item. loadCoverImage finds the matching xspace config, may rewrite the image URL,
 * then starts a load with success and failure listeners. showVipLayer takes a loaded image event,
 * builds the layer sized to the image, slides it up from the bottom, records the show and wires
 * the click handlers. It can also post a delayed auto-close message. The closed flag and
 * dismissOnce stop a second close, and destroyView drops any pending auto-close message.
 */
package com.youku.evnelor.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.LogUtils;
import popview.base.PopView2;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.ImageSuccessEvent;
import app.home.util.HomeUtils;
import app.evnelor.holder.PopModuleHolder;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.handler.TrumpetClickListener;
import app.evnelor.handler.TrumpetCloseClickListener;
import app.evnelor.handler.TrumpetEventListener;
import app.evnelor.handler.TrumpetHappenListener;
import app.evnelor.util2.PopMonitor;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import org.json.JSONException;

/**
 * 喇叭样式 浮层
 */
@PLViewInfo(type = "trumpet")
public class EvneLorTrumpetView extends PopView2 {

    public static final int MSG_AUTO_CLOSE = 0;
    /** 是否已经自动关闭 */
    public boolean closed = false;
    public String entityId;
    public BaseConfigItem configItem;
    /** 自动关闭机制 */
    public Handler autoCloseHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper and acts only on MSG_AUTO_CLOSE while the view is not yet
            // closed; the close is reported with reason "auto".
            if (msg == null) {
                return;
            }
            if (msg.what == MSG_AUTO_CLOSE && !closed) {
                PopMonitor.getInstance().onClose(configItem, "auto");
                EvneLorTrumpetView.dismissOnce(EvneLorTrumpetView.this);
                return;
            }
        }
    };

    public EvneLorTrumpetView(Context context) {
        super(context);
    }

    /**
     * 关闭锁定
     */
    public static void dismissOnce(EvneLorTrumpetView trumpetView) {
        // Locking on the view makes the check and the setting of closed one step, so close runs at
        // most once through this path.
        synchronized (trumpetView) {
            if (!trumpetView.closed) {
                trumpetView.close();
                trumpetView.closed = true;
            }
        }
    }

    @Override
    public void setConfigFromRequest(Context context, PopRequest request) throws JSONException{
        // The request must be a HuDongPopRequest, or the cast throws.
        this.initFromRequest((HuDongPopRequest) request);
    }

    /**
     * 根据 request 初始化 View
     *
     * @param request
     */
    public void initFromRequest(HuDongPopRequest request) {
        // A failure is logged and leaves entityId and configItem unchanged.
        try {
            this.entityId = request.getConfigItem().entityId;
            this.configItem = request.getConfigItem();
        } catch (Throwable t) {
            LogUtils.logException(false, "EvneLorView init fail.", t);
        }
    }

    public void loadCoverImage() {
        XspaceConfigBaseItem baseItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(this.entityId);
        // With no config item for the entity id, no image is loaded and nothing is shown.
        if (baseItem == null) {
            return;
        }

        Context context = getContext();
        String trumpetCoverImage = baseItem.materialInfo.formatMaterialValue.trumpetInfo.img;
        // The URL is rewritten only when an image strategy is set; if the rewrite throws, the
        // original URL is kept.
        if (PopModuleHolder.instance.imageStrategy != null) {
            try {
                trumpetCoverImage = PhenixUtil.getInstance.getFinalImageUrl(trumpetCoverImage, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageRequest request = ImageLoader.getInstance().load(trumpetCoverImage);
        request.successListener = new TrumpetHappenListener(EvneLorTrumpetView.this, context, baseItem);
        request.failListener = new TrumpetEventListener(EvneLorTrumpetView.this);
        request.start();
    }

    public static void showVipLayer(final EvneLorTrumpetView trumpetView, final ImageSuccessEvent event, final Context context, final XspaceConfigBaseItem configItem) {
        // Kept invisible while the layer is built; show makes it appear.
        trumpetView.setVisibility(View.INVISIBLE);

        BitmapDrawable drawable = event.drawable;

        View vipView = LayoutInflater.from(context).inflate(R.layout.layer_type_trumpet_special_vip, null);
        trumpetView.vipView = vipView;
        ImageView ivCover = (ImageView) vipView.findViewById(R.id.iv_cover);

        // maxWidth is the screen width minus 24dp, e.g. 1080 - 72 = 1008px at density 3.
        int maxWidth = app.evnelor.util2.EvneLorUtils.getScreenWidth((Activity) trumpetView.getContext()) - HomeUtils.dpToPx(context, 24);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
        frameLayoutParams.width = maxWidth;
        // Keeps the image's aspect ratio: a 750x300 image at width 1008 gives (int)(1008 * 300) /
        // 750 = 403px.
        frameLayoutParams.height = (int) ((float) maxWidth * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
        ivCover.setLayoutParams(frameLayoutParams);
        ivCover.setImageBitmap(drawable.getBitmap());

        FrameLayout.LayoutParams rootLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trumpetView.addView((View) trumpetView.vipView, rootLayoutLayoutParams);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((View) trumpetView.vipView).getLayoutParams();
        ((View) trumpetView.vipView).measure(View.MeasureSpec.makeMeasureSpec(((Activity) trumpetView.getContext()).findViewById(android.R.id.content).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentViewHeight = ((Activity) trumpetView.getContext()).findViewById(android.R.id.content).getHeight();
        // The top margin puts the layer's bottom at the content bottom, e.g. 2000 - 400 = 1600.
        int trumpetInitMarginTop = contentViewHeight - ((View) trumpetView.vipView).getMeasuredHeight();
        layoutParams.setMargins(0, trumpetInitMarginTop, 0, 0);
        ((View) trumpetView.vipView).setLayoutParams(layoutParams);
        // The layer slides over 300ms from just below the content area to its final top.
        ObjectAnimator animator = ObjectAnimator.ofFloat(trumpetView.vipView, "y", contentViewHeight, trumpetInitMarginTop);
        animator.setDuration(300).start();
        trumpetView.show();

        // These calls dereference formatBizExtProperty, so a missing property throws here after
        // the layer is already shown.
        EvneLorUtils.increasePopShowCount(configItem.formatBizExtProperty.uuid);
        EvneLorUtils.saveShowDate(configItem.formatBizExtProperty.uuid);
        EvneLorUtils.saveTodayInvalidConfigInfo(configItem);

        ivCover.setOnClickListener(new TrumpetClickListener(trumpetView, context, configItem));
        vipView.findViewById(R.id.fl_close).setOnClickListener(new TrumpetCloseClickListener(trumpetView));

        XspaceConfigBaseItem.MaterialInfo.MaterialValue formatMaterialValue = configItem.materialInfo.formatMaterialValue;
        if (formatMaterialValue.autoClose) {
            // autoCloseTime is in seconds, so 5 becomes 5000ms; a negative product skips
            // scheduling, and zero closes on the next main-loop turn.
            int autoCloseVal = formatMaterialValue.autoCloseTime * 1000;
            if (autoCloseVal >= 0) {
                Message message = new Message();
                message.what = MSG_AUTO_CLOSE;
                trumpetView.autoCloseHandler.sendMessageDelayed(message, autoCloseVal);
            }
        }
    }

    @Override
    public void onEvent(String event, String data) {
        super.onEvent(event, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // Removing the pending message stops the handler from closing a view that is already
        // destroyed.
        autoCloseHandler.removeMessages(MSG_AUTO_CLOSE);
        vipView = null;
    }
}
