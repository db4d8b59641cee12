/*
 * A presenter variant that changes only how much width the title may use; both constructors pass
 * their arguments straight to the superclass.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.fold.util.DisplayUtils;

import com.youku.arch.view.IService;

import java.util.Map;

public class LunboUItemPresenter extends LunboItemPresenter {
    public LunboUItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public int getTitleMaxWidth(int indicatorWidth) {
        return (DisplayUtils.getScreenWidth(this.context) - indicatorWidth) - this.indicatorMarginRight;
    }

    public LunboUItemPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
    }
}
