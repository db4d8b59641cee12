/*
 * Runs as a scheduled frame task that decides whether the presenter's view shows a decoration
 * title, and at what vertical position, through a single setFollowStatus call on the view. It
 * first resets that status to empty values when the model is missing, the presenter is full
 * screen, or FeedUtils.isAdRequested holds for the item. For horizontal videos it may rewrite the
 * item's decorate data to a video-name title and put a forceShowDecorateTitle flag in extend,
 * which the final call reads back. Cover items whose page has a first module flagged isMock are
 * reset, and the remaining branch derives a start Y from screen and stream sizes.
 */
package app.smallvideo.decorate;

import app.log3.ViewUtils;
import app.core.frame.task.AdPlayParams;
import app.main.smallvideo.core.frame.FrameTask;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.core.shortvideo.feed.util.ScreenLayoutUtils;
import app.feed.util2.SmallVideoUtils;
import pay.util.PayUtils;
import app.core.device.api.util.DeviceUtils;

import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.android.smallvideo.petals.svvideo.contract.SvVideoContract$View;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.basic.frametask.FrameTaskPriority;

import java.util.HashMap;
import java.util.Map;

public class DecorateTitleTask extends FrameTask {
    /**
     * Presenter whose model, data and view this task reads and mutates; the scheduling arguments
     * go to FrameTask instead.
     */
    public final SvVideoPresenter presenter;

    public DecorateTitleTask(SvVideoPresenter presenter, AdPlayParams scheduler, long delay, String name, FrameTaskPriority frameTaskPriority) {
        super(scheduler, delay, name, frameTaskPriority);
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The null check on mModel must come first because every later condition dereferences it;
        // null type and title, start 0 and force false are the values used for every reset in this
        // method.
        if (this.presenter.mModel == null || this.presenter.isFullScreen() || FeedUtils.isAdRequested(this.presenter.mModel.getItemValue())) {
            this.presenter.mView.setFollowStatus(null, null, 0, false);
            return;
        }
        // The rewrite applies only to horizontal videos that carry decorate data, and only when
        // isPlaying2 is false or the current titleType is the string "none".
        if (this.presenter.mModel.isHorizontalVideo() && this.presenter.mModel.getItemValue() != null && this.presenter.mModel.getItemValue().decorate != null && (!this.presenter.isPlaying2() || "none".equals(this.presenter.mModel.getItemValue().decorate.titleType)) && !this.presenter.isFullScreen()) {
            this.presenter.mModel.getItemValue().decorate.title = FeedUtils.getTitle(this.presenter.mModel.getItemValue());
            this.presenter.mModel.getItemValue().decorate.titleType = "videoname";
            // trackInfo is replaced with a fresh map, so any keys the decorate carried before are
            // dropped and only decorate_shown=top_container remains.
            this.presenter.mModel.getItemValue().decorate.trackInfo = new HashMap<>();
            this.presenter.mModel.getItemValue().decorate.trackInfo.put("decorate_shown", "top_container");
            // extend is created on demand so the flag can be stored; the final setFollowStatus
            // call reads this same key for its force argument.
            if (this.presenter.mModel.getItemValue().extend == null) {
                this.presenter.mModel.getItemValue().extend = new HashMap<>();
            }
            this.presenter.mModel.getItemValue().extend.put("forceShowDecorateTitle", "1");
        }
        // For cover items only the first module of the page container is checked; the chained
        // assignments capture module and extend only after each earlier link is non-null.
        if (this.presenter.mModel.isCoverItem()) {
            GenericFragment fragment = this.presenter.getFragment();
            IModule module;
            Map<String, String> extend;
            boolean isMock;
            // A mocked first module hides the title
            if (fragment != null && fragment.getPageContainer() != null
                    && fragment.getPageContainer().getCurrentModules() != null
                    && fragment.getPageContainer().getCurrentModules().size() > 0
                    && (module = (IModule) fragment.getPageContainer().getCurrentModules().get(0)).getProperty() instanceof BasicModuleValue
                    && (extend = ((BasicModuleValue) module.getProperty()).extend) != null) {
                // Only the exact string "1" counts as mock; a missing key or any other value
                // leaves isMock false.
                isMock = "1".equals(extend.get("isMock"));
            } else {
                isMock = false;
            }
            if (isMock) {
                this.presenter.mView.setFollowStatus(null, null, 0, false);
                return;
            }
        }
        // Positioning happens only while the video is horizontal and isPlaying2 holds, outside
        // multi-window (a missing data or page context counts as not multi-window), and not on a
        // low-end device.
        if (this.presenter.mModel.isHorizontalVideo() && this.presenter.isPlaying2()
                && (this.presenter.mData == null || this.presenter.mData.getPageContext() == null
                || !SmallVideoUtils.isInMultiWindow(this.presenter.mData.getPageContext().getFragment()))
                && !DeviceUtils.isLowEndDevice()) {
            // titleType and title come from the decorate data, possibly just rewritten above, or
            // stay null when the item has no decorate.
            boolean hasDecorate = this.presenter.mModel.getItemValue() != null && this.presenter.mModel.getItemValue().decorate != null;
            String titleType = hasDecorate ? this.presenter.mModel.getItemValue().decorate.titleType : null;
            String title = hasDecorate ? this.presenter.mModel.getItemValue().decorate.title : null;
            GenericFragment fragment = this.presenter.mData.getContainer().getPageContext().getFragment();
            FeedItemValue itemValue = this.presenter.mModel.getItemValue();
            int startY;
            if (itemValue != null) {
                // Sizes come first from screen arguments attached to the fragment, then from the
                // fragment's context and root view while it is attached, and otherwise all three
                // fall back to 0.
                ScreenArgsData data = PayUtils.getScreenArgs(fragment);
                int width;
                int height;
                int rootViewHeight;
                if (data != null) {
                    width = data.getWidth(fragment);
                    height = data.getHeight(fragment);
                    rootViewHeight = data.getRootViewHeight(fragment);
                } else if (fragment != null && fragment.getContext() != null && !fragment.isDetached()) {
                    width = ShortVideoUtils.getScreenWidth(fragment.getContext());
                    height = ShortVideoUtils.getScreenHeight(fragment.getContext());
                    if (fragment.getRootView() != null) {
                        rootViewHeight = fragment.getRootView().getHeight();
                    } else {
                        rootViewHeight = 0;
                    }
                } else {
                    rootViewHeight = 0;
                    width = 0;
                    height = 0;
                }
                UpsStreamDTO dto = FeedUtils.getUpsStream(itemValue);
                // -1 is the result whenever the stream lacks a positive width and height, or the
                // title would land too close to the bottom.
                startY = -1;
                if (dto != null && dto.width > 0 && dto.height > 0) {
                    // Horizontal streams use their own height-to-width ratio and others a fixed
                    // 0.5625; for example a 1280x720 horizontal stream also gives 0.5625, so a
                    // width of 1080 yields videoHeight 607 after truncation.
                    float ratio = dto.horizontal ? (float) dto.height / dto.width : 0.5625F;
                    // availableHeight is the root view height minus the bottom area that
                    // ScreenLayoutUtils reports for this width and height.
                    int availableHeight = rootViewHeight - ScreenLayoutUtils.getBottomHeight(fragment.getContext(), width, height);
                    int videoHeight = (int) (width * ratio);
                    // Outside immersive mode the column count is used as an extra offset, halved
                    // in titleY below; in immersive mode it is 0.
                    int extraOffset = ViewUtils.isImmersive() ? 0 : SmallVideoUtils.getColumnCount(fragment);
                    // Place the title just below the vertically centred video
                    int titleY = extraOffset / 2 + (videoHeight / 2 + availableHeight / 2);
                    // The position is kept only if more than 132 dp (large-screen activity) or 80
                    // dp remain below it; with rootViewHeight 2000, bottom 200, videoHeight 607
                    // and offset 0, titleY = 0 + 303 + 900 = 1203, leaving 797 px.
                    if (rootViewHeight - titleY > DisplayUtils.dp2px(fragment.getActivity() != null
                            && DeviceUtils.isLargeScreen(fragment.getActivity()) ? 132 : 80)) {
                        startY = titleY;
                    }
                }
            } else {
                // Without an item value no measuring is done and the start is a fixed 480 dp
                // converted to pixels.
                startY = DisplayUtils.dp2px(480);
            }
            // Force is true only when extend holds "1" under forceShowDecorateTitle; since the
            // flag stays on the item, one set by an earlier run also counts.
            this.presenter.mView.setFollowStatus(titleType, title, startY, this.presenter.mModel.getItemValue().extend != null && "1".equals(this.presenter.mModel.getItemValue().extend.get("forceShowDecorateTitle")));
        } else {
            // Vertical videos, a stopped player, multi-window and low-end devices all end here
            // with the reset values.
            this.presenter.mView.setFollowStatus(null, null, 0, false);
        }
    }
}
