/*
 * Card view for a two-option PK vote. bindData fills in a title and an optional mark icon, then
 * shows either the voted layout (counts, the user's side marked and a progress bar) or the unvoted
 * layout (option names and avatars). Index 0 of every option array is the left side and 1 the
 * right. A tap on a name or avatar goes to chooseOption, which sends the user to login first when
 * needed and then reports that option's action. Any other tap, including one on the card itself,
 * reports the card's action.
 */
package com.youku.socialcircle.components.square.pk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.core.arch.report.ReportUtils;
import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.PkBean;
import com.youku.socialcircle.widget.PkProgressView;
import com.youku.uikit.arch.BaseView;
import com.youku.uikit.base.BaseBean;
import com.youku.usercenter.passport.api.Passport;

/**
 * pk view
 */
public class PkView extends BaseView<IContract$Presenter> implements PkContract$View<IContract$Presenter>, View.OnClickListener{
    /**
     * Background image addresses used by SquareHorizontalPresenter (normal and single-card
     * variants) and by SquareMoreView.
     */
    public static final String ICON_CARD_BACKGROUND = "https://cdn.example/images/card-background.png";
    public static final String ICON_CARD_BACKGROUND_SINGLE = "https://cdn.example/images/card-background-single.png";
    public static final String ICON_CARD_MORE_BACKGROUND = "https://cdn.example/images/card-more-background.png";
    public static final String ICON_PK_ICON = "https://cdn.example/images/pk-icon.png";

    private Group unPickView;
    private Group pickView;

    private YKIconFontTextView title;
    private YKCircleImageView[] optionHeaders = new YKCircleImageView[2];
    private TextView[] optionNames = new TextView[2];

    private YKIconFontTextView[] optionCounts = new YKIconFontTextView[2];
    private YKIconFontTextView[] optionNickNames = new YKIconFontTextView[2];
    private YKIconFontTextView[] optionIcons = new YKIconFontTextView[2];
    private PkProgressView pkProgress;
    private TUrlImageView backgroundView;
    private TUrlImageView markIcon;

    /**
     * Last bound bean; onClick and chooseOption read it, so taps act on the most recent valid
     * data.
     */
    private PkBean pkBean;

    public PkView(View view) {
        super(view);
        initView();
    }

    private void initView() {
        markIcon = (TUrlImageView) findViewById(R.id.markIcon);

        title = (YKIconFontTextView) findViewById(R.id.title);

        optionHeaders[0] = (YKCircleImageView) findViewById(R.id.optionLeftHeaders);
        optionHeaders[1] = (YKCircleImageView) findViewById(R.id.optionRightHeaders);

        optionNames[0] = (TextView) findViewById(R.id.optionLeftName);
        optionNames[1] = (TextView) findViewById(R.id.optionRightName);

        unPickView = (Group) findViewById(R.id.unPickView);

        optionCounts[0] = (YKIconFontTextView) findViewById(R.id.optionLeftCount);
        optionCounts[1] = (YKIconFontTextView) findViewById(R.id.optionRightCount);

        optionNickNames[0] = (YKIconFontTextView) findViewById(R.id.optionLeftNickName);
        optionNickNames[1] = (YKIconFontTextView) findViewById(R.id.optionRightNickName);

        pkProgress = (PkProgressView) findViewById(R.id.pkProgress);

        pickView = (Group) findViewById(R.id.pickView);

        optionIcons[0] = (YKIconFontTextView) findViewById(R.id.optionLeftIcon);
        optionIcons[1] = (YKIconFontTextView) findViewById(R.id.optionRightIcon);
        backgroundView = (TUrlImageView) findViewById(R.id.cardBackground);

        // Taps on the card root also arrive here and fall through to the card-action branch of
        // onClick.
        CollectionUtils.setClickListeners(this,
                optionNames[0],
                optionNames[1],
                optionHeaders[0],
                optionHeaders[1],
                renderView);
        CollectionUtils.applyIconFont(optionCounts);
    }

    @Override
    public void bindData(Object data) {
        // Invalid data returns early, keeping the previous pkBean and view state.
        if (!PkBean.isVaild(data)) return;
        pkBean = (PkBean)data;

        //设置markIcon
        if (TextUtils.isEmpty(pkBean.markUrl)) {
            CollectionUtils.setVisibility(false, markIcon);
        } else {
            CollectionUtils.setVisibility(true, markIcon);
        }
        // The URL is set even when it is empty, after the icon has been hidden.
        if (markIcon != null) markIcon.setImageUrl(pkBean.markUrl);

        title.setText(pkBean.title);
        CollectionUtils.setBoldTypeface(true, title);
        title.requestLayout();

        // Exactly one of the two groups is visible, chosen by whether the user has voted.
        CollectionUtils.setVisibility(pkBean.vote.hasVote(), pickView);
        CollectionUtils.setVisibility(!pkBean.vote.hasVote(), unPickView);
        if (pkBean.vote.hasVote()) {
            //已选
            boolean left = pkBean.vote.voteLeft();
            setSideView(0, left); //左侧
            setSideView(1, !left); //右侧
            pkProgress.setLeftProgress(pkBean.vote.getLeftProgress());
        } else {
            //未选
            setUnPickView(0);
            setUnPickView(1);
        }

        // The card root is tagged for tracking only when the bean carries an action.
        if (((BaseBean) pkBean).action != null) {
            YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(renderView, "", ReportUtils.toTrackerParams(((BaseBean) pkBean).action.getReportExtend()), "CIRCLE_ALL_TRACKER");
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same validity check as bindData before reading pkBean.
        if (!PkBean.isVaild(pkBean)) return;
        int id = v.getId();
        if (id == R.id.optionLeftHeaders || id == R.id.optionLeftName) {
            chooseOption(0);
        } else if (id == R.id.optionRightName || id == R.id.optionRightHeaders) {
            chooseOption(1);
        } else {
            DebugModule.reportActionClick(getContext(), ((BaseBean) pkBean).action, null);
        }
    }

    /**
     * 已经选择，旁条显示为数据
     * @param index 0左侧 1右侧
     */
    private void setSideView(int index, boolean isMine) {
        // If there is no option for this index, the side is skipped entirely.
        PkBean.VoteBean.OptionsBean optionsBean = pkBean.vote.getOption(index);
        if (optionsBean == null) return;
        // The check icon shows only on the user's side. The nickname line uses the voted string
        // template there and the plain template on the other side, both filled with the option
        // name, and the avatar is hidden.
        CollectionUtils.setVisibility(isMine, optionIcons[index]);
        optionCounts[index].setText(PlanetUtils.formatCount(optionsBean.voteCount));
        optionNickNames[index].setText(CollectionUtils.getString(isMine ? R.string.yk_social_pk_title_voted : R.string.yk_social_pk_title,optionsBean.name));
        CollectionUtils.setVisibility(false, optionHeaders[index]);
    }

    /**
     * 设置未选择时的页面
     * @param index 0左侧 1右侧
     */
    private void setUnPickView(int index) {
        PkBean.VoteBean.OptionsBean optionsBean = pkBean.vote.getOption(index);
        if (optionsBean == null) return;
        optionNames[index].setText(optionsBean.name);
        // Hides the voted icon and shows the avatar again, undoing what setSideView did if this
        // holder was last bound to a voted card.
        DebugModule.setViewVisibility(View.GONE, optionIcons[index]);
        CollectionUtils.setVisibility(true, optionHeaders[index]);
        optionHeaders[index].setImageUrl(optionsBean.getImg());
        // Each option name with an action is tagged for click-only tracking.
        if (optionsBean.action != null) {
            YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(optionNames[index], "", ReportUtils.toTrackerParams(optionsBean.action.getReportExtend()), "default_click_only");
        }
    }

    private void chooseOption(int index) {
        //未登录时先登录
        if (!Passport.isLogin()) {
            Passport.startLoginActivity(getContext());
            return;
        }
        // Held as a BaseBean because only its action field is used here.
        BaseBean optionsBean = pkBean.vote.getOption(index);
        if (optionsBean == null) return;
        DebugModule.reportActionClick(getContext(), optionsBean.action, null);
    }

    @Override
    public TUrlImageView getCardBackgroundView() {
        return backgroundView;
    }
}
