/*
 * Holder for tip-style received messages that show the nickname, avatar and text in one bubble.
 * bind may replace the message content with a fixed override text. It then sets the nickname,
 * putting a host badge in front for account type 1, and sets the text according to room feature
 * flags; the plain-text flag is applied last, so it takes precedence. In starring mode the row
 * background is recolored for account types 4 and 1, mutating the drawable once and keeping it in
 * bubbleBackground. When avatars are hidden, the avatar is set to GONE and the content's left
 * margin is removed.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;
import app.text.span.CenteredImageSpan;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.MsgItemBase;

import java.util.List;

public class ReceiveDefaultTipsHolder extends BaseMessageItemHolder{
  public TextView tipNicknameView;

  /**
   * When non-empty, bind writes this text into every message it binds, so the change persists on
   * the shared model object.
   */
  public String overrideText;
  public ReceiveDefaultTipsHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost host, String overrideText) {
    super(itemView, context, messages, host);
    this.overrideText = overrideText;
    // This class calls initViews from its own constructor, since its base constructor does not.
    initViews(itemView);
  }

  @Override
  public void bind(MsgItemBase msgItemBase, int position) {
    super.bind(msgItemBase, position);
    // super.bind has already run with the null item. setItem ignored it, so message may still
    // point to the previous item.
    if (msgItemBase == null) {
      return;
    }

    int msgItemDefaultColor = itemView.getResources().getColor(R.color.ykn_primary_info);

    if (!TextUtils.isEmpty(overrideText)) {
      msgItemBase.setContent(overrideText);
    }

    // account type 1 gets the host badge in front of the nickname
    if (tipNicknameView != null && message != null && message.getBuddyInfo() != null && message.getBuddyInfo().getAccountType() == 1) {
      final MsgItemBase msgItemBase1 = message;
      if (tipNicknameView != null && msgItemBase1 != null) {
        // The nickname view is cleared before appending, because a recycled row would otherwise
        // keep its old text.
        tipNicknameView.setText("");

        String hostText = "主持人";

        Drawable hostDrawable = ContextCompat.getDrawable(context, R.drawable.chat_starring_msg_host_bg);

        // The badge drawable is sized to 38x17 dp and spans the whole label, so the label text is
        // drawn as the badge image.
        hostDrawable.setBounds(0, 0, SelteNexUtils.dpToPx(context, 38), SelteNexUtils.dpToPx(context, 17));
        CenteredImageSpan ImageSpan = new CenteredImageSpan(hostDrawable);
        SpannableString spannableString = new SpannableString(hostText);
        spannableString.setSpan(ImageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipNicknameView.append(spannableString);

        // A space separates the badge from the name.
        tipNicknameView.append(" " + msgItemBase1.getBuddyInfo().getName());
      }
    } else {
      if (tipNicknameView!=null && message != null && message.getBuddyInfo() != null) {
        tipNicknameView.setText(message.getBuddyInfo().getName());
      }
    }
    // In starring mode the content view shows the nickname, followed by a full-width colon, joined
    // with the message content.
    if (ChatSession.SessionHolder.RoomFeatureFlags.isStarringEnabled() && message != null && message.getBuddyInfo() != null) {
      String nick =message.getBuddyInfo().getName() + "：";
      String defaultContent = MiscUtils.concat(nick, message.getContent());
      contentView.setText(defaultContent);
    }
    // Checked after the starring branch, so when both flags are on, the raw content replaces the
    // prefixed text.
    if (ChatSession.SessionHolder.RoomFeatureFlags.isPlainTextEnabled()) {
      contentView.setText(msgItemBase.getContent());
    }

    if (avatarView != null) {
      // The default user icon serves as both the placeholder and the error image.
      avatarView.setImageUrl(msgItemBase.getBuddyIcon());
      int placeholder = R.drawable.user_default_icon;
      avatarView.setPlaceHoldImageResId(placeholder);
      avatarView.setErrorImageResId(placeholder);
    }
    // Account type 4 gets the room's configured bubble color, or a fixed fallback color when the
    // setting is empty or cannot be parsed.
    if (ChatSession.SessionHolder.RoomFeatureFlags.isStarringEnabled()
            && message.getBuddyInfo()!=null
            && message.getBuddyInfo().getAccountType() == 4) {
      if (itemView.getBackground() instanceof GradientDrawable) {
          // The background is mutated only once and then cached. Recoloring therefore changes only
          // this row's drawable, not state shared with other drawables loaded from the same
          // resource.
          if (bubbleBackground == null) {
            bubbleBackground = (GradientDrawable) itemView.getBackground().mutate();
          }

          if (!TextUtils.isEmpty(ChatSession.SessionHolder.RoomFeatureFlags.bubbleColor)) {
            bubbleBackground.setColor(parseColorOrDefault(ChatSession.SessionHolder.RoomFeatureFlags.bubbleColor, Color.parseColor("#0DFFFFFF")));
          } else {
            bubbleBackground.setColor(Color.parseColor("#0DFFFFFF"));
          }
          itemView.setBackground(bubbleBackground);
      }
    }
    // Account type 1 gets a fixed bubble color, applied through the same cached drawable.
    if (ChatSession.SessionHolder.RoomFeatureFlags.isStarringEnabled()
            && message != null
            && message.getBuddyInfo()!=null
            && message.getBuddyInfo().getAccountType() == 1) {
          if (itemView.getBackground() instanceof GradientDrawable) {
            if (bubbleBackground == null) {
              bubbleBackground = (GradientDrawable) itemView.getBackground().mutate();
            }
            bubbleBackground.setColor(Color.parseColor("#4d000000"));
            itemView.setBackground(bubbleBackground);
          }
    }

    // Hiding the avatar also zeroes the content's left margin, so the text starts at the row's
    // edge.
    if (ChatSession.SessionHolder.RoomFeatureFlags.isAvatarHidden()) {
      if (avatarView != null && contentView != null) {
        avatarView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.leftMargin = 0;
        contentView.setLayoutParams(layoutParams);
      }
    }
  }


  @Override
  public void initViews(View view) {
    super.initViews(view);
    // super.initViews has already found the avatar and nickname views. The nickname view is kept
    // again as tipNicknameView for the badge logic.
    contentView = view.findViewById(R.id.chat_content);
    tipNicknameView = view.findViewById(R.id.chat_nickname);

    if (avatarView != null) {
      avatarView.setOnClickListener(this);
    }
    if (DeviceUtils.needsAdaptedLayout()) {
      //单独布局适配
      if (contentView != null) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      }
    }
  }

  /**
   * Mutated copy of the row background, created on the first recolor and reused by later binds of
   * this holder.
   */
  public GradientDrawable bubbleBackground;

  @Override
  public void onClick(View v) {
    if (v == avatarView) {
      openUserProfile();
    }
  }
}
