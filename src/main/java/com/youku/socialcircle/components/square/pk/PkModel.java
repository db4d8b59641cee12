/*
 * Model that holds a PkBean parsed with fastjson from the component item's property data.
 * updatePkBean edits the raw JSON "vote" object in place using a newer Vote and then runs
 * parseModel again. As a result, getData returns a bean rebuilt from the patched JSON.
 */
package com.youku.socialcircle.components.square.pk;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.socialcircle.data.PkBean;
import com.youku.socialcircle.data.UserOption;
import com.youku.socialcircle.data.Vote;
import com.youku.uikit.arch.BaseModel;

public class PkModel extends BaseModel<ComponentItem> implements PkContract$Model<ComponentItem> {
    private static final String TAG = "PkModel";
    private PkBean pkBean;
    @Override
    public Object getData() {
        return pkBean;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        if (componentItem != null && componentItem.getProperty() != null) {
            pkBean = JSON.toJavaObject(componentItem.getProperty().data, PkBean.class);
        }
    }

    @Override
    public void updatePkBean(Object data) {
        try {
            JSONObject votesJson = iItem.getProperty().data.getJSONObject("vote");
            if (votesJson == null) return;
            if (pkBean != null && pkBean.vote != null) {
                if (data instanceof Vote) {
                    Vote vote = (Vote)data;
                    // Updates for a different vote id are ignored, so a broadcast meant for
                    // another card leaves this one unchanged.
                    if (pkBean.vote.id != vote.id) return;
                    UserOption userOption = vote.userOption;
                    // When a user option is present, votedOption and voted take its id and status;
                    // when it is absent, voted is set to 0.
                    if (userOption != null) {
                        votesJson.put("votedOption", userOption.optionId);
                        votesJson.put("voted",vote.userOption.status);
                    } else {
                        votesJson.put("voted",0);
                    }

                    JSONArray optionArray = votesJson.getJSONArray("options");
                    // Index 0 is the left option and 1 the right. With fewer than two options, the
                    // method returns before parsing again, so pkBean keeps its previous counts.
                    if (optionArray != null && optionArray.size() >= 2) {
                        optionArray.getJSONObject(0).put("voteCount",vote.leftOption.count);
                        optionArray.getJSONObject(1).put("voteCount",vote.rightOption.count);
                    } else {
                        return;
                    }

                    parseModel(iItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
