/*
 * Renders the comic channel's header block: five ball cells, a promotional bubble image, a red dot
 * on each cell, and a coin dialog. showItems finds the five cell views, wraps each in a
 * ComicBallHolder with its index, and binds items by position. showComicData and showRedDot use
 * the bubble and the cells list that showItems sets up, so showItems must run first. showComicData
 * sizes and fills the bubble, routes its click through the presenter's service and attaches
 * tracking data. refreshView posts to the UI thread to create the dialog once and show it if it is
 * hidden.
 */
package com.alibaba.vase.v2.petals.comic.ball.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import app.comic.ball.listener.ComicBallHolder;
import app.comic.ball.listener.XCoinDismissListener;
import app.comic.ball.listener.XCoinRuleClickListener;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$Presenter;
import com.alibaba.vase.v2.petals.comic.ball.contract.ComicBallContract$View;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicData;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicRedDot;
import com.alibaba.vase.v2.petals.comic.ball.presenter.ComicBallPresenter;
import com.hihonor.youku.video.R;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.List;

public class ComicBallView extends AbsView<ComicBallContract$Presenter> implements ComicBallContract$View<ComicBallContract$Presenter> {

    /**
     * Holders for cells 0 to 4, in index order; the list is rebuilt on every showItems call and
     * showRedDot walks it by the same index.
     */
    public ArrayList<ComicBallHolder> cells;
    public TUrlImageView bubbleView;
    /**
     * Created on the first refreshView and reused by every later one.
     */
    public AliComicXCoinDialog coinDialog;
    /**
     * The same view passed to the superclass; every findViewById lookup here goes through it.
     */
    public View rootView;


    public ComicBallView(View view) {
        super(view);
        rootView = view;
    }


    @Override
    public void showItems(List<ComponentItem> items) {
        // The bubble is looked up here and nowhere else, so showComicData fails if it runs before
        // showItems.
        bubbleView = rootView.findViewById(R.id.comic_channel_bubble);

        if (cells == null) {
            cells = new ArrayList<>();
        }
        // Clearing first keeps the list at exactly five holders when showItems is called again.
        cells.clear();
        cells.add(new ComicBallHolder(rootView.findViewById(R.id.comic_channel_ball_item_cell1), mPresenter.getService(), (ComicBallPresenter) mPresenter, 0));
        cells.add(new ComicBallHolder(rootView.findViewById(R.id.comic_channel_ball_item_cell2), mPresenter.getService(), (ComicBallPresenter) mPresenter, 1));
        cells.add(new ComicBallHolder(rootView.findViewById(R.id.comic_channel_ball_item_cell3), mPresenter.getService(), (ComicBallPresenter) mPresenter, 2));
        cells.add(new ComicBallHolder(rootView.findViewById(R.id.comic_channel_ball_item_cell4), mPresenter.getService(), (ComicBallPresenter) mPresenter, 3));
        cells.add(new ComicBallHolder(rootView.findViewById(R.id.comic_channel_ball_item_cell5), mPresenter.getService(), (ComicBallPresenter) mPresenter, 4));
        // Items bind by position; with three items, cells 0 to 2 get items 0 to 2 and cells 3 and
        // 4 get null, while items past the fifth are ignored.
        for (int i = 0; i < cells.size(); i++) {
            if (items != null && i < items.size()) {
                cells.get(i).bindData(items.get(i));
            } else {
                cells.get(i).bindData(null);
            }
        }
    }

    @Override
    public void refreshView() {
        // Nothing happens when the context is not an Activity, because runOnUiThread needs one.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (coinDialog == null) {
                        coinDialog = new AliComicXCoinDialog(getContext());
                    }

                    // The check keeps repeated refreshes from calling show on a dialog that is
                    // already up.
                    if (!coinDialog.isShowing()) {
                        coinDialog.show();
                    }
                }
            });
        }
    }

    @Override
    public Context getContext() {
        return getRenderView().getContext();
    }


    @Override
    public void showComicData(ComicData data) {
        // A null bean or an empty image URL hides the bubble and returns before any listener or
        // tag is set.
        if (data == null || TextUtils.isEmpty(data.getImg())) {
            bubbleView.setVisibility(View.GONE);
            return;
        }

        bubbleView.setVisibility(View.VISIBLE);
        try {
            // height follows a 351:58 ratio of the screen width minus the 12dp side margins
            ViewGroup.LayoutParams layoutParams = bubbleView.getLayoutParams();
            int leftRightMargin = ViewUtils.dp2px(rootView.getContext(), 12.0f) * 2;
            // For example, a 1080 px screen at density 3 gives 72 px of margins, so the height is
            // 1008 × 58 / 351 = 166.56, truncated to 166.
            layoutParams.height = Float.valueOf((ViewUtils.getScreenWidth(rootView.getContext()) - leftRightMargin) * 58f / 351f).intValue();
            bubbleView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bubbleView.setImageUrl(data.getImg());
        // If the image fails to load, the bubble hides itself instead of showing an empty area.
        bubbleView.failListener(new b_2<a_2>() {
            @Override
            public boolean onHappen(a_2 event) {
                bubbleView.setVisibility(View.GONE);
                return false;
            }
        });
        // The click handler reads the bean back from the tag, so it always acts on the bean from
        // the latest bind.
        bubbleView.setTag(data);

        // Read once per bind; a clickhide value of 1 makes the bubble disappear after it is
        // tapped.
        boolean hideOnClick = data.getClickhide() == 1;
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the action checks, so it counts even when no action
                // is routed.
                mPresenter.reportMenuClick(6);

                if (hideOnClick) {
                    bubbleView.setVisibility(View.GONE);
                }
                ComicData data = (ComicData) v.getTag();
                if (data != null) {
                    Action action = data.getAction();
                    if (action == null) return;
                    Extra extra = action.getExtra();
                    if (extra == null) return;
                    // The bean's title is copied onto the action's extra before routing; a missing
                    // action or extra ends the click without routing.
                    extra.title = data.getTitle();
                    ActionRouter2.doAction(mPresenter.getService(), action);

                }
            }
        });
        // Tracking is attached only when the action has a report extend, with "common" passed
        // alongside its page name.
        if (data.getAction() != null && data.getAction().getReportExtend() != null) {
            ReportExtend reportExtend = data.getAction().getReportExtend();
            ServiceFacade.getAnalyticsProvider().setTrackerTagParam(bubbleView,
                    ReportUtils.buildTrackerArgs(reportExtend), ReportUtils.getPageName(reportExtend.pageName, "common"));
        }
    }

    @Override
    public void showRedDot(ComicRedDot redDot) {
        // A cell shows its dot only when the matching entry has reddot equal to 1; a missing entry
        // or a null argument leaves it INVISIBLE, which keeps its layout space.
        for (int i = 0; i < cells.size(); i++) {
            boolean showRedDot = false;
            if (redDot != null && redDot.getItems() != null && i < redDot.getItems().size()) {
                showRedDot = redDot.getItems().get(i).getReddot() == 1;
            }
            cells.get(i).redPointView.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Cancelable dialog with a fixed background image, one button handled by XCoinDismissListener
     * and one by XCoinRuleClickListener, each given this dialog.
     */
    public final class AliComicXCoinDialog extends AppCompatDialog {

        public YKImageView bgImage;
        public View getBtn;
        public View contractBtn;
        public Context context;


        public AliComicXCoinDialog(Context context) {
            super(context, 0);
            this.context = context;
            setContentView(R.layout.vase_channel_comic_xcoin_dialog_layout);

            bgImage = findViewById(R.id.aliComicDialogBg);
            getBtn = findViewById(R.id.aliComicGetBtn);
            contractBtn = findViewById(R.id.aliComicXCoinContractBtn);


            setCancelable(true);
            setCanceledOnTouchOutside(true);


            // without an Activity the dialog needs a system window type
            if (!(context instanceof Activity)) {
                Window window = getWindow();
                window.setType(2003);
            }

            bgImage.setImageUrl("https://images.example/uploaded/xcoin-dialog-bg-801-1044.png");

            getBtn.setOnClickListener(new XCoinDismissListener(this));
            contractBtn.setOnClickListener(new XCoinRuleClickListener(this));

        }

        @Override
        public void onStart() {
            super.onStart();
            // Sets the window background to transparent each time the dialog starts.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
