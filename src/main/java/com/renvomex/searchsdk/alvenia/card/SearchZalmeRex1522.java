/*
 * Prepares poster card data before rendering. translateData reads whether the item sits in a
 * two-column layout. fillPosterData then copies the poster's corner tag into cateDTO, picks the
 * image for postControlImage and builds the sourceControlName text. In two columns the image is
 * resized to a cached cell size for its scale, with the ratio passed on in sizeUtil, or a template
 * ratio is used when newImgInfo is missing. Single-column cards use the raw URL uncropped, and
 * computeScale supplies the scale string, falling back to fixed ratios.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dimen.ResCacheUtil;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

public class SearchZalmeRex1522 extends SokuAlveniaBaseDistribution {

    private void fillPosterData(boolean isTwoCol, JSONObject itemJSONObject){
        JSONObject posterDTO = itemJSONObject.getJSONObject("posterDTO");
        if(posterDTO != null){
            //角标处理
            JSONObject iconCorner = posterDTO.getJSONObject("iconCorner");
            if(iconCorner != null){
                // An existing cateDTO keeps its other fields; only text and type are overwritten
                // from the corner tag.
                JSONObject cateDTO = itemJSONObject.getJSONObject("cateDTO");
                if(cateDTO == null){
                    cateDTO = new JSONObject();
                }
                cateDTO.put("text",iconCorner.getString("tagText"));
                cateDTO.put("type",iconCorner.getString("tagType"));
                itemJSONObject.put("cateDTO",cateDTO);
            }

            JSONObject newImgInfo = posterDTO.getJSONObject("newImgInfo");
            //posterControlImage 图片链接处理
            if (isTwoCol) {
                this.setDoubleImage(itemJSONObject,posterDTO,newImgInfo);
            } else {
                this.setSingleImage(itemJSONObject,posterDTO,newImgInfo);
            }
        }

        //动态内容合成
        StringBuilder sourceControlName = new StringBuilder();
        // The publisher name is used only in single column, and the subtitle follows it with no
        // separator: firstUserName "X" and subtitle "Y" give "XY". With neither present, an empty
        // string is still written, even when posterDTO is null.
        if(!TextUtils.isEmpty(itemJSONObject.getString("firstUserName")) && !isTwoCol){
            //增加发布人前缀
            sourceControlName.append(itemJSONObject.getString("firstUserName"));
        }
        if(!TextUtils.isEmpty(itemJSONObject.getString("subtitle"))){
            sourceControlName.append(itemJSONObject.getString("subtitle"));
        }
        itemJSONObject.put("sourceControlName",sourceControlName.toString());
    }

    private void setDoubleImage(JSONObject itemJSONObject, JSONObject posterDTO,  JSONObject newImgInfo){
        // Fallback when no newImgInfo exists: the ratio comes from template poster sizes, and the
        // poster counts as vertical when vThumbUrl is present. Example: a 300x400 template gives
        // imageRatio 1.333, which is height over width.
        if (newImgInfo == null) {
            //没海报内容的情况 给一下兜底
            boolean isVertical = !TextUtils.isEmpty(posterDTO.getString("vThumbUrl"));
            if(isVertical) {
                //竖版
                int width = ResCacheUtil.getInstance().posterVerticalWidth;
                int height = ResCacheUtil.getInstance().posterVerticalHeight;
                itemJSONObject.put("imageRatio",height / (double) width);
            }else {
                //横版
                int width = ResCacheUtil.getInstance().posterHorizontalWidth;
                int height = ResCacheUtil.getInstance().posterHorizontalHeight;
                itemJSONObject.put("imageRatio",height / (double) width);
            }
            // Prefers thumbUrl and falls back to vThumbUrl, whichever orientation decided the
            // ratio.
            String imageUrl = TextUtils.isEmpty(posterDTO.getString("thumbUrl")) ?
                    posterDTO.getString("vThumbUrl") : posterDTO.getString("thumbUrl");
            itemJSONObject.put("postControlImage",imageUrl);
        } else {
            //裁剪
            ResCacheUtil.CellSizeHolder cellSizeHolder = ResCacheUtil.getInstance().cellSizeHolder;
            //server 下发的优先 模板兜底
            boolean isVertical = !TextUtils.isEmpty(newImgInfo.getString("vThumbUrl"));
            // Orientation comes from newImgInfo. The true passed here makes horizontal fallbacks
            // use 16:9.
            String scale = computeScale(newImgInfo,isVertical,true);
            // The cell size is looked up by scale, orientation and the double-column cell width.
            ResCacheUtil.DoubleCellSize cellSize = SearchUtils.getCachedSize(cellSizeHolder,scale, isVertical, true,ResCacheUtil.getInstance().doubleCellWidth);
            String imageUrl = null;
            if (isVertical) {
                imageUrl = newImgInfo.getString("vThumbUrl");
            } else {
                imageUrl = newImgInfo.getString("thumbUrl");
            }
            // The image URL is rebuilt to request that cell's width and height.
            String thumbUrl = SearchUtils.buildOssResizeUrl(imageUrl, cellSize.width, cellSize.height);
            //传递图片宽高比 海报构建
            JSONObject sizeUtil = itemJSONObject.getJSONObject("sizeUtil");
            double imageRatio = cellSize.width / (double)cellSize.height;
            sizeUtil.put("posterRatio",imageRatio);
            itemJSONObject.put("postControlImage",thumbUrl);
        }
    }

    private void setSingleImage(JSONObject itemJSONObject, JSONObject posterDTO, JSONObject newImgInfo){
        String imageUrl = null;
        //边界case 兜底一下
        if(newImgInfo != null) {
            imageUrl = TextUtils.isEmpty(newImgInfo.getString("thumbUrl")) ?
                    newImgInfo.getString("vThumbUrl") : newImgInfo.getString("thumbUrl");
        }
        if(TextUtils.isEmpty(imageUrl)) {
            if(posterDTO != null) {
                imageUrl = TextUtils.isEmpty(posterDTO.getString("thumbUrl")) ?
                        posterDTO.getString("vThumbUrl") : posterDTO.getString("thumbUrl");
            }
        }
        // With no URL at all, postControlImage is left as it was, not cleared.
        if(TextUtils.isEmpty(imageUrl)){
            //无法兜底 图片则不显示
            return;
        }
        //不做裁剪 直接设置照片地址即可
        itemJSONObject.put("postControlImage",imageUrl);
    }

    // scale 格式不标准 给一个兜底
    public static  String computeScale(JSONObject imagePosterInfoDTO, boolean isVertical,boolean isOpen_2115){
        // Missing image info falls back to "3:4".
        if(imagePosterInfoDTO == null){
            return  "3:4";
        }
        if(isVertical){
            //后端下发优先
            if(imagePosterInfoDTO.containsKey("isCut") && imagePosterInfoDTO.getBoolean("isCut")){
                //需要裁剪 走模板裁剪
                return "3:4";
            }
            String scale = imagePosterInfoDTO.getString("vScale");
            if(TextUtils.isEmpty(scale)){
                //兜底
                return "3:4";
            }
            return scale;
        }
        else {
            if(imagePosterInfoDTO.containsKey("isCut") && imagePosterInfoDTO.getBoolean("isCut")){
                //需要裁剪
                return isOpen_2115 ? "16:9" : "4:3";
            }
            // Horizontal images also read vScale, and any non-empty value is returned as is,
            // without a format check.
            String scale = imagePosterInfoDTO.getString("vScale");
            if(TextUtils.isEmpty(scale)){
                //兜底
                return isOpen_2115 ? "16:9" : "4:3";
            }
            return scale;
        }
    }

    @Override
    public Boolean doViewInjected(AlveNiaCommonPresenter presenter, GaiaX.m_2 node, View producedView) {
        return super.doViewInjected(presenter,node,producedView);
    }

    @Override
    public Float getResponsiveWidth(AlveNiaCommonModel model, Context context, float width) {
        // Keeps the width given, with no responsive adjustment.
        return width;
    }

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject nodeJsonObject) {
        if(nodeJsonObject == null){
            return null;
        }
        // Defaults to single column when the presenter has no model; isTwoCol is inherited.
        boolean isFeed2 = false;
        if(presenter.getModel() != null){
            isFeed2 = isTwoCol(presenter.getModel().getIItem());
        }

        // The node JSON is edited in place and the same object returned; null input returns null.
        fillPosterData( isFeed2,nodeJsonObject);
        nodeJsonObject.put("isTwoCol",isFeed2);
        return nodeJsonObject;
    }
}
