/*
 * Manages one comment card followed by its reply cards in the component's item list: index 0 holds
 * the comment, reply cards have type 3999, and a load-more card of type 3998 may follow the
 * replies. createItems appends each created item on the DOM thread and then calls bindReplies,
 * which inserts the replies shown right away (marked out-show) and, if more exist, a load-more
 * card. appendReplies, addFakeReply, removeStaleReplies and removeMoreItem later insert or drop
 * cards, while the getters scan mItems to report the comment's header and reply ids. Single
 * insertions go through addItemNode, which syncs the adapter's item count and, when asked, posts
 * notifyItemInserted to the UI thread.
 */
package app.comment.reply.component;

import android.os.Looper;
import android.util.Log;

import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.event.ChildEvent;
import app.core.arch.listener.ChildChangeListener;
import app.unic.util.CollectionUtils;
import app.core.debug.api.config.DebugConfig;
import planet.comment.StarChatUtils;
import app.flags.DebugFlags;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.comment.reply.data.LocalReplyFakeBean;
import com.youku.planet.player.bizs.comment.vo.CommentSuccessVO;
import com.youku.planet.postcard.vo.ReplyPO;
import com.youku.planet.v2.CommentItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论及其回复的组件：首条为评论卡片(3999为回复卡片类型)，回复之后可插入加载更多卡片(3998)
 * <p>
 * 卡片操作通过Node进行数据装载
 *
 */

public class CommentReplyComponent extends CommentComponent implements ReplyComponentApi {

    /**
     * The component's own node; createNode makes it the parent of every reply and load-more node
     * built here.
     */
    public Node parentNode;

    /**
     * 缓存第一条评论id
     */
    public long cachedCommentId = -1;

    public CommentReplyComponent(IContext pageContext, Node node) {
        super(pageContext, node);
        this.parentNode = node;
    }

    /**
     * 移除加载更多卡片
     */
    @Override
    public void removeMoreItem() {

        // Walks from the end down to index 1, so the comment at 0 is never removed, and removes
        // only the first 3998 card met, then stops.
        if (!CollectionUtils.isEmpty(mItems)) {
            for (int i = mItems.size() - 1; i > 0; i--) {
                ComponentItem componentItem = (ComponentItem) mItems.get(i);
                if (componentItem.getType() == 3998) {
                    removeItem(componentItem, true);
                    return;
                }
            }
        }
    }


    /**
     * 添加假评论卡片
     *
     */
    @Override
    public void addFakeReply(LocalReplyFakeBean fakeBean) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());
        // A null bean or a negative insert index is ignored; a non-negative index is used as
        // given, without checking it against the item count.
        if (null == fakeBean || fakeBean.insertItemIndex < 0) {
            return;
        }
        CommentSuccessVO vo = fakeBean.commentSuccessVO;
        if (null != vo) {
            // The fake reply's success data is turned into a 3999 reply node and inserted with an
            // inserted-notification.
            addItemNode(vo.transform2ItemNode(3999), fakeBean.insertItemIndex, true);
        }
    }

    @Override
    public long getLastReplyId() {
        //先找最后一个不是fake的评论
        int index = -1;
        int itemCount = mItems.size();
        if (itemCount > 1) {
            // Walks back from the last item to index 1 and takes the first 3999 card that is
            // neither fake nor out-show.
            for (int i = itemCount - 1; i > 0; i--) {
                ComponentItem closeTo = (ComponentItem) mItems.get(i);
                if (closeTo.getType() == 3999 && closeTo.getProperty() instanceof CommentItemValue) {
                    if (!((CommentItemValue) closeTo.getProperty()).isFakeCard) {
                        if (!((CommentItemValue) closeTo.getProperty()).isOutShowReply) {
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        // Returns that card's replyId, 0 if the found item holds no CommentItemValue, and -1 when
        // no such card exists. Example: [comment, out-show reply, reply id 42, load-more] skips
        // the 3998 card at index 3 and gives 42.
        if (index != -1) {
            ComponentItem componentItem = (ComponentItem) mItems.get(index);
            if (componentItem != null && componentItem.getProperty() instanceof CommentItemValue) {
                return ((CommentItemValue) componentItem.getProperty()).replyId;
            }
            return 0;
        }
        return -1;
    }


    /**
     * 单点add
     *
     */
    private void addItemNode(Node node, final int index, final boolean refresh) {
        //创建Item
        ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(mPageContext);
        moduleCreateInfo.node = node;
        // The node's type selects which item createItem builds.
        moduleCreateInfo.type = node.getType();
        try {
            // After insertion the listener first syncs the adapter's item count with getChildCount
            // and renumbers the children, so the count is right before any insert notification
            // fires.
            addItem(index, createItem(moduleCreateInfo), new ChildChangeListener() {
                @Override
                public void onSuccess(final ChildEvent event) {
                    if (getAdapter() != null) {
                        getAdapter().setItemCount(getChildCount());
                    }
                    updateChildIndex();
                    if (refresh) {
                        // The new position is announced on the UI thread only when refresh is
                        // true; the load-more card added by bindReplies is inserted without it.
                        mPageContext.runOnUIThreadLocked(new Runnable() {
                            @Override
                            public void run() {
                                if (getAdapter() != null) {
                                    getAdapter().notifyItemInserted(index);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(ChildEvent event) {

                }
            });
        } catch (Exception e) {
            // Creation errors are logged and swallowed, except in debug builds where they are
            // rethrown.
            Log.e("yk:comment:Component", "create fake item error " + node.getType() + e.getMessage());
            if (DebugConfig.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void createItems(List childNodes) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());
        final List<Node> nodes = childNodes;
        // Items are built on the DOM thread; each node is appended at the end of mItems without
        // refresh, then bindReplies inserts its replies and load-more card after it.
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                if (nodes != null) {
                    for (Node node : nodes) {
                        ComponentItem randomItem = null;
                        ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(mPageContext);
                        moduleCreateInfo.node = node;
                        moduleCreateInfo.type = node.getType();
                        try {
                            randomItem = createItem(moduleCreateInfo);
                            addItem(mItems.size(), randomItem, false);
                        } catch (Exception e) {
                            Log.e("yk:comment:Component", "create item error " + node.getType() + e.getMessage());
                            if (DebugConfig.isDebug()) {
                                throw new RuntimeException(e);
                            }
                        }
                        // Called even when creation failed; bindReplies returns at once for a null
                        // item.
                        bindReplies(randomItem, node);
                    }
                }
            }
        });
    }


    /**
     * 获取评论id
     *
     */
    @Override
    public long getFirstCommentId() {
        // The id is cached after the first successful read; while item 0 is missing or holds no
        // CommentItemValue the method returns -1 and tries again on the next call.
        if (cachedCommentId != -1) {
            return cachedCommentId;
        }
        if (!CollectionUtils.isEmpty(mItems)) {
            ComponentItem componentItem = (ComponentItem) mItems.get(0);
            if (componentItem != null && componentItem.getProperty() instanceof CommentItemValue) {
                cachedCommentId = ((CommentItemValue) componentItem.getProperty()).commentId;
            }
        }

        return cachedCommentId;
    }

    @Override
    public CommentItemValue getHeaderValue() {
        if (CollectionUtils.isEmpty(mItems)) {
            return null;
        }
        // Item 0 is the comment card; any other property type there gives null.
        ComponentItem componentItem = (ComponentItem) mItems.get(0);
        return componentItem.getProperty() instanceof CommentItemValue ? (CommentItemValue) componentItem.getProperty() : null;
    }


    /**
     * 构建子节点
     *
     */
    private Node createNode(int type, JSONObject data) {
        Node childNode = new Node();
        childNode.parent = this.parentNode;
        // Every node built here gets level 3, no more flag, and the caller's JSON object as its
        // data.
        childNode.level = 3;
        childNode.type = type;
        childNode.more = false;
        childNode.data = data;
        return childNode;
    }

    @Override
    public long getFirstOutShowReplyId() {
        int itemCount = mItems.size();
        // Scans forward from index 1: fake 3999 cards are skipped, the first out-show card returns
        // its replyId, and the first real non-out-show card ends the scan with -1. Example:
        // [comment, fake, out-show id 7] gives 7, while [comment, reply, out-show] gives -1.
        for (int i = 1; i < itemCount; i++) {
            ComponentItem closeTo = (ComponentItem) mItems.get(i);
            if (closeTo.getType() == 3999 && closeTo.getProperty() instanceof CommentItemValue) {
                CommentItemValue itemValue = (CommentItemValue) closeTo.getProperty();
                if (itemValue.isOutShowReply) {
                    return itemValue.replyId;
                } else {
                    if (!itemValue.isFakeCard) {
                        break;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 需要在createItem之后，且runOnDomThreadLocked内进行
     *
     */
    public void bindReplies(ComponentItem componentItem, Node node) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());
        // Only items whose property is a CommentItemValue carry replies to bind; anything else is
        // left alone.
        if (componentItem == null || componentItem.getProperty() == null) {
            return;
        }
        if (!(componentItem.getProperty() instanceof CommentItemValue)) {
            return;
        }

        CommentItemValue itemValue = (CommentItemValue) componentItem.getProperty();
        if (itemValue == null) {
            return;
        }
        int length = 0;
        boolean debugEnabled = DebugFlags.enabled;
        boolean starChatPage = StarChatUtils.isStarChatPage(getContainer());
        // On a star chat page every non-null reply in the comment's replies list is shown as an
        // out-show card; on other pages only the first reply, and only if it is non-null.
        if (starChatPage) {
            if (!CollectionUtils.isEmpty(itemValue.replies)) {
                for (int i = 0; i < itemValue.replies.size(); i++) {
                    ReplyPO replyPO = itemValue.replies.get(i);
                    if (replyPO != null) {
                        replyPO.isOutShowReply = true;
                        // Each reply is inserted after the current last 3999 card, so the list
                        // order is kept.
                        addReplyItem(replyPO, true);
                        length++;
                    }
                }
            }
        } else {
            if (!CollectionUtils.isEmpty(itemValue.replies)) {
                ReplyPO replyPO = itemValue.replies.get(0);
                if (replyPO != null) {
                    length = 1;
                    replyPO.isOutShowReply = true;
                    addReplyItem(replyPO, true);
                }
            }
        }
        // length counts the replies shown; a load-more card is appended at the end only when
        // replyCount exceeds it. Example: replyCount 5 with one shown reply adds a 3998 card,
        // replyCount 1 does not.
        if (itemValue.interact != null && itemValue.interact.replyCount > length) {
            // The load-more node reuses the comment node's data.
            node = createNode(3998, node.data);
            addItemNode(node, this.mItems.size(), false);
        }
    }

    @Override
    public List<Long> getOutShowReplyIds() {
        ArrayList arrayList = new ArrayList();
        int itemCount = this.mItems.size();
        // Collects the replyId of every out-show 3999 card from index 1 on, fake or not, in list
        // order.
        for (int i = 1; i < itemCount; i++) {
            ComponentItem closeTo = (ComponentItem) this.mItems.get(i);
            if (closeTo.getType() == 3999 && (closeTo.getProperty() instanceof CommentItemValue)) {
                CommentItemValue itemValue = (CommentItemValue) closeTo.getProperty();
                if (itemValue.isOutShowReply) {
                    arrayList.add(Long.valueOf(itemValue.replyId));
                }
            }
        }
        return arrayList;
    }

    /**
     * 添加回复卡片
     */
    private void addReplyItem(ReplyPO replyPO, boolean refresh) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());

        if (replyPO == null) {
            return;
        }
        // Inserts right after the last 3999 card, which places a new reply before any load-more
        // card behind it. With no reply card yet findLastReplyIndex gives -1, so the index becomes
        // 0 and is raised to 1.
        int lastIndex = findLastReplyIndex() + 1;
        //不能在第一条评论前插入
        if (lastIndex <= 0) {
            lastIndex = 1;
        }
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());

        //回复字段在这里做统一处理
        replyPO.isReply = true;
        replyPO.type = 1;
        replyPO.objectType = 1;

        Node childNode = createNode(3999, (JSONObject) JSON.toJSON(replyPO));
        addItemNode(childNode, lastIndex, refresh);
    }

    /**
     * 获取最后一个回复的index
     *
     */
    private int findLastReplyIndex() {
        int itemCount = mItems.size();
        int lastCommentIndex = -1;
        // Returns the highest index above 0 holding a 3999 card, or -1; index 0 is never checked,
        // so the comment card is never taken as a reply.
        if (itemCount > 1) {
            for (int i = itemCount - 1; i > 0; i--) {
                ComponentItem closeTo = (ComponentItem) mItems.get(i);
                if (closeTo.getType() == 3999) {
                    return i;
                }
            }
        }
        return lastCommentIndex;
    }

    @Override
    public void removeStaleReplies() {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());
        int startIndex = -1;
        // startIndex is the last position to keep; the 3999 cards after it, up to the last one,
        // are removed below. On a star chat page it is the count of fake cards in the whole list
        // plus the size of the comment's replies list, e.g. one fake and two replies keep up to
        // index 3.
        if (StarChatUtils.isStarChatPage(getContainer())) {
            if (CollectionUtils.isNotEmpty(this.mItems)) {
                ComponentItem componentItem = null;
                Object firstItem = this.mItems.get(0);
                if (firstItem instanceof ComponentItem) {
                    componentItem = (ComponentItem) firstItem;
                }
                int length = 0;
                if (componentItem != null) {
                    if (componentItem.getProperty() != null) {
                        if (componentItem.getProperty() instanceof CommentItemValue) {
                            List<ReplyPO> replies = ((CommentItemValue) componentItem.getProperty()).replies;
                            if (replies != null) {
                                length = replies.size();
                            }
                        }
                    }
                }
                int i = 1;
                int fakeCount = 0;
                while (i < this.mItems.size()) {
                    ComponentItem closeTo = (ComponentItem) this.mItems.get(i);
                    if (closeTo.getType() == 3999 && (closeTo.getProperty() instanceof CommentItemValue) && ((CommentItemValue) closeTo.getProperty()).isFakeCard) {
                        fakeCount++;
                    }
                    i++;
                }
                startIndex = fakeCount + length;
            }
        } else {
            int itemCount = this.mItems.size();
            if (itemCount > 1) {
                // Elsewhere the first real (non-fake) 3999 card decides: an out-show card is kept
                // with everything before it, a non-out-show card is removed too. Example:
                // [comment, out-show, reply, reply, load-more] gives startIndex 1 and removes
                // indexes 3 and 2, keeping the load-more card.
                for (int i = 1; i < itemCount; i++) {
                    ComponentItem closeTo = (ComponentItem) this.mItems.get(i);
                    if (closeTo.getType() == 3999 && (closeTo.getProperty() instanceof CommentItemValue) && !((CommentItemValue) closeTo.getProperty()).isFakeCard) {
                        if (!((CommentItemValue) closeTo.getProperty()).isOutShowReply) {
                            startIndex = i - 1;
                        } else {
                            startIndex = i;
                        }
                        break;
                    }
                }
            }
        }
        if (startIndex != -1) {
            int lastIndex = findLastReplyIndex();
            if (lastIndex > startIndex) {
                for (int i = lastIndex; i > startIndex; i--) {
                    // Removes from the end backwards, so the indexes not yet visited keep their
                    // positions.
                    removeItem((ComponentItem) mItems.get(i), false);
                }
                if (getAdapter() != null) {
                    // The adapter count is synced before the removal is announced once on the UI
                    // thread.
                    getAdapter().setItemCount(getChildCount());
                }
                final int removeStart = startIndex;
                mPageContext.runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        if (getAdapter() != null) {
                            // The range starts right after startIndex and spans lastIndex -
                            // startIndex items, matching the removals above; with startIndex 1 and
                            // lastIndex 3 it reports 2 items from position 2.
                            getAdapter().notifyItemRangeRemoved(removeStart + 1, lastIndex - removeStart);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void appendReplies(List<ReplyPO> replies) {
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());
        int lastReplyIndex = findLastReplyIndex();
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() != Looper.getMainLooper());

        // An empty list adds nothing.
        if (CollectionUtils.isEmpty(replies)) {
            return;
        }
        int replyCount = replies.size();
        // Each insertion updates the item count and posts its own notifyItemInserted.
        for (int i = 0; i < replyCount; i++) {
            ReplyPO reply = replies.get(i);
            // Each call recomputes the last reply index, so the new replies keep their order after
            // the existing ones and before any load-more card.
            addReplyItem(reply, true);
        }
    }

    @Override
    public boolean diff(app.core.arch.model.ModuleComponent newData) {
        // Reports no change for any new data.
        return false;
    }

}
