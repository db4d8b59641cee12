/*
 * Turns the search response into one flat list of row models and passes it to the callback.
 * Parsing walks rawData.nodes[0].nodes, one node per section. Each recognised section type appends
 * an optional divider, an optional title and its item models; other types are skipped. A missing
 * level above the sections ends the parse with a state-2 error. Otherwise showResult runs, even
 * with an empty list. tabModel is copied into performer, goods and article models, so set it
 * before parsing.
 */
package app.aisearch.result;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.commomui.mvp.BaseModel;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSectionModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSubtitleModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonDividerItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonTitleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

import app.player.detail.utils.DetailPlayerUtils;
import app.player.util.PlayerHelper;
import app.modules.common.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析单个 material 数据
 */
public class MaterialResult {


    /**
     * 解析接口返回的数据
     *
     * @param rawData 返回的数据
     * @param callback 回调
     */
    public static void parseResponse(MaterialResult result, JSONObject rawData, ParseCallback callback) {

        // callback is cast to AiSearchResultCallback on every outcome, so it must be that class;
        // ParseCallback itself declares nothing.
        if (rawData == null) {
            ((AiSearchResultCallback) callback).showError(2, "rawData-data-data 节点数据为空");
            return;
        }

        // Each guard below reports a state-2 error naming the missing path and returns, so
        // showResult is not reached for such input.
        JSONArray nodes = JsonUtils.getJSONArray(rawData, "nodes");
        if (DetailPlayerUtils.isCollectionEmpty(nodes)) {
            ((AiSearchResultCallback) callback).showError(2, "rawData-data-data-nodes 节点数据为空");
            return;
        }

        // Only the first top-level node is read; any further nodes are ignored.
        JSONObject materialJsonObj = nodes.getJSONObject(0);
        if (materialJsonObj == null) {
            ((AiSearchResultCallback) callback).showError(2, "rawData-data-data-nodes[0] 节点数据为空");
            return;
        }

        JSONArray sectionArray = JsonUtils.getJSONArray(materialJsonObj, "nodes");
        if (DetailPlayerUtils.isCollectionEmpty(sectionArray)) {
            ((AiSearchResultCallback) callback).showError(2, "rawData-data-data-nodes[0]-nodes 节点数据为空");
            return;
        }

        List<BaseModel> modelData = new ArrayList<>();
        // Counts recognised sections even when their item list turns out empty, since each
        // increment comes before the empty check. It decides the isMulti flag passed to
        // showResult.
        int sectionCount = 0;
        for (int sectionIdx = 0; sectionIdx < sectionArray.size(); sectionIdx++) {
            JSONObject sectionJsonObj = sectionArray.getJSONObject(sectionIdx);
            // Null section entries are skipped without being counted.
            if (sectionJsonObj == null) {
                continue;
            }
            // A missing type reads as -1, which matches no branch, so such a section is ignored
            // and not counted.
            int sectionType = JsonUtils.getInt(sectionJsonObj, "type", -1);
            //人物
            if (sectionType == 103061) {
                sectionCount++;

                JSONArray itemArray = JsonUtils.getJSONArray(sectionJsonObj, "nodes");
                // An empty item list skips the whole section, so it adds no divider and no title.
                if (DetailPlayerUtils.isCollectionEmpty(itemArray)) {
                    continue;
                }

                // A divider separates this section from earlier rows; the first section that adds
                // anything gets none.
                if (!DetailPlayerUtils.isCollectionEmpty(modelData)) {
                    modelData.add(new CommonDividerItemModel());
                }

                JSONObject dataObj = sectionJsonObj.getJSONObject("data");
                String sectionTitle = JsonUtils.getString(dataObj, "title", "");
                if (!TextUtils.isEmpty(sectionTitle)) {
                    // An empty or missing title adds no title row, but the divider above is
                    // already in place.
                    modelData.add(new CommonTitleItemModel(sectionTitle));
                }

                for (int itemIdx = 0; itemIdx < itemArray.size(); itemIdx++) {
                    JSONObject itemObj = itemArray.getJSONObject(itemIdx);
                    if (itemObj == null) {
                        // A null item ends the loop and drops every item after it in this section.
                        // An item without a data object is only skipped, and the loop goes on.
                        break;
                    }
                    JSONObject itemDataObj = JsonUtils.getJSONObject(itemObj, "data");
                    if (itemDataObj != null) {
                        PerformerModel performerModel = new PerformerModel();
                        performerModel.setTabModel(result.tabModel);
                        String avatar = JsonUtils.getString(itemDataObj, "img", "");
                        performerModel.performerAvatar = avatar;
                        String title = JsonUtils.getString(itemDataObj, "title", "");
                        performerModel.performerName = title;
                        String subtitle = JsonUtils.getString(itemDataObj, "subtitle", "");
                        performerModel.performerSubtitle = subtitle;
                        // The action is optional; without it the model gets no ActionBean.
                        JSONObject action = JsonUtils.getJSONObject(itemDataObj, "action");
                        if (action != null) {
                            ActionBean actionBean = ActionBean.parserActionBean(action);
                            performerModel.setActionBean(actionBean);
                        }
                        modelData.add(performerModel);
                    }
                }
            }
            //商品
            else if (sectionType == 103063) {
                sectionCount++;
                JSONArray itemArray = JsonUtils.getJSONArray(sectionJsonObj, "nodes");
                if (DetailPlayerUtils.isCollectionEmpty(itemArray)) {
                    continue;
                }

                if (!DetailPlayerUtils.isCollectionEmpty(modelData)) {
                    modelData.add(new CommonDividerItemModel());
                }

                JSONObject dataObj = sectionJsonObj.getJSONObject("data");
                String sectionTitle = JsonUtils.getString(dataObj, "title", "");
                if (!TextUtils.isEmpty(sectionTitle)) {
                    modelData.add(new CommonTitleItemModel(sectionTitle));
                }

                // Set to false when a null item stops the loop, which suppresses the more entry
                // below.
                boolean itemsComplete = true;
                for (int itemIdx = 0; itemIdx < itemArray.size(); itemIdx++) {
                    JSONObject itemObj = itemArray.getJSONObject(itemIdx);
                    if (itemObj == null) {
                        itemsComplete = false;
                        break;
                    }
                    JSONObject itemDataObj = JsonUtils.getJSONObject(itemObj, "data");
                    if (itemDataObj != null) {
                        GoodsItemModel goodsModel = new GoodsItemModel();
                        String img = JsonUtils.getString(itemDataObj, "img", "");
                        goodsModel.setGoodsCover(img);
                        String title = JsonUtils.getString(itemDataObj, "title", "");
                        goodsModel.setGoodsTitle(title);
                        String price = JsonUtils.getString(itemDataObj, "price", "");
                        goodsModel.setGoodsPrice(price);
                        String totalSoldQuantity = JsonUtils.getString(itemDataObj, "totalSoldQuantity", "");
                        goodsModel.setTotalSoldQuantity(totalSoldQuantity);
                        goodsModel.setTabModel(result.tabModel);
                        // downloadUrl comes from the section's data, not the item's, so every
                        // goods item in a section gets the same value.
                        goodsModel.setDownloadUrl(JsonUtils.getString(dataObj, "downloadUrl", ""));
                        JSONObject action = JsonUtils.getJSONObject(itemDataObj, "action");
                        if (action != null) {
                            ActionBean actionBean = ActionBean.parserActionBean(action);
                            goodsModel.setActionBean(actionBean);
                        }
                        modelData.add(goodsModel);
                    }
                }

                // the "more" entry is only added when every item node was present
                if (itemsComplete) {
                    // more is read from the section data; if it is absent, no more entry is added
                    // even when all items were present.
                    JSONObject moreObj = JsonUtils.getJSONObject(dataObj, "more");
                    if (moreObj != null) {
                        GoodsMoreItemModel goodsMoreModel = new GoodsMoreItemModel();
                        goodsMoreModel.setDownloadUrl(JsonUtils.getString(dataObj, "downloadUrl", ""));
                        String moreTitle = JsonUtils.getString(moreObj, "title", "");
                        goodsMoreModel.setTitle(moreTitle);
                        goodsMoreModel.setTabModel(result.tabModel);
                        JSONObject action = JsonUtils.getJSONObject(moreObj, "action");
                        if (action != null) {
                            ActionBean actionBean = ActionBean.parserActionBean(action);
                            goodsMoreModel.setActionBean(actionBean);
                        }
                        modelData.add(goodsMoreModel);
                    }
                }
            }
            //图文
            else if (sectionType == 103064) {
                sectionCount++;
                JSONArray itemArray = JsonUtils.getJSONArray(sectionJsonObj, "nodes");
                if (DetailPlayerUtils.isCollectionEmpty(itemArray)) {
                    continue;
                }

                if (!DetailPlayerUtils.isCollectionEmpty(modelData)) {
                    modelData.add(new CommonDividerItemModel());
                }

                JSONObject dataObj = sectionJsonObj.getJSONObject("data");
                String sectionTitle = JsonUtils.getString(dataObj, "title", "");
                if (!TextUtils.isEmpty(sectionTitle)) {
                    modelData.add(new CommonTitleItemModel(sectionTitle));
                }

                for (int itemIdx = 0; itemIdx < itemArray.size(); itemIdx++) {
                    JSONObject itemObj = itemArray.getJSONObject(itemIdx);
                    if (itemObj == null) {
                        break;
                    }
                    JSONObject itemDataObj = JsonUtils.getJSONObject(itemObj, "data");
                    if (itemDataObj != null) {
                        ArticleItemModel articleModel = new ArticleItemModel();
                        String title = JsonUtils.getString(itemDataObj, "title", "");
                        articleModel.setTitle(title);
                        String img = JsonUtils.getString(itemDataObj, "img", "");
                        articleModel.setImg(img);
                        String label = JsonUtils.getString(itemDataObj, "tag", "");
                        articleModel.setLabel(label);
                        String content = JsonUtils.getString(itemDataObj, "content", "");
                        articleModel.setContent(content);
                        //上报内容对比
                        content = articleModel.getContent();
                        PlayerHelper.reportSameScreenImageSearch("图文详情内容：" + content);

                        List<BaseModel> contentDataList = new ArrayList<>();
                        String subTitle = "";
                        // Each line yields models from at most one pattern, tried in order:
                        // double-star subtitles, then single-star sections, then markdown images.
                        // Lines matching none add nothing. For example, "**Cast**" gives subtitle
                        // "Cast", "*Intro*" gives section "Intro", and "![a](u)" gives an image
                        // with url "u".
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                for (String contentItem : content.split("\n")) {
                                    String regex_double = "\\*\\*([^*].*?)\\*\\*";
                                    //正则表达式提取每一行中所有满足条件的子标题
                                    Pattern pattern_sub_title_block = Pattern.compile(regex_double, Pattern.MULTILINE);
                                    Matcher matcher_sub_title_block = pattern_sub_title_block.matcher(contentItem);
                                    List<BaseModel> contentSubtitleLabels = new ArrayList<>();
                                    // The lazy group stops at the first closing pair, so "**A**
                                    // and **B**" yields two subtitles, A and B.
                                    while (matcher_sub_title_block.find()) {
                                        String result2 = matcher_sub_title_block.group(1);
                                        contentSubtitleLabels.add(new ArticleDetailSubtitleModel(result2));
                                    }
                                    if (!contentSubtitleLabels.isEmpty()) {
                                        contentDataList.addAll(contentSubtitleLabels);
                                        // Skipping the later patterns matters here: the
                                        // single-star pattern would also match "**A**" and produce
                                        // a section A.
                                        continue;
                                    }
                                    //正则表达式提取每一行中所有满足条件的section
                                    String regex_single = "\\*([^*].*?)\\*";
                                    Pattern pattern_sub_section_block = Pattern.compile(regex_single, Pattern.MULTILINE);
                                    Matcher matcher_sub_section_block = pattern_sub_section_block.matcher(contentItem);
                                    List<BaseModel> contentSectionLabels = new ArrayList<>();
                                    while (matcher_sub_section_block.find()) {
                                        String result2 = matcher_sub_section_block.group(1);
                                        contentSectionLabels.add(new ArticleDetailSectionModel(result2));
                                    }
                                    if (!contentSectionLabels.isEmpty()) {
                                        contentDataList.addAll(contentSectionLabels);
                                        continue;
                                    }
                                    //正则表达式提取每一行中所有满足条件的图片
                                    String regex = "!\\[.*?]\\((.*?)\\)";
                                    Pattern pattern_picture_block = Pattern.compile(regex, Pattern.MULTILINE);
                                    Matcher matcher_picture_block = pattern_picture_block.matcher(contentItem);
                                    List<BaseModel> contentImageLabels = new ArrayList<>();
                                    // group(1) is the text inside the parentheses; the bracketed
                                    // alt text is dropped.
                                    while (matcher_picture_block.find()) {
                                        String imgUrl = matcher_picture_block.group(1);
                                        contentImageLabels.add(new ArticleDetailImageModel(imgUrl));
                                    }
                                    if (!contentImageLabels.isEmpty()) {
                                        contentDataList.addAll(contentImageLabels);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The article subtitle is the text of the first section model in content
                        // order, or stays empty if there is none. For example, lines "**Cast**",
                        // "*Intro*", "*More*" give "Intro".
                        if (!DetailPlayerUtils.isCollectionEmpty(contentDataList)) {
                            for (BaseModel baseModel : contentDataList) {
                                if (baseModel instanceof ArticleDetailSectionModel) {
                                    subTitle = ((ArticleDetailSectionModel) baseModel).getSection();
                                    break;
                                }
                            }
                        }

                        articleModel.setSubtitle(subTitle);

                        // Holds the subtitle, section and image models in the order their lines
                        // appeared.
                        articleModel.setContentDataList(contentDataList);
                        articleModel.setTabModel(result.tabModel);
                        JSONObject action = JsonUtils.getJSONObject(itemDataObj, "action");
                        if (action != null) {
                            ActionBean actionBean = ActionBean.parserActionBean(action);
                            articleModel.setActionBean(actionBean);
                        }
                        modelData.add(articleModel);
                    }
                }
            }
            //壁纸
            else if (sectionType == 103065) {
                sectionCount++;

                JSONArray itemArray = JsonUtils.getJSONArray(sectionJsonObj, "nodes");
                if (DetailPlayerUtils.isCollectionEmpty(itemArray)) {
                    continue;
                }

                if (!DetailPlayerUtils.isCollectionEmpty(modelData)) {
                    modelData.add(new CommonDividerItemModel());
                }

                JSONObject dataObj = sectionJsonObj.getJSONObject("data");
                String sectionTitle = JsonUtils.getString(dataObj, "title", "");
                if (!TextUtils.isEmpty(sectionTitle)) {
                    modelData.add(new CommonTitleItemModel(sectionTitle));
                }

                // One wallpaper model collects every item of the section, so the section appears
                // as a single row rather than one row per image.
                WallPaperModel wallpaperModel = new WallPaperModel();
                boolean itemsComplete = true;
                for (int itemIdx = 0; itemIdx < itemArray.size(); itemIdx++) {
                    JSONObject itemObj = itemArray.getJSONObject(itemIdx);
                    if (itemObj == null) {
                        itemsComplete = false;
                        break;
                    }
                    JSONObject itemDataObj = JsonUtils.getJSONObject(itemObj, "data");
                    if (itemDataObj != null) {
                        WallPaperModel.WallPaperItem wallPaperItem = new WallPaperModel.WallPaperItem();
                        String imgUrl = JsonUtils.getString(itemDataObj, "img", "");
                        wallPaperItem.imageUrl = imgUrl;

                        JSONObject action = JsonUtils.getJSONObject(itemDataObj, "action");
                        if (action != null) {
                            ActionBean actionBean = ActionBean.parserActionBean(action);
                            // Called for each item that has an action, so the model-level action
                            // ends up as the last such item's action, while each item keeps its
                            // own.
                            wallpaperModel.setActionBean(actionBean);
                            wallPaperItem.action = actionBean;
                        }
                        // Items without data are not added, so the model can hold fewer wallpapers
                        // than there are nodes, or none.
                        wallpaperModel.wallPapers.add(wallPaperItem);
                    }
                }
                // the wallpaper block is only added when every item node was present
                if (itemsComplete) {
                    modelData.add(wallpaperModel);
                }
            }
        }

        // For example, a performer section and a goods section give 2, so isMulti is true. A
        // single recognised section gives false, even with unknown types around it.
        boolean multiple = sectionCount > 1;

        ((AiSearchResultCallback) callback).showResult(modelData, multiple);
    }


    /**
     * 解析 Response 回调
     */
    public interface ParseCallback {

    }

    /**
     * Set before parseResponse; it is copied into the performer, goods, goods-more and article
     * models built there.
     */
    public MultiScreenExpTabModel tabModel;
}
