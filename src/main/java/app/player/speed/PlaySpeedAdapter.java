/*
 * RecyclerView adapter that lists playback speeds given as strings and highlights the selected
 * row. Each speed is bound either as a number with an X suffix or as the normal-speed label. Each
 * row's content view carries its position as a tag, which onClick reads to report the chosen index
 * to the presenter, hide the speed panel and move the highlight. Clicks go through listener cast
 * to PlaySpeedView. A null speeds list simply gives zero items.
 */
package app.player.speed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.FontUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.util3.PlayerUtils;
import app.log4.ViewUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;

import java.util.List;

public class PlaySpeedAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public class SpeedViewHolder extends RecyclerView.ViewHolder {
        // 根布局
        public View contentView;

        public View subView;

        // item上部分(标题、数字+X)
        public TextView title;
        // 数字后的X
        public TextView titleSuffix;

        // item下部分("正常"两个字）
        public TextView normalView;

        public SpeedViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            subView = itemView.findViewById(R.id.content_subview);
            title = (TextView) itemView.findViewById(R.id.title);
            titleSuffix = (TextView) itemView.findViewById(R.id.title_suffix);
            normalView = (TextView) itemView.findViewById(R.id.normal_view);
            TextView subTitle = (TextView) itemView.findViewById(R.id.sub_title);

            // On non-fold screens the suffix and the normal label get fixed pixel sizes. Fold
            // screens keep the sizes from the layout.
            if (!DeviceUtils.isFoldScreen()) {
                ViewUtils.setTextSize(titleSuffix, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.resource_size_15));
                ViewUtils.setTextSize(normalView, DetailPlayerUtils.getDimensionPx(itemView.getContext(), R.dimen.resource_size_12));
            }
        }
    }

    public Context context = null;
    public List<String> speeds = null;
    /**
     * -1 means nothing is selected, so no row binds as selected.
     */
    public int selectedIndex = -1;
    public OnSpeedSelectListener listener = null;
    public LayoutInflater inflater;
    public Typeface typeface;

    public PlaySpeedAdapter(Context context, PlayerContext playerContext) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        Log.e("PlaySpeedPlugin", "getItemCount = " + (speeds != null ? speeds.size(): 0));
        return speeds != null ? speeds.size(): 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeedViewHolder viewHolder = (SpeedViewHolder)holder;

        Log.e("PlaySpeedPlugin", "onBindViewHolder start");

        String speedEntity = speeds.get(position);

        // The font is loaded from assets lazily on the first bind and reused after that. A load
        // failure is printed and rows keep the default face. Because typeface stays null, the load
        // is tried again on the next bind.
        if(typeface == null) {
            if(context != null && typeface == null) {
                try {
                    typeface = FontUtils.loadTypeface(context.getAssets(), "Akrobat-Bold.ttf");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        if(typeface != null) {
            viewHolder.title.setTypeface(typeface);
            viewHolder.titleSuffix.setTypeface(typeface);
        }

        int size = 0;
        // Both "1.0" and "1" count as normal speed. For example, "1.5" shows "1.5" plus "X" at the
        // size-20 dimension, while "1.0" shows the normal label at size 18 with an empty suffix.
        if(!"1.0".equals(speedEntity) && !"1".equals(speedEntity)) {
            size = DetailPlayerUtils.getDimensionPx(viewHolder.title.getContext(), R.dimen.resource_size_20);
            viewHolder.title.setText(speedEntity);
            viewHolder.titleSuffix.setText("X");

        } else {
            size = DetailPlayerUtils.getDimensionPx(viewHolder.title.getContext(), R.dimen.resource_size_18);
            // Clears the custom font set above, so the normal label uses the default face.
            viewHolder.title.setTypeface(null);
            viewHolder.title.setText("正常");
            viewHolder.titleSuffix.setText("");
        }

        ViewUtils.setTextSize(viewHolder.title, size);

        if (viewHolder.subView != null) {
            viewHolder.subView.setVisibility(View.GONE);
        }

        // onClick reads this tag back to learn which speed was tapped.
        viewHolder.contentView.setTag(position);
        try{
            // The test tag key is the speed times 100, truncated to an int. For example, "1.5"
            // gives fullplayer.speed_150. An entry that is not a number skips the tag silently.
            String speedkey = ("fullplayer.speed_" + ((int) (Double.parseDouble(speedEntity) * 100)));
            PlayerUtils.setViewAutoTestTag(viewHolder.contentView, speedkey);
        }catch (Exception e){
        }
        // Set on every bind, because a recycled holder may still carry the selected state of
        // another row.
        viewHolder.contentView.setSelected(selectedIndex == position);
        Log.e("PlaySpeedPlugin", "onBindViewHolder end");
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // 恢复上次点击项的样式
            notifyItemChanged(selectedIndex);

            // 通知上层点击了某一项
            int index = (int)v.getTag();
            PlaySpeedView speedView = (PlaySpeedView) listener;
            // The presenter is told about the click and the speed change before the panel hides.
            speedView.presenter.onItemClick(index, 1);
            speedView.presenter.selectSpeed(index);
            speedView.hide();

            // 变更点击项样式
            selectedIndex = (int)v.getTag();
            notifyItemChanged(selectedIndex);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.look_plugin_speed_item_ly, parent, false);
        SpeedViewHolder viewHolder = new SpeedViewHolder(itemView);

        // The adapter itself handles content-view taps. The item root gets a separate
        // PlaySpeedCloseListener, so taps outside the content view go there instead.
        viewHolder.contentView.setOnClickListener(PlaySpeedAdapter.this);

        itemView.setOnClickListener(new PlaySpeedCloseListener(PlaySpeedAdapter.this));

        return viewHolder;
    }

    /**
     * Empty marker type. The adapter only stores a listener of this type and casts it to
     * PlaySpeedView on click.
     */
    public interface OnSpeedSelectListener {

    }
}
