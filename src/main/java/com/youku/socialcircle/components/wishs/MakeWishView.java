/*
 * Renders the wish card from a MakeWishBean. It shows the title, an optional mark image, a
 * description built from the counts, the action button, a marquee of latest posts, and a progress
 * bar with up to three star markers placed along it by task point counts. After that it binds
 * exposure tracking. Clicking the button asks the presenter to start the publish jump, and a click
 * anywhere else on the card reports the card action.
 */
package com.youku.socialcircle.components.wishs;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.emoji.bag.EmojiBagManager;
import app.unic.util.CollectionUtils;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.format.PlanetUtils;
import common.app.feature.tracker.model.TrackerHolder;
import social.recommend.marquee.CreatorMarqueeView;
import app.core.arch.report.ReportUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.MakeWishBean;
import com.youku.socialcircle.data.PostDetailConfig;
import com.youku.uikit.arch.BaseModel;
import com.youku.uikit.arch.BaseView;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.widget.MarqueeView;

import java.util.HashMap;

public class MakeWishView extends BaseView<IContract$Presenter> implements View.OnClickListener {
    private TUrlImageView mark;
    private TextView actionBtn;
    private YKIconFontTextView title;
    private YKIconFontTextView subTitle;
    private MarqueeView postMarquee;
    private MarqueeView.MarqueeAdapter adapter;

    private ViewGroup progressBarPanel;
    private ProgressBar progressBar;
    /**
     * Fixed ids given to the star markers so that each caption can be constrained below its own
     * marker.
     */
    private int[] ids;
    /**
     * Caps the markers at three, the number of ids, so ids[i] stays in range.
     */
    private final int MAX_SHOW = 3;
    private final String ICON_STAR = "https://gw.alicdn.com/imgextra/i1/O1CN01Ea4eoG1ynqJzGRtlw_!!6000000006624-2-tps-45-45.png";

    public MakeWishView(View renderView) {
        super(renderView);
        initView();
    }

    private void initView() {
        ids = new int[] {R.id.social_make_wish_point1, R.id.social_make_wish_point2, R.id.social_make_wish_point3};
        mark = findViewById(R.id.mark);
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subTitle);
        actionBtn = findViewById(R.id.actionBtn);
        postMarquee = findViewById(R.id.postMarquee);
        // The button and the whole card share this listener; onClick tells them apart by view id.
        actionBtn.setOnClickListener(this);
        getRenderView().setOnClickListener(this);
    }

    private void setDesc(MakeWishBean data) {
        // The string resource is filled with the subtitle, the processed count and the target
        // count, in that order.
        String desc = CollectionUtils.getString(R.string.yk_social_make_wish_desc,
                data.subTitle,
                PlanetUtils.formatCount(data.processCount, 1L),
                PlanetUtils.formatCount(data.targetCount, 1L)
        );
        subTitle.setText(desc);
    }

    @Override
    public void bindData(Object data) {
        // Anything other than a MakeWishBean leaves the view unchanged.
        if (!(data instanceof MakeWishBean)) {
            return;
        }
        MakeWishBean tmp = (MakeWishBean) data;

        title.setText(tmp.title);
        CollectionUtils.setVisible(true, title, actionBtn);
        String url = tmp.markUrl;
        // The mark is gone, not just hidden, when it has no image address.
        boolean visible = !TextUtils.isEmpty(url);
        CollectionUtils.setVisibleOrGone(visible, mark);
        CollectionUtils.loadImage(mark, url);
        setDesc(tmp);
        actionBtn.setText(tmp.actionButton);

        // The marquee adapter is created once and reused on later binds.
        if (adapter == null) {
            adapter = new CreatorMarqueeView(getContext());
            postMarquee.setMarqueeViewAdapter(adapter);
        }
        // refill the marquee with one item view per latest post
        MarqueeView.MarqueeAdapter marqueeAdapter = adapter;
        marqueeAdapter.items = tmp.latestPosts;
        MarqueeView marqueeView = marqueeAdapter.marqueeView;
        if (marqueeView != null) {
            ViewFlipper flipper = marqueeView.viewFlipper;
            if (flipper != null) {
                // The index is reset, old views are removed and flipping is stopped before new
                // views are added, so a rebind never mixes in old posts.
                marqueeView.currentIndex = 0;
                flipper.removeAllViews();
                marqueeAdapter.marqueeView.viewFlipper.stopFlipping();
                if (!CollectionUtils.isEmpty(marqueeAdapter.items)) {
                    int count = marqueeAdapter.items.size();
                    for (int i = 0; i < count; i++) {
                        Object post = marqueeAdapter.items.get(i);
                        MarqueeView.MarqueeAdapter itemAdapter = (CreatorMarqueeView) marqueeAdapter;
                        View itemView = null;
                        // Only PostDetailConfig entries get a view, and only those with an
                        // uploader get an avatar, a name followed by a full-width colon, and
                        // emoji-rendered text; other entries add nothing.
                        if (post instanceof PostDetailConfig) {
                            itemView = LayoutInflater.from(itemAdapter.context)
                                    .inflate(R.layout.yk_social_item_wish_post, null);
                            YKCircleImageView avatar = (YKCircleImageView) itemView.findViewById(R.id.avatar);
                            TextView nickName = (YKIconFontTextView) itemView.findViewById(R.id.nickName);
                            YKIconFontTextView content = (YKIconFontTextView) itemView.findViewById(R.id.content);
                            PostDetailConfig config = (PostDetailConfig) post;
                            UploaderDTO uploader = config.uploader;
                            if (uploader != null) {
                                CollectionUtils.loadImage(avatar, uploader.icon);
                                nickName.setText(config.uploader.name + "\uff1a");
                                CollectionUtils.setVisible(true, nickName);
                                EmojiBagManager.getInstance().setEmojiText(content, config.title);
                            }
                        }
                        if (itemView != null) {
                            marqueeAdapter.marqueeView.viewFlipper.addView(itemView);
                        }
                    }
                    // Flipping depends on the number of items, not on how many views were added.
                    if (count > 1) {
                        marqueeAdapter.marqueeView.viewFlipper.startFlipping();
                    } else {
                        marqueeAdapter.marqueeView.viewFlipper.stopFlipping();
                    }
                    // The listener is told that the first item is shown, which matches the reset
                    // index 0.
                    ActionListener listener = marqueeAdapter.marqueeView.actionListener;
                    if (listener != null) {
                        listener.onAction(ActionEvent.obtainEmptyEvent("com.youku.uikit.widget.MarqueeView:on_item_show", 0)
                                .withData(marqueeAdapter.items.get(0)));
                    }
                }
            }
        }
        // With fewer than two task points there is no progress panel, and the exposure bindings
        // below are skipped too.
        if (CollectionUtils.isEmpty(tmp.taskPoints)) {
            return;
        }
        if (tmp.taskPoints.size() == 1) {
            return;
        }
        // The panel and markers are built only on the first bind that qualifies; later binds just
        // update the bar's max and progress.
        if (progressBarPanel == null) {
            progressBarPanel = CollectionUtils.inflateOrFind(getRenderView(), progressBarPanel, R.id.progressBarPanel);
            progressBar = progressBarPanel.findViewById(R.id.progressBar);

            int margin = CollectionUtils.getDimensionPixelSize(R.dimen.dim_7);
            int targetCount = (int) tmp.targetCount;
            // Width of the track the markers are spread over: screen width minus 54dp and minus
            // the right-margin dimension.
            int totalWidth = DeviceUtils.getScreenWidth() - CornerUtils.dp2px(54)
                    - CollectionUtils.getDimensionPixelSize(R.dimen.yk_social_wish_progress_margin_right);

            int size = CornerUtils.dp2px(14);
            int marginTop = CornerUtils.dp2px(5);
            for (int i = 0; i < tmp.taskPoints.size(); i++) {
                if (i == MAX_SHOW) {
                    break;
                }
                TUrlImageView iconImage = new TUrlImageView(getContext());
                ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(size, size);
                iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                iconParams.topMargin = margin;
                iconParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                // A marker's centre sits at count/target along the track: with a 900 px track,
                // count 50, target 100 and a 42 px size, 900*50/100 - 21 = 429 px.
                iconParams.leftMargin =
                        (int) (totalWidth * tmp.taskPoints.get(i).count / targetCount) - size / 2;
                progressBarPanel.addView(iconImage, iconParams);
                CollectionUtils.loadImage(iconImage, ICON_STAR);

                int imageId = ids[i];
                iconImage.setId(imageId);
                TextView desc = new TextView(getContext());
                ConstraintLayout.LayoutParams descParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // The caption sits below its marker and is centred on it by tying both of its
                // sides to the marker's id.
                descParams.topToBottom = imageId;
                descParams.topMargin = marginTop;
                descParams.leftToLeft = imageId;
                descParams.rightToRight = imageId;

                desc.setLayoutParams(descParams);
                CollectionUtils.setVisible(true, desc);
                desc.setTextColor(CollectionUtils.getColor(R.color.ykn_primary_info));
                desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                desc.setText(tmp.taskPoints.get(i).desc);
                progressBarPanel.addView(desc, descParams);
            }
        }
        // The bar's range is the target count and its position is the processed count, both cast
        // to int.
        progressBar.setMax((int) tmp.targetCount);
        progressBar.setProgress((int) tmp.processCount);
        // The card exposure goes to the CIRCLE_ALL_TRACKER group, while the button uses an
        // exposure-only group.
        if (tmp.action != null) {
            TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
            YKTrackerManager.InstanceHolder.INSTANCE.bindExposure(renderView, "",
                    ReportUtils.toTrackMap(tmp.action.getReportExtend()), "CIRCLE_ALL_TRACKER");
        }
        if (tmp.buttonAction != null) {
            TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
            YKTrackerManager.InstanceHolder.INSTANCE.bindExposure(actionBtn, "",
                    ReportUtils.toTrackMap(tmp.buttonAction.getReportExtend()),
                    "default_exposure_only");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionBtn) {
            if (mPresenter == null || mPresenter.getModel() == null) {
                return;
            }
            // MakeWishPresenter acts on this message only when params is non-null, which is why an
            // empty map is passed.
            mPresenter.onMessage("kubus://social_circle/notification/on_jump_fast_publish", new HashMap<>(1));
        } else {
            // Other clicks report the card's action, but only when the model is a BaseModel
            // holding a MakeWishBean.
            if (mPresenter == null || !(mPresenter.getModel() instanceof BaseModel)) {
                return;
            }
            if (!(((BaseModel)mPresenter.getModel()).getData() instanceof MakeWishBean)) {
                return;
            }
            MakeWishBean data = (MakeWishBean) (((BaseModel)mPresenter.getModel()).getData());
            DebugModule.reportActionClick(getContext(), data.action, null);
        }
    }
}
