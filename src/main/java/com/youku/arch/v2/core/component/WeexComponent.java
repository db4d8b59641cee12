/*
 * Component that renders one item from a JSON string taken from its node. initProperties sets the
 * node and type and builds a parser on first use. It then derives the property value, the render
 * config and the stored JSON string. getRawJson later reparses that string and adds the theme's
 * color map under colorPalette. A response reply runs initProperties on the new tree and then
 * createItems, which hands the page context a runnable that adds a single GenericItem at index 0.
 */
package com.youku.arch.v2.core.component;

import android.os.Looper;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.WeexAdapter;
import com.youku.arch.v2.core.ComponentValue;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.parser.ComponentParser;

import app.zalnorix.item.GenericItem;
import app.core.resource.utils.ThemeManager2;

public class WeexComponent extends GenericComponent implements ModuleComponent, ResponseListener {
    private static final String TAG = "WeexComponent";
    private String mJsonString;

    public WeexComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public VBaseAdapter createAdapter() {
        return new WeexAdapter<WeexComponent>(mPageContext.getActivity(), this);
    }

    @Override
    public void createItems() {
        // Whether the caller is on the main looper is passed to
        // DebugModule.throwIllegalStateIfTrue before the runnable is handed to the page context.
        DebugModule.throwIllegalStateIfTrue(Looper.myLooper() == Looper.getMainLooper());
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                ComponentItem item = new GenericItem(getPageContext());
                item.setType(getType());
                addItem(0, item, false);
            }
        });

    }


    @Override
    public boolean diff(ModuleComponent component) {
        //始终视为有变化
        return true;
    }

    @Override
    public String getRawJson() {
        // Depends on mJsonString having been set by initProperties or setWeexJsonStr. Only the
        // parsed copy is modified, so the stored string keeps no colorPalette.
        JSONObject object = JSON.parseObject(mJsonString);
        object.put("colorPalette", ThemeManager2.getInstance().colorMap);
        return object.toJSONString();
    }

    public String getWeexJsonStr() {
        return mJsonString;
    }

    public void setWeexJsonStr(String jsonStr) {
        mJsonString = jsonStr;
    }

    @Override
    public void initProperties(Node node) {
        this.mNode = node;
        this.setType(node.getType());

        // The parser is built once and reused on later calls, such as each rebuild from a
        // response.
        if(mParser == null){
            mParser = new ComponentParser<Node, ComponentValue> (){
                @Override
                public Render parseConfig(Node dtoItemValue) {
                    Render drawItemParam = null;
                    if(dtoItemValue == null ||  dtoItemValue.getRender() == null) {
                        //do nothing
                    } else{
                        // Only the first render entry is used as the config, and a node without a
                        // render list yields null.
                        drawItemParam =  dtoItemValue.getRender().get(0);
                    }
                    return drawItemParam;
                }

                @Override
                public ComponentValue parseElement(Node item) {
                    return new ComponentValue(item);
                }
            };
        }

        if (mParser != null) {
            //数据接口
            mProperty = (ComponentValue) mParser.parseElement(mNode);
            //Render模块
            mRender = mParser.parseConfig(mNode);
            // Overwrites any string set through setWeexJsonStr, so a rebuild always takes its JSON
            // from the new node.
            mJsonString = mNode.getRawJson().toJSONString();
        }
    }

    @Override
    public void onResponse(IResponse response) {
        JSONObject obj =  response.getJsonObject();
        if(obj != null) {
            Node node = DebugModule.buildNodeTree(obj);
            initProperties(node);
            createItems();


        }
    }



}
