/*
 * Adds a category selector for one node page to a function bar that the whole activity shares.
 * setDelegatedContainer must run first, since it pulls the categories and action from the
 * fragment's "channel" argument. On view creation a NodeCategoryView is built showing the chosen
 * category's label and, when the action has a report spm, bound for auto tracking; it is added to
 * the bar at once only if the page is visible. Each page-selected event removes the first category
 * view in the bar and adds this page's view.
 */
package com.youku.node.delegate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.AbsPresenter;
import app.core.resource.util.DimenUtils;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.basic.pom.property.Category;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeFragment;
import com.youku.node.view.FuncLinearLayout;
import com.youku.node.view.topNavi.NodeCategoryView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryDelegate extends BasicDelegate implements NodeCategoryView.OnItemSelectListener {
    /**
     * Set in setDelegatedContainer by a cast, so a container that is not a NodeFragment throws
     * there.
     */
    public NodeFragment fragment;
    /**
     * Null or empty means no category view is created at all.
     */
    public List<Category> mCategories;
    public Action action;
    public NodeCategoryView mCategoryView;
    public FuncLinearLayout funcLayout;

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created", threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event nullable) {
        // Looked up on the activity rather than the fragment, so every page in the activity shares
        // this bar; without it the method returns and nothing is built.
        funcLayout = (FuncLinearLayout) mGenericFragment.getPageContext().getActivity().findViewById(R.id.node_func_layout);
        if (null == funcLayout) {
            return;
        }
        boolean needAddCategory =  (mCategories != null && mCategories.size() > 0);
        if (needAddCategory) {
            // 创建分类视图
            mCategoryView = new NodeCategoryView(funcLayout.getContext(), null);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DimenUtils.getDimen(R.dimen.resource_size_40));
            lp.rightMargin = PixelStyleParser.getPixelValue("youku_margin_right");
            NodeCategoryView categoryView = mCategoryView;
            List<Category> categories = mCategories;
            categoryView.categories = categories;
            categoryView.action = action;
            // 选中第一个标记为 selected 的分类, 没有则取第一个
            if (categories != null && categories.size() > 0) {
                int size = categories.size();
                // Example: selected flags [false, true, true] pick the second category; all false
                // falls back to the first entry; null entries are skipped, but a null first entry
                // with none selected leaves selectedCategory null and hides the view.
                for (int i = 0; i < size; i++) {
                    Category category = categories.get(i);
                    if (category != null && category.selected) {
                        categoryView.selectedCategory = category;
                        break;
                    }
                }
                if (categoryView.selectedCategory == null) {
                    categoryView.selectedCategory = categories.get(0);
                }
            }
            Category selectedCategory = categoryView.selectedCategory;
            if (selectedCategory != null && !TextUtils.isEmpty(selectedCategory.label)) {
                categoryView.setVisibility(View.VISIBLE);
                // Appends a fixed character to the label; a category without a label hides the
                // view, yet the view is still created and kept.
                categoryView.setText(categoryView.selectedCategory.label + "\ue620");
                Action categoryAction = categoryView.action;
                if (categoryAction != null) {
                    ReportExtend report = categoryAction.report;
                    if (report != null && !TextUtils.isEmpty(report.spmAB)) {
                        // With spmAB "a.b" the spm becomes "a.b.topcapsule.category", sent both as
                        // spm and arg1 together with the report's pageName.
                        String spm = categoryAction.report.spmAB + ".topcapsule.category";
                        HashMap<String, String> reportParams = new HashMap<>();
                        reportParams.put("spm", spm);
                        reportParams.put("pageName", categoryAction.report.pageName);
                        reportParams.put("arg1", spm);
                        AbsPresenter.bindAutoTracker(categoryView, reportParams, null);
                    }
                }
            } else {
                categoryView.setVisibility(View.GONE);
            }
            // Listener and layout params are set even for a hidden view, so a later add from
            // onPageSelect gets a configured view.
            mCategoryView.setOnItemSelectListener(this);
            mCategoryView.setLayoutParams(lp);

            // 当前 tab 可见时立即展示, 直接添加 mCategoryView.
            if (mGenericFragment.isFragmentVisible()) {
                funcLayout.addView(mCategoryView);
            }
        }
    }

    /**
     * 父 onPageSelected回调
     * 1.移除分类 2.添加分类
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_page_selected", threadMode = ThreadMode.MAIN)
    public void onPageSelect(Event event) {
        // The event data must be a Map holding a Boolean under isSelected; a missing key or other
        // type makes the cast or unboxing throw.
        Map data = (Map) event.data;
        boolean isSelect = (boolean) (data.get("isSelected"));
        if (isSelect) {
            if (funcLayout != null && funcLayout.getChildCount() != 0) {
                // 移除第一个 Category View
                final int childCount = funcLayout.getChildCount();
                // Only the first NodeCategoryView is removed, whichever page added it; the loop
                // breaks right after removal so the shifted child indexes are not read again.
                for (int index = 0; index < childCount; ++index){
                    View view = funcLayout.getChildAt(index);
                    if (view instanceof NodeCategoryView) {
                        funcLayout.removeView(view);
                        break;
                    }
                }
            }

            // 把目前的 CategoryView 直接放到显示区域内.
            if (funcLayout != null && mCategoryView != null) {
                // Deselection removes nothing here; the bar changes only when some page becomes
                // selected.
                funcLayout.addView(mCategoryView);
            }
        }
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
        this.fragment = (NodeFragment)fragment;
        Bundle arguments = fragment.getArguments();
        // Without a channel argument the fields stay null and onViewCreated builds no category
        // view.
        if (arguments != null && arguments.containsKey("channel")) {
            Channel channel = (Channel) arguments.getSerializable("channel");
            action = channel != null ? channel.action : null;
            mCategories = channel != null ? channel.categories : null;
        }
    }
}
