/*
 * Registers the hot circle card with the detail page: component type 10130 gets a
 * HotCircleCommentValue, its item types get their value classes, and a JSON config ties each view
 * type to a model, presenter, view and layout. The same five item types appear in
 * onCreateItemValue, getCustomItemTypes and the config, and HotCircleAdapter relies on 10134 and
 * 10136 for its row kinds. Adding or removing a type therefore means changing every one of these
 * lists together.
 */
package c.q0.g3.g.a.hotcircle;

import android.net.Uri;

import app.detail.factory.BaseComponentFactory;

import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.hotcircle.HotCircleCommentValue;
import com.youku.detail.dto.hotcircle.HotCircleItemValue;
import com.youku.detail.dto.scrolllistmorebtn.ScrollListMoreBtnItemValue;

public class HotCircleComponentFactory extends BaseComponentFactory {

    @Override
    public int getComponentType() {
        return 10130;
    }

    @Override
    public ComponentValue onCreateComponentValue(PageMode pageMode, int componentType, Node data) {
        // Every component from this factory gets the same value class; pageMode and componentType
        // are not consulted.
        return new HotCircleCommentValue(data);
    }

    @Override
    public ItemValue onCreateItemValue(PageMode pageMode, int itemType, Node data) {
        // Four types share HotCircleItemValue, which both ordinary and activity rows of
        // HotCircleAdapter cast to; 10134 builds the more-button value; any other type is left to
        // the base factory.
        switch (itemType){
            case 10130:
            case 10131:
            case 10132:
            case 10136:
                return new HotCircleItemValue(data);

            case 10134:
                return new ScrollListMoreBtnItemValue(data);

            default:
                return super.onCreateItemValue(pageMode, itemType, data);
        }
    }

    @Override
    public Integer[] getCustomItemTypes() {
        return new Integer[]{
                10130,
                10131,
                10132,
                10134,
                10136
        };
    }

    @Override
    public String onGetZalnoRixConfig(PageMode pageMode, Uri uri) {
        // The config gives the component a single layout with dim_1 margins on all four sides and
        // lists all five item types, each bound to the same model, presenter and view classes and
        // to the hot_circle_component_ly layout.
        return "{\"type\":10130,\"tag\":\"10130\",\"desc\":\"\u70ed\u95e8\u5708\u5b50\",\"layout\":{\"layoutType\":\"single\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},\"viewTypes\":[{\"type\":10130,\"model\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleModel\",\"present\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCirclePresenter\",\"view\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleView\",\"layoutID\":\"hot_circle_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10131,\"model\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleModel\",\"present\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCirclePresenter\",\"view\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleView\",\"layoutID\":\"hot_circle_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10136,\"model\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleModel\",\"present\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCirclePresenter\",\"view\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleView\",\"layoutID\":\"hot_circle_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10132,\"model\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleModel\",\"present\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCirclePresenter\",\"view\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleView\",\"layoutID\":\"hot_circle_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}},{\"type\":10134,\"model\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleModel\",\"present\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCirclePresenter\",\"view\":\"com.youku.newdetail.cms.card.hotcircle.mvp.HotCircleView\",\"layoutID\":\"hot_circle_component_ly\",\"params\":{\"marginLeft\":\"dim_1\",\"marginRight\":\"dim_1\",\"marginTop\":\"dim_1\",\"marginBottom\":\"dim_1\"}}]}";
    }
}
