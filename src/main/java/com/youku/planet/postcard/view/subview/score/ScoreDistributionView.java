/*
 * Inflates a fixed layout holding five progress bars and five star rows, then exposes them as two
 * parallel public lists that callers fill with values directly. Both lists run from five stars
 * down to one, so index 0 is the five-star row and index 4 the one-star row. A caller updating one
 * row must use the same index in both lists. Nothing is drawn or set here beyond collecting the
 * view references.
 */
package com.youku.planet.postcard.view.subview.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreDistributionView extends ConstraintLayout {
    public List<ProgressBar> progressBars = new ArrayList<>();
    public List<VideoScoreView> scoreViews = new ArrayList<>();

    public ScoreDistributionView(Context context) {
        this(context, null);
    }

    public ScoreDistributionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreDistributionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the layout's children become children of this view and the
        // returned view is this view itself, which the lookups below search.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_layout_score_distribution, this, true);
        progressBars.add((ProgressBar) view.findViewById(R.id.id_score_distribution_5));
        progressBars.add((ProgressBar) view.findViewById(R.id.id_score_distribution_4));
        progressBars.add((ProgressBar) view.findViewById(R.id.id_score_distribution_3));
        progressBars.add((ProgressBar) view.findViewById(R.id.id_score_distribution_2));
        progressBars.add((ProgressBar) view.findViewById(R.id.id_score_distribution_1));
        scoreViews.add((VideoScoreView) view.findViewById(R.id.id_score_star_5));
        scoreViews.add((VideoScoreView) view.findViewById(R.id.id_score_star_4));
        scoreViews.add((VideoScoreView) view.findViewById(R.id.id_score_star_3));
        scoreViews.add((VideoScoreView) view.findViewById(R.id.id_score_star_2));
        scoreViews.add((VideoScoreView) view.findViewById(R.id.id_score_star_1));
    }
}
