/*
 * Renders and drives the row under a comment's replies that either loads more replies or collapses
 * them. bindData prepares a ReplyExpandState once from the page host and resets its flags on each
 * bind, and updateExpandView picks the label from the loaded and total counts. onClick schedules
 * either a ReplyLoadTask for the next page or a ReplyExpandLoadTask to collapse, both on the
 * page's DOM thread, then reports the click. The view is its own click listener and owns the load
 * state it hands to those tasks.
 */
package com.youku.comment.petals.replyexpand.view;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.common.comment.expand.callback.ReplyExpandCallback;
import comment.reply.load.ReplyExpandState;
import comment.reply.load.ReplyLoadState;
import comment.reply.load.ReplyLoadTask;
import comment.replyexpand.task.ReplyExpandLoadTask;
import app.login.comment.stats.tracker.ReportTracker;
import app.core.net.util.NetworkUtils;
import planet.comment.StarChatUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$Presenter;
import com.youku.comment.petals.replyexpand.contract.ReplyExpandItemContract$View;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.List;

public class ReplyExpandItemView extends AbsView<ReplyExpandItemContract$Presenter>
        implements ReplyExpandItemContract$View, ReplyExpandCallback, View.OnClickListener {
    public View rootView;
    public YKIconFontTextView expandText;
    public View separator;
    /**
     * Created in the constructor as a ReplyExpandState and cast back to that type in onClick and
     * bindData.
     */
    public ReplyLoadState mReplyLoadState;
    /**
     * True while fewer replies are loaded than exist, meaning a click loads more; false means a
     * click collapses.
     */
    public boolean mIsExpanded = true;

    public ReplyExpandItemView(View view) {
        super(view);
        this.rootView = view;
        expandText = view.findViewById(R.id.tv_reply_expand);
        separator = view.findViewById(R.id.separator);
        rootView.setOnClickListener(this);
        mReplyLoadState = new ReplyExpandState(this);
    }

    public void updateExpandView() {
        long currentReplyCount = mPresenter.getReplyCurrentCount();
        long totalReplyCount = mPresenter.getReplyTotalCount();
        long lessNum = totalReplyCount - currentReplyCount;
        separator.setBackgroundColor(ThemeManager.getInstance().getColor("ykn_separator"));
        CollectionUtils.setTextColor(ThemeManager.getInstance().getColor("ykn_tertiaryInfo"), expandText);

        // Example: 1 of 5 loaded gives lessNum 4 and the "expand 4 replies" label; 3 of 5 gives
        // the generic "expand more replies" label; 5 of 5 turns the row into a collapse button.
        mIsExpanded = currentReplyCount < totalReplyCount;
        if (!mIsExpanded) {
            setExpandText("收起", false);
        } else if (currentReplyCount <= 1) {
            setExpandText(String.format("展开%d条回复", lessNum), true);
        } else {
            setExpandText("展开更多回复", true);
        }
    }

    public void setExpandText(String textContent, boolean expand) {
        // The label becomes the argument of a format string resource, one resource for the expand
        // case and another for collapse.
        textContent = String.format(expandText.getContext().getString(expand ? R.string.yk_comment_string_expand : R.string.yk_comment_string_close), textContent);
        expandText.setText(textContent);
    }

    @Override
    public void onClick(View view) {
        if (view == rootView) {
            if (CommentItemValue.isInvalid(mPresenter.getCommentItemValue())) {
                return;
            }

            if (mIsExpanded) {
                long lastReplyId = mPresenter.getLastReplyIdForNextRequest();
                // A last reply id of 0 means no page has been loaded yet, so the request is sent
                // as the first one and hasMore is forced back on below.
                boolean reqOnce = lastReplyId <= 0L;
                boolean isStarChat = StarChatUtils.isStarChatPage(mPresenter.getContainer());

                String exParams = null;
                // Star chat pages tag the request with a bizSceneType extra; other pages send no
                // extra parameters.
                if (isStarChat) {
                    JSONObject exJson = new JSONObject();
                    exJson.put("bizSceneType", "star_chat");
                    exParams = exJson.toJSONString();
                }

                // cache is the number of replies already held by the first item's comment value,
                // and stays 0 if the list is empty or that item has none.
                int cache = 0;
                ModuleComponent component = mPresenter.getCommentComponent();
                if (component != null && component.getItems() != null) {
                    List<ComponentItem> list = component.getItems();
                    if (CollectionUtils.isNotEmpty(list)) {
                        ComponentItem iitem = list.get(0);
                        if (iitem != null && iitem.getProperty() instanceof CommentItemValue) {
                            CommentItemValue item = (CommentItemValue) iitem.getProperty();
                            if (item.replies != null) {
                                cache = item.replies.size();
                            }
                        }
                    }
                }

                ReplyExpandState state = (ReplyExpandState) mReplyLoadState;
                if (reqOnce) {
                    state.hasMore = true;
                }
                // Only request when no load is running and more replies may exist
                if (!state.loading && state.hasMore) {
                    state.context.runOnDomThread(new ReplyLoadTask(state, isStarChat, reqOnce, cache, lastReplyId, exParams));
                }
            } else {
                // Collapsing leaves the load state untouched; the task receives this view and runs
                // on the page's DOM thread.
                mPresenter.getContainer().getPageContext().runOnDomThread(new ReplyExpandLoadTask(this));
            }

            // Reported for both expand and collapse clicks, but not for clicks ignored above or
            // without a reply component.
            ModuleComponent commentComponent = mPresenter.getCommentComponent();
            if (commentComponent != null) {
                ReportTracker.trackClick(mPresenter.getFragment(), "newcommentcard", "morereply", mPresenter.getCommentItemValue(), commentComponent.getIndex(), null);
            }
        }
    }

    @Override
    public void bindData() {
        ReplyExpandState state = (ReplyExpandState) mReplyLoadState;
        // The page host, context, app key, token and circle id are fetched only on the first bind.
        // Loading and hasMore are reset on every bind, so a rebound row can request again.
        if (state.dataSource == null) {
            // state.view is this view, set in the constructor.
            state.dataSource = ((ReplyExpandItemView) state.view).mPresenter.getContainer();
            state.context = state.dataSource.getPageContext();
            state.appKey = NetworkUtils.getSourceParam(state.context.getFragment());
            state.token = NetworkUtils.getStringParam(state.context.getFragment(), "appSecret");
            state.circleId = NetworkUtils.getLongParam(state.context.getFragment(), "circleId");
        }
        state.loading = false;
        state.hasMore = true;
        state.item = ((ReplyExpandItemView) state.view).mPresenter.getCommentItemValue();
        updateExpandView();
    }
}
