/*
 * Wraps a recommend-watch data bundle so the detail component layer can read its component value,
 * item list and header data, and answer scene, type and session queries. Every getter falls back
 * to null or -1 when the bundle carries no component value, so callers get a result instead of an
 * exception.
 */
package component;

import com.youku.detail.dto.recommendwatch.RecommendWatchComponentValue;
import com.youku.detail.dto.recommendwatch.RecommendWatchItemValue;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;

import app.main.arch.component.recommend.RecommendWatchComponentData;
import app.main.detail.component.ReachComponentModel;

import java.util.List;

public class RecommendWatchComponentModel implements ReachComponentModel {
    public RecommendWatchComponentData componentData;
    public RecommendWatchComponentValue componentValue;
    public List<RecommendWatchItemValue> itemList;
    /**
     * componentData is read from componentValue, so it is null whenever componentValue is null;
     * the presenter treats a null componentData as "nothing to bind".
     */
    public RecommendWatchComponentModel(RecommendWatchDataInfo dataInfo){
        componentValue = dataInfo.getRecommendWatchComponentValue();
        itemList = dataInfo.getRecommendWatchItemValueList();
        if(componentValue == null){
            componentData = null;
        }else{
            componentData = componentValue.getRecommendWatchComponentData();
        }
        if(componentValue != null){
            RecommendWatchComponentData actionBean = componentValue.getRecommendWatchComponentData();
            if(actionBean != null){
                actionBean.getAction();
            }
        }
    }
    @Override
    public String getScene() {
        if(componentValue == null){
            return null;
        }
        return componentValue.getScene();
    }

    @Override
    public int getComponentType() {
        // -1 is the type reported when there is no component value.
        return componentValue == null ? -1 : componentValue.getType();
    }
    @Override
    public String getSession() {
        if(componentValue == null){
            return null;
        }
        return componentValue.getSession();
    }
}
