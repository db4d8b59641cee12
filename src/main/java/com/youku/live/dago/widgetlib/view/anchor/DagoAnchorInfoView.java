/*
 * A live-room header view showing an anchor's avatar, name, description, subtitle icon, a title
 * line, a back button and a follow button. The constructor inflates the layout and caches the
 * child views in public fields, and the setters then push data into them. The setters for name,
 * title and avatar skip work when the value has not changed. Name and title are cut to a display
 * length where wide characters count double. The follow button's state and its SVGA animation are
 * driven through updateAttention, and reset returns the view to its empty state so it can be
 * reused.
 */
package com.youku.live.dago.widgetlib.view.anchor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;

import shared.app.config.AppConfig;
import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import shared.live.dago.image.url.ImageUrlResizer;
import app.log3.ViewUtils;
import shared.live.dago.widget.view.anchor.callback.AnchorInfoClickListener;
import shared.live.dago.widget.view.anchor.callback.AttentionAnimCallback;
import shared.live.dago.widget.view.anchor.callback.AttentionClickListener;
import shared.live.dago.widget.view.anchor.callback.AttentionParseCompletion;
import shared.live.dago.widget.view.anchor.callback.BackClickListener;
import app.logging.core.Logger2;
import shared.live.dago.widget.view.util.UIUtils;
import core.helper.text.builder.StringHelper;

import java.net.URL;
import java.util.List;
import java.util.regex.Pattern;

public class DagoAnchorInfoView extends RelativeLayout {
    public AnchorCallback mAnchorCallback;
    public String mAnchorName;
    public String mTitleText;
    /**
     * Starts true so the first updateAttention call is always applied, even for an
     * already-followed anchor; reset sets it back to true.
     */
    public boolean mIsFirstAttention = true;
    public TextView mNameView;
    public TUrlImageView mSubtitleIcon;
    public TextView mDescView;
    public RelativeLayout mDetailLayout;
    public AttentionBtn mAttentionBtn;
    public TUrlImageView mBackBtn;
    public TextView mTitleView;
    public LinearLayout mNameDescLayout;
    public TUrlImageView mAvatarView;

    public DagoAnchorInfoView(Context context) {
        this(context, null);
    }

    // Display length: characters in the full-width range count as two.
    public final int getTextLength(String text) {
        int length = 0;
        int next;
        for (int index = 0; index < text.length(); index = next) {
            next = index + 1;
            if (text.substring(index, next).matches("[\u0391-\uffe5]")) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public void reset() {
        boolean debug = AppConfig.DEBUG;
        // The URL is cleared before the placeholder resource is set, so the view is not left
        // holding the previous anchor's image URL.
        mAvatarView.setImageUrl("", new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));
        mAvatarView.setImageResource(R.drawable.live_chat_kit_pgc_header_default);
        mSubtitleIcon.setImageDrawable(null);
        mAnchorName = null;
        mTitleText = null;
        mNameView.setText("");
        mDescView.setText("");
        mAttentionBtn.setVisibility(View.VISIBLE);
        // Reset together with the button state so the next updateAttention call is not skipped by
        // its early-return guard.
        mIsFirstAttention = true;
        mAttentionBtn.updateAttentionState(true, false);
        mAttentionBtn.resetAnim();
        // Dropping the callback means clicks after a reset reach no listener until
        // setAnchorCallback is called again.
        mAnchorCallback = null;
    }

    public void updateAttention(boolean followed, boolean anim) {
        // Once a first update has been applied, further "followed" updates are ignored while the
        // button is visible. Unfollow updates always go through.
        if (!mIsFirstAttention && followed && this.mAttentionBtn.getVisibility() == View.VISIBLE) {
            return;
        }
        mIsFirstAttention = false;
        boolean debug = AppConfig.DEBUG;
        AttentionBtn attentionBtn = this.mAttentionBtn;
        if (attentionBtn != null) {
            if (followed) {
                // Queues message 1 on the button's handler six seconds later. The unfollow branch
                // clears this message again with removeCallbacksAndMessages(null).
                attentionBtn.mHandler.sendEmptyMessageDelayed(1, 6000L);
                attentionBtn.setAttention(true);
                attentionBtn.updateAttentionState(true, anim);
            } else {
                Handler handler = attentionBtn.mHandler;
                URL url = null;
                handler.removeCallbacksAndMessages(null);
                // Without animation the state is set directly. With animation the SVGA clip is
                // played and AttentionAnimCallback is attached to it.
                if (!anim) {
                    attentionBtn.updateAttentionState(false, true);
                } else {
                    SVGAImageView svgaView = attentionBtn.mSvgaView;
                    if (svgaView != null) {
                        // The old callback is detached before stopping, so stopping a running clip
                        // does not fire its completion handling.
                        if (svgaView.isAnimating()) {
                            attentionBtn.mSvgaView.setCallback(null);
                            attentionBtn.mSvgaView.stopAnimation(true);
                        }
                        attentionBtn.mSvgaView.setLoops(1);
                        attentionBtn.mSvgaView.setCallback(new AttentionAnimCallback(attentionBtn));
                        SVGAVideoEntity videoEntity = attentionBtn.mVideoEntity;
                        // A parsed clip cached on the button is replayed at once. Otherwise one
                        // load starts, and mLoading keeps a second call from starting a parallel
                        // parse.
                        if (videoEntity != null) {
                            attentionBtn.mSvgaView.setVideoItem(videoEntity);
                            attentionBtn.mSvgaView.startAnimation();
                        } else if (!attentionBtn.mLoading) {
                            attentionBtn.mLoading = true;
                            try {
                                url = new URL(attentionBtn.mIsLaifeng
                                        ? "https://files.cdn.example/tpsservice/c861a365460736c822214d1eb6f9a8f3.zip"
                                        : "https://image.live.example/file/A8496C6756E04489804872255720754B?t=1626676087926");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When URL construction fails, the flag is cleared so a later call can
                            // try the load again.
                            if (url == null) {
                                attentionBtn.mLoading = false;
                            } else {
                                // Parsing runs with the application context.
                                // AttentionParseCompletion receives the result for the button.
                                new SVGAParser(attentionBtn.getContext().getApplicationContext())
                                        .h(url, new AttentionParseCompletion(attentionBtn));
                            }
                        }
                    }
                }
            }
        }
    }

    // Type 2 shows the title, any other type shows the detail layout.
    public void updateInfoVisibility(boolean visible, int type) {
        boolean debug = AppConfig.DEBUG;
        TextView titleView = this.mTitleView;
        // Does nothing until both views exist. Each setVisibility call is made only when the state
        // actually changes.
        if (titleView != null && mDetailLayout != null) {
            if (visible) {
                if (type == 2) {
                    if (titleView.getVisibility() != View.VISIBLE) {
                        this.mTitleView.setVisibility(View.VISIBLE);
                    }
                    if (mDetailLayout.getVisibility() == View.VISIBLE) {
                        mDetailLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (titleView.getVisibility() == View.VISIBLE) {
                        this.mTitleView.setVisibility(View.GONE);
                    }
                    if (mDetailLayout.getVisibility() != View.VISIBLE) {
                        mDetailLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (titleView.getVisibility() == View.VISIBLE) {
                    this.mTitleView.setVisibility(View.GONE);
                }
                if (mDetailLayout.getVisibility() == View.VISIBLE) {
                    mDetailLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public void updateAnchorAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Compares the new URL with whatever URL the image view currently reports. Empty input
        // leaves the current avatar untouched.
        String imageUrl = mAvatarView.getImageUrl();
        if (imageUrl != null && imageUrl.equals(url)) {
            return;
        }
        Logger2.log("DagoAnchorInfoViewTAG", "updateAnchorAvatar : url :" + url);
        // The size is 1dp in pixels times 30, so on a density-3 screen 3 * 30 gives a 90x90
        // request to the resizer.
        int unit = UIUtils.dp2px(1);
        Pattern urlPattern = ImageUrlResizer.URL_PATTERN;
        ImageUrlResizer resizer = ImageUrlResizer.Holder.INSTANCE;
        int size = unit * 30;
        String resizedUrl = resizer.resize(url, size, size, false);
        mAvatarView.setImageUrl(resizedUrl, new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));
        // The resized URL is also kept as the view's tag.
        mAvatarView.setTag(resizedUrl);
    }

    public void setAnchorDesc(String desc) {
        boolean debug = AppConfig.DEBUG;
        // An empty description hides the whole name/description row rather than only the
        // description. The old text stays in mDescView.
        if (TextUtils.isEmpty(desc)) {
            mNameDescLayout.setVisibility(View.GONE);
        } else {
            mNameDescLayout.setVisibility(View.VISIBLE);
            mDescView.setText(desc);
        }
    }

    public void setAnchorName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String current = this.mAnchorName;
        // Duplicate check is against the untruncated name stored in mAnchorName, not against the
        // shortened text on screen.
        if (current != null && name.equals(current)) {
            return;
        }
        this.mAnchorName = name;
        // Names over 12 display units are shortened until getTextLength is 10 or less, then get
        // "..." appended. Names of up to 12 units are shown as given.
        if (getTextLength(name) > 12) {
            while (getTextLength(name) > 10) {
                name = StringHelper.shorten(name, -1, 0);
            }
            name = StringHelper.concat(name, "...");
        }
        mNameView.setText(name);
        ImageView avatarView = this.mAvatarView;
        if (avatarView != null) {
            // The avatar's accessibility label uses the possibly truncated name.
            avatarView.setContentDescription(name);
        }
    }

    public void setAnchorCallback(AnchorCallback callback) {
        this.mAnchorCallback = callback;
    }

    public void setBizType(int bizType) {
        AttentionBtn attentionBtn = this.mAttentionBtn;
        if (attentionBtn != null) {
            attentionBtn.setBizType(bizType);
        }
    }

    public void setBtnBg(List<String> list) {
        // Entries are hex colours without the leading "#". Color.parseColor throws on a malformed
        // entry.
        if (list != null && list.size() > 0) {
            int endColor = 0;
            int startColor;
            if (!TextUtils.isEmpty(list.get(0))) {
                startColor = Color.parseColor(StringHelper.newBuilder("#").append(list.get(0)).toString());
            } else {
                startColor = 0;
            }
            if (list.size() > 1 && !TextUtils.isEmpty(list.get(1))) {
                endColor = Color.parseColor(StringHelper.newBuilder("#").append(list.get(1)).toString());
            }
            // Zero serves as the "no colour" marker, so an entry that parses to fully transparent
            // black is treated like an empty one.
            if (startColor == 0 && endColor == 0) {
                return;
            }
            // A single usable colour fills both ends. For example, ["FF0000"] or ["", "FF0000"]
            // both give a solid red pill with a 15dp corner radius.
            if (startColor == 0) {
                startColor = endColor;
            }
            int finalEndColor = endColor == 0 ? startColor : endColor;
            int radius = ViewUtils.dpToPx(getContext(), 15.0F);
            setBtnBackground(app.live.util.LiveUtils.createGradientDrawable(startColor, finalEndColor,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0, 0, radius));
        }
    }

    public void setLaifeng(boolean laifeng) {
        AttentionBtn attentionBtn = this.mAttentionBtn;
        if (attentionBtn != null) {
            attentionBtn.setLaifeng(laifeng);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public void setSubLayoutVisible(boolean visible) {
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        mNameDescLayout.setVisibility(visible ? 0 : 8);
    }

    public void setSubtitleIcon(String url) {
        Logger2.log("DagoAnchorInfoViewTAG", "setSubtitleIcon " + url);
        if (TextUtils.isEmpty(url)) {
            if (mSubtitleIcon.getVisibility() != View.GONE) {
                mSubtitleIcon.setVisibility(View.GONE);
            }
        } else {
            // The icon is loaded through DagoImageLoader before being made visible. An empty URL
            // only hides the icon and does not clear its image.
            DagoImageLoader.getInstance().showDefault(getContext(), url, mSubtitleIcon);
            if (mSubtitleIcon.getVisibility() != View.VISIBLE) {
                mSubtitleIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSupportAnim(boolean supportAnim) {
        AttentionBtn attentionBtn = this.mAttentionBtn;
        if (attentionBtn != null) {
            attentionBtn.setSupportAnim(supportAnim);
        }
    }

    public void setTitleText(String title) {
        String current = this.mTitleText;
        // A null title fails on the getTextLength call below when the stored title is null, or on
        // title.equals when it is not. The title follows the same truncation rule as the name,
        // with limits of 22 and 20.
        if (current != null && title.equals(current)) {
            return;
        }
        this.mTitleText = title;
        if (getTextLength(title) > 22) {
            while (getTextLength(title) > 20) {
                title = StringHelper.shorten(title, -1, 0);
            }
            title = StringHelper.concat(title, "...");
        }
        mTitleView.setText(title);
    }

    public DagoAnchorInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DagoAnchorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so every id looked up below must exist in that layout, or the
        // later field uses fail.
        LayoutInflater.from(context).inflate(R.layout.dago_pgc_anchor_info_layout, this);
        mNameView = (TextView) findViewById(R.id.id_anchor_name);
        mSubtitleIcon = (TUrlImageView) findViewById(R.id.id_subtitle_icon);
        mDescView = (TextView) findViewById(R.id.id_anchor_desc);
        mDetailLayout = (RelativeLayout) findViewById(R.id.dago_anchor_info_detail_layout);
        mAttentionBtn = (AttentionBtn) findViewById(R.id.id_an_attention);
        mBackBtn = (TUrlImageView) findViewById(R.id.dago_roominfo_back_btn);
        mBackBtn.setImageUrl("https://gw.cdn.example/imgextra/i3/O1CN01nwaPYO1JHPwwtokcN_!!6000000001003-2-tps-72-72.png");
        mTitleView = (TextView) findViewById(R.id.dago_anchor_info_title);
        mNameDescLayout = (LinearLayout) findViewById(R.id.id_anchor_name_desc_layout);
        mAvatarView = (TUrlImageView) findViewById(R.id.id_anchor_avatar);
        mAvatarView.setImageUrl("https://gw.cdn.example/imgextra/i3/O1CN01xI2ne81nL1Xbqeb4x_!!6000000005072-2-tps-120-120.png");
        UIUtils.setRoundCorner(mAvatarView, UIUtils.dp2px(15));
        // The whole view, the follow button and the back button each get their own listener, built
        // around this view.
        setOnClickListener(new AnchorInfoClickListener(this));
        mAttentionBtn.setOnClickListener(new AttentionClickListener(this));
        mBackBtn.setOnClickListener(new BackClickListener(this));
    }

    public void onDestroy() {}

    public void setBtnBackground(Drawable drawable) {}

    /**
     * Receives the three click events from the header: the anchor area, the follow button and the
     * back button.
     */
    public interface AnchorCallback {
        void onAnchorClick();

        void onAttentionClick();

        void onBackClick();
    }
}
