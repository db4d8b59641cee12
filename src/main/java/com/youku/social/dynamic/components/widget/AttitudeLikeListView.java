/*
 * Inline row of five attitude options, each a group with an image and a name, which forwards a tap
 * on an option to the footer presenter. Every constructor runs initViews, which inflates the
 * layout and fills the parallel arrays. When a group is tapped, onClick finds it, and if its tag
 * is an AttitudeLikeDTO and a listener is set, it calls showAttitudeAnimation with that attitude.
 * The listener must be a CommonFooterView, because onClick casts it to reach its presenter.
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
import com.youku.social.dynamic.components.feed.commonfooter.view.CommonFooterView;

public class AttitudeLikeListView extends ConstraintLayout implements View.OnClickListener {

    public View[] attitudeGroups;
    public TUrlImageView[] attitudeImages;
    public TextView[] attitudeNames;
    public AttitudeLikeDTO[] attitudes;
    public ItemClickListener itemClickListener;

    public AttitudeLikeListView(Context context) {
        super(context);
        initViews(context);
    }

    public AttitudeLikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AttitudeLikeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        // The bound 5 equals the size of attitudeGroups set in initViews. Only the group identical
        // to v can match, so a null listener or a tag that isn't a DTO leaves the tap without
        // effect.
        for (int i = 0; i < 5; i ++) {
            if (v == attitudeGroups[i] && attitudeGroups[i].getTag() instanceof AttitudeLikeDTO) {
                ItemClickListener listener = itemClickListener;
                if (null != listener) {
                    ((CommonFooterView) listener).mPresenter.showAttitudeAnimation((AttitudeLikeDTO) attitudeGroups[i].getTag());
                    return;
                }
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Index i in attitudeGroups, attitudeImages and attitudeNames refers to the same option,
     * numbered i + 1 in the layout ids. Each group gets this view as its click listener, which is
     * how onClick receives the tapped group.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.social_dynamic_widget_attitude_like_list_view, this);

        View attitudeGroup1 = findViewById(R.id.attitudeGroup1);
        View attitudeGroup2 = findViewById(R.id.attitudeGroup2);
        View attitudeGroup3 = findViewById(R.id.attitudeGroup3);
        View attitudeGroup4 = findViewById(R.id.attitudeGroup4);
        View attitudeGroup5 = findViewById(R.id.attitudeGroup5);
        attitudeGroups = new View[]{
                attitudeGroup1, attitudeGroup2, attitudeGroup3, attitudeGroup4, attitudeGroup5
        };

        attitudeGroup1.setOnClickListener(this);
        attitudeGroup2.setOnClickListener(this);
        attitudeGroup3.setOnClickListener(this);
        attitudeGroup4.setOnClickListener(this);
        attitudeGroup5.setOnClickListener(this);

        TUrlImageView attitudeImage1 = findViewById(R.id.attitudeImg1);
        TUrlImageView attitudeImage2 = findViewById(R.id.attitudeImg2);
        TUrlImageView attitudeImage3 = findViewById(R.id.attitudeImg3);
        TUrlImageView attitudeImage4 = findViewById(R.id.attitudeImg4);
        TUrlImageView attitudeImage5 = findViewById(R.id.attitudeImg5);
        attitudeImages = new TUrlImageView[]{
                attitudeImage1, attitudeImage2, attitudeImage3, attitudeImage4, attitudeImage5
        };

        TextView attitudeName1 = findViewById(R.id.attitudeName1);
        TextView attitudeName2 = findViewById(R.id.attitudeName2);
        TextView attitudeName3 = findViewById(R.id.attitudeName3);
        TextView attitudeName4 = findViewById(R.id.attitudeName4);
        TextView attitudeName5 = findViewById(R.id.attitudeName5);
        attitudeNames = new TextView[]{
                attitudeName1, attitudeName2, attitudeName3, attitudeName4, attitudeName5
        };
    }

    public interface ItemClickListener {
    }

}
