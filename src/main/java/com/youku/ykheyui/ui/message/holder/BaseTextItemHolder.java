package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import chat.message.text.MessageTextUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.core.emoji.parser.EmojiParser;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public abstract class BaseTextItemHolder extends BaseMessageItemHolder {
  /**
   * Fixed at construction; selects the smaller text size and the compact rendering path.
   */
  public final boolean compact;
  public ImageView sendErrorView;

  public BaseTextItemHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener, boolean compact) {
    super(itemView, context, messages, chatListener);
    this.compact = compact;
    // initViews runs here, after compact is assigned, because it reads compact to pick the content
    // text size.
    initViews(itemView);
  }

  public abstract int getMessageType();

  /**
   * Passed to bindText in full mode; it stays false unless a subclass overrides it.
   */
  public boolean isEnabled() {
    return false;
  }

  public String formatMessage(MsgItemBase message) {
    return message != null ? message.getContent() : "";
  }

  @Override
  public void bind(MsgItemBase data, int position) {
    super.bind(data, position);
    if (avatarView != null) {
      avatarView.setImageUrl(data.getBuddyIcon());
      // The default user icon serves as both the loading placeholder and the error image.
      int placeholder = R.drawable.user_default_icon;
      avatarView.setPlaceHoldImageResId(placeholder);
      avatarView.setErrorImageResId(placeholder);
    }

    if (data.getBuddyInfo() != null) {
      if (nicknameView != null) {
        nicknameView.setText(data.getBuddyInfo().getName());
      }
    }

    renderContent(data);
  }

  @Override
  public void initViews(View view) {
    super.initViews(view);
    if (view == null) {
      return;
    }
    // The nickname view is looked up again here; it is the same id the base class already used.
    nicknameView = (TextView) view.findViewById(R.id.chat_nickname);
    contentView = (TextView) view.findViewById(R.id.chat_content);
    if (DeviceUtils.needsAdaptedLayout()) {
      //单独布局适配
      if (contentView != null) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, compact ? 14 : 16);
      }
    }
    sendErrorView = (ImageView) view.findViewById(R.id.send_error_img);

    if (avatarView != null) {
      avatarView.setOnClickListener(this);
    }
  }

  public void renderContent(MsgItemBase data) {
    String txt = formatMessage(data);
    // Guards against subclasses whose formatMessage returns null, so the renderers below always
    // get a string.
    if (txt == null) {
      txt = "";
    }
    if (compact) {
      int type = getMessageType();
      isEnabled();
      Context viewContext = contentView.getContext();
      // plain text gets emoji rendering, text with links goes through the link formatter
      if (!txt.contains("http://") && !txt.contains("https://")) {
        contentView.setText(EmojiParser.parse(contentView.getContext(), txt, 20, 20, 3));
      } else {
        MessageTextUtils.setLinkText(contentView, txt, type, viewContext);
      }
    } else {
      MessageTextUtils.bindText(contentView, txt, getMessageType(), isEnabled());
    }
  }

  @Override
  public void onClick(View v) {
    if (v == avatarView) {
      openUserProfile();
    }
  }
}
