/*
 * Adds one data pipeline to the card. The pipeline's rule matches the keyword node, and its
 * processor passes text values through ListUtils.formatText before the base class adds its own
 * pipelines.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.view.View;

import core.app.template.process.event.GaiaXDataEvent;
import common.collection.ListUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

import java.util.Map;

public class SearchComponent1005 extends SokuAlveniaBaseDistribution {
    // Formats the text bound to the "keyword" node.
    @Override
    public Boolean doDataPipelines5(AlveNiaCommonPresenter mMaternalPresenter, Map<GaiaX.g_2, GaiaX.b_2> pipelines) {
        // A null map has nowhere to take the entry, so false is returned and the base class is not
        // called.
        if (pipelines == null) {
            return false;
        }
        pipelines.put(new GaiaX.g_2() {
            @Override
            public boolean isRule(String id, View view) {
                return "keyword".equals(id);
            }
        }, new GaiaX.b_2() {
            @Override
            public Object process(GaiaXDataEvent event) {
                if (event != null) {
                    Object value = event.value;
                    if (value instanceof CharSequence) {
                        return ListUtils.formatText(value.toString());
                    }
                }
                // A null event or a non-text value, such as a number, yields an empty string
                // instead of passing the value through.
                return "";
            }
        });
        // The map reaches the base class with the keyword entry already in it.
        return super.doDataPipelines5(mMaternalPresenter, pipelines);
    }
}
