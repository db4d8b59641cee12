/*
 * Holder for received image messages, whose row view is itself a ReceiveImageItemView. bind
 * repeats the base first-item margin logic, adds a bottom margin in starring mode, and passes
 * image items that have a BuddyInfo to the view with this holder as the callback. Through the
 * MicSeatCallback methods, the view can open the image preview positioned on this message among
 * all chat images, or open the sender's profile.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ChatSession;
import app.room.chat.adapter.MessageCallback;
import app.room.mic.listener.MicSeatCallback;
import chat.message.text.MessageTextUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;
import com.youku.ykheyui.ui.message.view.ReceiveImageItemView;

import java.util.List;

public class ReceiveImageItemHolder extends BaseMessageItemHolder implements MicSeatCallback {
  public ReceiveImageItemView imageItemView;
  public MessageCallback imageCallback;
  public boolean starring;

  public ReceiveImageItemHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost host, boolean starring) {
    super(itemView, context, messages, host);
    // The cast requires the inflated row view to be a ReceiveImageItemView.
    imageItemView = (ReceiveImageItemView) itemView;
    this.starring = starring;
    imageItemView.setIsStarringFragment(starring);
  }

  @Override
  public void onMicShown(View v) {
    // The preview opens only for received image items. getImageUrls supplies the URL list and this
    // message's index within it.
    if (message instanceof ReceiveImageItem) {
      MessageTextUtils.openImagePreview(context, getImageUrls());
    }
  }

  @Override
  public void onMicHidden(View v) {
    openUserProfile();
  }

  @Override
  public void bind(MsgItemBase data, int position) {
    // Does not call super.bind. It uses the same first-item top margin logic, but reads the offset
    // from resources on every bind.
    this.position = position;
    setItem(data);
    if (itemView != null) {
      itemView.setTag(data);
      if (messages != null && messages.size() > 0 && data == messages.get(0)) {
        int topMargin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_18);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.topMargin = topMargin;
      } else {
        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = 0;
      }
    }
    String msgText = "msgItemBase:" + data;
    // Only image items that have a BuddyInfo are passed to the view for drawing.
    if (data instanceof ReceiveImageItem && data.getBuddyInfo() != null) {
      if (ChatSession.SessionHolder.RoomFeatureFlags.isStarringEnabled()) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Starring mode adds a 9 dp bottom margin below the image row.
        layoutParams.bottomMargin = HomeUtils.dpToPx(context, 9);
        itemView.setLayoutParams(layoutParams);
      }
      ReceiveImageItem imageItem = (ReceiveImageItem) data;
      imageItemView.bindImage(imageItem, this);
    }
  }

  /**
   * Returns the public imageCallback field, which this class never assigns itself.
   */
  @Override
  public MessageCallback getMicController() {
    return imageCallback;
  }
}
