/*
 * Builds and runs a half-screen card that shows a course introduction. The constructor assembles
 * the view tree, wraps it in a CardHelper and looks up the title, description, highlight title and
 * image views, then sets the title, text colors and course content in that order. The root is a
 * frame that holds a background view beneath a vertical column made of a header and a scrolling
 * body. After the card hides, the background is reset, the helper is cleared and the text colors
 * are applied again.
 */
package app.detail.introduction.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.arch.model.ModuleComponent;
import app.detail.activity.ActivityData2;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CardHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.resource.widget.YKTextView;

/**
 * 新知介绍卡片
 */
public class KnowledgeIntroCard extends AbstractHalfScreenCard implements CardHelper.CardHelperListener {

    public TextView titleView;//标题
    public YKTextView descView;//课程简介
    public YKTextView courseTitleView;//课程亮点
    public TUrlImageView courseImage;//课程图片

    public ModuleComponent pagePopup;
    public CardHelper helper;
    public View root;

    public IntroductionData introData;//视频数据

    public KnowledgeIntroCard(ActivityData2 activityData) {
        super(activityData);
        propertyProvider = activityData.getPropertyProvider();
        propertyProvider.getDetailVideoInfo();
        // The root must exist before the helper and the view lookups, and bindTitle reads
        // resources through root, so these steps have to run in this order.
        root = createRootView();
        helper = new CardHelper(root, this);
        titleView = (TextView) root.findViewById(R.id.tv_title_id);
        descView = (YKTextView) root.findViewById(R.id.tv_desc_id);
        courseImage = (TUrlImageView) root.findViewById(R.id.tv_course_image);
        courseTitleView = (YKTextView) root.findViewById(R.id.tv_course_title_id);
        bindTitle();
        applyTextColors();
        bindCourseInfo();
    }

    @Override
    public String getSessionTag() {
        return "new_knowledge_screen";
    }

    public void onVisible() {
        show2();
    }

    @Override
    public View getCardView() {
        // A new root and helper are built only when root is null; otherwise the existing tree is
        // returned.
        if (root == null) {
            root = createRootView();
            helper = new CardHelper(root, this);
        }
        return root;
    }

    @Override
    public void onHideComplete() {
        applyBackground(false);
        helper.reset();
        // Colors are read from DetailViewUtils again on each hide, so the text views take whatever
        // colors it returns at that moment.
        applyTextColors();
    }

    public final View createRootView() {
        FrameLayout rootView = new FrameLayout(getActivityContext());
        LinearLayout contentView = new LinearLayout(getActivityContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Inflating with contentView as the parent but without attaching gives the header
        // LinearLayout params from its XML; it is then added as the first child, above the scroll
        // view.
        View headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.half_screen_card_base_title_ly, contentView, false);
        contentView.addView(headerView);

        ScrollView scrollView = new ScrollView(getActivityContext());
        View body = LayoutInflater.from(getActivityContext()).inflate(R.layout.yk_detail_new_knowledge_half_screen_layout, scrollView, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(body, layoutParams);
        contentView.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImmersiveBackgroundView mBackgroundView = new ImmersiveBackgroundView(getActivityContext());
        // In immersive mode the background view stays visible and both containers are transparent
        // over it. Otherwise the background view is removed from layout, both containers are
        // tagged container_tag, and the column takes the primary background color.
        if (ConfigManager2.getInstance().isImmersive()) {
            scrollView.setBackground(null);
            contentView.setBackground(null);
        } else {
            mBackgroundView.setVisibility(View.GONE);
            scrollView.setTag("container_tag");
            contentView.setTag("container_tag");
            scrollView.setBackground(null);
            contentView.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        }
        // The background view is added first so that it draws beneath the content column.
        rootView.addView(mBackgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    public final void bindTitle() {
        String title = root.getContext().getResources().getString(R.string.detail_introduce);
        helper.setTitle(title);
    }

    public final void bindCourseInfo() {
        // Nothing is bound when introData or its knowledge content is null. The image URL is set
        // even when it is empty, and a null or empty URL hides the highlights title view.
        if (introData != null && introData.newKnowledgeContent != null) {
            descView.setText(introData.newKnowledgeContent.getCourseIntroDesc());
            courseImage.setImageUrl(introData.newKnowledgeContent.getCourseHighlightsImg());
            if (TextUtils.isEmpty(introData.newKnowledgeContent.getCourseHighlightsImg())) {
                courseTitleView.setVisibility(View.GONE);
            }
        }
    }

    public final void applyTextColors() {
        // The title and the highlights title use the primary info color; the description uses the
        // tertiary one.
        titleView.setTextColor(DetailViewUtils.getPrimaryInfoColor());
        descView.setTextColor(DetailViewUtils.getTertiaryInfoColor());
        courseTitleView.setTextColor(DetailViewUtils.getPrimaryInfoColor());
    }
}
