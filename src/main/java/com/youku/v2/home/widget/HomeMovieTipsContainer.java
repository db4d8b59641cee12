/*
 * Inflates the home_movie_tips_view layout into this ConstraintLayout and keeps its background
 * image view, with fade-in turned on. setData only records the Node; nothing in this class reads
 * it.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.Node;

public class HomeMovieTipsContainer extends ConstraintLayout {

    public Node node;
    public TUrlImageView tipBackground;

    public HomeMovieTipsContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeMovieTipsContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        // attachToRoot is true, so the layout's children become children of this container and
        // findViewById below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_movie_tips_view, this, true);
        tipBackground = findViewById(R.id.home_movie_tip_bg);
        tipBackground.setFadeIn(true);
    }

    public void setData(Node node) {
        this.node = node;
    }
}
