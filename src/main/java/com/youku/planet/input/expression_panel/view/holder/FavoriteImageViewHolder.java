/*
 * Shows a collected image as an animated picture and drives its long-press menu. initView decides
 * once per process whether animations run. bindData notifies the listener, then loads the ImageVo
 * URL. A long press builds a themed GifActionPopup whose entries depend on getCollectActions. The
 * popup reports the user's choice back through onAction, which adds the image to the collection,
 * shows a toast or sends a delete request. Subclasses change the menu by overriding
 * getCollectActions.
 */
package com.youku.planet.input.expression_panel.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.base.input.plugin.popup.GifActionPopup;
import app.core.common.api.account.LoginHelper;
import app.base.platform.api.device.ToastUtil2;
import app.unic.util.CollectionUtils;
import app.base.uikit.drawable.MaterialResult;
import app.base.uikit.request.FeedModule;
import com.youku.uikit.utils.ActionListener;

import com.alibaba.fastjson.JSONArray;
import com.hihonor.youku.video.R;
import com.youku.planet.input.plugin.multimediapanel.ImageVo;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.utils.ActionEvent;

import java.util.Arrays;
import java.util.HashMap;

public class FavoriteImageViewHolder extends BaseViewHolder implements View.OnLongClickListener, ActionListener {

    public NetworkImageView gifImageView;

    /**
     * Vertical offset passed to popup.show, read from a dimension in initView.
     */
    public int bubbleArrowHeight;

    /**
     * Shared by all instances. It stays null until the first initView, then keeps its value for
     * the process.
     */
    public static Boolean isHighPerformance;


    public FavoriteImageViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        gifImageView = (NetworkImageView) itemView.findViewById(R.id.image_gif);
        gifImageView.setOnLongClickListener(this);

        if (isHighPerformance == null) {
            // Only a score strictly above 60 counts as high, so a score of exactly 60 disables
            // animation.
            isHighPerformance = ToastUtil2.getPerformanceScore() > 60;
        }

        if (isHighPerformance) {
            gifImageView.enableAnimation();
        } else {
            gifImageView.disableAnimation();
        }
        bubbleArrowHeight = CollectionUtils.getDimenPixelSize(R.dimen.yk_comment_publish_collect_bubble_arrow_height);
    }

    @Override
    public void bindData(Object itemData) {
        if (!(itemData instanceof ImageVo)) {
            return;
        }
        if (actionListener != null) {
            // The listener hears of each bind before the image URL is set.
            actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/bindData"));
        }
        gifImageView.setImageUrl(((ImageVo) itemData).getUrl());
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            if (actionListener != null) {
                actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/gif_click", extra).withData(data));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // With no ImageVo bound, the long press is not consumed and no popup appears.
        if (!(data instanceof ImageVo)) {
            return false;
        }
        GifActionPopup popup = new GifActionPopup(context);
        String url = ((ImageVo) data).getUrl();
        int[] actions = getCollectActions();
        popup.previewView.setImageUrl(url);
        int color = ThemeManager.getInstance().getColor("ykn_primaryBackground");
        View contentView = popup.contentView;
        MaterialResult.Builder builder = MaterialResult.newBuilder();
        // The background is a rounded shape sized by the popup's radius and width. It is filled
        // and stroked in the primary background color, with a separator-colored border.
        builder.shape = 1;
        builder.corners = 17;
        builder.radius = popup.radius;
        builder.width = popup.width;
        builder.fillColor = color;
        builder.strokeColor = color;
        builder.strokeWidth = 1;
        builder.borderColor = ThemeManager.getInstance().getColor("ykn_separator");
        contentView.setBackgroundDrawable(builder.build());
        if (actions != null) {
            // Each code passes true to setGrayed for one entry: 0 for the add entry, 1 for the pin
            // entry, 2 for the delete entry. For code 0 with a logged-in user, the popup is shown
            // at once instead, skipping the graying and the text color step below.
            for (int act : actions) {
                if (act == 0) {
                    if (LoginHelper.isLoggedIn()) {
                        popup.actionListener = this;
                        popup.show(itemView, 0, bubbleArrowHeight, 66, 68);
                        return true;
                    }
                    CollectionUtils.setGrayed(true, popup.addText);
                } else if (act == 1) {
                    CollectionUtils.setGrayed(true, popup.topText);
                } else if (act == 2) {
                    CollectionUtils.setGrayed(true, popup.deleteText);
                }
            }
            // All three entries then get the primary text color.
            CollectionUtils.setTextColorAll(ThemeManager.getInstance().getColor("ykn_primaryInfo"), popup.addText, popup.topText, popup.deleteText);
        }
        popup.actionListener = this;
        popup.show(itemView, 0, bubbleArrowHeight, 66, 68);
        return true;
    }

    /**
     * Menu codes for the long press. This class returns {2}, so setGrayed is applied to the delete
     * entry.
     */
    public int[] getCollectActions() {
        //0=收藏 1=置顶 2=删除
        return new int[]{2};
    }

    @Override
    public void onAction(ActionEvent e) {
        switch (e.getAction()) {
            case "CollectBubble://operate_click":
                // arg1 selects the branch: 0 adds, 1 pins and 2 deletes, matching the codes noted
                // in getCollectActions.
                if (e.arg1 == 0) {
                    if (actionListener != null) {
                        // The add event is sent even when no ImageVo is bound; only the collection
                        // call below needs one.
                        actionListener.onAction(ActionEvent.obtainEmptyEvent("yk://publish/input/addGifEmoji"));
                    }
                    if (!(data instanceof ImageVo)) {
                        return;
                    }
                    JSONArray jsonArray = new JSONArray();
                    // The image's JSON is passed as a one-element array string.
                    jsonArray.add(((ImageVo) data).toJson());
                    CollectionUtils.addEmojiCollection(jsonArray.toJSONString(), null);
                } else if (e.arg1 == 1) {
                    //置顶
                    CollectionUtils.showToast("置顶", Toast.LENGTH_SHORT);
                } else if (e.arg1 == 2) {
                    if (!(data instanceof ImageVo)) {
                        return;
                    }
                    //删除
                    String[] arr = new String[]{String.valueOf(((ImageVo) data).id)};
                    HashMap<String, String> params = new HashMap<>(1);
                    // Arrays.toString gives a bracketed list, so an id of 42 becomes "[42]".
                    params.put("ids", Arrays.toString(arr));
                    CollectionUtils.requestMtop("mtop.youku.community.emoji.collection.delete", params, "1.0", false, new FeedModule(null, arr));
                }
                break;
        }
    }
}
