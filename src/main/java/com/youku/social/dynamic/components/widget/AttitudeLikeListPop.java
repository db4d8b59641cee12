/*
 * Popup layer listing five attitude options, each a group with an image, a name and a count, which
 * hides itself with a shrink-and-fade animation. Clicking the layer outside the options hides it.
 * Clicking an option whose tag holds an AttitudeLikeDTO passes that attitude to an NlsEngine for
 * display, reports a click event with the attitude's id and name, and then hides. Option clicks do
 * nothing until an item listener is set. That listener must be a
 * CommonOuterPresenter.AttitudeClickListener, because onClick casts it to reach the page context,
 * the fragment and the container root.
 */
package com.youku.social.dynamic.components.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.login.track.CommonParams;
import app.core.social.dynamic.feed.attitude.NlsEngine;
import app.login.social.feed.ui.widget.QualityAdapter;
import app.login.social.feed.ui.presenter.outer.callback.AttitudeUpdateListener;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.commonouter.presenter.CommonOuterPresenter;

import java.util.HashMap;

public class AttitudeLikeListPop extends FrameLayout implements View.OnClickListener {

    /**
     * Both sizes are read from resources when the class is first loaded, so DebugConfig must
     * already hold an application context at that point.
     */
    public static final int ATTITUDE_ICON_SMALL_SIZE = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_104);
    public static final int ATTITUDE_ICON_LARGE_SIZE = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_120);

    public View attitudeListGroup;
    public View attitudeGroup;
    public View backgroundTriangle;
    public View[] attitudeGroups;
    public TUrlImageView[] attitudeImages;
    public TextView[] attitudeNames;
    public TextView[] attitudeCounts;
    public AttitudeLikeDTO[] attitudes;
    public AnimatorSet animatorSet;
    public ItemClickListener itemClickListener;

    public AttitudeLikeListPop(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.social_dynamic_widget_attitude_like_list_pop, this);
        attitudeListGroup = findViewById(R.id.attitudeListGroup);
        attitudeGroup = findViewById(R.id.attitudeGroup);
        backgroundTriangle = findViewById(R.id.attitudeBackgroundTriangle);

        View attitudeGroup1 = findViewById(R.id.attitudeGroup1);
        View attitudeGroup2 = findViewById(R.id.attitudeGroup2);
        View attitudeGroup3 = findViewById(R.id.attitudeGroup3);
        View attitudeGroup4 = findViewById(R.id.attitudeGroup4);
        View attitudeGroup5 = findViewById(R.id.attitudeGroup5);
        // The order 1 to 5 here matches the image, name and count arrays below, so index i in each
        // array belongs to the same option.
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

        TextView attitudeCount1 = findViewById(R.id.attitudeCount1);
        TextView attitudeCount2 = findViewById(R.id.attitudeCount2);
        TextView attitudeCount3 = findViewById(R.id.attitudeCount3);
        TextView attitudeCount4 = findViewById(R.id.attitudeCount4);
        TextView attitudeCount5 = findViewById(R.id.attitudeCount5);
        attitudeCounts = new TextView[]{
                attitudeCount1, attitudeCount2, attitudeCount3, attitudeCount4, attitudeCount5
        };
        // The layer's own click hides the popup; onClick tells it apart from option clicks by
        // comparing the view with this.
        setOnClickListener(this);
    }

    public final void hide() {
        // A hide that has already started or is running is left alone. Otherwise a repeated tap
        // would start a new animation that snaps the list back to alpha and scale 1.
        if (null != animatorSet && (animatorSet.isStarted() || animatorSet.isRunning())) {
            return;
        }
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new QualityAdapter(this));
        animatorSet.setDuration(200);
        ObjectAnimator attitudeListAlpha = ObjectAnimator.ofFloat(this.attitudeListGroup, "alpha", 1, 0);
        ObjectAnimator attitudeListScaleX = ObjectAnimator.ofFloat(this.attitudeListGroup, "scaleX", 1, 0);
        ObjectAnimator attitudeListScaleY = ObjectAnimator.ofFloat(this.attitudeListGroup, "scaleY", 1, 0);
        // Alpha and both scales run together from 1 to 0 over the set's 200 ms, so the list fades
        // while it shrinks.
        animatorSet.play(attitudeListAlpha).with(attitudeListScaleX).with(attitudeListScaleY);
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            hide();
            return;
        }
        // Views without an AttitudeLikeDTO tag, and any tap while no listener is set, have no
        // effect, and the popup stays open.
        if (v.getTag() instanceof AttitudeLikeDTO) {
            ItemClickListener listener = itemClickListener;
            if (null != listener) {
                AttitudeLikeDTO attitudeLikeDTO = (AttitudeLikeDTO) v.getTag();
                CommonOuterPresenter.AttitudeClickListener clickListener = (CommonOuterPresenter.AttitudeClickListener) listener;
                // The engine is built on the page's activity. It is shown with the tapped view,
                // the container view's root container and the page fragment, and an
                // AttitudeUpdateListener wraps the same click listener.
                NlsEngine nlsEngine = new NlsEngine(clickListener.outer.mData.getPageContext().getActivity());
                nlsEngine.setStyleType(2);
                nlsEngine.setOnUpdateListener(new AttitudeUpdateListener(clickListener));
                nlsEngine.show(attitudeLikeDTO, v,
                        ((CommonContainerPresenter) clickListener.outer.containerPresenter).containerView.getRootContainer(),
                        clickListener.outer.mData.getPageContext().getFragment());
                // Capacity 2 fits the two tracking keys.
                HashMap<String, String> params = new HashMap<>(2);
                params.put("attitude_id", attitudeLikeDTO.id);
                params.put("attitude_name", attitudeLikeDTO.name);
                CommonParams.reportClick(clickListener.outer.mData.getProperty(), "attitude_like", params);
                // Hiding runs last, after the engine is shown and the click is reported.
                hide();
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Declares no methods and only serves as a type; onClick casts it to the concrete listener.
     */
    public interface ItemClickListener {
    }

}
