package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.view.View;

import app.fold.util.DisplayUtils;

import com.youku.arch.view.IService;

import java.util.Map;

public class LunboUItemPresenter extends LunboItemPresenter {
    public LunboUItemPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
    }

    @Override
    public int getTitleMaxWidth(int indicatorWidth) {
        return (DisplayUtils.getScreenWidth(this.context) - indicatorWidth) - this.indicatorMarginRight;
    }

    public LunboUItemPresenter(String str, String str2, View view, IService iService, Map map) {
        super(str, str2, view, iService, map);
    }
}
