/*
 * Shows followed and suggested live users as a horizontal strip. The adapter reads the users list
 * and the report parameters that the owning view assigns. It picks one of three row kinds for each
 * entry (button, followed user, suggestion), inflates the matching layout and fills it through
 * FLViewHolder's setters, which tolerate missing views. It also attaches a FollowListClickListener
 * to each row. initView, run by both constructors, installs a touch listener that keeps horizontal
 * drags away from the parent, item spacing derived from the screen width, and a horizontal linear
 * layout manager.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.LaifengUserInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.live.ui.ScreenUtils;
import app.core.resource.util.DimenUtils;
import app.core.theme.manager.ThemeManager4;
import app.vase.followlist.FollowListClickListener;
import app.media.kit.image.effect.ItemBitmapProcessor;
import app.media.kit.file.FileHelper;

public class LiveFollowListContainerView extends RecyclerView {

    /**
     * Adapter whose data is set directly through the public users and reportParams fields; callers
     * must call notifyDataSetChanged after replacing users.
     */
    public static class LiveFollowListAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final LayoutInflater inflater;
        /**
         * Entries to show; when null the adapter reports zero items.
         */
        public List<LaifengUserInfo> users;
        /**
         * Click report parameters; each row captures the value present when it is bound.
         */
        public Map<String, String> reportParams;

        public LiveFollowListAdapter(Context context2) {
            super();
            context = context2;
            inflater = LayoutInflater.from(context2);
        }

        @Override
        public int getItemCount() {
            if (users == null) {
                return 0;
            }
            return users.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The same bounds check as in onBindViewHolder protects against positions outside the
            // current list.
            if (users != null && users.size() > 0 && users.size() > position && position >= 0) {
                LaifengUserInfo laifengUserInfo = users.get(position);
                if (laifengUserInfo != null) {
                    // isButton is checked before att, so an entry with both flags set is shown as
                    // a button.
                    if (laifengUserInfo.isButton) {
                        return ITEM_TYPE.ITEM_TYPE_BUTTON.ordinal();
                    } else if (laifengUserInfo.att) {
                        return ITEM_TYPE.ITEM_TYPE_ATTENTION.ordinal();
                    } else {
                        return ITEM_TYPE.ITEM_TYPE_SUGGESTION.ordinal();
                    }
                }
            }
            // Null or out-of-range entries fall back to the attention type.
            return ITEM_TYPE.ITEM_TYPE_ATTENTION.ordinal();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            LaifengUserInfo laifengUserInfo;
            Map<String, String> boundParams;
            FLViewHolder fLViewHolder = (FLViewHolder) viewHolder;
            // A bind with a position outside the list or a null entry leaves the recycled holder's
            // previous content untouched.
            if (users != null && users.size() > 0 && users.size() > position && position >= 0 && (laifengUserInfo = users.get(position)) != null && fLViewHolder != null) {
                // Stores a 1-based position on the entry itself, so index 0 becomes 1, and later
                // readers of the entry see that value.
                laifengUserInfo.position = position + 1;
                // Params are read at bind time, so a later setReportParams reaches only rows that
                // bind afterwards.
                Map<String, String> currentParams = reportParams;
                if (laifengUserInfo.isButton) {
                    fLViewHolder.setAvatar("https://img.cdn.example/tfs/TB1O.xFIYH1gK0jSZFwXXc7aXXa-144-144.png");
                    fLViewHolder.setTitle("更多关注");
                    // Passing null makes both setters show a fixed resource instead of a remote
                    // image, which clears what a recycled holder showed before.
                    fLViewHolder.setTipsImage(null);
                    fLViewHolder.setBgImage(null);
                    boundParams = currentParams;
                } else if (laifengUserInfo.att) {
                    fLViewHolder.setAvatar(laifengUserInfo.faceUrl);
                    fLViewHolder.setTitle(laifengUserInfo.nickName);
                    // The dark theme uses a packaged drawable for the tip; the light theme loads a
                    // remote image.
                    if (ThemeManager4.accountInfo.isDarkTheme()) {
                        fLViewHolder.tipsImage.setImageResource(R.drawable.vase_third_live_follow_on_tip_bg);
                        boundParams = currentParams;
                    } else {
                        fLViewHolder.setTipsImage("https://img.cdn.example/tfs/TB1Zq5uJkT2gK0jSZFkXXcIQFXa-144-60.png");
                        boundParams = currentParams;
                    }
                    String filePath = FileHelper.getFilePath("live_follow_list_item_playing_anim.jpg");
                    if (fLViewHolder.playIcon != null) {
                        // The local file is used when FileHelper returns a path for it; otherwise
                        // the icon gets a fixed resource.
                        if (filePath != null) {
                            fLViewHolder.playIcon.setImageUrl(filePath);
                        } else {
                            fLViewHolder.playIcon.setImageResource(17170445);
                        }
                    }
                    if (fLViewHolder.tipsText != null) {
                        fLViewHolder.tipsText.setText("直播中");
                    }
                    fLViewHolder.setBgImage("https://gw.cdn.example/tfs/TB1X2nkXUY1gK0jSZFMXXaWcVXa-168-168.png");
                } else {
                    fLViewHolder.setAvatar(laifengUserInfo.faceUrl);
                    fLViewHolder.setTitle(laifengUserInfo.nickName);
                    // An empty label is replaced with a default text and written back into the
                    // entry, so later binds and the click listener see the default.
                    if (TextUtils.isEmpty(laifengUserInfo.subSeriesName)) {
                        laifengUserInfo.subSeriesName = "推荐";
                    }
                    // A label of two characters or fewer uses the _2 tip background, and three or
                    // more the _3 one: a 2-character label takes the first branch and a
                    // 3-character label the second.
                    if (laifengUserInfo.subSeriesName.length() <= 2) {
                        if (ThemeManager4.accountInfo.isDarkTheme()) {
                            fLViewHolder.tipsImage.setImageResource(R.drawable.vase_third_live_follow_2_tip_bg);
                        } else {
                            fLViewHolder.setTipsImage("https://img.cdn.example/tfs/TB14kCuJa61gK0jSZFlXXXDKFXa-90-60.png");
                        }
                    } else if (ThemeManager4.accountInfo.isDarkTheme()) {
                        fLViewHolder.tipsImage.setImageResource(R.drawable.vase_third_live_follow_3_tip_bg);
                    } else {
                        fLViewHolder.setTipsImage("https://img.cdn.example/tfs/TB15nmrJhv1gK0jSZFFXXb0sXXa-144-60.png");
                    }
                    String label = laifengUserInfo.subSeriesName;
                    if (fLViewHolder.tipsText != null) {
                        if (label != null) {
                            fLViewHolder.tipsText.setText(label);
                        } else {
                            fLViewHolder.tipsText.setText("");
                        }
                    }
                    fLViewHolder.setBgImage("https://gw.cdn.example/tfs/TB1eSjjXLb2gK0jSZK9XXaEgFXa-168-168.png");
                    boundParams = currentParams;
                }
                // A new listener is attached on every bind, replacing the one a recycled row held
                // before.
                fLViewHolder.rootView.setOnClickListener(new FollowListClickListener(fLViewHolder, laifengUserInfo, boundParams));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each view type from getItemViewType maps to its own layout; any other value falls
            // back to the suggestion layout.
            if (viewType == ITEM_TYPE.ITEM_TYPE_BUTTON.ordinal()) {
                return new FLViewHolder(inflater.inflate(R.layout.vase_live_follow_list_button_lottie_item_v2, viewGroup, false));
            }
            if (viewType == ITEM_TYPE.ITEM_TYPE_SUGGESTION.ordinal()) {
                return new FLViewHolder(inflater.inflate(R.layout.vase_live_follow_list_blue_lottie_item_v2, viewGroup, false));
            }
            if (viewType == ITEM_TYPE.ITEM_TYPE_ATTENTION.ordinal()) {
                return new FLViewHolder(inflater.inflate(R.layout.vase_live_follow_list_red_lottie_item_v2, viewGroup, false));
            }
            return new FLViewHolder(inflater.inflate(R.layout.vase_live_follow_list_blue_lottie_item_v2, viewGroup, false));
        }
    }

    /**
     * Holds the views of one row; any of them is null when the inflated layout lacks that id,
     * which is why every setter checks first.
     */
    public static class FLViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView bgImage;
        public TUrlImageView icon;
        public TUrlImageView playIcon;
        public View rootView;
        public TUrlImageView tipsImage;
        public TextView titleText;
        public TextView tipsText;

        /**
         * A null view leaves every field null, and the setters then do nothing.
         */
        public FLViewHolder(View view) {
            super(view);
            if (view != null) {
                rootView = view;
                bgImage = (TUrlImageView) view.findViewById(R.id.vase_live_follow_list_bg_item);
                icon = (TUrlImageView) view.findViewById(R.id.vase_live_follow_list_icon_item);
                playIcon = (TUrlImageView) view.findViewById(R.id.vase_live_follow_list_tips_play_icon);
                tipsImage = (TUrlImageView) view.findViewById(R.id.vase_live_follow_list_tips_item);
                titleText = (TextView) view.findViewById(R.id.vase_live_follow_list_title_item);
                tipsText = (TextView) view.findViewById(R.id.vase_live_follow_list_tips_text);
            }
        }

        public void setAvatar(String avatarUrl) {
            if (icon != null) {
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // Remote avatars go through ItemBitmapProcessor; an empty or null URL shows
                    // the default avatar.
                    icon.setImageUrl(avatarUrl, new PhenixOptions().bitmapProcessors(new ItemBitmapProcessor()));
                } else {
                    icon.setImageResource(R.drawable.home_default_avatar);
                }
            }
        }

        public void setTipsImage(String imageUrl) {
            if (tipsImage != null) {
                // A null URL is the signal to clear; an empty string is still passed to
                // setImageUrl.
                if (imageUrl != null) {
                    tipsImage.setImageUrl(imageUrl);
                } else {
                    tipsImage.setImageResource(17170445);
                }
            }
        }

        public void setBgImage(String imageUrl) {
            if (bgImage != null) {
                if (imageUrl != null) {
                    bgImage.setImageUrl(imageUrl, new PhenixOptions().bitmapProcessors(new ItemBitmapProcessor()));
                } else {
                    bgImage.setImageResource(17170445);
                }
            }
        }

        public void setTitle(String title) {
            if (titleText != null) {
                if (title != null) {
                    titleText.setText(title);
                } else {
                    titleText.setText("");
                }
            }
        }
    }

    public LiveFollowListContainerView(Context context) {
        super(context);
        initView(context);
    }

    public LiveFollowListContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Called from both constructors, so inflated and code-built instances are set up the same way.
     */
    public final void initView(final Context context) {
        addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // keep horizontal drags from being taken over by the parent
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && recyclerView != null && recyclerView.getParent() != null) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });
        // Padding applied only at the strip's two ends.
        final int pixelSize = DimenUtils.getPixelSize(context, R.dimen.dim_6);
        // Screens wider than 360 divide the width into 5.5 slots and narrower ones into 4.5.
        float slotCount = ScreenUtils.getScreenWidth(context) > 360 ? 5.5f : 4.5f;
        // Despite its name, this is the gap after each item: width minus 18dp, divided by the slot
        // count, truncated, minus 63dp. With width 400 at density 1: (400-18)/5.5 = 69.45,
        // truncated to 69, then 69-63 gives 6.
        final int screenWidth = ((int) ((ScreenUtils.getScreenWidth(context) - HomeUtils.dpToPx(context, 18.0f)) / slotCount)) - HomeUtils.dpToPx(context, 63.0f);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, int itemPosition, RecyclerView recyclerView) {
                // Only the first position gets left padding; all others keep a left offset of
                // zero.
                if (itemPosition == 0) {
                    rect.left = pixelSize;
                }
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    // The position equal to MiscUtils.getLastPosition gets the end padding, and
                    // every other position gets the computed gap.
                    if (itemPosition == MiscUtils.getLastPosition(recyclerView, -1)) {
                        rect.right = pixelSize;
                    } else {
                        rect.right = screenWidth;
                    }
                }
            }
        });
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        setLayoutManager(new LinearLayoutManager(context, 0, false));
    }

    /**
     * Row kinds; their ordinals are the view type values, so getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    public static enum ITEM_TYPE {
        ITEM_TYPE_BUTTON,
        ITEM_TYPE_ATTENTION,
        ITEM_TYPE_SUGGESTION;
    }
}
