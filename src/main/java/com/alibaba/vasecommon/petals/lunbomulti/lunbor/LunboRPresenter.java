/*
 * LunboPresenter variant that forwards each of its four constructors unchanged to the superclass
 * and overrides only getSupportedTypes, reporting types 2 and 3.
 */
package com.alibaba.vasecommon.petals.lunbomulti.lunbor;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.petals.lunbomulti.container.LunboPresenter;
import com.alibaba.vasecommon.petals.lunbomulti.container.LunboView;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboRPresenter extends LunboPresenter {
    public LunboRPresenter(IContract$Model model, LunboView view, IService service, String serviceKey) {
        super(model, view, service, serviceKey);
    }

    public LunboRPresenter(String type, String key, View view, IService service, JSONObject itemList) {
        super(type, key, view, service, itemList);
    }

    public LunboRPresenter(String type, String key, View view, IService service, Map param) {
        super(type, key, view, service, param);
    }

    public LunboRPresenter(String type, String key, View rootView, IService service, String styleName) {
        super(type, key, rootView, service, styleName);
    }

    @Override
    public int[] getSupportedTypes() {
        // A new array is built on every call, so a caller that changes it does not affect later
        // results.
        return new int[]{2, 3};
    }
}
