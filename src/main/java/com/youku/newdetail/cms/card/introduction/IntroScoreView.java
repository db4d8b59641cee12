/*
 * Shows a 0–100 score as a value out of ten with a subtitle line, inflating either an elder-mode
 * layout or the normal one when constructed. bindData formats the score and fills the subtitle,
 * and it hides the whole view when there is no positive score. setScoreData forwards to bindData.
 */
package com.youku.newdetail.cms.card.introduction;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import detail.common.util.DetailViewUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;

import java.text.DecimalFormat;

public class IntroScoreView extends ConstraintLayout {
    public String logTag = "detail.c.introduce.IntroScoreView";
    public MiniScoreVO scoreData;
    public TextView scoreView;
    public TextView subtitleView;

    public IntroScoreView(Context context) {
        super(context);
        initView();
    }

    /**
     * The data is stored before the view check, so it is kept even when the score view was not
     * found.
     */
    public void bindData(MiniScoreVO miniScoreVO) {
        String scoreText;
        if (Logger2.debugEnabled) {
            StringBuilder builder = MiscUtils.createBuilder("bindData:");
            builder.append(JSON.toJSONString(miniScoreVO));
            Logger2.logVerbose(this.logTag, builder.toString());
        }
        this.scoreData = miniScoreVO;
        if (this.scoreView == null) {
            return;
        }
        int scoreValue = miniScoreVO.mScoreValue;
        String defaultText = "0.0";
        // Scores are tenths of the displayed value: 85 becomes "8.5", 100 or more is shown as
        // "10", and 0 or below gives "0.0".
        if (scoreValue <= 0) {
            scoreText = defaultText;
        } else if (scoreValue >= 100) {
            scoreText = "10";
        } else {
            scoreText = new DecimalFormat(defaultText).format(scoreValue / 10.0f);
        }
        // A non-positive score hides the whole view instead of showing a zero.
        if (this.scoreData.mScoreValue <= 0 || TextUtils.isEmpty(scoreText)) {
            setVisibility(View.GONE);
            return;
        }
        this.scoreView.setText(scoreText);
        // Elder mode shows a fixed label instead of the data's user score title.
        if (ServiceFacade.isElderMode()) {
            this.subtitleView.setText("\u8bc4\u5206");
        } else {
            this.subtitleView.setText(this.scoreData.mUserScoreTitle);
        }
        // The subtitle's visibility follows the mSocreTitle field, apart from which text was set
        // above.
        this.subtitleView.setVisibility(!TextUtils.isEmpty(this.scoreData.mSocreTitle) ? 0 : 8);
        DetailViewUtils.setTertiaryInfoColor(this.subtitleView);
        setVisibility(View.VISIBLE);
    }

    /**
     * Called from every constructor. The layout choice is fixed at construction, so a later mode
     * change needs a new view.
     */
    public final void initView() {
        if (ServiceFacade.isElderMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.detail_base_intro_score_elder_layout, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.detail_base_intro_score_layout, this, true);
        }
        this.scoreView = (TextView) findViewById(R.id.tv_score);
        this.subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        DetailViewUtils.setTextSizeByToken(this.scoreView, "score_text_m");
    }

    public IntroScoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public IntroScoreView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    /** Shows the score; same as bindData. */
    public void setScoreData(MiniScoreVO miniScoreVO) {
        bindData(miniScoreVO);
    }
}
