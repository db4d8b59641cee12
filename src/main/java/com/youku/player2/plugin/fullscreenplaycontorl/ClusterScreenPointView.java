/*
 * Draws a marker for each cluster point along the fullscreen seek bar and shows a popup tip above
 * the next titled point. refreshData2 fetches the points over the player event bus and places one
 * image per point, left-offset in proportion to its start time. It adds a looping Lottie animation
 * behind "interact" points that qualify, then schedules a ClusterPointsUpdater, sets marker
 * clickability and schedules the popup. updateProgress and scheduleShow drive showPopupRunnable.
 * That runnable picks the target point from progress and keeps the popup view's tag set to the
 * start of the point on display. showPopup positions the popup and posts hidePopupRunnable to
 * dismiss it after three seconds.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.DimenUtils;
import app.base.util.Logger;
import app.player.cluster.ClusterResponseBody;
import app.fold.util.DisplayUtils;
import app.util3.PlayerPreferences;
import app.player2.Player;
import app.player.cluster.ClusterPointsUpdater;
import app.player.cluster.ReactionPayClickListener;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.player.goplay.Point;
import com.youku.player2.view.PlayerSeekBar;

import java.util.ArrayList;
import java.util.HashMap;

public class ClusterScreenPointView extends RelativeLayout {
    /**
     * When true, every "interact" point gets an animation in refreshData2, whatever its status or
     * the stored preference; it only takes effect on the next refresh.
     */
    public boolean forceNeedLottie;
    /**
     * Number of marker widths that fit in the track, from integer division in refreshData2;
     * updateClickable skips its work while this is 0.
     */
    public int pointStep;
    public int pointWidth;
    /**
     * Last playback position from updateProgress, in the same units as Point.start;
     * showPopupRunnable compares the two.
     */
    public int progress;
    /**
     * Maps each point to its marker ImageView so showPopup can read the marker's on-screen
     * position; rebuilt on every refresh.
     */
    public HashMap<Point, View> pointViews;
    public Point currentPoint;
    public Runnable hidePopupRunnable;
    public boolean isShowing;
    public Runnable showPopupRunnable;
    /**
     * Extra tracking data from the "reaction_pay" switch response; reportPopGuide adds vid, sid
     * and popguidetype to this same object before serializing it.
     */
    public JSONObject trackInfo;
    public TUrlImageView bottomArrow;
    public View popupView;
    public PopupWindow popupWindow;
    public TextView tipsTitle;
    public TUrlImageView tipsIcon;

    public Handler handler;

    public static final String TAG = ClusterScreenPointView.class.getSimpleName();
    public FullPlayerControllerPlugin playerPlugin;

    public ArrayList<Point> points = null;

    /**
     * Half of the default marker width, subtracted from the left margin so the marker's centre,
     * not its left edge, sits at the point's time.
     */
    public int pointOffset = 0;

    public int unusedCounter = 0;
    public Player videoController;

    public ClusterScreenPointView(Context context) {
        super(context);
        pointStep = 0;
        pointWidth = 0;
        forceNeedLottie = false;
        handler = new Handler(Looper.getMainLooper());
        isShowing = false;
        currentPoint = null;
        pointViews = new HashMap<>();
        hidePopupRunnable = new Runnable() {
            @Override
            public void run() {
                hidePopup();
            }
        };
        // 状态显示，会根据进度显示不同的内容
        showPopupRunnable = new Runnable() {
            @Override
            public void run() {
                // Nothing is shown while the view is off screen, has no markers, or the first
                // point is untitled or interactive.
                if(!isShown() || PlayerUtils.isEmptyList(points) || pointViews.isEmpty() || !hasValidPoint()){
                    return;
                }

                Point target = null;
                int index = -1;
                // Takes the first point in list order whose start is at or after progress and has
                // a title; with progress 30000 and titled starts 10000 and 45000, the target is
                // 45000.
                for(int i = 0; i < points.size(); i++){
                    Point p = points.get(i);
                    if(progress <= p.start && !TextUtils.isEmpty(p.title)){
                        target = p;
                        index = i;
                        break;
                    }
                }
                // No titled point lies ahead, so any open tip is closed.
                if(index < 0){
                    hidePopup();
                }else {
                    // The tag holds the start of the point last shown, so the three branches cover
                    // first show, a switch to another point, and a reshow of the same point.
                    Object tag = popupView.getTag();
                    if(tag == null){
                        if(!isShowing || currentPoint != target){
                            currentPoint = target;
                            popupView.setTag((int)target.start);
                            showPopup(ClusterScreenPointView.this, target);
                        }
                    }else if((int)tag != target.start){
                        if(!isShowing || currentPoint != target){
                            currentPoint = target;
                            hidePopup();
                            showPopup(ClusterScreenPointView.this, target);
                            // 再赋值
                            popupView.setTag((int)target.start);
                        }
                    }else {
                        // Same point as last time: it is reshown only if the three-second hide
                        // already dismissed it.
                        if(!popupWindow.isShowing()){
                            showPopup(ClusterScreenPointView.this, target);
                        }
                    }
                }

            }
        };
        initView();
    }

    public ClusterScreenPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointStep = 0;
        pointWidth = 0;
        forceNeedLottie = false;
        handler = new Handler(Looper.getMainLooper());
        isShowing = false;
        currentPoint = null;
        pointViews = new HashMap<>();
        hidePopupRunnable = new Runnable() {
            @Override
            public void run() {
                hidePopup();
            }
        };
        // 状态显示，会根据进度显示不同的内容
        showPopupRunnable = new Runnable() {
            @Override
            public void run() {
                // Same selection as the runnable in the one-argument constructor.
                if(!isShown() || PlayerUtils.isEmptyList(points) || pointViews.isEmpty() || !hasValidPoint()){
                    return;
                }

                Point target = null;
                int index = -1;
                for(int i = 0; i < points.size(); i++){
                    Point p = points.get(i);
                    if(progress <= p.start && !TextUtils.isEmpty(p.title)){
                        target = p;
                        index = i;
                        break;
                    }
                }
                if(index < 0){
                    hidePopup();
                }else {
                    Object tag = popupView.getTag();
                    if(tag == null){
                        if(!isShowing || currentPoint != target){
                            currentPoint = target;
                            popupView.setTag((int)target.start);
                            showPopup(ClusterScreenPointView.this, target);
                        }
                    }else if((int)tag != target.start){
                        if(!isShowing || currentPoint != target){
                            currentPoint = target;
                            hidePopup();
                            showPopup(ClusterScreenPointView.this, target);
                            // 再赋值
                            popupView.setTag((int)target.start);
                        }
                    }else {
                        if(!popupWindow.isShowing()){
                            showPopup(ClusterScreenPointView.this, target);
                        }
                    }
                }

            }
        };
        initView();
    }

    /**
     * Reads the default marker width from its drawable and builds the popup once. The popup is 44
     * dp high and created with focusable false, so it does not take input focus from the player.
     */
    public final void initView(){
        Logger.d(TAG, "ClusterScreenPointView");
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.player_interactive_video_point_img);
        pointWidth = drawable.getIntrinsicWidth();
        pointOffset = pointWidth / 2;
        // popupwindow
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.player_plugin_fullscreen_cluster_screen_popup_view, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,DimenUtils.dip2px(44), false);
        tipsIcon = (TUrlImageView) popupView.findViewById(R.id.tips_icon);
        tipsTitle = (TextView) popupView.findViewById(R.id.tips_title);
        bottomArrow = (TUrlImageView) popupView.findViewById(R.id.bottomArrow);
        bottomArrow.setImageUrl("https://images.example/imgextra/i3/O1CN01Djs3aj1Ly8Ec7sUSu_!!6000000001367-2-tps-36-21.png");

        Drawable drawable1 = getContext().getResources().getDrawable(android.R.color.transparent);
        // A transparent background keeps only the inflated layout visible around the tip.
        popupWindow.setBackgroundDrawable(drawable1);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 是否隐藏
     */
    public final boolean shouldHide() {
        // Hidden when there are no points, in DLNA mode, or when the player flag is on. Otherwise
        // it is shown only once the controller and its video info exist.
        if(PlayerUtils.isEmptyList(points) || ModeManager.isDlna(playerPlugin.getPlayerContext())
                || PlayerHelper.isPlayerFlagOn(playerPlugin.getPlayerContext())){
            return true;
        }else if(videoController != null && videoController.getVideoInfo() != null){
            return false;
        }
        return true;
    }

    /**
     * Only the first point is checked: it must be non-null, not "interact", and titled.
     */
    public final boolean hasValidPoint(){
        if(!PlayerUtils.isEmptyList(points) && points.get(0) != null
                && !"interact".equals(points.get(0).type) && !TextUtils.isEmpty(points.get(0).title)){
            return true;
        }
        return false;
    }

    /**
     * A seek re-queues the tip only while isShowing is set; ordinary progress ticks dismiss the
     * tip and cancel any pending show.
     */
    public void updateProgress(int progress, boolean isSeek) {
        this.progress = progress;
        if(!shouldHide()){
            if(isSeek){
                if(isShowing){
                    scheduleShow();
                }
            }else {
                hidePopup();
            }
        }
    }

    public void refreshData2(PlayerSeekBar playerSeekBar) {
        int widthSpec = (int) playerSeekBar.getTrackLength();
        Logger.d(TAG, " ClusterScreenPointView refreshData()");
        // Cleared first so that a failed or non-200 request leaves points null and the view
        // hidden.
        points = null;
        Event clusterEvent = new Event("kubus://player/notification/get_cluster_scripts_list_data");
        try {
            Response clusterResponse = playerPlugin.getPlayerContext().getEventBus().request(clusterEvent, null);
            if(clusterResponse.code == 200){
                points = ((ClusterResponseBody) clusterResponse.body).points;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The event is released in finally, so it is released whether the request returned or
            // threw.
            playerPlugin.getPlayerContext().getEventBus().release(clusterEvent);
        }
        // With no data the whole view is hidden. A later refresh with data makes it visible
        // again.
        if(points == null || points.size() == 0){
            // 此时数据为空隐藏
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int pointSize = points.size();

        // Here the view stays VISIBLE but loses all its markers.
        if(shouldHide()){
            removeAllViews();
            return;
        }

        try {
            Event event = new Event("kubus://player/notification/youkuvic/on_get_normal_switch_data");
            event.data = "reaction_pay";
            Response response = playerPlugin.getPlayerContext().getEventBus().request(event, null);
            // If this request fails, trackInfo keeps whatever value it had before.
            if(response.code == 200){
                JSONObject switchData = (JSONObject) response.body;
                trackInfo = switchData.getJSONObject("extend");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        removeAllViews();
        pointViews.clear();

        // For example, a 600 px track with 20 px markers gives a step of 30.
        pointStep = widthSpec/pointWidth;

        for(int i = 0; i < pointSize; i++){
            if(points.get(i) == null){
                continue;
            }
            Point p = points.get(i);
            LottieAnimationView lottieAnimationView = null;
            // An "interact" point animates when forced, or when its status is 0 and the
            // "cluster_lottie_key" preference is not set.
            boolean needLottie =  "interact".equals(p.type) && (forceNeedLottie || (Integer.valueOf(0).equals(p.status) && !PlayerPreferences.getBoolean("cluster_lottie_key")));
            if(needLottie){
                lottieAnimationView = new LottieAnimationView(getContext());
                lottieAnimationView.setAnimationFromUrl("https://files.example/tpsservice/6d2c4121cc20f12c11c24c86e621ab58.zip", "cluster_screen_point");
            }
            ImageView imageView = new TUrlImageView(getContext());
            imageView.setTag(points.get(i));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LayoutParams layoutParams = null;
            // Default markers use half the drawable width; image markers are a fixed 34 x 13 dp
            // box.
            int offset = pointOffset;
            if(!TextUtils.isEmpty(p.imageUrl)){
                // Image markers are 34 dp wide, so only this marker uses half of 34 dp as offset.
                offset = DimenUtils.dip2px(34) / 2;
                layoutParams = new LayoutParams(DimenUtils.dip2px(34), DimenUtils.dip2px(13));
                ((TUrlImageView)imageView).setImageUrl(p.imageUrl);
            }else {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
                imageView.setImageResource(R.drawable.player_cluster_point_img);
            }
            layoutParams.addRule(CENTER_VERTICAL);

            // Float math keeps width times start from overflowing int. For a 600 px track, start
            // 30000 and max 120000, this gives 150; with 10 px track padding and a 10 px offset,
            // the left margin is 150.
            int margin = (int)(((1.0f*(widthSpec)*points.get(i).start)/playerSeekBar.getMax()));
            margin += (int)(playerSeekBar.getTrackPadding());
            layoutParams.setMargins(margin - offset, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            final Point point = p;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping jumps two seconds (2000 units) before the point and sets its
                    // clickState to 1.
                    videoController.seekTo((int) point.start - 2000);
                    point.clickState = 1;
                }
            });
            if(lottieAnimationView != null){
                lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoController.seekTo((int) point.start - 2000);
                        point.clickState = 1;
                    }
                });
                // The animation is added before the image with the same layout params, so the
                // image is drawn over it at the same spot.
                addView(lottieAnimationView, layoutParams);
                lottieAnimationView.playAnimation();
                lottieAnimationView.loop(true);
            }
            pointViews.put(point, imageView);
            addView(imageView, layoutParams);
        }

        // Posted after every successful layout, five seconds later, through the main-looper
        // handler.
        handler.postDelayed(new ClusterPointsUpdater(this), 5000);
        updateClickable(playerSeekBar);

        scheduleShow();
    }

    /**
     * Dismisses the tip and cancels a pending show; a hide already posted by showPopup stays
     * queued.
     */
    public void hidePopup(){
        try {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // 把之前的移除
            removeCallbacks(showPopupRunnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static, and takes the view explicitly; fills the tip from the point and places it centred
     * above that point's marker.
     */
    public static void showPopup(ClusterScreenPointView self, Point p){
        final Point tmp = p;
        View child = self.pointViews.get(tmp);
        int[] childLoc = new int[2];
        // Without a marker, childLoc stays at 0,0 and pointWidth stands in for the marker width.
        if(child != null){
            child.getLocationOnScreen(childLoc);
        }
        self.tipsTitle.setText(p.title);
        if(!TextUtils.isEmpty(p.iconUrl)){
            self.tipsIcon.setImageUrl(p.iconUrl);
            self.tipsIcon.setVisibility(VISIBLE);
        }else {
            self.tipsIcon.setVisibility(GONE);
        }
        self.popupView.setOnClickListener(new ReactionPayClickListener(self, tmp));
        self.popupView.measure(View.MeasureSpec.UNSPECIFIED
                , View.MeasureSpec.UNSPECIFIED); //调用measure方法，使宽高有值

        int bottomArrowHeight = DimenUtils.dip2px(12);
        // Marker at x 200, 20 px wide, with a 120 px popup, gives x = 200 + 10 - 60 = 150. For y,
        // a marker at 900, an 88 px popup, 36 px arrow and 6 px gap give 900 - 124 - 6 = 770.
        int x = childLoc[0] + (child != null ? child.getWidth() : self.pointWidth)/2 - self.popupView.getMeasuredWidth()/2;
        int y = childLoc[1] - (self.popupView.getMeasuredHeight() + bottomArrowHeight)
                - (DisplayUtils.dpToPx(self.getContext(), 2));
        // An exposure is reported on every show, before the window opens.
        self.reportPopGuide(true);
        self.popupWindow.showAtLocation(self, Gravity.LEFT | Gravity.TOP,x ,y);
        // 3秒后自动隐藏
        self.removeCallbacks(self.hidePopupRunnable);
        // The earlier hide is removed first so the three seconds count from the latest show.
        self.postDelayed(self.hidePopupRunnable, 3000);
    }

    /**
     * Does nothing without a controller. Exposure goes through once-per-event reporting; otherwise
     * it is tracked as a click with the page spm.
     */
    public final void reportPopGuide(boolean isExposure){
        if(videoController == null){
            return;
        }
        String sid = videoController.getMediaInfo().getShowId();
        String vid = videoController.getMediaInfo().getVid();
        HashMap<String, String> exprotData = new HashMap<>();
        if(trackInfo == null){
            trackInfo = new JSONObject();
        }
        trackInfo.put("vid", vid);
        trackInfo.put("sid", sid);
        trackInfo.put("popguidetype", "1");
        exprotData.put("track_info", JSON.toJSONString(trackInfo));
        exprotData.put("popguidetype", "1");
        if(isExposure){
            playerPlugin.reportEventOnceWithParams("fullplayer.reactproPopguide", "fullplayer.reactproPopguide", exprotData);
        }else {
            playerPlugin.trackClickWithIds(playerPlugin.getSpm("fullplayer.reactproPopguide"), "fullplayer.reactproPopguide", exprotData);
        }
    }

    public void scheduleShow(){
        if(shouldHide()){
            return;
        }
        if(!hasValidPoint()){
            return;
        }
        // The 200 ms delay lets layout and progress settle before the runnable reads marker
        // positions.
        postDelayed(showPopupRunnable, 200);
    }

    /**
     * Makes a marker unclickable when its start is within half a step's share of the duration from
     * the current seek bar progress.
     */
    public void updateClickable(PlayerSeekBar playerSeekBar) {
        int pointSize = 0;
        if(points != null){
            pointSize = points.size();
        }
        if(pointSize <= 0 || getChildCount() <= 0 || pointStep <= 0){
            return;
        }
        for(int i = 0; i < getChildCount(); i++){
            ImageView imageView = (ImageView) getChildAt(i);
            // Lottie children carry no tag and are skipped, so only point images change.
            Point point = (Point) imageView.getTag();
            if(point == null){
                continue;
            }
            if(i == 5){
                Logger.d(TAG, "s1=" + (Math.abs(point.start - playerSeekBar.getProgress())) + ",s2=" + (playerSeekBar.getMax() / pointStep / 2));
            }
            // With max 120000 and a step of 30 the threshold is 2000; a point at 30000 with
            // progress 29000 differs by 1000, so it is not clickable.
            imageView.setClickable(!(Math.abs(point.start - playerSeekBar.getProgress()) <= (playerSeekBar.getMax() / pointStep / 2)));
        }
    }

    /**
     * Read only when refreshData2 builds markers, so a change shows on the next refresh.
     */
    public void setForceNeedLottie(boolean forceNeedLottie) {
        this.forceNeedLottie = forceNeedLottie;
    }

}
