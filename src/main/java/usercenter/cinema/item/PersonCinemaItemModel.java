/*
 * Reads a cinema card's fields from the component's property data JSON. The cover URL prefers
 * "gifImg" and falls back to "img" when that is empty, and the title comes from "title". getType
 * reads "type" on each call. getTips returns "开播" only when the type is exactly "UC_ITEM_RESERVE"
 * and "property.showPlayIcon" equals "1"; in every other case, including a null JSON, it returns
 * an empty string.
 */
package usercenter.cinema.item;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;

/**
 * Person Cinema Item Model
 */
public class PersonCinemaItemModel implements PersonItemModel {

    /**
     * 原始数据
     */
    public final JSONObject json;

    /**
     * 卡片封面
     */
    public String imageUrl;

    /**
     * 卡片标题
     */
    public String title;

    /**
     * 构造函数
     *
     * @param module
     */
    public PersonCinemaItemModel(ComponentItem module) {
        this.json = module.getProperty().getData();
        String message = "PersonCinemaItemModel() called with: mRawJson = ["
                + json + "]";

        //gif动图
        imageUrl = JsonHelper.getString(json, "gifImg");
        //普通图片
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = JsonHelper.getString(json, "img");
        }
        title = JsonHelper.getString(json, "title");
    }

    /**
     * 类型为 "UC_ITEM_RESERVE"：预约
     * 类型为 "UC_ITEM_HISTORY"：播放历史
     * 类型为"UC_ITEM_DOWNLOAD"：缓存项
     * 其他：普通
     *
     * @return 类型
     */
    public String getType() {
        return JsonHelper.getString(json, "type");
    }

    /**
     * 卡片右上角的tip
     * 预约类型且需要显示播放图标时为"开播"，其他为空
     *
     * @return 右上角的tip
     */
    public String getTips() {
        if (json == null) {
            return "";
        }
        //预约
        if ("UC_ITEM_RESERVE".equals(getType())) {
            String playIcon = JsonHelper.getString(json,
                    "property.showPlayIcon");
            // Only the exact string "1" turns the tip on; a missing key or any other value leaves
            // the tip empty.
            boolean shouldShowPlayIcon = "1".equals(playIcon);
            if (shouldShowPlayIcon) {
                //预约-开播
                return "开播";
            }
        }
        return "";
    }
}
