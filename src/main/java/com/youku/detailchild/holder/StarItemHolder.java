/*
 * Binds one character avatar cell from a CartoonStarVo, stored as the root view's tag, and handles
 * its click and exposure tracking. On pageType 2, a click builds a DetailChildCommonFragment and a
 * business bundle and hands them to the player ability of the enclosing StarsCardView. On other
 * page types, it follows the item's action (web URL or show) or opens the character detail page,
 * then reports a click event whose page, event and spm depend on pageType. styleVisitor, set by
 * applyStyle, decides how the icon is loaded and is passed to the fragment.
 */
package com.youku.detailchild.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.discover.util.DiscoverUtil;
import detail.child.image.ChildImageLoader;
import app.core.component.api.bridge.ChatActionListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detailchild.base.ChildBaseHolder;
import com.youku.detailchild.base.brand.DetailChildCommonFragment;
import com.youku.detailchild.detailcard.view.StarsCardView;
import com.youku.detailchild.dto.ActionDTO;
import com.youku.detailchild.dto.BrandDetailVo;
import com.youku.detailchild.dto.CartoonStarVo;
import com.youku.newdetail.cms.card.child.mvp.ChildPresenter$a;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.HashMap;

/**
 * 人物的ItemHolder
 */
public class StarItemHolder extends ChildBaseHolder implements View.OnClickListener {

    /**
     * Filled lazily by onClick's upward view search and reused on later clicks.
     */
    public StarsCardView starsCard;
    public StyleVisitor styleVisitor;
    /**
     * Read only in updateView, so it must be set before binding to take effect.
     */
    public boolean clickable = true;
    public TUrlImageView starIcon = null;
    public YKTextView starTitle = null;

    public StarItemHolder(View view, int pageFromType) {
        super(view, pageFromType);
        starIcon = (TUrlImageView) rootView.findViewById(R.id.star_item_icon);
        starTitle = (YKTextView) rootView.findViewById(R.id.star_item_title);
    }

    @Override
    public void updateView(Object obj) {
        CartoonStarVo vo = (CartoonStarVo) obj;
        // A null item keeps the cell's space, removes the listener and clears the tag, so clicks
        // and exposure skip this cell.
        if (vo == null) {
            rootView.setVisibility(View.INVISIBLE);
            rootView.setOnClickListener(null);
            rootView.setTag("");
        } else {
            rootView.setVisibility(View.VISIBLE);
            rootView.setTag(vo);
            starTitle.setText(vo.name);
            // Once applyStyle has run, the icon is loaded directly by URL. Before that,
            // ChildImageLoader loads it with a default placeholder drawable.
            if (styleVisitor != null) {
                starIcon.setImageUrl(vo.picIcon);
            } else {
                ChildImageLoader.loadImage(vo.picIcon, starIcon, R.drawable.dchild_star_icon_default);
            }

            if (clickable) {
                rootView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void applyStyle(StyleVisitor sv, String... styleNames) {
        styleVisitor = sv;
        sv.bindStyle(starTitle, "ykn_primaryInfo");
    }

    @Override
    public void onClick(View v) {
        // Every branch below needs a character tag and an activity reference.
        if (v == null || !(v.getTag() instanceof CartoonStarVo) || activityRef == null) {
            return;
        }

        // pageType 2 hands the click to the enclosing card's player and returns without sending a
        // tracking event.
        if (pageType == 2) {

            final CartoonStarVo vo = (CartoonStarVo) v.getTag();
            DetailChildCommonFragment fragment = new DetailChildCommonFragment();
            fragment.styleVisitor = styleVisitor;

            HashMap<String, String> map = null;
            try {
                // The cast does not copy, so when extraData is a map, star_name and star_id are
                // written into extraData itself. A failed cast or null value falls back to a new
                // map.
                map = (HashMap<String, String>) extraData;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (map == null) {
                map = new HashMap<>();
            }
            map.put("star_name", vo.name);
            map.put("star_id", String.valueOf(vo.starId));

            Bundle result = DiscoverUtil.buildBusinessBundle(vo.starId, 4, vo.name, map);

            // 向上查找所在的StarsCardView
            if (starsCard == null) {
                // Walks up the parent chain until it reaches a StarsCardView or runs out of
                // parents, in which case card is null and so is starsCard.
                View card = rootView;
                while (!(card instanceof StarsCardView)) {
                    card = (View) card.getParent();
                    if (card == null) {
                        break;
                    }
                }
                starsCard = (StarsCardView) card;
            }

            if (starsCard != null) {
                // If there is no card or no player ability, the click has no effect.
                ChatActionListener.PlayerAbility iface = starsCard.getPlayerAblitity();
                if (iface != null) {
                    ChildPresenter$a ability = (ChildPresenter$a) iface;
                    ability.this$0.onItemPlayClick(ability.val$a, fragment, result);
                }
            }
            return;
        }

        final CartoonStarVo vo = (CartoonStarVo) v.getTag();
        HashMap<String, String> data = new HashMap<>();

        ActionDTO action = vo.action;
        // An action carrying a value is followed by type: JUMP_TO_URL opens a web URL and
        // JUMP_TO_SHOW opens a show. Any other type navigates nowhere, but the value is still
        // tracked under "action".
        if (action != null && action.getExtra() != null && action.getExtra().value != null) {

            if ("JUMP_TO_URL".equals(vo.action.getType())) { //跳到h5
                MiscUtils.openUrl(activityRef.get(), vo.action.getExtra().value);
            } else if ("JUMP_TO_SHOW".equals(vo.action.getType())){ //跳到播放页
                DiscoverUtil.openVideoById(activityRef.get(), vo.action.getExtra().value);
            }
            data.put("action", vo.action.getExtra().value);

        } else {    //点击到人物详情
            // Without an action value, the character detail page is opened through its scheme URL,
            // with starId passed in the bundle.
            Context context = activityRef.get();
            long starId = vo.starId;
            Bundle bundle = new Bundle();
            bundle.putLong("starId", starId);
            MiscUtils.openWithBundle(context, bundle, "youku_child://cartoon_star_detail");
        }


        //star_id             人物id
        data.put("star_id", vo.starId + "");
        data.put("star_name", vo.name);
        //p                   位置
        data.put("p", (vo.index + 1) + "");

        // Only pageType 1, 0 and 4 are tracked here; pageType 2 has already returned.
        if (pageType == 1) {
            data.put("spm", "a2h05.25053674.click_stars." + (vo.index + 1));
            if (extraData != null && extraData instanceof BrandDetailVo) {
                data.put("brand_name", ((BrandDetailVo) extraData).name);
                data.put("brand_id", ((BrandDetailVo) extraData).brandId + "");
            }
            DiscoverUtil.reportCustomEvent("Page_kid_pinpai", "click_stars", data);
        } else if (pageType == 0) {
            data.put("spm", "a2h05.8891981.4828092");
            DiscoverUtil.putStarInfo(extraData, data);//放入star相关的信息.
            // The clicked character is stored under separate friend keys, apart from the fields
            // putStarInfo takes from extraData.
            data.put("star_name_friend", vo.name);//友情人物的信息
            data.put("star_id_friend", String.valueOf(vo.starId));
            DiscoverUtil.reportCustomEvent("page_youku_child_star_detail", "family", data);
        } else if (pageType == 4) {

            try{
                // extraData is merged first, so the friend fields, spm and putVvId field written
                // afterwards take precedence. A failed merge is swallowed.
                data.putAll((HashMap<String, String>) extraData);
            }catch (Exception e){
                e.printStackTrace();
            }

            data.put("star_name_friend", vo.name);
            data.put("star_id_friend", vo.starId + "");
            data.put("spm", "a2h08.8165823.kid_star.stars");
            DiscoverUtil.putVvId(data);
            DiscoverUtil.reportCustomEvent("page_playpage", "kid_star_stars", data);
        }

    }


    /**
     * 曝光
     */
    @Override
    public void reportExposure() {
        // Like onClick, exposure requires a bound character tag and an activity reference.
        if (rootView == null || !(rootView.getTag() instanceof CartoonStarVo) || activityRef == null) {
            return;
        }

        CartoonStarVo tag = (CartoonStarVo) rootView.getTag();

        HashMap<String, String> data = new HashMap<>();

        //star_id             人物id
        data.put("star_id", tag.starId + "");
        data.put("star_name", tag.name);
        //p                   位置
        data.put("p", (tag.index + 1) + "");

        if (pageType == 1) {
            // Exposure spm values for pageType 1 and 0 carry no position suffix; position is
            // reported only in p.
            data.put("spm", "a2h05.25053674");
            if (extraData != null && extraData instanceof BrandDetailVo) {
                data.put("brand_name", ((BrandDetailVo) extraData).name);
                data.put("brand_id", ((BrandDetailVo) extraData).brandId + "");
            }
            DiscoverUtil.reportEvent2201("Page_kid_pinpai", "kid_pinpai_exp_stars", data);
        } else if (pageType == 0) {
            data.put("spm", "a2h05.8891981");
            DiscoverUtil.putStarInfo(extraData, data);//放入star相关的信息.
            data.put("star_name_friend", tag.name);//友情人物的信息
            data.put("star_id_friend", String.valueOf(tag.starId));
            DiscoverUtil.reportEvent2201("page_youku_child_star_detail", "exp_stars", data);
        } else if (pageType == 4) {

            try{
                data.putAll((HashMap<String, String>) extraData);
            }catch (Exception e){
                e.printStackTrace();
            }

            data.put("star_name_friend", tag.name);
            data.put("star_id_friend", tag.starId + "");
            data.put("spm", "a2h08.8165823.kid_star.stars");
            DiscoverUtil.putVvId(data);
            DiscoverUtil.reportEvent2201("page_playpage", "showcontent", data);
        }
    }
}
