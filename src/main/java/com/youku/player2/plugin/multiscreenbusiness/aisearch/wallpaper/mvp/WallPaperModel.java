/*
 * Data for a wallpaper list: each item pairs an image URL with the action bean that the adapter
 * reports when the item is bound.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp;

import com.youku.commomui.mvp.BaseModel;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

public class WallPaperModel extends BaseModel {
    public List<WallPaperItem> wallPapers = new ArrayList<>();

    public static class WallPaperItem {
        public String imageUrl;
        public ActionBean action;
    }
}
