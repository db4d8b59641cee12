/*
 * Adapter for the focus list. Each row shows an item's title, marks the row whose video matches
 * the id last given to onDetailPayload, shows an optional mark and sends an exposure report. Rows
 * carry their ComponentItem as the view tag, and the adapter is the click listener of every row. A
 * click therefore goes from the row to onClick, then to itemClickListener with that item.
 */
package cms.card.focus.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.anthology.AnthologyMarkSource;
import app.detail.anim.MarkRenderer;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.focus.FocusItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;

public class FocusAdapter extends DetailBaseAdapter implements View.OnClickListener {
    /**
     * When this is null, row clicks are dropped.
     */
    public ItemClickListener itemClickListener;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    public LayoutInflater mInflater;
    /**
     * Video id that onBindViewHolder compares against, to decide which title is selected. It stays
     * null until onDetailPayload is called.
     */
    public String selectedVideoId;

    /**
     * markView starts null and is filled only when a mark is first shown.
     */
    public static class FocusViewHolder2 extends RecyclerView.ViewHolder {
        public TextView markView;
        public FrameLayout mask;
        public TextView title;

        public FocusViewHolder2(View view, View.OnClickListener onClickListener) {
            super(view);
            view.setOnClickListener(onClickListener);
            this.title = (TextView) view.findViewById(R.id.title_id);
            this.mask = (FrameLayout) view.findViewById(R.id.focus_item_ly);
        }

        /**
         * Takes a View visibility constant, where 8 is View.GONE. Before the mark view exists,
         * hiding does nothing and any other value inflates the stub. The value of i is not applied
         * after inflating, so the mark takes the visibility set in its layout.
         */
        public final void setMarkVisibility(int i) {
            TextView textView = this.markView;
            if (textView != null) {
                textView.setVisibility(i);
            } else if (i != 8) {
                // the mark view is inflated lazily the first time it has to be shown
                ((ViewStub) this.itemView.findViewById(R.id.mark_view_stub_id)).inflate();
                this.markView = (TextView) this.itemView.findViewById(R.id.pic_mark_id);
            }
        }
    }

    @Override // app.detail.anim.adapter.DetailBaseAdapter
    public void onDetailPayload(String str) {
        this.selectedVideoId = str;
    }

    @Override
    public int getItemCount() {
        // Reports 0 items while dataList is null.
        ArrayList<ComponentItem> arrayList = this.dataList;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FocusViewHolder2 focusViewHolder2 = (FocusViewHolder2) holder;
        ComponentItem componentItem = (ComponentItem) this.dataList.get(i);
        // Assumes each item's property is a FocusItemValue whose focus item data is non-null.
        FocusItemValue focusItemValue = (FocusItemValue) componentItem.getProperty();
        // Text colour and background are applied again on each bind, because recycled holders may
        // carry state from another row.
        DetailViewUtils.setPrimaryInfoStatus(focusViewHolder2.title, R.color.pic_and_title_text_color);
        DetailViewUtils.setBackgroundResByToken(focusViewHolder2.mask, "ykn_secondaryBackground", R.drawable.play_back_item_bg, R.drawable.play_back_item_bg);
        focusViewHolder2.title.setText(focusItemValue.getFocusItemData().getTitle());
        // onClick reads this tag back, so it must be set on every bind for a recycled row to
        // report its current item.
        focusViewHolder2.itemView.setTag(componentItem);
        // Selection is set or cleared on each bind, so that a recycled row does not keep the
        // highlight of its old item.
        if (DetailUtil.matchesAudioVid(componentItem, focusItemValue.getVideoId(), this.selectedVideoId)) {
            focusViewHolder2.title.setSelected(true);
        } else {
            focusViewHolder2.title.setSelected(false);
        }
        AnthologyMarkSource.Mark2 mark = focusItemValue.getFocusItemData().getMark();
        // A mark is shown only when it has text and data and hasBenefitTag accepts its type and
        // tag. In every other case it is set to GONE.
        if (mark == null || TextUtils.isEmpty(mark.text) || mark.data == null) {
            focusViewHolder2.setMarkVisibility(8);
        } else if (!DetailUtil.hasBenefitTag(mark.data.type, mark.data.tag)) {
            focusViewHolder2.setMarkVisibility(8);
        } else {
            // Visibility is set before bindMark, because on the first show this call inflates the
            // stub that fills markView.
            focusViewHolder2.setMarkVisibility(0);
            MarkRenderer.bindMark(mark, focusViewHolder2.markView);
        }
        ActionBean actionBean = focusItemValue.getActionBean();
        // Tracking under "all_tracker" happens only when the item has an action bean that has a
        // report.
        if (!(actionBean == null || actionBean.getReport() == null)) {
            DetailViewUtils.trackExposeReport(focusViewHolder2.itemView, actionBean.getReport(), "all_tracker");
        }
    }

    public void onClick(View view) {
        if (this.itemClickListener != null) {
            // A row with no tag passes null as the item.
            this.itemClickListener.onItemClick((ComponentItem) view.getTag(), view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (this.mInflater == null) {
            this.mInflater = LayoutInflater.from(viewGroup.getContext());
        }
        View inflate = this.mInflater.inflate(R.layout.focus_item_ly, viewGroup, false);
        // The row background is set once here, while each bind sets the same background on the
        // mask inside the row.
        DetailViewUtils.setBackgroundResByToken(inflate, "ykn_secondaryBackground", R.drawable.play_back_item_bg, R.drawable.play_back_item_bg);
        // Passing the adapter itself as the click listener sends every row's click to onClick.
        return new FocusViewHolder2(inflate, this);
    }
}
