/*
 * Shows recommended rooms as cards in a grid and opens a room when a card is tapped. The
 * constructor fixes each column's width from the screen width and the span count.
 * onCreateViewHolder inflates a card, and RoomViewHolder finds its views once. onBindViewHolder
 * fills them from the ArcModel at that position, rebuilding badge views and sizing the cover. A
 * tap goes to onClickRoomJump, which gathers the playable rooms from the whole list, then opens
 * the link directly or by posting an OpenUrlEvent.
 */
package live.room.home.grid;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.login.core.base.data.json.ImageLoaders.ActionHelper;
import app.login.live.base.constant.Constants2;
import app.login.live.base.event.OpenUrlEvent;
import app.login.lib.base.common.AppContext;
import app.live.ui.ScreenUtils;
import app.core.net.util.NetworkUtils;
import app.live.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.baselib.support.model.RecommendRoomInfo;
import com.youku.live.laifengcontainer.wkit.ui.end.SubscriptLayoutView;
import com.youku.live.laifengcontainer.wkit.ui.end.model.HomeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRoomAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Pixel width of one grid column. It stays 0 when the span count is 0, and cover sizing in
     * onBindViewHolder is then skipped.
     */
    public int itemWidth;
    /**
     * Held by reference, not copied: getItemCount and onClickRoomJump read the caller's list
     * directly, so it must be non-null.
     */
    public ArrayList<HomeModel.ArcModel> items;

    public HomeRoomAdapter(Context context, ArrayList<HomeModel.ArcModel> items, GridLayoutManager layoutManager) {
        this.context = context;
        this.items = items;

        int spanCount = layoutManager.getSpanCount();
        if (spanCount != 0) {
            // Integer division, e.g. a 1080 px wide screen with 2 spans gives itemWidth 540.
            itemWidth = ScreenUtils.getScreenWidth(AppContext.application)/spanCount;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;

        final HomeModel.ArcModel arc = items.get(position);
        roomViewHolder.nameText.setText(arc.nickName);

        //订阅角标
        View findSubscriptView = roomViewHolder.rootLayout.findViewById(R.id.subscript_layout);
        if (findSubscriptView != null) {
            roomViewHolder.rootLayout.removeView(findSubscriptView);
        }
        if (arc.subscript != null && arc.subscript.size()>0) {
            SubscriptLayoutView  recCardsLayoutView = new SubscriptLayoutView(holder.itemView.getContext());
            recCardsLayoutView.setSubscriptInfo(arc.subscript);
            recCardsLayoutView.setId(R.id.subscript_layout);

            // The four ALIGN rules stretch the badge layer over the exact bounds of the cover
            // image.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,R.id.imageviewAnchorCover);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT,R.id.imageviewAnchorCover);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP,R.id.imageviewAnchorCover);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.imageviewAnchorCover);
            recCardsLayoutView.setLayoutParams(layoutParams);

            roomViewHolder.rootLayout.addView(recCardsLayoutView);
        }

        //印记
        //名牌
        View findImpressTopView = roomViewHolder.namePromoLayout.findViewById(R.id.impress_layout_top);
        // Both impress layers are cleared for the same recycling reason and are added back only
        // when this item has impress data.
        if (findImpressTopView != null) {
            roomViewHolder.namePromoLayout.removeView(findImpressTopView);
        }
        //位置
        View findImpressLowerView = roomViewHolder.locationPromoLayout.findViewById(R.id.impress_layout_lower);
        if (findImpressLowerView != null) {
            roomViewHolder.locationPromoLayout.removeView(findImpressLowerView);
        }

        if (arc.impress != null && arc.impress.size() > 0) {
            //名牌
            SubscriptLayoutView namePromoView = new SubscriptLayoutView(holder.itemView.getContext());
            // The same impress list is drawn twice: with setImpressPosition(true) in the name area
            // and with false in the location area.
            namePromoView.setImpressPosition(true);
            namePromoView.setImpressInfo(arc.impress);
            namePromoView.setId(R.id.impress_layout_top);
            roomViewHolder.namePromoLayout.addView(namePromoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            //位置
            SubscriptLayoutView locPromoView = new SubscriptLayoutView(holder.itemView.getContext());
            locPromoView.setImpressPosition(false);
            locPromoView.setImpressInfo(arc.impress);
            locPromoView.setId(R.id.impress_layout_lower);
            roomViewHolder.locationPromoLayout.addView(locPromoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        String location = arc.location;
        if (!TextUtils.isEmpty(location)) {
            roomViewHolder.locationText.setText(location);
        } else {
            // Text is set to empty explicitly so a recycled card does not keep the previous room's
            // location.
            roomViewHolder.locationText.setText("");
        }

        if (TextUtils.isEmpty(arc.roomDesc)) {
            // The description is hidden with GONE rather than just emptied, so it takes no space
            // when absent.
            roomViewHolder.descText.setVisibility(View.GONE);
        } else {
            roomViewHolder.descText.setVisibility(View.VISIBLE);
            roomViewHolder.descText.setText(arc.roomDesc);
        }

        roomViewHolder.audienceText.setText(arc.playNumStr);

        // Padding alternates by column in a two-column grid. Even positions get 12dp outside and
        // 4dp inside, odd ones the reverse, so outer edges get 12dp and the gap between columns is
        // 4+4dp. Only the first row (positions 0 and 1) gets 12dp on top.
        int leftPading = position%2 == 1 ? ScreenUtils.dp(4) : ScreenUtils.dp(12);
        int rightPading = position%2 == 1 ? ScreenUtils.dp(12) : ScreenUtils.dp(4);
        int topPading;
        if (position == position && (position == 0 || position == 1)) {
            topPading = ScreenUtils.dp(12);
        } else {
            topPading = ScreenUtils.dp(4);
        }
        int bottomPading = ScreenUtils.dp(4);
        roomViewHolder.rootLayout.setPadding(leftPading,topPading,rightPading,bottomPading);

        String imgUrl = arc.faceUrlBig;
        // The cover width is the column width minus the 12dp and 4dp side padding. E.g. itemWidth
        // 540 at density 3 gives 540 - (36 + 12) = 492 px.
        int totalPadPart = ScreenUtils.dp(12) + ScreenUtils.dp(4);
        int imgViewWidth = itemWidth - totalPadPart;
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageView coverView = roomViewHolder.coverImage;
            int w = arc.faceUrlBigWidth;
            int h = arc.faceUrlBigHeight;

            if (imgViewWidth > 0) {
                // The height follows the source image's orientation. Landscape (w > h) gives
                // floor(492 * 0.75) = 369, portrait gives floor(492 * 4/3) = 656, and equal or
                // unset sizes give a square.
                float rate = 1.0f;
                if (w > h) {
                    rate = 3f/4;
                } else if (w < h) {
                    rate = 4f/3;
                }

                int ivWidth = imgViewWidth;
                int ivHeight = (int) Math.floor(ivWidth * rate);

                ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
                layoutParams.width = ivWidth;
                layoutParams.height = ivHeight;
                coverView.setLayoutParams(layoutParams);
            }

            TUrlImageView coverImage = roomViewHolder.coverImage;
            // The loaded URL is kept in the view tag. An image loads only when there is no tag yet
            // or the URL differs from it, so rebinding the same room does not reload it.
            boolean needReset = coverImage.getTag() == null;
            if (needReset || (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(coverImage.getTag()))) {
                coverImage.setTag(imgUrl);
                LiveUtils.setImageWithOptions(coverImage, imgUrl, null);
            }
        }

        // A fresh listener is set on every bind so it captures this position's arc. An ad link,
        // when present, takes priority over the normal room link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String outArgs = arc.outArgs;
                HomeRoomAdapter.this.onClickRoomJump(v.getContext(), TextUtils.isEmpty(arc.adLinkUrl) ? arc.link : arc.adLinkUrl, arc.definition, arc.recClickLogUrl, arc.url_list, arc.faceUrlSmall, outArgs);
            }
        });
    }

    /**
     * Shows a toast and stops when there is no network. Otherwise, it collects swipeable rooms
     * from all items and then opens the url in one of three ways: with the stream list and
     * definition appended, directly as a web page, or by posting an OpenUrlEvent.
     */
    private void onClickRoomJump(Context context, String url, int definition, String recClickLogUrl, String url_list, String faceUrlSmall, String outArgs) {
        boolean connected = NetworkUtils.isConnected(context);
        if (!connected) {
            ActionHelper.showToast(context, "网络连接失败，请稍后重试");
            return;
        }

        List<HomeModel.ArcModel> items = this.items;
        ArrayList<RecommendRoomInfo> rooms = null;
        // Only items whose link has a room-type query value of "0" or "8" are collected. rooms
        // stays null when items is null or empty, and is an empty list when no item matches.
        if (items != null && items.size() > 0) {
            rooms = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                HomeModel.ArcModel item = items.get(i);
                String roomUrl = TextUtils.isEmpty(item.adLinkUrl) ? item.link : item.adLinkUrl;
                if (!TextUtils.isEmpty(roomUrl)) {
                    Uri uri = Uri.parse(roomUrl.trim());
                    String type = uri.getQueryParameter(Constants2.roomTypeKey);
                    if (type != null && (ActionHelper.toStr(0).equals(type) || ActionHelper.toStr(8).equals(type))) {
                        RecommendRoomInfo recommendRoomInfo = new RecommendRoomInfo();
                        // The stream list and definition are copied only when the list is
                        // non-empty, not "[]", and the definition is nonzero.
                        if (!TextUtils.isEmpty(item.url_list)
                                && !item.url_list.equals("[]")
                                && item.definition != 0) {
                            recommendRoomInfo.url_list = item.url_list.replaceAll("&","\\$");
                            recommendRoomInfo.definition = item.definition;
                        }
                        // ContentUris.parseId reads the last path segment as a number. It throws
                        // NumberFormatException if that segment is not numeric, and the int cast
                        // truncates larger values.
                        recommendRoomInfo.roomId = (int) ContentUris.parseId(uri);
                        recommendRoomInfo.faceUrlSmall = item.faceUrlSmall;
                        rooms.add(recommendRoomInfo);
                    }
                }
            }
        }

        HashMap params = MiscUtils.createParamMap("param_room_face_url", faceUrlSmall);
        // Same playable-stream test as for each item above. When it passes, the link gains a list
        // parameter and a definition parameter, joined with "?" or "&" depending on whether the
        // link already has a query.
        if (!TextUtils.isEmpty(url_list) && !url_list.equals("[]") && definition != 0) {
            String split = url.contains("?") ? "&" : "?";
            // Each '&' in the list becomes '$' so it does not split the outer query string.
            url_list = url_list.replaceAll("&", "\\$");
            StringBuilder sb = MiscUtils.newUrlBuilder(url, split);
            MiscUtils.appendParam(sb, Constants2.listKey, "=", url_list, "&");
            url = MiscUtils.appendIntParam(sb, Constants2.definitionKey, "=", definition);

            de.greenrobot.event.EventBus.getDefault().post(new OpenUrlEvent(context, url, rooms, 1, outArgs, params));
        } else {
            // Room scheme links are turned into web links and opened directly
            String webUrl = null;
            if (url != null && url.startsWith("liveshow://room")) {
                webUrl = url.replace("liveshow://room", "https://v.liveshow.example");
            } else if (url != null) {
                webUrl = url;
            }
            // Only a link whose host is the web host is opened straight away through openUrl,
            // skipping the event and the room list; any other link, including a null one, is
            // posted as an OpenUrlEvent.
            if (webUrl != null && "v.liveshow.example".equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
                MiscUtils.openUrl(context, webUrl);
                return;
            }
            de.greenrobot.event.EventBus.getDefault().post(new OpenUrlEvent(context, url, rooms, 1, outArgs, params));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.lfcontainer_item_for_home_2_column_new2, null);
        return new RoomViewHolder(view);
    }

    /**
     * Finds each card's child views once per created holder, so binding does not repeat
     * findViewById. The layout must contain these ids with the cast types.
     */
    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        public TUrlImageView coverImage;
        public TextView descText;
        public TextView nameText;
        public TextView audienceText;
        public TextView locationText;
        public RelativeLayout rootLayout;
        public RelativeLayout namePromoLayout;
        public RelativeLayout locationPromoLayout;
        public View rootView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = (TUrlImageView)itemView.findViewById(R.id.imageviewAnchorCover);
            nameText = (TextView)itemView.findViewById(R.id.textAnchorName);
            descText = (TextView)itemView.findViewById(R.id.tv_room_desc);
            audienceText = (TextView)itemView.findViewById(R.id.tv_audience_num);
            locationText = (TextView)itemView.findViewById(R.id.tv_location);
            rootLayout = (RelativeLayout)itemView.findViewById(R.id.root_view);
            RelativeLayout cardRelativeLayout = (RelativeLayout)itemView.findViewById(R.id.anchor_info_layout);
            namePromoLayout = (RelativeLayout)itemView.findViewById(R.id.name_impress);
            locationPromoLayout = (RelativeLayout)itemView.findViewById(R.id.loc_impress);
            ImageView backgroundImage = (ImageView)itemView.findViewById(R.id.root_bg_view);
        }
    }
}
