package app.core.interact.reaction;

import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import app.player.func.FuncItem;

/**
 * The share setup of the reaction share view: the share manager it shares through and the
 * platforms it offers (WeChat, WeChat moments, Weibo).
 */
public class PowerManager2 {
    public IShareManager shareManager;
    public List<FuncItem> shareItems;

    public PowerManager2(IShareManager shareManager, List<FuncItem> shareItems) {
        this.shareManager = shareManager;
        this.shareItems = shareItems;
    }

    /** The platforms the reaction share view offers, in order. */
    public static List<FuncItem> defaultShareItems() {
        List<FuncItem> items = new ArrayList<>();
        items.add(new FuncItem("微信", 0, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN.getId()));
        items.add(new FuncItem("朋友圈", 0, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE.getId()));
        items.add(new FuncItem("微博", 0, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO.getId()));
        return items;
    }

    /** Holds the share setup the reaction share views of the app use. */
    public static class BaseActivity2 {
        public static PowerManager2 instance = new PowerManager2(new IShareManager(), defaultShareItems());
    }
}
