/*
 * Handles a grade change on the child-info card. It records the child uid in the edu widget
 * preferences, reloads the delegate's fragment if that fragment is still active, and flags the
 * delegate to locate again.
 */
package app.home.edit.tasks;

import android.content.SharedPreferences;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.node.delegate.XueTangChannelEntryDelegate;
import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;

import app.home.util.HomeUtils;

/**
 * 轻学堂 孩子信息卡片，年级信息修改后的回调处理类
 */
public class GradeSelectCallback implements SelectGradeDialog.GradeSelectListener {

    public final XueTangChannelEntryDelegate xueTangDelegate;

    public GradeSelectCallback(XueTangChannelEntryDelegate delegate) {
        this.xueTangDelegate = delegate;
    }

    @Override
    public void onGradeSelected(String childUid, String encodeId) {
        if (this.xueTangDelegate.fragment == null) {
            return;
        }
        // 记录最近一次年级变更
        SharedPreferences eduWidgetPreferences = HomeUtils.getEduWidgetPreferences(this.xueTangDelegate.fragment.getContext());
        if (eduWidgetPreferences != null) {
            SharedPreferences.Editor editor = eduWidgetPreferences.edit();
            editor.putString("edu_widget_last_grade_change", childUid);
            // commit writes synchronously on the calling thread; the record is skipped when the
            // preferences object is null.
            editor.commit();
        }
        final GenericFragment genericFragment = this.xueTangDelegate.fragment;
        // 重新加载数据
        if (HomeUtils.isFragmentActive(genericFragment)) {
            genericFragment.getPageLoader().reload();
        }
        // Set even when the fragment is inactive and no reload happened.
        this.xueTangDelegate.pendingLocate = true;
    }
}
