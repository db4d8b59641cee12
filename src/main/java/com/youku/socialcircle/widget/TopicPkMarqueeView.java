/*
 * Shows topic PK notices one at a time in a ViewFlipper that slides each entry up from the bottom
 * every 3000 ms. setItems rebuilds one child per notice, picks a left or right layout by camp,
 * wires a click handler per index and starts flipping only when there are at least two notices.
 * The listener is told right away that the first notice is selected. The in-animation and click
 * handlers are helper classes that receive this view.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.unic.util.CollectionUtils;
import lib.core.social.widget.FlipperAnimationListener;
import lib.core.social.widget.ItemClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.socialcircle.data.TopicPkNoticeItemBean;

import java.util.List;

public class TopicPkMarqueeView extends RelativeLayout {

    /**
     * Last list passed to setItems; may be null or empty.
     */
    public List<TopicPkNoticeItemBean> items;
    public Context context;
    public ViewFlipper flipper;
    /**
     * Reset to 0 by every setItems call.
     */
    public int currentIndex;

    /**
     * Callback for the notice being shown and for taps on a notice, each with its index in items.
     */
    public static interface Listener {
        public void onItemSelected(int position, TopicPkNoticeItemBean itemData);

        public void onItemClick(View v, int position, TopicPkNoticeItemBean itemData);

    }

    public Listener listener;

    public TopicPkMarqueeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopicPkMarqueeView(Context context, AttributeSet attr) {
        super(context,attr);
        this.context = context;
        initView();
    }

    /**
     * Runs from both constructors, so flipper is set before setItems can be called.
     */
    public final void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yk_social_topic_pk_marquee_view, this);
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        if (flipper != null) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.yk_social_topic_pk_marquee_view_slide_in_bottom));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.yk_social_topic_pk_marquee_view_slide_out_top));
            flipper.setFlipInterval(3000);
            if(flipper.getInAnimation() != null){
                // Attached to the in animation, so it fires as each new notice slides in.
                flipper.getInAnimation().setAnimationListener(new FlipperAnimationListener(this));
            }
        }
    }

    public void setItems(List<TopicPkNoticeItemBean> items, Listener itemListener) {
        this.listener = itemListener;
        this.currentIndex = 0;
        this.items = items;
        // A null or empty list returns before removeAllViews, so the flipper keeps its old
        // children, though the listener and index have already been replaced.
        if (CollectionUtils.isEmpty(this.items)){
            return;
        }
        final int count = this.items.size();
        flipper.removeAllViews();
        for (int i = 0; i < count; i++) {
            View curView = null;
            // Camp 1 uses the left layout; any other camp uses the right one.
            if(items.get(i).camp == 1){
                curView = LayoutInflater.from(context).inflate(R.layout.yk_social_topic_pk_marquee_view_left_item,null);
            }else{
                curView = LayoutInflater.from(context).inflate(R.layout.yk_social_topic_pk_marquee_view_right_item,null);
            }
            TextView title = (TextView)curView.findViewById(R.id.tv_title);
            TUrlImageView tvIcon = (TUrlImageView)curView.findViewById(R.id.tv_icon);
            title.setText(items.get(i).title);
            tvIcon.setImageUrl(items.get(i).avatar);

            // The click handler gets index i so it can refer back to this notice.
            curView.setOnClickListener(new ItemClickListener(this, i));
            flipper.addView(curView);
        }
        // With a single notice the flipper is stopped, so that notice stays still.
        if (count > 1) {
            flipper.startFlipping();
        }else{
            flipper.stopFlipping();
        }
        if(listener != null){
            // Notice 0 is reported as selected immediately, since it is the first child shown.
            listener.onItemSelected(0,items.get(0));
        }
    }

}
