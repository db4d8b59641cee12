/*
 * Header strip with three attitude image slots and a count. initViews, called from each
 * constructor, inflates the layout and collects the three slot groups and their images into
 * parallel arrays in id order. The outer image group is exposed through getAttitudeImageGroup.
 */
package com.youku.social.dynamic.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;

public class AttitudeLikeTopView extends ConstraintLayout {

    public View attitudeImageGroup;
    public TextView countView;
    public View[] groupViews;
    public TUrlImageView[] imageViews;
    public AttitudeLikeDTO[] attitudes;

    public AttitudeLikeTopView(Context context) {
        super(context);
        initViews(context);
    }

    public AttitudeLikeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AttitudeLikeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public View getAttitudeImageGroup() {
        return attitudeImageGroup;
    }

    /**
     * groupViews[i] and imageViews[i] refer to the same slot, numbered i + 1 in the layout ids. No
     * click listeners are attached here.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.social_dynamic_widget_attitude_like_top_view, this);

        attitudeImageGroup = findViewById(R.id.attitudeImgGroup);

        View group1 = findViewById(R.id.attitudeImgGroup1);
        View group2 = findViewById(R.id.attitudeImgGroup2);
        View group3 = findViewById(R.id.attitudeImgGroup3);
        groupViews = new View[] {
                group1, group2, group3
        };

        TUrlImageView imageView1 = findViewById(R.id.attitudeImg1);
        TUrlImageView imageView2 = findViewById(R.id.attitudeImg2);
        TUrlImageView imageView3 = findViewById(R.id.attitudeImg3);
        imageViews = new TUrlImageView[]{
                imageView1, imageView2, imageView3
        };
        countView = findViewById(R.id.attitudeCount);
    }

}
