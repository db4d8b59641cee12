/*
 * A vertical panel that shows an error or empty state described by an AssistVO inside a
 * PlanetPageErrorView. It sizes itself to 240dp and, for detail scenes, can add a "latest
 * comments" title. It broadcasts reload and send-input events. After attaching it reports its
 * height to the shared LayoutHeightTracker, which accumulates left and right column offsets.
 * bindData must run before attach, since the delayed height task reads assistData.
 */
package com.youku.planet.player.common.assistview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.flags.FlagStore;
import app.core.planet.player.comment.common.LayoutHeightTracker;
import app.core.planet.view.BindableView;
import app.core.display.util.CornerUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.player.common.assistview.vo.AssistVO;
import com.youku.planet.uikitlite.theme.ThemeManager;

import java.util.Map;

public class AssistView extends LinearLayout implements BindableView<AssistVO>, View.OnClickListener {

    public AssistVO assistData;

    public View rootView;
    public PlanetPageErrorView errorView;
    public TextView sendButton;

    public TextView titleView;

    /**
     * The index is ignored; nothing in this view depends on its position.
     */
    @Override
    public void setIndex(int index) {

    }

    public AssistView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true returns this view, so rootView is the whole panel and
        // the click listeners set on it in bindData cover the entire area.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_comment_assist_view, this, true);
        errorView = rootView.findViewById(R.id.loadingview_failed);
        sendButton = rootView.findViewById(R.id.send_action);
        sendButton.setOnClickListener(this);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void bindData(final AssistVO data) {
        this.assistData = data;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // A view that has not yet been added to a parent has no params, so a match-parent set
            // is created. WindowManager.LayoutParams is a ViewGroup.LayoutParams subtype.
            layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Map<String, Boolean> flags = FlagStore.flagCache;
        // The height is reset to 240dp on every bind, so the title subtraction below never
        // accumulates across repeated binds.
        layoutParams.height = CornerUtils.dp(240);

        if("detail".equals(assistData.mSourceFrom) && assistData.showTitle){
            int fontSize= CornerUtils.dp(16);
            int marginSize=CornerUtils.dp(12);
            // The title is created only once and inserted at index 0 so it sits above the inflated
            // content; later binds reuse it.
            if(titleView == null){
                titleView = new TextView(getContext());
                LinearLayout.LayoutParams mLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams.topMargin=marginSize;
                mLayoutParams.leftMargin=marginSize;
                addView(titleView,0,mLayoutParams);
                titleView.setText("最新评论");
                MiscUtils.applyStyle("ykn_primaryLikeInfo", titleView);

                // fontSize is already in pixels from dp(16), so the pixel unit avoids scaling it a
                // second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The title's font size and margin are taken off the panel height. For example, at a
            // density of 3 this is 720 − (48 + 36) = 636 px.
            layoutParams.height-=(fontSize+marginSize);
        }

        setLayoutParams(layoutParams);
        // 设置颜色
        errorView.setTextColor(ThemeManager.getInstance().getColor("ykn_tertiaryInfo"));
        //处理显示类型
            // 网络错误
        if (1 == data.mType) {
            // For type 1 (network error) the whole panel is tappable: the data's callback runs
            // first, then a reload broadcast is sent. Types other than 1 and 2 change neither the
            // listener nor the error view, so whatever the previous bind set stays in place.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.mCallBack!=null){
                        data.mCallBack.onClick();
                    }
                    Intent intent = new Intent("com.youku.comment.action.reload");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            });

            //处理yk错误提示;
            applyTopMargin(data);
            errorView.pkImageView.setVisibility(View.GONE);
            errorView.iconView.setVisibility(View.VISIBLE);
            errorView.showError(data.mAssistText, 1);

        } else if (2 == data.mType) {
            // The listener is cleared so that a view rebound from type 1 to type 2 no longer
            // triggers a reload.
            rootView.setOnClickListener(null);
            applyTopMargin(data);
            //处理主题pk 场景下的视图改变
            if("topic_pk_scene".equals(data.mScene)){
                errorView.showErrorText(data.mAssistText);
                errorView.pkImageView.setVisibility(View.VISIBLE);
                errorView.iconView.setVisibility(View.INVISIBLE);
                errorView.primaryAnimation.setVisibility(View.GONE);
                errorView.secondaryAnimation.setVisibility(View.GONE);
            }else{
                errorView.pkImageView.setVisibility(View.GONE);
                errorView.iconView.setVisibility(View.VISIBLE);
                errorView.showError(data.mAssistText,2);
            }
        }

        if(assistData!=null){
            boolean showInputAction = assistData.showInputAction;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 记录布局高度
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tracker is a shared singleton. Ids 998 and 997 mark that the left or right
                // panel has already been counted, so each side's offset gets its full height added
                // only once.
                LayoutHeightTracker tracker = LayoutHeightTracker.instance;
                boolean isLeft = assistData.mIsLeft;
                int height = getHeight();
                if (isLeft) {
                    if(!tracker.handledIds.contains(998L)){
                        tracker.handledIds.add(998L);
                        if (tracker.leftStacked) {
                            tracker.leftOffset += height;
                        } else {
                            // When a side is not stacked, two 51dp amounts are subtracted. At a
                            // density of 3, a 600 px panel adds 600 − 153 − 153 = 294 px.
                            tracker.leftOffset += height - CornerUtils.dp(51) - CornerUtils.dp(51);
                        }
                        tracker.leftHeight = height;
                    }
                } else {
                    if(!tracker.handledIds.contains(997L)){
                        tracker.handledIds.add(997L);
                        if (tracker.rightStacked) {
                            tracker.rightOffset += height;
                        } else {
                            tracker.rightOffset += height - CornerUtils.dp(51) - CornerUtils.dp(51);
                        }
                        tracker.rightHeight = height;
                    }else{
                        int oldHeight = tracker.rightHeight;
                        if (oldHeight == height) {
                            return;
                        }
                        tracker.rightOffset = tracker.rightOffset + (height - oldHeight);
                        tracker.rightHeight = height;
                    }
                }
            }
        }, 100L);
    }


    @Override
    public void onClick(View v) {
        // 点击发送
        if (v.getId() == R.id.send_action) {
            // Only the send button is registered with this listener, so the id check selects it.
            Intent intent = new Intent("com.youku.comment.action.send_showInput_event");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    //设置距离顶部的距离
    public final void applyTopMargin(AssistVO data){
        // The guard stops a call made before the constructor has looked up errorView.
        if (null == errorView)
            return;
        // The cast relies on errorView's parent being a LinearLayout; this view itself is one.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) errorView.getLayoutParams();
        int marinSize = data.mMarginTop;
        // mMarginTop is in dp and is converted to pixels here.
        layoutParams.topMargin = CornerUtils.dp(marinSize);
        errorView.setLayoutParams(layoutParams);
    }
}
