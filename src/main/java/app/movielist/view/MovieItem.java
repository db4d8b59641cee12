/*
 * One grid entry of the movie list, filled from a node's "data" object by parserAttr. That method
 * runs the parent's parsing first and then reads image, title, subtitle, summary and summary type,
 * each defaulting to an empty string. The action is parsed only when an "action" object exists, so
 * otherwise it stays null. In that case the adapter tags the cell with null.
 */
package app.movielist.view;

import com.alibaba.fastjson.JSONObject;
import com.youku.pagecanvas.player.SelteNexAction;

import app.anthology.AnthologyMarkSource;
import detail.util.CommonUtil;

public class MovieItem extends AnthologyMarkSource {
    public String imageUrl;
    public SelteNexAction action;
    public String title;
    public String subtitle;
    public String summary;
    public String summaryType;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void parserAttr(JSONObject jsonObject) {
        super.parserAttr(jsonObject);
        this.imageUrl = CommonUtil.getStringOrDefault(jsonObject, "img", "");
        this.title = CommonUtil.getStringOrDefault(jsonObject, "title", "");
        this.subtitle = CommonUtil.getStringOrDefault(jsonObject, "subtitle", "");
        this.summary = CommonUtil.getStringOrDefault(jsonObject, "summary", "");
        this.summaryType = CommonUtil.getStringOrDefault(jsonObject, "summaryType", "");

        JSONObject jsonObject2 = CommonUtil.getJsonObject(jsonObject, "action");
        if (jsonObject2 != null) {
            action = SelteNexAction.parserActionBean(jsonObject2);
        }
    }
}
