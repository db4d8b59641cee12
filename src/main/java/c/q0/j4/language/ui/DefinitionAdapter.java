/*
 * Backs a list of format choices. Each label becomes a recycled row whose title, subtitle, VIP
 * mark and info icon depend on the format id looked up from that label. With showDetails on, rows
 * show fixed titles with subtitles in a custom bold font. Row clicks go to the
 * LanguageClickCallback and set selectedName, which later getView passes use to highlight the
 * matching row. Info-icon clicks reach FormatClickCallback only when the callback implements it.
 */
package c.q0.j4.language.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.device.api.util.DeviceUtils;
import app.download.cache.DownloadFormats;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class DefinitionAdapter extends BaseAdapter {
    public Context context = null;
    public List<String> items = null;
    public LanguageClickCallback listener = null;
    public ViewGroup parent;
    public View convertView;
    public boolean showDetails;

    /**
     * Holds the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        public View contentLayout = null;
        public TextView titleView = null;
        public TextView subtitleView = null;
        public View vipMark = null;
        public View infoIcon = null;
    }

    public DefinitionAdapter(Context c, List<String> labels, boolean showDetails,
                             LanguageClickCallback listener) {
        context = c;
        items = labels;
        this.listener = listener;
        this.showDetails = showDetails;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Raw label of the last clicked row. It stays null until a click, so at first no row is
     * highlighted.
     */
    public String selectedName;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        this.parent = parent;
        // The field keeps the argument as passed in, which is null for a row inflated in this
        // call.
        this.convertView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cache_plugin_definition_list_item, parent, false);
            holder.contentLayout = convertView.findViewById(R.id.ll_layout_content_definition);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
            holder.vipMark = convertView.findViewById(R.id.vip_mark);
            holder.infoIcon = convertView.findViewById(R.id.def_info_icon);
            convertView.setTag(holder);

            if(((DeviceUtils) null).isFoldScreen()) {
                // The fixed height and the doubled text and mark sizes are applied only when a row
                // is inflated. Recycled rows skip this block, so the doubling never builds up on
                // the same view.
                holder.contentLayout.setLayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                DimenUtils.getDimension(this.context,R.dimen.resource_size_112)));
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.titleView.getTextSize() * 2);
                holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.subtitleView.getTextSize() * 2);
                holder.vipMark.getLayoutParams().width = holder.vipMark.getLayoutParams().width * 2;
                holder.vipMark.getLayoutParams().height = holder.vipMark.getLayoutParams().height * 2;
                ((AppCompatTextView)holder.infoIcon).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        holder.subtitleView.getTextSize() * 2);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the raw label with no null check. This relies on getCount returning zero when
        // items is null.
        String language = items.get(position);
        holder.titleView.setText(language);
        if(showDetails) {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }else{
            holder.subtitleView.setVisibility(View.GONE);
        }

        String name = language;
        int formatId = DownloadFormats.getFormatIdByName(name);
        // With details on, the raw label is replaced by a fixed title and subtitle per format id.
        // For example, id 4 shows 1080P with a subtitle, while ids 14 and 10 show HDR with the
        // subtitle hidden. Any other id keeps the raw label and gets an empty subtitle.
        if(showDetails){
            //友好化version显示
            if(formatId == 14 || formatId == 10) {
                holder.titleView.setText("HDR");
                holder.subtitleView.setVisibility(View.GONE);
            } else if (formatId == 4) {
                holder.titleView.setText("1080P");
                holder.subtitleView.setText("高清SDR");
            } else if (formatId == 0) {
                holder.titleView.setText("720P");
                holder.subtitleView.setText("准高清");
            } else if (formatId == 1) {
                holder.titleView.setText("540P");
                holder.subtitleView.setText("标清");
            } else if (formatId == 2) {
                holder.titleView.setText("360P");
                holder.subtitleView.setText("流畅");
            } else {
                holder.subtitleView.setText("");
            }
        }


        // Ids 99, 14, 10, 4 and 57 get the VIP mark, and of these only 99, 14 and 10 also get a
        // clickable info icon. Visibility is set in every branch because a recycled row may still
        // show another row's state.
        if (formatId == 99 ||
            formatId == 14 ||
            formatId == 10 ||
            formatId == 4 ||
            formatId == 57) {

            holder.vipMark.setVisibility(View.VISIBLE);
            if(formatId == 99 || formatId == 14 || formatId == 10){
                holder.infoIcon.setVisibility(View.VISIBLE);
                holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The info click is passed on only if the callback also implements the
                        // FormatClickCallback subtype.
                        if(listener != null && listener instanceof FormatClickCallback){
                            ((FormatClickCallback)listener).onFormatInfoClick(formatId);
                        }
                    }
                });
            } else {
                holder.infoIcon.setVisibility(View.GONE);
            }
        } else {
            holder.titleView.setTextColor(Color.parseColor("#ffffff"));
            holder.vipMark.setVisibility(View.GONE);
            holder.infoIcon.setVisibility(View.GONE);

        }

        // Content descriptions copy the final texts, after any relabelling above.
        holder.titleView.setContentDescription(holder.titleView.getText());
        holder.subtitleView.setContentDescription(holder.subtitleView.getText());

        // The title is tagged with "txt" plus its position, for example txt3 for row 3.
        String tag = "txt" + position;
        holder.titleView.setTag(tag);

        // Compares the raw item, not the relabelled title. A row relabelled 1080P is highlighted
        // only if its original label equals selectedName.
        if (!TextUtils.isEmpty(language) && language.equals(selectedName)) {
                holder.titleView.setTextColor(Color.parseColor("#F84637"));
        } else {
                holder.titleView.setTextColor(Color.parseColor("#ffffff"));
        }
        // A click notifies the callback first, then records the raw label. Nothing is redrawn
        // here, so the highlight moves on the next getView pass. With no callback, the selection
        // is not recorded.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                    selectedName = items.get(position);
                }
            }
        });
        if(showDetails) {
            // The asset font is loaded once and cached in typeface. If loading fails, the error is
            // printed, typeface stays null, the title keeps its current typeface, and later rows
            // try the load again.
            if (typeface  == null && context != null && typeface == null) {
                try {
                    typeface =
                            Typeface.createFromAsset(context.getAssets(), "Akrobat-Bold.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (typeface != null) {
                holder.titleView.setTypeface(typeface);
            }

            holder.titleView.getPaint().setFakeBoldText(true);

        }
        return convertView;
    }

    // Null observers are ignored.
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
    public Typeface typeface;
    public interface LanguageClickCallback {
        void onItemClick(int position);
    }
    /**
     * Callbacks that implement this subtype also receive info-icon clicks, along with the format
     * id.
     */
    public interface FormatClickCallback extends LanguageClickCallback{
        void onFormatInfoClick(int formatId);
    }
}
