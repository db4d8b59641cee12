/*
 * Item view for one performer entry: once inflated from XML it caches its avatar, name and
 * subtitle children so a binder can fill them through the getters, and it returns itself as the
 * view for ItemView2.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCircleImageView;

public class PerformerView extends ConstraintLayout implements ItemView2 {
    public static final int DEFAULT_VALUE = 0;
    public YKCircleImageView performerAvatar;
    public TextView performerName;
    public TextView performerSubtitle;


    public PerformerView(Context context) {
        super(context);
    }

    public PerformerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Child lookups wait until inflation has finished, because the children do not exist before
     * then; until this runs all three fields and their getters give null, so binding must come
     * after it.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        performerAvatar = (YKCircleImageView) findViewById(R.id.performer_avatar);
        performerName = (TextView) findViewById(R.id.performer_name);
        performerSubtitle = (TextView) findViewById(R.id.performer_subtitle);
    }
    public YKCircleImageView getPerformerAvatar() {
        return performerAvatar;
    }

    public TextView getPerformerName() {
        return performerName;
    }

    public TextView getPerformerSubtitle() {
        return performerSubtitle;
    }

    @Override
    public View getView() {
        return this;
    }



}
