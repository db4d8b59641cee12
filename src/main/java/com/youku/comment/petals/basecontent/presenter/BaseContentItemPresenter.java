package com.youku.comment.petals.basecontent.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.view.IService;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Model;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$Presenter;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$View;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BasePresenter;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.HashMap;
import java.util.Map;

import com.youku.planet.postcard.vo.CommentColorEggBean;
import app.comment.coloregg.ExpandableCommentText;
import app.core.arch.item.ComponentItem;
import app.login.comment.stats.tracker.ReportTracker;
import app.planet.card.util.span.UserSession;
import app.unic.util.CollectionUtils;
import lib.core.planet.praise.data.bean.result.PraiseResult;
import lib.core.planet.praise.request.handler.DislikeRequester;
import lib.core.planet.praise.request.handler.PraiseCallback;

/**
 * Presenter of a comment card and of a reply card in the comment list (types 3200-3203, 3999):
 * binds the comment, sends its praise (shown at once, then the server's state), opens the reply
 * input, the paster and the card menu, and reports the text's expand and colour-egg taps.
 */
public class BaseContentItemPresenter<M extends BaseContentItemContract$Model, V extends BaseContentItemContract$View, D extends ComponentItem>
        extends BasePresenter<M, V, D> implements BaseContentItemContract$Presenter<M, D>, PraiseCallback {

    /** Scene values of the "scene" param (where the comment list is shown). */
    public static final String SCENE_BIG_CARD = "bigCard";
    public static final String SCENE_SHORT_VIDEO = "shortVideo";
    public static final String SCENE_SMALL_VIDEO = "smallVideo";
    /** Page event asking for the comment's card menu; its data is the CommentItemValue. */
    public static final String EVENT_SHOW_CARD_MENU = "kubus://yk_comment/show_card_menu";
    /** Page event of a colour-egg keyword of the text (tap/click/release/preview/matched). */
    public static final String EVENT_COLOR_EGG = "kubus://yk_comment/color_egg";

    private DislikeRequester praiseRequester;
    /** Play the praise feedback when the praise under way is confirmed. */
    private boolean feedbackPending;

    public BaseContentItemPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(D data) {
        super.init(data);
        CommentItemValue item = getCommentItemValue();
        if (item != null) {
            mView.setBaseInfo(item);
        }
    }

    public CommentItemValue getCommentItemValue() {
        return mModel == null ? null : mModel.getCommentItemValue();
    }

    @Override
    public ReportParams getReport() {
        return mModel == null ? null : mModel.getReport();
    }

    /** The page's "scene" param, "" when not set. */
    @Override
    public String getScene() {
        String scene = getParam("scene");
        return scene == null ? "" : scene;
    }

    @Override
    public boolean isBigCardScene() {
        return SCENE_BIG_CARD.equals(getScene());
    }

    @Override
    public boolean isShortVideo() {
        return SCENE_SHORT_VIDEO.equals(getScene());
    }

    @Override
    public boolean isSmallVideoScene() {
        return SCENE_SMALL_VIDEO.equals(getScene());
    }

    /** A string of the page's bundle; "" without a model, null for a missing key. */
    @Override
    public String getParam(String key) {
        if (mModel == null) {
            return "";
        }
        Bundle bundle = mModel.getBundle();
        return bundle == null ? "" : bundle.getString(key);
    }

    /** The card's extra tracking params: map itself (or a new one) with the page's scene. */
    @Override
    public Map<String, String> getExtraUtParams(Map<String, String> map) {
        Map<String, String> params = map != null ? map : new HashMap<String, String>();
        String scene = getScene();
        if (!TextUtils.isEmpty(scene) && !params.containsKey("scene")) {
            params.put("scene", scene);
        }
        return params;
    }

    /** Hands the card's actions (e.g. the menu's operations) to the page as events of their action name. */
    @Override
    public ActionListener getCommonActionListener() {
        return new ActionListener() {
            @Override
            public void onAction(ActionEvent event) {
                if (event == null || event.getAction() == null) {
                    return;
                }
                Event pageEvent = new Event(event.getAction());
                pageEvent.data = event;
                EventBus bus = getEventBus();
                if (bus != null) {
                    bus.post(pageEvent);
                }
            }
        };
    }

    /** Reports the colour-egg keywords of the text and hands their taps to the page. */
    @Override
    public ExpandableCommentText.ColorEggActionListener getEggActionListener() {
        return new ExpandableCommentText.ColorEggActionListener() {
            @Override
            public void onEggTap(CommentColorEggBean bean) {
                postEgg("tap", bean);
            }

            @Override
            public void onEggClick(CommentColorEggBean bean) {
                ReportTracker.reportClick(getFragment(), "newcommentcard", "coloreggclk", getCommentItemValue(),
                        getIndex(), eggParams(bean));
                postEgg("click", bean);
            }

            @Override
            public void onEggRelease(CommentColorEggBean bean) {
                postEgg("release", bean);
            }

            @Override
            public void onEggPreview(CommentColorEggBean bean) {
                postEgg("preview", bean);
            }

            @Override
            public void onKeywordMatched(CommentColorEggBean bean) {
                ReportTracker.reportExpose(getFragment(), "newcommentcard", "coloreggexpo", getCommentItemValue(),
                        getIndex(), eggParams(bean));
            }
        };
    }

    private Map<String, String> eggParams(CommentColorEggBean bean) {
        Map<String, String> params = getExtraUtParams(null);
        if (bean != null && bean.colorEggId != null) {
            params.put("coloregg_id", bean.colorEggId);
        }
        return params;
    }

    private void postEgg(String phase, CommentColorEggBean bean) {
        Map<String, Object> data = new HashMap<>();
        data.put("phase", phase);
        data.put("bean", bean);
        data.put("comment", getCommentItemValue());
        sendMessage(EVENT_COLOR_EGG, data);
    }

    /** Reports a tap on "expand" of the comment's text (the text view expands itself). */
    @Override
    public ExpandableCommentText.ExpandClickListener getExpandListener() {
        return new ExpandableCommentText.ExpandClickListener() {
            @Override
            public void expandClick(View view) {
                ReportTracker.reportClick(getFragment(), "newcommentcard", "expand", getCommentItemValue(),
                        getIndex(), getExtraUtParams(null));
            }
        };
    }

    /** The card's position in the list. */
    public int getIndex() {
        return mModel == null ? 0 : mModel.getIndex();
    }

    /** Asks the page for the comment's card menu (copy, report, delete ...). */
    @Override
    public void showCardMenu() {
        CommentItemValue item = getCommentItemValue();
        if (CommentItemValue.isInvalid(item)) {
            return;
        }
        EventBus bus = getEventBus();
        if (bus != null) {
            Event event = new Event(EVENT_SHOW_CARD_MENU);
            event.data = item;
            bus.post(event);
        }
    }

    /**
     * Opens the reply input for this comment (the "on_reply_click" broadcast the page's input
     * hears); signed-out users are sent to sign in first.
     */
    @Override
    public void startComment() {
        CommentItemValue item = getCommentItemValue();
        if (CommentItemValue.isInvalid(item)) {
            return;
        }
        if (!UserSession.isLogin()) {
            UserSession.login();
            return;
        }
        if (item.getTargetId() < 0) {
            CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            return;
        }
        String nickName = item.publisher != null && item.publisher.nickName != null ? item.publisher.nickName : "";
        Intent intent = new Intent("on_reply_click");
        intent.putExtra("comment_id", String.valueOf(item.getTargetId()));
        intent.putExtra("hint_text", "\u56de\u590d" + nickName);
        intent.putExtra("position", getIndex());
        intent.putExtra("post_id", String.valueOf(item.getTargetId()));
        intent.putExtra("is_replay", item.isReply);
        intent.putExtra("node_type", item.type);
        intent.putExtra("object_code", item.objectIdEncoded);
        intent.putExtra("type", String.valueOf(item.type));
        Context context = getActivity() != null ? getActivity() : CollectionUtils.getAppContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /** Opens the paster (sticker) of the comment's content. */
    @Override
    public void startPaste() {
        CommentItemValue item = getCommentItemValue();
        if (item == null || item.content == null || item.content.pasterAttr == null
                || TextUtils.isEmpty(item.content.pasterAttr.linkUrl)) {
            return;
        }
        Activity activity = getActivity();
        Context context = activity != null ? activity : CollectionUtils.getAppContext();
        if (context != null) {
            new Nav(context).toUri(item.content.pasterAttr.linkUrl);
        }
    }

    /**
     * Praises the comment: shown at once (one more, praised), then sent; the server's answer
     * replaces the shown state. canPlayFeedback: the thank-you feedback plays once it is confirmed.
     */
    @Override
    public void praise(boolean canPlayFeedback) {
        CommentItemValue item = getCommentItemValue();
        if (CommentItemValue.isInvalid(item) || item.interact == null) {
            return;
        }
        InteractBean interact = item.interact;
        if (!interact.canBeLiked) {
            CollectionUtils.showToast(R.string.youku_comment_praised_forbidden_toast);
            return;
        }
        if (interact.isLike) {
            CollectionUtils.showToast(R.string.youku_comment_has_praised_hint_toast);
            return;
        }
        if (praiseRequester == null) {
            praiseRequester = new DislikeRequester(this);
        }
        interact.likeCount++;
        interact.isLike = true;
        mView.updatePraise(item, true);
        feedbackPending = canPlayFeedback;
        praiseRequester.submitPraise(getParam("objectCode"), item.getTargetId(), item.type, interact);
        praiseRequester.sendRequest();
    }

    /** The praise button was tapped (its animation plays): the comment is praised. */
    @Override
    public void changePraiseButtonState() {
        CommentItemValue item = getCommentItemValue();
        if (!CommentItemValue.isInvalid(item) && item.interact != null && !item.interact.isLike) {
            praise(false);
        }
    }

    @Override
    public void updatePraise(PraiseResult result) {
        CommentItemValue item = getCommentItemValue();
        if (result == null || CommentItemValue.isInvalid(item) || item.interact == null
                || result.targetId != item.getTargetId()) {
            return;
        }
        item.interact.likeCount = result.likeCount;
        item.interact.isLike = result.isLike;
        mView.updatePraise(item, false);
        if (feedbackPending && result.isLike) {
            mView.playPraiseFeedback((JSONObject) null);
        }
        feedbackPending = false;
    }
}
