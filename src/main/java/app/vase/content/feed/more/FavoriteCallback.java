package app.vase.content.feed.more;

import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.youku.phone.favorite.manager.FavoriteManager;

/**
 * The outcome of the favorite toggled from the "more" dialog: a success flips the item's favorite
 * state; either way the user is told.
 */
public class FavoriteCallback implements FavoriteManager.IOnAddOrRemoveFavoriteListener {
    public final FeedMoreDialog dialog;
    public final boolean wasFavor;

    public FavoriteCallback(FeedMoreDialog dialog, boolean wasFavor) {
        this.dialog = dialog;
        this.wasFavor = wasFavor;
    }

    @Override
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source) {
        if (dialog.itemValue != null && dialog.itemValue.favor != null) {
            dialog.itemValue.favor.isFavor = !wasFavor;
        }
        ToastUtil2.showToast(wasFavor ? "已取消收藏" : "收藏成功");
    }

    @Override
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source, String errorMsg, FavoriteManager.RequestError requestError) {
        ToastUtil2.showToast(wasFavor ? "取消收藏失败，请稍后重试" : "收藏失败，请稍后重试");
    }
}
