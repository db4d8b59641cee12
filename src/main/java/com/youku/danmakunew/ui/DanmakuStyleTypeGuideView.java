/*
 * Builds a full-screen dark guide panel that lists three danmaku style types, with a close button
 * pinned to the top-right corner. Each row shows a remote image, an icon text, a title and a
 * description. The arrays imageUrls, titleResIds, titles and descriptions are read with the same
 * index, so they must keep the same order. The constructor writes all sizes into static fields, so
 * every instance shares the values from the last one built. Closing goes through closeGuide, which
 * needs a listener set by setOnCloseClickListener first; it then hides the view the listener
 * holds, resumes playback if it was paused, and shows the settings view again.
 */
package com.youku.danmakunew.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.danmaku.holder.DanmakuHolder;
import app.danmaku.toast.StyleTypeClickListener;
import app.danmakusdk.controller.common.DanmakuViewUtils;
import app.danmaku.draw.DanmakuDrawUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.widget.PlayerIconTextView;

/**
 * 弹幕样式类型引导view
 */
public class DanmakuStyleTypeGuideView extends RelativeLayout implements View.OnClickListener {

    /**
     * Pixel sizes converted from dp in the constructor; being static, each new instance overwrites
     * them with values for its own context's density.
     */
    public static int
            textSize, // 图标文字大小
            textHeight, // 图标文字所占高度
            closeWidth, // 关闭按钮宽度
            closeHeight, // 关闭按钮高度
            topMargin,
            bottomMargin, infoLeftMargin,
            infoRightMargin,
            imageLeftMargin, // 图片左边距
            textLeftMargin, // 图标文字左边距
            closePadding; // 关闭按钮内边距

    /**
     * Row i uses index i of each array below; the loop runs imageUrls.length times, so the other
     * three arrays need at least that many entries.
     */
    public final static String[] imageUrls =  new String[]{
            "https://img.example/danmaku/style_guide_color.png",
            "https://img.example/danmaku/style_guide_theme.png",
            "https://img.example/danmaku/style_guide_magic.png"
    };

    /**
     * String resources set as the text of each row's PlayerIconTextView, drawn at textSize.
     */
    public final static int[] titleResIds = new int[]{
            R.string.danmaku_setting_color_filter,
            R.string.danmaku_setting_theme_filter,
            R.string.danmaku_setting_magic_filter
    };

    /**
     * Each title is shown as text and is also joined with its description to form the row's
     * accessibility content description.
     */
    public final static String[] titles = new String[]{
            "彩色弹幕", "主题弹幕", "特效弹幕"
    };

    public final static String[] descriptions = new String[]{
            "包含会员尊享炫彩和普通彩色文字弹幕",
            "带主题边框的弹幕",
            "包含动效、满屏彩蛋、跟随人物的超酷炫弹幕"
    };



    public ImageView closeView;

    public DanmakuStyleTypeGuideView(Context context) {
        super(context);

        // Every dimension is set here before any child is built, because the layout params below
        // read these fields.
        topMargin = DanmakuDrawUtils.dp2px(context, 30);
        bottomMargin = DanmakuDrawUtils.dp2px(context, 14);
        imageLeftMargin = DanmakuDrawUtils.dp2px(context, 7);
        textSize = textHeight = DanmakuDrawUtils.dp2px(context, 24);
        textLeftMargin = DanmakuDrawUtils.dp2px(context, 52);
        infoLeftMargin = DanmakuDrawUtils.dp2px(context, 9);
        infoRightMargin = DanmakuDrawUtils.dp2px(context, 32);
        closeWidth = closeHeight = DanmakuDrawUtils.dp2px(context, 62);
        closePadding = DanmakuDrawUtils.dp2px(context, 21);

        //center layout
        setBackgroundColor(0xff161616);
        final LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        //居中
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp2.topMargin = topMargin;
        lp2.bottomMargin = bottomMargin;

        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        this.addView(centerLayout, lp2);


        DisplayMetrics display = new DisplayMetrics();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        MiscUtils.getDisplayMetrics(activity, display);
        // A quarter of the screen height left after the margins, so the three rows fill about
        // three quarters; e.g. 1080 px high with margins of 90 and 42 px gives (1080 - 90 - 42) /
        // 4 = 237 px rows and 474 px wide images.
        int rowHeight = (display.heightPixels - topMargin - bottomMargin) / 4; // 列表项高度
        int imageWidth = rowHeight * 2;

        //item
        int i, count = imageUrls.length;
        for ( i = 0; i < count; i++) {
            final LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Rows have a fixed height, so the CENTER_VERTICAL gravity keeps the image and texts
            // aligned within it.
            centerLayout.addView(row, LinearLayout.LayoutParams.WRAP_CONTENT, rowHeight);

            //image
            TUrlImageView image = new TUrlImageView(context);
            image.setImageUrl(imageUrls[i]);
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(imageWidth, rowHeight);
            lp4.leftMargin = imageLeftMargin;
            row.addView(image, lp4);

            //icon
            PlayerIconTextView iconTv = new PlayerIconTextView(context);
            iconTv.setTextColor(Color.WHITE);
            iconTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            iconTv.setText(titleResIds[i]);
            // The icon box is a square textSize by textSize, matching its font size in pixels.
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(textSize, textHeight);
            lp5.leftMargin = textLeftMargin;
            row.addView(iconTv, lp5);

            LinearLayout infoLayout = new LinearLayout(context);
            infoLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp6.leftMargin = infoLeftMargin;
            row.addView(infoLayout, lp6);

            TextView tv = new TextView(context);
            tv.setTextSize(13);
            tv.setTextColor(Color.WHITE);
            tv.setText(titles[i]);
            LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp7.rightMargin = infoRightMargin;
            infoLayout.addView(tv, lp7);

            TextView desTv = new TextView(context);
            desTv.setTextSize(11);
            desTv.setTextColor(0xff999999);
            desTv.setText(descriptions[i]);
            LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp8.rightMargin = infoRightMargin;
            infoLayout.addView(desTv, lp8);

            // A 1 px divider goes only between rows, so none follows the last one.
            if (i < count - 1) {
                View dividerLine = new View(context);
                dividerLine.setBackgroundColor(0x1AffffFF);
                centerLayout.addView(dividerLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            //无障碍：描述每行的内容及进行的操作
            row.setOnClickListener(new StyleTypeClickListener(this));
            row.setFocusable(true);
            row.setFocusableInTouchMode(true);
            row.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            row.setContentDescription(titles[i] + descriptions[i]);


        }

        closeView = new ImageView(context);
        closeView.setContentDescription("关闭");
        closeView.setOnClickListener(this);
        closeView.setImageDrawable(context.getResources().getDrawable(R.drawable.danmaku_setting_banned_word_close));
        // Padding shrinks the drawn icon inside the 62 dp touch target: 62 - 2 × 21 leaves 20 dp
        // for the image.
        closeView.setPadding(closePadding, closePadding, closePadding, closePadding);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(closeView, lp3);
    }

    /**
     * Consumes every touch so taps on empty areas do not reach views behind the guide.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Only the close button is routed here; row clicks go to their StyleTypeClickListener.
     */
    @Override
    public void onClick(View v) {
        if (closeView == v) {
            closeGuide();
        }
    }

    public void setOnCloseClickListener(CloseClickListener l) {
        closeListener = l;
    }

    /**
     * Does nothing while no listener is set. The listener is cast to
     * DanmakuHolder.GuideCloseListener, whose fields supply the view to hide and the owning
     * holder.
     */
    public void closeGuide() {
        CloseClickListener listener = closeListener;
        if (listener != null) {
            DanmakuHolder.GuideCloseListener guideCloseListener = (DanmakuHolder.GuideCloseListener) listener;
            guideCloseListener.val$a.setVisibility(View.GONE);
            DanmakuHolder holder = guideCloseListener.this$0;
            // 引导弹出时暂停了播放，关闭后恢复
            if (holder.pausedForGuide) {
                // The flag is cleared before restarting, so a second close does not start the
                // player again.
                holder.pausedForGuide = false;
                holder.playerContext.getPlayer().start();
                // The orientation-enable event is posted on the plugin's event bus only when
                // playback is resumed.
                MiscUtils.postEvent("kubus://screen/notification/orientation_enable",
                        guideCloseListener.this$0.plugin.getPlayerContext().getEventBus());
            }
            // The settings view is refreshed before it is made visible again.
            DanmakuViewUtils.refreshView(guideCloseListener.this$0.settingView, null);
            guideCloseListener.this$0.settingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays null until setOnCloseClickListener is called, and closeGuide does nothing until then.
     */
    public CloseClickListener closeListener;

    /**
     * Declares no methods; closeGuide works through the concrete listener type instead.
     */
    public interface CloseClickListener {
    }
}
