/*
 * Connects a detail component's model to its view. initData fills a horizontal actor list and,
 * when the show has a description, attaches an expand helper to the rendered view. Clicks on
 * actors in the list adapter come back through onAction, which reads the clicked item's action and
 * reports the click.
 */
package com.youku.socialcircle.components.detail;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.lib.widget.expand.LivePageView;
import common.base.social.adapter.SearchSuggestionBase;
import app.core.arch.item.ComponentItem;
import com.youku.uikit.utils.ActionListener;
import app.modules.common.json.JsonUtils;
import app.unic.util.CollectionUtils;
import arch.render.WrappedLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.socialcircle.data.ShowDetailVO;
import com.youku.uikit.arch.BasePresenter;
import com.youku.uikit.utils.ActionEvent;

public class DetailPresenter extends BasePresenter<DetailContract$Model, DetailContract$View, ComponentItem>
        implements DetailContract$Presenter<DetailContract$Model, ComponentItem>, ActionListener {

    private SearchSuggestionBase normalAdapter;
    private LivePageView expandHelper;

    public DetailPresenter(String pageName, String pmId, View view, IService service, String updatePageName) {
        super(pageName, pmId, view, service, updatePageName);
    }

    @Override
    public void initData(ComponentItem componentData) {
        // The actor list is hidden when the model has no actor list or an empty one.
        CollectionUtils.setVisibility(mModel.getDetailActors() != null && mModel.getDetailActors().size() > 0, mView.getActorRecyclerView());
        normalAdapter = new SearchSuggestionBase(mModel.getDetailActors(), mView.getContext());
        // Registering this presenter sends adapter clicks to onAction.
        normalAdapter.actionListener = this;
        mView.getActorRecyclerView().setLayoutManager(new WrappedLinearLayoutManager(mView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mView.getActorRecyclerView().setAdapter(normalAdapter);
        // This non-empty description check matches the rule DetailView uses to show the content
        // and expand views.
        if(mModel.getData() instanceof ShowDetailVO && !TextUtils.isEmpty(((ShowDetailVO) mModel.getData()).desc)){
            expandHelper = new LivePageView(mView.getRenderView(),5, 10);
            // The cast requires the model to be a DetailModel, which implements
            // LivePageView.Callback.
            expandHelper.setDataModel((DetailModel) mModel);
        }
    }

    @Override
    public void onAction(ActionEvent event) {
        if(event == null){
            return;
        }
        // Only the click action is handled; other actions fall through and are ignored.
        switch (event.getAction()){
            case "com.youku.planet/click":
                Object object1 = event.data;
                if(!(object1 instanceof ComponentItem)){
                    return;
                }
                JSONObject json_1 = JsonUtils.toJsonObject(object1);
                if(json_1 == null){
                    return;
                }
                // The clicked item's JSON carries its action under the "action" key, which is
                // mapped onto an Action before the click is reported.
                Action action1 = JSON.toJavaObject(json_1.getJSONObject("action"), Action.class);
                DebugModule.reportActionClick(mView.getContext(), action1, null);
                break;
        }
    }
}
