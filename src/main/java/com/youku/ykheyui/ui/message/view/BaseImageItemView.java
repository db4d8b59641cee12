/*
 * Chat row that shows an image message with the sender's portrait and nickname, styled by the
 * shared session state in SessionHolder. The constructor inflates the layout from getInflateResId,
 * finds the child views, applies fold-screen sizes, and then hands the inflated root to
 * onViewInflated so subclasses can find extra views. bind wires click listeners to the
 * MicSeatCallback and fills in nickname and portrait. It then restyles bubble, padding, margins
 * and text by whether the session reports paused or stopped and by the sender's account type.
 * setIsStarringFragment has to be called before bind, since bind reads isStarring to decide
 * whether the portrait stays visible.
 */
package com.youku.ykheyui.ui.message.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.room.mic.listener.MicSeatCallback;
import app.text.span.CenteredImageSpan;
import app.chat.ChatSession.SessionHolder;
import app.seltenex.util.SelteNexUtils;
import app.core.device.api.util.DeviceUtils;
import app.chat.msglist.MsgListController;

import c.i0.z.j.f.g_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.member.holder.BaseRoomMemberHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;

import java.util.Objects;

public abstract class BaseImageItemView<D extends MsgItemBase> extends ConstraintLayout {
    // 图片消息的内容
    public TUrlImageView contentImage;

    public TUrlImageView portrait;
    public TextView nickname;
    public View contentView;
    public View memberName;
    public Context context;
    /**
     * Mutated copy of the container background, created on the first paused bind and reused
     * afterwards, so recoloring it does not change other views that share the same drawable state.
     */
    public GradientDrawable bubblebBackground;
    public View contentContainer;
    /**
     * Read only in the last paused step of bind; false hides the portrait whatever the account
     * type.
     */
    public boolean isStarring;
    public MicSeatCallback callback;

    /**
     * Drawable put behind contentView when the session is stopped; subclasses override it to pick
     * a different bubble.
     */
    public int getImageBGId(){
        return R.drawable.chat_star_text_bg;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own constructor body
     * and field initializers and can only rely on state outside the object.
     */
    public int getInflateResId() {
        return R.layout.room_chat_image_item_view;
    }


    public BaseImageItemView(Context context) {
        this(context, null);
    }

    public BaseImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Attaches the layout to this view and searches that one root for every child; any of them
        // may come back null, which is why portrait and nickname are null-checked below.
        View layout = mLayoutInflater.inflate(getInflateResId(), this, true);
        portrait = layout.findViewById(R.id.chat_send_portrait);
        if (portrait != null) {
            portrait.setBackgroundResource(R.color.ykn_primary_fill_color);
        }
        nickname = (TextView) layout.findViewById(R.id.chat_nickname);
        contentImage = (TUrlImageView) layout.findViewById(R.id.chat_image);
        contentContainer = layout.findViewById(R.id.send_chat_content_container);
        contentView = layout.findViewById(R.id.chat_content);
        memberName = layout.findViewById(R.id.member_name);

        // On fold screens the portrait becomes a 42dp square with 16dp corners and the nickname
        // gets 12dp text; the paused branch of bind sets the nickname size again per account type.
        if (DeviceUtils.isFoldScreen()) {
            if (portrait != null) {
                portrait.getLayoutParams().width = SelteNexUtils.dpToPx(context, 42.f);
                portrait.getLayoutParams().height = SelteNexUtils.dpToPx(context, 42.f);
                if (portrait instanceof CornerRadiusImageView) {
                    ((CornerRadiusImageView) (portrait)).setCornerSize(
                            SelteNexUtils.dpToPx(context, 16.f), SelteNexUtils.dpToPx(context, 16.f));
                }
            }
            if (nickname != null) {
                nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            }
        }
        // Init view
        onViewInflated(layout);
    }


    public void onViewInflated(View view) {
    }

    /**
     * Clears the nickname and rebuilds it as a 38 by 17 dp badge drawable, drawn by a
     * CenteredImageSpan over a three-character placeholder, followed by a space and the given
     * text; with nickname "Ann" plus the caller's suffix the result reads as the badge then "
     * Ann：".
     */
    private void setHostIconToContent(String content) {
        if (nickname == null) {
            return;
        }
        nickname.setText("");
        Drawable d = ContextCompat.getDrawable(context, R.drawable.chat_starring_msg_host_bg);
        d.setBounds(0, 0, SelteNexUtils.dpToPx(context, 38), SelteNexUtils.dpToPx(context, 17));
        CenteredImageSpan typefaceSpan = new CenteredImageSpan(d);
        SpannableString stringSpan = new SpannableString("主持人");
        stringSpan.setSpan(typefaceSpan, 0, stringSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickname.append(stringSpan);
        nickname.append(" "+ content);
    }

    public void setIsStarringFragment(boolean isStarring) {
        this.isStarring = isStarring;
    }

    /**
     * Unlike the constructor, bind dereferences portrait, contentImage and nickname without null
     * checks, so the inflated layout must contain them. Portrait clicks go to onMicHidden and
     * image clicks to onMicShown.
     */
    public void bind(D message, MicSeatCallback listener) {
        callback = listener;

        portrait.setOnClickListener(v -> listener.onMicHidden(v));

        contentImage.setOnClickListener(v -> listener.onMicShown(v));
        contentImage.succListener(event -> {
            g_2 img_event = event;
            return false;
        });
        // The long press is consumed only when the callback has a controller; otherwise returning
        // false lets it pass on.
        contentImage.setOnLongClickListener(v -> {
            if (listener.getMicController() != null) {
                Objects.requireNonNull((MsgListController) listener.getMicController());
                return true;
            }
            return false;
        });
        if (message.getBuddyInfo() != null) {
            nickname.setText(message.getBuddyInfo().getName());
        }
        portrait.setImageUrl(message.getBuddyIcon());
        // The message is kept as the image's tag so handlers that receive only the view can reach
        // it.
        contentImage.setTag(message);

        // In the paused state the container gets a recolored bubble and 9dp padding on every side,
        // and contentView loses its own padding and background.
        if (SessionHolder.instance.isPaused()) {
            if (contentContainer != null && contentContainer.getBackground() instanceof android.graphics.drawable.GradientDrawable) {
                if (bubblebBackground == null) {
                    bubblebBackground = (android.graphics.drawable.GradientDrawable) contentContainer.getBackground().mutate();
                }
                // For account type 4 the session's nickname string is parsed as the bubble color;
                // if parsing throws, the default set just before stays. Every other sender, and a
                // message without buddy info, gets the default color.
                if (message.getBuddyInfo() != null && (message.getBuddyInfo().getAccountType() == 4)
                        && !TextUtils.isEmpty(SessionHolder.instance.nickname)) {

                    int color = Color.parseColor("#0DFFFFFF");
                    try {
                        color = Color.parseColor(SessionHolder.instance.nickname);
                    } catch (Exception e) {
                    }
                    bubblebBackground.setColor(color);
                } else {
                    bubblebBackground.setColor(Color.parseColor("#0DFFFFFF"));
                }
                contentContainer.setBackground(bubblebBackground);
                if (contentContainer != null) {
                    contentContainer.setPadding((int) BaseRoomMemberHolder.dpToPx(context, 9f),
                            (int) BaseRoomMemberHolder.dpToPx(context, 9f),
                            (int) BaseRoomMemberHolder.dpToPx(context, 9f),
                            (int) BaseRoomMemberHolder.dpToPx(context, 9f));
                }
            }

            // Runs after the 9dp padding above, so account type 1 ends up with a 4dp left inset.
            // From here on the paused path treats a null getBuddyInfo() as neither type 1 nor type 4.
            if (contentContainer != null && message.getBuddyInfo() != null &&
                    (message.getBuddyInfo().getAccountType() == 1)) {
                contentContainer.setPadding((int) BaseRoomMemberHolder.dpToPx(context, 4f),
                        (int) BaseRoomMemberHolder.dpToPx(context, 9f),
                        (int) BaseRoomMemberHolder.dpToPx(context, 9f),
                        (int) BaseRoomMemberHolder.dpToPx(context, 9f));
            }

            contentView.setPadding(0, 0, 0, 0);
            contentView.setBackground(null);

        }
        // The stopped state moves the bubble from the container to contentView via getImageBGId,
        // leaving the container with no background or padding.
        if (SessionHolder.instance.isStopped()) {
            contentContainer.setBackground(null);
            contentContainer.setPadding(0, 0, 0, 0);
            contentView.setBackground(getResources().getDrawable(getImageBGId()));
        }
        if (SessionHolder.instance.isPaused()) {
            // Returns before any restyling when a view is absent; the earlier steps of bind have
            // already run.
            if (portrait == null || nickname == null || contentView == null) {
                return;
            }
            // account type 1 gets the host badge in front of the nickname
            if (message.getBuddyInfo() != null && message.getBuddyInfo().getAccountType() == 1) {
                // nickname still holds the name set earlier in bind, so the badge is followed by
                // that name and a full-width colon.
                setHostIconToContent(nickname.getText() + "：");
            }
            // Type 4 senders keep the portrait, with white nickname text (12dp on fold screens,
            // else 10dp) and 6dp left margins; all others lose the portrait and get light grey
            // text at 14 or 12dp with 9dp left margins.
            if (message.getBuddyInfo() != null && message.getBuddyInfo().getAccountType() == 4) {
                portrait.setVisibility(View.VISIBLE);
                nickname.setTextColor(Color.parseColor("#ffffff"));
                nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        DeviceUtils.isFoldScreen() ? 12.f : 10.f);
                if (memberName != null) {
                    ((ViewGroup.MarginLayoutParams) (memberName.getLayoutParams())).leftMargin
                            = (int) BaseRoomMemberHolder.dpToPx(context, 6f);
                }
                ((ViewGroup.MarginLayoutParams) (contentView.getLayoutParams())).leftMargin
                        = (int) BaseRoomMemberHolder.dpToPx(context, 6f);
            } else {
                portrait.setVisibility(View.GONE);
                nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        DeviceUtils.isFoldScreen() ? 14.f : 12.f);
                nickname.setTextColor(Color.parseColor("#eaeaea"));
                if (memberName != null) {
                    ((ViewGroup.MarginLayoutParams) (memberName.getLayoutParams())).leftMargin
                            = (int) BaseRoomMemberHolder.dpToPx(context, 9f);
                }
                ((ViewGroup.MarginLayoutParams) (contentView.getLayoutParams())).leftMargin
                        = (int) BaseRoomMemberHolder.dpToPx(context, 9f);
            }
            // Applied after the account-type choice, so outside the starring fragment the portrait
            // is hidden even for type 4.
            if (!isStarring) {
                portrait.setVisibility(View.GONE);
            }
        }
    }
}
