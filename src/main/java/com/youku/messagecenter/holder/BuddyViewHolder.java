/*
 * Buddy list row that either opens a chat or, in select mode, toggles the buddy in a shared
 * selection capped at nine. The constructor finds the views, shows the check mark only in select
 * mode for the source tag and takes the fragment's BuddySelection. setData fills the avatar, name,
 * intro or fallback, check state, mutual-follow badge and separator from a BuddyInfo, then
 * registers exposure tracking. A row tap either updates the selection map, the fragment's count
 * and the navigation, or starts a chat screen and finishes the current activity.
 */
package com.youku.messagecenter.holder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.message.buddy.select.BuddySelection;
import app.common.message.buddy.select.BuddySelectionImpl;
import app.common.message.chat.model.AiProxyHolder;
import app.core.im.sdk.base.util.DatabaseHelperLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.activity.halfscreen.MessageCenterHalfScreenActivity;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.messagecenter.fragment.BuddyListFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;

public class BuddyViewHolder extends BaseHolder {
    public YKCircleImageView headImage;
    public TextView nicknameView;
    public TextView lastTalkView;
    public TextView checkView;
    public TextView followStatusView;
    // 增加分割线
    public View separatorView;

    /**
     * This is shared with the fragment. onClick casts it to BuddySelectionImpl and edits its
     * selectedBuddies map (account id to chat id) directly, so every row sees the same selection.
     */
    public BuddySelection selector;
    public String sourceTag;

    public BuddyViewHolder(View itemView, BuddyListFragment fragment, String sourceTag) {
        super(itemView, fragment.getContext());
        this.sourceTag = sourceTag;

        headImage = itemView.findViewById(R.id.headImage);
        nicknameView = itemView.findViewById(R.id.nickname);
        lastTalkView = itemView.findViewById(R.id.lastTalkContent);
        checkView = itemView.findViewById(R.id.checkForward);
        followStatusView = itemView.findViewById(R.id.tv_follow_status);
        separatorView = itemView.findViewById(R.id.tv_separator);
        // The whole row is the click target, and onClick acts only when the view id is root_buddy.
        itemView.setOnClickListener(this);

        if (AiProxyHolder.isSelectMode(this.sourceTag)) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }

        // Read once here, so a selection replaced on the fragment later is not seen by existing
        // holders.
        selector = fragment.buddySelection;
    }

    @Override
    public void setData(Object t) {
        super.setData(t);

        if (!(item instanceof BuddyInfo)) {
            return;
        }

        BuddyInfo buddyInfo = (BuddyInfo) item;
        headImage.setImageUrl(buddyInfo.getProfilePicture());
        nicknameView.setText(buddyInfo.getName());

        String intro = buddyInfo.getIntro();
        if (TextUtils.isEmpty(intro)) {
            // An empty intro falls back to the placeholder string resource.
            intro = context.getResources().getString(R.string.private_message_empty_description);
        }
        lastTalkView.setText(intro);
        checkView.setSelected(buddyInfo.isChecked());
        // 判断是否互相关注
        String isFollow = null;
        String extraInfo = buddyInfo.getExtraInfo();
        // The badge shows only when non-empty extraInfo parses to JSON whose mutuallyFollow value
        // is exactly "1". A missing key, another value or empty extraInfo hides it.
        if (!(TextUtils.isEmpty(extraInfo) || TextUtils.isEmpty("mutuallyFollow"))) {
            JSONObject jsonObject = JSON.parseObject(extraInfo);
            if (jsonObject != null && jsonObject.containsKey("mutuallyFollow")) {
                isFollow = jsonObject.getString("mutuallyFollow");
            }
        }
        if ("1".equals(isFollow)) {
            followStatusView.setVisibility(View.VISIBLE);
        } else {
            followStatusView.setVisibility(View.GONE);
        }

        // The row is tagged with the raw bound object. On a null bind this is null while the views
        // keep the previous buddy.
        itemView.setTag(t);

        // The exposure position is one-based, e.g. position 4 gives "user.5". It comes from
        // bindData, so calling setData alone reuses the last bound position.
        StatisticsParam columnParam1 = new StatisticsParam("page_ucmessagedialoguestart")
                .withArg1("user").withSpmCD("user." + (position + 1));
        YKTrackerManager.Holder.INSTANCE.tracker(itemView, "", columnParam1, "");
        separatorView.setVisibility(!buddyInfo.isShowLine() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // Taps on rows whose item is not a BuddyInfo are ignored.
        if (!(item instanceof BuddyInfo)) {
            return;
        }

        if (id == R.id.root_buddy) {
            if (AiProxyHolder.isSelectMode(sourceTag)) {
                BuddyInfo buddyInfo = (BuddyInfo) item;
                // 选择模式
                boolean isChecked = checkView.isSelected();
                // Unchecking removes the account id from the map and refreshes the fragment's
                // count. An empty id or one not in the map only clears the check mark and flag.
                if (isChecked) {
                    checkView.setSelected(false);
                    buddyInfo.setChecked(false);
                    String accountId = buddyInfo.getAccountId();
                    BuddySelectionImpl selection = (BuddySelectionImpl) selector;
                    if (!TextUtils.isEmpty(accountId) && selection.selectedBuddies.containsKey(accountId)) {
                        selection.selectedBuddies.remove(accountId);
                        ((BuddyListFragment) selection.view).updateSelectedCount(selection.selectedBuddies.size());
                    }
                } else if (((BuddySelectionImpl) selector).selectedBuddies.size() < 9) {
                    // Checking is allowed while fewer than nine are selected: with 8 selected a
                    // ninth is added, and with 9 the toast shows instead. An empty account id
                    // still sets the mark and flag but is not put in the map, so it does not count
                    // toward the limit.
                    checkView.setSelected(true);
                    buddyInfo.setChecked(true);
                    String accountId = buddyInfo.getAccountId();
                    BuddySelectionImpl selection = (BuddySelectionImpl) selector;
                    if (!TextUtils.isEmpty(accountId)) {
                        // The map value is a chat id built from the current user id and this
                        // account with fixed namespace and biz type.
                        String chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()),
                                String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getUserId(), 1, accountId, 1);
                        selection.selectedBuddies.put(accountId, chatId);
                        ((BuddyListFragment) selection.view).updateSelectedCount(selection.selectedBuddies.size());
                    }
                } else {
                    ToastUtil.showToast(context, "最多可选9个");
                }

                // refresh navigation count
                AiProxyHolder.refreshSelection(v.getContext(), v);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("buddy", (BuddyInfo) item);
                // context is cast to Activity before the instanceof test, so it must be an
                // Activity here. The half-screen host gets its own chat route, and any other
                // activity gets the standard one.
                Activity activity = (Activity) context;
                if (activity != null && activity instanceof MessageCenterHalfScreenActivity) {
                    Nav nav = new Nav(context);
                    nav.l(bundle);
                    nav.b(1);
                    nav.k("youku://messageChatHalfScreen2");
                } else {
                    Nav nav = new Nav(context);
                    nav.l(bundle);
                    nav.k("youku://messageChat");
                }

                // The list screen closes after the chat screen is started.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }
}
