/*
 * Runs the wish card's publish round trip. A jump message stamps a timestamp token onto the button
 * action URL, registers a broadcast receiver and opens the publish page. The publish broadcast
 * that carries the same token becomes an event: it goes to a lazily built feed publish presenter
 * and is then inserted as a post into the item's latestPosts. The receiver is dropped when it
 * fires or when the card is recycled or detached.
 */
package com.youku.socialcircle.components.wishs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import common.app.feed.interaction.publish.FeedPublishPresenter;
import common.app.feed.interaction.publish.PublishEvents;
import common.app.circle.broadcast.WeakBroadcastReceiver;
import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.socialcircle.data.MakeWishBean;
import com.youku.uikit.arch.BaseContract$Model;
import com.youku.uikit.arch.BaseContract$View;
import com.youku.uikit.arch.BasePresenter;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MakeWishPresenter extends BasePresenter<BaseContract$Model, BaseContract$View, ComponentItem> implements WeakBroadcastReceiver.OnReceiveCallback {

    private WeakBroadcastReceiver weakBroadcastReceiver;
    /**
     * Timestamp token of the latest jump; a broadcast must echo it to be accepted.
     */
    private String requestKey;
    private PublishEvents.Event mLastCache;
    private FeedPublishPresenter feedPublishAndInsertEventPresenter;

    public MakeWishPresenter(String type, String title, View renderView, IService service, String cardType) {
        super(type, title, renderView, service, cardType);
    }

    /**
     * Builds a post from the published content and the signed-in user, then inserts it into the
     * item's latestPosts. Nothing happens unless the model holds a MakeWishBean, the item converts
     * to JSON, user info and latestPosts exist, and the event is not type 1.
     */
    private void onNewPublish(PublishEvents.Event event) {
        if (mModel != null && mModel.getData() instanceof MakeWishBean) {
            JSONObject data = JsonUtils.toJsonObject(mModel.getItem());
            if (data == null) {
                return;
            }
            JSONObject post = new JSONObject();
            String title = null;
            // Type 2 content is JSON whose mixContents entries of type 1 carry text; the first of
            // those with non-empty content becomes the title.
            if (event.type == 2) {
                JSONObject json = JSON.parseObject(event.content);
                if (json == null) {
                    return;
                }
                JSONArray texts = json.getJSONArray("mixContents");
                if (texts != null && !texts.isEmpty()) {
                    for (int i = 0; i < texts.size(); i++) {
                        JSONObject object = texts.getJSONObject(i);
                        if (object != null && object.getInteger("type") == 1 && TextUtils.isEmpty(title)) {
                            title = object.getString("content");
                        }
                    }
                }
            } else if (event.type == 1) {
                return;
            }
            // Any other event type, or content without text, falls back to a fixed title.
            if (TextUtils.isEmpty(title)) {
                title = "分享图片";
            }
            // A leading hashtag is cut off: in "#topic#hello" the second # is at index 6, which
            // leaves "hello"; "#abc" has no closing # and stays as is.
            if (title.startsWith("#")) {
                int k = title.indexOf("#", 1);
                if (k != -1) {
                    title = title.substring(k + 1);
                }
            }
            post.put("title", title);
            UserInfo info = Passport.getUserInfo();
            if (info == null) {
                return;
            }
            JSONObject user = new JSONObject();
            user.put("id", info.mUid);
            user.put("name", info.mNickName);
            user.put("icon", info.mAvatarUrl);
            post.put("uploader", user);

            JSONArray posts = data.getJSONArray("latestPosts");
            if (posts == null) {
                return;
            }
            // Index 1 keeps the first post in place. An empty list takes the post at index 0.
            posts.add(Math.min(1, posts.size()), post);
        }
    }

    @Override
    public boolean onMessage(String type, Map params) {
        // These messages only release the receiver and still fall through to the base handler.
        if ("onRecycled".equals(type) || "onViewDetachedFromWindow".equals(type)) {
            if (weakBroadcastReceiver != null) {
                weakBroadcastReceiver.unregister();
                weakBroadcastReceiver = null;
            }
        }
        // This message is handled here and always returns true, so the base handler never sees it,
        // even when the action is missing.
        if ("kubus://social_circle/notification/on_jump_fast_publish".equals(type)) {
            if (params != null && mModel != null && mModel.getData() instanceof MakeWishBean && mView != null) {
                MakeWishBean makeWishBean = (MakeWishBean) getModel().getData();
                requestKey = String.valueOf(System.currentTimeMillis());
                Action action = makeWishBean.buttonAction;
                if (action == null) {
                    return true;
                }
                String url = Uri.parse(action.value)
                        .buildUpon()
                        .appendQueryParameter("token", requestKey)
                        .build()
                        .toString();
                // Any earlier receiver is unregistered before the new one starts listening, so a
                // newer jump replaces the pending one.
                if (weakBroadcastReceiver != null) {
                    weakBroadcastReceiver.unregister();
                }
                weakBroadcastReceiver = new WeakBroadcastReceiver(this, getActivity(), "com.youku.newpublish");
                Context c = mView.getContext();
                new Nav(c)
                        .toUri(url);
            }
            return true;
        }
        return super.onMessage(type, params);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver is used once: it is released on the first broadcast, when an activity is
        // present, before the token check.
        if (getActivity() != null && weakBroadcastReceiver != null) {
            weakBroadcastReceiver.unregister();
            weakBroadcastReceiver = null;
        }
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String token = intent.getStringExtra("token");
        // A broadcast carrying another token belongs to a different request and is ignored.
        if (!TextUtils.equals(token, requestKey)) {
            return;
        }
        mLastCache = new PublishEvents.Event();
        // Only the publish action fills the event, as type 2, with the broadcast's data extra.
        if ("com.youku.newpublish".equals(action)) {
            String content = intent.getStringExtra("data");
            mLastCache.content = content;
            mLastCache.type = 2;
        }
        // The feed presenter is built once and reused; it inserts without refreshing and holds the
        // fragment only weakly.
        if (feedPublishAndInsertEventPresenter == null) {
            FeedPublishPresenter presenter = new FeedPublishPresenter();
            presenter.sourceType = 11008;
            presenter.enableInsert = true;
            presenter.enableRefresh = false;

            GenericFragment fragment = getFragment();
            presenter.fragmentRef = new WeakReference<>(fragment);

            feedPublishAndInsertEventPresenter = presenter;
        }
        // The feed presenter handles the event first, and then the card's own post list gets the
        // new entry.
        feedPublishAndInsertEventPresenter.handleEvent(mLastCache);
        onNewPublish(mLastCache);
    }
}
