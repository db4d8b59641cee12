/*
 * Lets the user pick a grade from groups laid out as a vertical list, where each group holds a
 * grid of grade cells. show() does not display the dialog: it sends a grade-list request whose
 * callback receives this instance. The dialog appears only when showDirectly reaches
 * Dialog.show(), which also runs onCreate, where the views and adapters are built. A cell is
 * highlighted when its id equals ChildConfig's default grade id, and each cell gets a
 * GradeItemClickListener holding its holder and data. When returnToChildInfo is set, every
 * dismissal reopens a new FillOutChildInfoDialog carrying the stored childId, name, gender and
 * callback, with skipFetch on.
 */
package com.youku.vase.thrid.petals.edulive.childinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.weex.util.AdHelper;
import app.main.edu.widget.live.child.config.ChildConfig;
import app.main.edu.widget.live.child.info.GradeItemClickListener;
import app.main.edu.widget.live.child.info.GradeListCallback;
import app.main.edu.widget.live.child.info.GradeOutlineProvider;
import app.main.edu.widget.live.child.info.SelectGradeShowListener;
import app.main.edu.widget.live.child.info.request.GradeListRequest;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.GradeResponse;
import com.youku.vase.thrid.petals.edulive.childinfo.widget.GradeListGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年级
 */
public class SelectGradeDialog extends Dialog implements View.OnClickListener {
    public Context context;

    // views
    public ImageView closeButton;
    public RecyclerView gradeRecyclerView;

    /**
     * Like the view fields, this stays null until onCreate, which Android runs on the first
     * Dialog.show().
     */
    public GradeGroupAdapter groupAdapter;

    //回传参数
    public String childId;    // 用于回退
    /**
     * Within this class, these values and callback are read only by dismiss(), which hands them to
     * the reopened dialog.
     */
    public String childName = "";
    public int gender = 0;

    public FillOutChildInfoDialog.ChildInfoCallback callback;
    public boolean returnToChildInfo; // 回退到ChildInfo

    // dataSource
    public List<GradeResponse.GradeGroup> gradeGroups = new ArrayList<>();
    public GradeSelectListener selectListener;


    /**
     * Unlike FillOutChildInfoDialog, this constructor inflates nothing; the views are created in
     * onCreate.
     */
    public SelectGradeDialog(Context context){
        super(context, R.style.ChildInfoDialogStyle);
        this.context = context;
    }

    // 供回调直接调用 Dialog.show()，绕过重写的 show()
    public static void showDirectly(SelectGradeDialog dialog) {
        dialog.callSuperShow();
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first so this dialog is gone before the info dialog opens. The
        // close button, a touch outside and cancel all end in dismiss(), so each of them returns
        // to the info dialog when the flag is set.
        super.dismiss();
        if (returnToChildInfo){
            FillOutChildInfoDialog dialog = new FillOutChildInfoDialog(context);
            dialog.childId = childId;
            dialog.childName = childName;
            dialog.gender = gender;
            dialog.callback = callback;
            // skipFetch makes the new dialog appear at once with these values instead of querying
            // again.
            dialog.skipFetch = true;
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_select_class_close){ // 关闭
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.layout_dialog_edu_widget_select_grade);
        closeButton = findViewById(R.id.dialog_select_class_close);

        gradeRecyclerView = findViewById(R.id.dialog_select_class_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gradeRecyclerView.setLayoutManager(linearLayoutManager);
        groupAdapter = new GradeGroupAdapter();
        gradeRecyclerView.setAdapter(groupAdapter);
        
        // 绑定监听
        closeButton.setOnClickListener(this);
        // Same rounded-outline setup as FillOutChildInfoDialog, but using GradeOutlineProvider.
        // Clipping is on only for a positive radius.
        if ( null != getWindow()) {
            if (null != getWindow().findViewById(R.id.live_edu_channel_dialog_root) ) {
                int radiu = getContext().getResources().getDimensionPixelOffset(R.dimen.radius_large);
                if( radiu > 0) {
                    getWindow().findViewById(R.id.live_edu_channel_dialog_root).setClipToOutline(true);
                } else {
                    getWindow().findViewById(R.id.live_edu_channel_dialog_root).setClipToOutline(false);
                }
                getWindow().findViewById(R.id.live_edu_channel_dialog_root).setOutlineProvider(
                        new GradeOutlineProvider(this, radiu));
            }
        }
        setOnShowListener(new SelectGradeShowListener(this));
    }

    /**
     * Each call sends a new grade-list request, while the loading indicator is started only if
     * none is showing.
     */
    @Override
    public void show() {
        (new GradeListRequest()).send(new GradeListCallback(this, GradeResponse.class));
        // 展示Loading
        if(!AdHelper.isLoadingShowing()) AdHelper.showLoading(context);

    }


    /**
     * 选择年级的回调
     */
    public interface GradeSelectListener {
        /**
         * Receives the chosen grade's id and display name.
         */
        void onGradeSelected(final String id, final String name);
    }

    /**
     * Tag object for a grid cell. activeGradeView is reassigned on every bind, and dialog exposes
     * the enclosing dialog to holders of this object, such as the GradeItemClickListener built in
     * getView.
     */
    public class GradeItemHolder {
        public View itemRoot;
        public TextView leftGradeView;
        public TextView centerGradeView;
        public TextView rightGradeView;
        public TextView activeGradeView;
        public final SelectGradeDialog dialog = SelectGradeDialog.this;

        public GradeItemHolder(View itemView) {
            itemRoot = itemView.findViewById(R.id.edu_widget_dialog_item);
            leftGradeView = itemView.findViewById(R.id.edu_widget_dialog_grade_name_left);
            centerGradeView = itemView.findViewById(R.id.edu_widget_dialog_grade_name_center);
            rightGradeView = itemView.findViewById(R.id.edu_widget_dialog_grade_name_right);
        }
    }
    public class GradeAdapter extends BaseAdapter {

        public List<GradeResponse.GradeGroup.Grade> grades = new ArrayList<>();

        @Override
        public int getCount() {
            return grades.size();
        }

        @Override
        public Object getItem(int position) {
            return grades.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            GradeItemHolder holder;
            // A recycled cell already carries its holder as a tag, so no new lookups are needed.
            if (convertView != null) {
                view = convertView;
                holder = (GradeItemHolder) view.getTag();
            } else {
                // Inflated without a parent, and the holder is attached as the tag for later
                // reuse.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_edu_widget_select_grade_item, null);
                holder = new GradeItemHolder(view);
                view.setTag(holder);
            }

            final GradeResponse.GradeGroup.Grade itemData = grades.get(position);

            // 按所在列选用左、中、右的文字控件
            int column = (position + 1) % 3;
            // All three are hidden first so a recycled cell never shows text left over from an
            // earlier slot.
            holder.leftGradeView.setVisibility(View.GONE);
            holder.centerGradeView.setVisibility(View.GONE);
            holder.rightGradeView.setVisibility(View.GONE);
            if (column == 1) {
                holder.activeGradeView = holder.leftGradeView;
            } else if (column == 0) {
                holder.activeGradeView = holder.rightGradeView;
            } else {
                holder.activeGradeView = holder.centerGradeView;
            }
            holder.activeGradeView.setVisibility(View.VISIBLE);
            holder.activeGradeView.setText(itemData.gradeName);
            // The highlight compares against ChildConfig's default grade id, so the cell matching
            // that id is the one shown as selected.
            if (ChildConfig.Defaults.DEFAULT_GRADE.id.equals(itemData.gradeId)) {
                holder.activeGradeView.setBackgroundResource(R.drawable.edu_widget_dialog_grade_item_selected_bg);
                holder.activeGradeView.setTextColor(Color.parseColor("#24a5ff"));
            } else {
                holder.activeGradeView.setBackgroundResource(R.drawable.edu_widget_dialog_grade_item_unselected_bg);
                // If the theme map lacks this key, the text color is not set on this bind.
                Integer color = ThemeManager2.getInstance().colorMap.get("ykn_primaryLikeInfo");
                if (color != null) {
                    holder.activeGradeView.setTextColor(color.intValue());
                }
            }
            // A new listener is attached on every bind so a recycled cell acts on its current
            // grade.
            holder.itemRoot.setOnClickListener(new GradeItemClickListener(holder, itemData));

            return view;
        }

    }

    public class GradeGroupAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored, since all rows share one layout.
            return new GradeGroupViewHolder();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GradeGroupViewHolder viewHolder = (GradeGroupViewHolder) holder;
            GradeResponse.GradeGroup group = gradeGroups.get(position);
            // Null entries in gradeGroups leave the holder with an empty title and grid.
            if (group == null) {
                viewHolder.titleView.setText("");
                viewHolder.gradeAdapter.grades.clear();
                viewHolder.gradeAdapter.notifyDataSetChanged();
                return;
            }

            viewHolder.titleView.setText(group.gradeGroupName);

            GradeAdapter gradeAdapter = viewHolder.gradeAdapter;
            // The list is cleared before refilling so a reused row drops the previous group's
            // grades. A null gradeList leaves an empty grid.
            gradeAdapter.grades.clear();
            if (group.gradeList != null) {
                gradeAdapter.grades.addAll(group.gradeList);
            }
            gradeAdapter.notifyDataSetChanged();

            if (group.gradeList != null) {
                // More than two grades use three columns, otherwise two. For example, 5 grades
                // fill two rows of three, and 2 grades fill one row of two. A null list leaves the
                // column count unchanged.
                viewHolder.gridView.setNumColumns(group.gradeList.size() > 2 ? 3 : 2);
            }
        }

        @Override
        public int getItemCount() {
            return gradeGroups.size();
        }
    }

    public class GradeGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public GradeListGridView gridView;
        public GradeAdapter gradeAdapter;

        public GradeGroupViewHolder() {
            // Inflated without a parent, so the root's layout params from XML are dropped. The
            // params are therefore set explicitly below: full width, wrapped height.
            super(LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_edu_widget_select_grade_list, null));
            titleView = (TextView) itemView.findViewById(R.id.grade_group_title);
            gridView = (GradeListGridView) itemView.findViewById(R.id.grade_group_list);
            gradeAdapter = new GradeAdapter();
            gridView.setAdapter(gradeAdapter);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void callSuperShow() {
        super.show();
    }
}
