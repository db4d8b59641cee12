/*
 * A top-bar label that opens a category picker dialog on tap. When the user picks a different
 * category, it writes that category into the page request and reloads the page. The dialog builds
 * one CategoryItemView row per entry in categories, tags each row with its index, and remembers
 * the index of the entry marked selected. Picking a row moves the selected flag from the old entry
 * to the new one and updates this label. If a listener is set, the dialog treats it as a
 * CategoryDelegate to reach the fragment whose request is re-run. bind and setHighlighted do
 * nothing, so categories must be assigned before the first tap.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.node.tasks.DomThreadTask;
import app.node.view.contract.EditableItemView;
import app.node.view.edit.DismissClickListener;
import app.columbus.request.BasicRequestBuilder;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Category;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.node.delegate.CategoryDelegate;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class NodeCategoryView extends AppCompatTextView implements EditableItemView, View.OnClickListener {
    /**
     * OnItemSelectListener declares no methods. The dialog casts this value to CategoryDelegate,
     * so anything set here must be one.
     */
    public OnItemSelectListener itemSelectListener;
    public Action action;
    public List<Category> categories;
    /**
     * The last category picked in the dialog; that same object also has its selected flag set to
     * true.
     */
    public Category selectedCategory;

    public NodeCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setTypeface(FontUtils.getTypeface());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        setTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
        setGravity(Gravity.CENTER);
    }

    @Override
    public void updateAccessibility() {

    }

    @Override
    public void bind(PageValue pageValue, Style style) {

    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on each tap, so its rows and selectedIndex are recomputed from the
        // current categories list.
        new CategoryDialog(getContext()).show();
    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {

    }

    /**
     * A dialog row that draws a separator strip along its top edge.
     */
    public class CategoryItemView extends YKTextView {
        public Paint paint;
        public float dividerHeight;

        public CategoryItemView(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ThemeManager2.getColor("ykn_seconary_separator"));
            dividerHeight = DimenUtils.getDimen(R.dimen.resource_size_1);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawn after the text: a rectangle from y 0 to dividerHeight across the full width,
            // so each row begins with a separator line.
            canvas.drawRect(0, 0, getWidth(), dividerHeight, paint);
        }
    }

    public class CategoryDialog extends YKCommonDialog implements View.OnClickListener {
        public LinearLayout container;
        /**
         * Index of the entry flagged selected when the dialog was built. It stays 0 if none is
         * flagged, and if several are flagged the last one wins.
         */
        public int selectedIndex;

        public CategoryDialog(Context context) {
            super(context, "dialog_a12");
            // Only the cancel button stays. It just dismisses the dialog; choosing happens by
            // tapping a row.
            if (yesButton != null) yesButton.setVisibility(View.GONE);
            if (dividerView != null) dividerView.setVisibility(View.GONE);
            if (titleView != null) titleView.setText("类型筛选");
            if (noButton != null) {
                noButton.setText("取消");
                noButton.setOnClickListener(new DismissClickListener(CategoryDialog.this));
            }
            if (customViewStub != null) {
                customViewStub.setLayoutResource(R.layout.layout_node_category_dialog);
                container = ((LinearLayout) customViewStub.inflate());
                container.setPadding(0, DimenUtils.getDimen(R.dimen.dim_10), 0, 0);
                // Row colours and text size are taken from the dialog's own buttons, with theme
                // values as fallback when a button is missing. The yes button is read here even
                // though it was hidden above.
                int checkedColor = yesButton != null ? yesButton.getCurrentTextColor() : ThemeManager2.getColor("ykn_brandInfo");
                int normalColor = noButton != null ? noButton.getCurrentTextColor() : ThemeManager2.getColor("ykn_primaryInfo");
                int textSize = yesButton != null ? (int) yesButton.getTextSize() : DimenStyleParser.getDimenValue("popup_button_text_l");
                for (int i = 0, size = categories.size(); i < size; i++) {
                    Category category = categories.get(i);
                    View itemView = createCategoryItem(category, textSize, checkedColor, normalColor);
                    // onClick reads this index tag back to find which category was tapped.
                    itemView.setTag(R.id.position, i);
                    if (category.selected) {
                        selectedIndex = i;
                    }
                    // Each row fills the width and has a fixed height from resource_size_51.
                    container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimen(R.dimen.resource_size_51));
                }
            }
        }

        @NonNull
        private View createCategoryItem(Category category, int textSize, int checkedColor, int normalColor) {
            CategoryItemView itemView = new CategoryItemView(getContext());
            itemView.setText(category.label);
            itemView.setTextColor(category.selected ? checkedColor : normalColor);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemView.setMaxLines(1);
            itemView.setTypeface(Typeface.DEFAULT_BOLD);
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(this);
            return itemView;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.position);
            // Tapping the row that is already selected does nothing, and the dialog stays open.
            if (position != selectedIndex) {
                // The selected flag moves in the shared list, so the next dialog built from
                // categories marks the new entry.
                Category old = categories.get(selectedIndex);
                old.selected = false;
                selectedCategory = categories.get(position);
                selectedCategory.selected = true;
                // The label becomes the chosen category's label followed by a fixed trailing
                // character.
                NodeCategoryView.this.setText(selectedCategory.label + "\ue620");
                if (itemSelectListener != null) {
                    Category category = selectedCategory;
                    CategoryDelegate categoryDelegate = (CategoryDelegate) itemSelectListener;
                    BasicRequestBuilder requestBuilder = (BasicRequestBuilder) categoryDelegate.fragment.getRequestBuilder();
                    Bundle args = requestBuilder.args;
                    // Without request args nothing is re-requested. The selection and label are
                    // still updated, and the dialog still closes.
                    if (args != null) {
                        // 将所选类型写入 bizContext 后重新请求
                        String bizContext = args.getString("bizContext");
                        JSONObject object = new JSONObject();
                        if (!TextUtils.isEmpty(bizContext)) {
                            // Existing bizContext keys are kept, and only "category" is added or
                            // overwritten, so {"a":1} becomes {"a":1,"category":...}.
                            object = JSON.parseObject(bizContext);
                        }
                        object.put("category", category.category);
                        args.putString("bizContext", object.toJSONString());
                        // The order matters here. The args are updated first. Then a DomThreadTask
                        // built from the delegate is queued on the page context, the un-sticky
                        // event is posted, and the loading state and footer are reset. Only then
                        // does doRequest send the request that carries the new bizContext.
                        categoryDelegate.fragment.getPageContext().runOnDomThread(new DomThreadTask(categoryDelegate));
                        Event event = new Event("MULTI_TAB_V3_ON_UN_STICKY");
                        categoryDelegate.fragment.getPageContext().getEventBus().post(event);
                        if (categoryDelegate.fragment.getStateDelegate() != null) {
                            // Resets paging and shows the loading state with the empty view hidden
                            // while the new request runs.
                            categoryDelegate.fragment.getStateDelegate().resetLoadMoreState();
                            categoryDelegate.fragment.getStateDelegate().showLoading();
                            categoryDelegate.fragment.getStateDelegate().showEmptyView(false);
                        }
                        if (categoryDelegate.fragment.getRefreshLayout() instanceof YKSmartRefreshLayout) {
                            YKSmartRefreshLayout refreshLayout = (YKSmartRefreshLayout) categoryDelegate.fragment.getRefreshLayout();
                            refreshLayout.hideLoadingMoreFooterWhenNoMoreData(true);
                            refreshLayout.requestLayout();
                        }
                        categoryDelegate.fragment.doRequest();
                    }

                }
                // The dialog is dismissed only in the changed-selection branch.
                dismiss();
            }
        }
    }
}
