/*
 * Shared holder for chat message rows. bind records the position and item, tags the row with the
 * item, and gives only the list's first message a top margin. Subclasses call initViews to find
 * the avatar and nickname views and, on devices that need the adapted layout, resize them. A click
 * on the avatar builds an AccountInfo from the message's BuddyInfo and passes it to the host,
 * which is cast to ChatRoomFragment. getImageUrls collects every image message in the shared list
 * so a preview can open at the tapped one.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.chat.input.plugin.ChatRoomHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import lib.core.util.ClickEntry;

import java.util.ArrayList;
import java.util.List;

public class BaseMessageItemHolder extends ARecyclerViewHolder<MsgItemBase> implements View.OnClickListener {
  /**
   * The adapter's message list, held by reference. bind compares items against its first element,
   * and getImageUrls scans it for images.
   */
  public List<MsgItemBase> messages;
  public Context context;
  public TUrlImageView avatarView;
  public TextView nicknameView;
  public TextView contentView;
  public MsgItemBase message;
  /**
   * Host that receives profile clicks. openUserProfile casts it to ChatRoomFragment, so it must be
   * one for a click to reach onMemberClick.
   */
  public ChatRoomHost chatListener;
  /**
   * Gate checked by openUserProfile; while it is false, avatar clicks do nothing.
   */
  public boolean clickable = true;
  public int position;
  /**
   * Pixel sizes are read once from dimension resources in the constructor and reused by bind and
   * initViews.
   */
  public int cornerRadius;
  public int topMargin;
  public int avatarSize;

  public BaseMessageItemHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener) {
    super(itemView);
    this.context = context;
    this.messages = messages;
    this.chatListener = chatListener;
    cornerRadius = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_16);
    topMargin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_18);
    avatarSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_42);
  }

  @Override
  public void setItem(MsgItemBase msg) {
    // A null item is ignored, so message keeps the previously bound item.
    if (msg == null) {
      return;
    }
    this.message = msg;
  }

  @Override
  public void bind(MsgItemBase data, int position) {
    this.position = position;
    setItem(data);
    if (itemView != null) {
      itemView.setTag(data);
      // This is an identity check, so only the exact object at index 0 gets the extra top margin.
      // Every other row has the margin reset to 0, because a recycled view keeps its old layout
      // params.
      if (messages != null && messages.size() > 0 && data == messages.get(0)) {
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = topMargin;
      } else {
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = 0;
      }
    }
  }

  public void openUserProfile() {
    // 打开用户信息面板
    if (message != null && message.getBuddyInfo() != null && !TextUtils.isEmpty(message.getBuddyInfo().getAccountId()) && clickable) {
      if (chatListener != null) {
        BuddyInfo buddyInfo = message.getBuddyInfo();
        AccountInfo info = new AccountInfo();
        info.accountId = buddyInfo.getAccountId();
        info.nickName = buddyInfo.getName();
        info.gender = buddyInfo.getGender();
        info.profilePicture = buddyInfo.getProfilePicture();
        info.appKey = buddyInfo.getAppKey();
        info.utdid = buddyInfo.getUtdid();
        info.birthday = buddyInfo.getBirthday();
        // the user's city travels inside the extra info JSON
        JSONObject extra;
        // Any existing extra JSON is parsed and kept, and the city is added under userCity. The
        // result is written back into the BuddyInfo, so repeated clicks overwrite the same key
        // instead of adding new ones.
        if (!TextUtils.isEmpty(buddyInfo.getExtraInfo())) {
          extra = JSON.parseObject(buddyInfo.getExtraInfo());
        } else {
          extra = new JSONObject();
        }
        extra.put("userCity", buddyInfo.getLoc());
        buddyInfo.setExtraInfo(JSON.toJSONString(extra));
        info.extraInfo = buddyInfo.getExtraInfo();
        info.intro = buddyInfo.getIntro();
        info.accountType = buddyInfo.getAccountType();
        ((ChatRoomFragment) chatListener).onMemberClick(info);
      }
    }
  }

  /**
   * Returns the URLs of all image messages in list order, together with the index of this holder's
   * message among them, or -1 if it is not an image. For example, the list [text, sent image A,
   * received image B] with message = B gives index 1 and [A, B]. A null or empty list returns
   * null.
   */
  public ClickEntry<Integer, List<String>> getImageUrls() {

    if (messages == null || messages.isEmpty()) {
      return null;
    }
    List<String> photoList = new ArrayList<>();
    int index = -1;
    for (MsgItemBase msg : messages) {
      // Sent and received images expose their URL through different getters, so each type is
      // checked separately.
      if (msg instanceof SendImageItem) {
          photoList.add(((SendImageItem) msg).getRender1Url());
          if (msg == message) {
            index = photoList.size() - 1;
          }
      } else if (msg instanceof ReceiveImageItem) {
          photoList.add(((ReceiveImageItem) msg).getRenderUrl());
          if (msg == message) {
            index = photoList.size() - 1;
          }
      }
    }
    return new ClickEntry<>(index, photoList);
  }

  /**
   * Subclasses call this during construction. Views missing from the layout stay null, and the
   * checks below tolerate that.
   */
  public void initViews(View view) {
    if (view == null) {
      return;
    }
    avatarView = (TUrlImageView) view.findViewById(R.id.chat_send_portrait);
    nicknameView = (TextView) view.findViewById(R.id.chat_nickname);

    if (avatarView != null) {
      avatarView.setBackgroundResource(R.color.ykn_primary_fill_color);
    }

    // The avatar is forced to avatarSize square, and a CornerRadiusImageView also gets
    // cornerRadius corners.
    if (DeviceUtils.needsAdaptedLayout()) {
      //单独布局适配
      if (avatarView != null) {
        avatarView.getLayoutParams().width = avatarSize;
        avatarView.getLayoutParams().height = avatarSize;
        if (avatarView instanceof CornerRadiusImageView) {
          ((CornerRadiusImageView) avatarView).setCornerSize(cornerRadius, cornerRadius);
        }
      }
      if (nicknameView != null) {
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
      }
    }
  }

  /**
   * Returns defaultColor for any parse failure, including null or malformed text. For example,
   * "red" parses, while "xyz" returns the default.
   */
  public int parseColorOrDefault(String colorText, int defaultColor) {
    try {
      return Color.parseColor(colorText);
    } catch (Exception e) {
      return defaultColor;
    }
  }

  @Override
  public void onClick(View v) {
    // Subclasses register this listener only on the avatar, so clicks on other views fall through.
    if (v == avatarView) {
      openUserProfile();
    }
  }
}
