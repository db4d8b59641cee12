/*
 * Shows a bottom-anchored single-choice list and reports the outcome through a SelectListener. The
 * three-argument constructor supplies the items, the current selection and the listener;
 * showFromActivity adds the fragment, onAttach keeps the activity, and onCreateDialog uses it to
 * build the window, the list and the cancel button. ItemAdapter tags each row with its item and
 * sends row clicks to this fragment's onClick, which dismisses the dialog and passes the item on.
 * The cancel button, a cancelled dialog and a configuration change report null instead, and
 * onDetach drops the activity, listener, items and selection.
 */
package app.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import detail.common.util.DetailViewUtils;
import app.detail.layout.SafeLinearLayoutManager;
import app.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

/**
 * 底部弹出的单选列表
 */
public class SelectDialogFragment<T extends SelectDialogFragment.Selectable> extends DialogFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public List<T> items;
    /**
     * Compared by reference with each item in onBindViewHolder to mark the selected row, so an
     * equal but distinct object is not marked.
     */
    public T selected;
    /**
     * Receives the chosen item, or null when the dialog closes without a choice; every call site
     * checks it for null, and onDetach clears it.
     */
    public SelectListener listener;
    public ItemAdapter adapter;
    /**
     * Set in onAttach and used for inflation in onCreateDialog and onCreateViewHolder; null after
     * onDetach.
     */
    public Activity activity;
    public View contentView;
    public Dialog dialog;
    public View cancelButton;
    public View bottomSheetHolder;
    public TextView cancelText;
    public View separator;

    public interface Selectable {
        public String getTitle();

        public ReportBean getReport();
    }

    public interface SelectListener<T> {
        public void onItemSelected(T selected);
    }

    /** For the framework, which recreates a shown dialog; it comes back with no items. */
    public SelectDialogFragment() {
    }

    /**
     * The list is kept as given, not copied, and the adapter reads it on every bind.
     */
    public SelectDialogFragment(T selected, List<T> items, SelectListener listener) {
        this.items = items;
        this.selected = selected;
        this.listener = listener;
    }

    public void showFromActivity(Activity activity) {
        // Goes through the overridden show below, so calling this again while the fragment is
        // added does nothing.
        this.show(activity.getFragmentManager(), "");
    }

    public void onClick(View v) {
        // Dismisses before notifying; the state-loss variant avoids an exception when the activity
        // has already saved its state. The tag holds the row's item, set in onBindViewHolder.
        this.dismissAllowingStateLoss();
        if (listener != null) {
            listener.onItemSelected((T) v.getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @SuppressWarnings({"deprecation", "ConstantConditions"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity was set in onAttach, which the framework runs before onCreateDialog.
        contentView = View.inflate(activity, R.layout.detail_base_bottom_select_dialog_ly, null);
        dialog = new Dialog(activity, R.style.YoukuDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.download_setting_list);
        bottomSheetHolder = contentView.findViewById(R.id.bottom_sheet_holder_ly);
        cancelText = (TextView) contentView.findViewById(R.id.cancel_text);
        separator = contentView.findViewById(R.id.select_separator);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(activity));
        contentView.setBackground(getResources().getDrawable(R.drawable.series_tab_select_dialog_bg));
        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);
        // The parameters are changed in place after applyDialogLayout, so the dim, the bottom
        // animation and the tablet width override it; none of this takes effect until
        // setAttributes below.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        PlayerUtils.applyDialogLayout(activity, params);
        params.dimAmount = 0.6f;
        params.windowAnimations = R.style.AnimBottom;
        //平板上，增加方向是竖屏，对话框宽度需铺满
        if (DeviceUtils.isTablet()) {
            // On a tablet in portrait the dialog spans the full width, replacing any width
            // applyDialogLayout set.
            if(activity != null && LoginHelper.isPortrait(activity)){
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        dialog.getWindow().setAttributes(params);
        cancelButton = contentView.findViewById(R.id.select_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports no selection, the same as a cancel or configuration change, and then
                // closes.
                if(listener != null){
                    listener.onItemSelected(null);
                }
                dismissAllowingStateLoss();
            }
        });

        // More than seven items get a fixed list height from the dimension resource, so the list
        // scrolls instead of growing: 8 items are capped, while 7 or fewer, or null items, keep
        // the layout's own height.
        if (items != null && items.size() > 7) {
            ViewGroup.LayoutParams params1 = recyclerView.getLayoutParams();
            int height = (int) activity.getResources().getDimension(R.dimen.public_base_630px);
            if (params1 != null) {
                params1.height = height;
            } else {
                params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            recyclerView.setLayoutParams(params1);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // A second show while added returns early instead of adding a duplicate; any exception
            // from showing, such as one after the activity saved its state, is printed and
            // swallowed.
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by a touch outside it, and reports no
        // selection.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onItemSelected(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change closes the dialog with no selection instead of rebuilding it.
        if (listener != null) {
            listener.onItemSelected(null);
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, later clicks find no listener and getItemCount returns 0.
        activity = null;
        listener = null;
        items = null;
        selected = null;
    }

    public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder2(View holderView) {
            super(holderView);
            if (holderView != null) {
                titleView = (TextView) holderView.findViewById(R.id.text_id);
            }
        }
    }

    public final class ItemAdapter extends RecyclerView.Adapter {
        public ItemAdapter() {
        }

        public int getItemCount() {
            // Zero when items is null, as for an instance made by the no-argument constructor or
            // after onDetach.
            return items != null ? items.size() : 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
            ItemViewHolder2 itemViewHolder = (ItemViewHolder2) itemHolder;
            Selectable item = items.get(position);
            // The tag carries the item to onClick, which casts it back to T.
            itemViewHolder.itemView.setTag(item);
            itemViewHolder.itemView.setOnClickListener(SelectDialogFragment.this);
            if (item == selected) {
                itemViewHolder.titleView.setSelected(true);
            } else {
                itemViewHolder.titleView.setSelected(false);
            }
            DetailViewUtils.setBackgroundResByToken(itemViewHolder.itemView, "ykn_elevatedPrimaryBackground", R.drawable.series_tab_select_dialog_bg, R.drawable.series_tab_select_dialog_bg);
            DetailViewUtils.setInfoColorByTheme(itemViewHolder.titleView, R.color.series_tab_select_text_color);
            itemViewHolder.titleView.setText(items.get(position).getTitle());   //设置文本内容
            // The sheet, cancel button, list and separator are themed again on every item bind,
            // not once.
            DetailViewUtils.setBackgroundResByToken(bottomSheetHolder, "ykn_elevatedPrimaryBackground", R.drawable.series_tab_select_dialog_bg, R.drawable.series_tab_select_dialog_bg);
            DetailViewUtils.setBackgroundResByToken(cancelButton, "ykn_elevatedPrimaryBackground", R.drawable.series_tab_select_dialog_bg, R.drawable.series_tab_select_dialog_bg);
            DetailViewUtils.setBackgroundResByToken(recyclerView, "ykn_elevatedPrimaryBackground", R.drawable.series_tab_select_dialog_bg, R.drawable.series_tab_select_dialog_bg);
            DetailViewUtils.setPrimaryInfoColor(cancelText);
            separator.setBackgroundColor(DetailViewUtils.getSeparatorColor());
            // Click tracking is attached only to items that carry a report.
            if (item != null && item.getReport() != null) {
                DetailViewUtils.trackReportWithExtra(itemViewHolder.titleView, item.getReport(), item.getTitle(), "only_click_tracker", null);
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ItemViewHolder2 vh;
            if (activity == null) {
                vh = new ItemViewHolder2(null);
            } else {
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated against the parent for its layout params but not attached, since
                // RecyclerView attaches it.
                View v = inflater.inflate(R.layout.detail_base_bottom_sheet_adapter_item_ly, parent, false);
                vh = new ItemViewHolder2(v);
            }
            return vh;
        }
    }
}
