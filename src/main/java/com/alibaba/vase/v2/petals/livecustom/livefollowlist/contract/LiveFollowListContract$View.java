/*
 * Lists what the presenter side can ask of the live follow list view: replace the shown users,
 * attach report parameters, and collapse or expand the list.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.LaifengUserInfo;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;
import java.util.Map;

public interface LiveFollowListContract$View<P extends LiveFollowListContract$Presenter> extends IContract$View<P> {
    void showUsers(List<LaifengUserInfo> list);
    void collapse();

    void setReportParams(Map<String, String> map);
    void expand();
}
