/*
 * Binds a list of collection items into a RecyclerView grid and turns a tap on an item into a play
 * request. AnthologyPlugin.refreshView fills anthologyItems and calls notifyDataSetChanged. Each
 * bind stores the item and its position as tags on the item view and reports an exposure stat.
 * onClick reads those tags back and builds a PlaylistEntity. It posts that entity on the player's
 * event bus through the plugin, reached via the listener, then hides the panel and reports a click
 * stat.
 */
package plugin.anthology.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.download.api.TaskScheduler;
import app.core.room.ui.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.service.download.IDownload;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.player.plugin.anthology.holder.AnthologyItemHolder;
import com.youku.ykletuslook.player.plugin.anthology.holder.AnthologyNumHolder;
import com.youku.ykletuslook.player.plugin.anthology.holder.AnthologyViewHolder;
import com.youku.ykletuslook.player.plugin.anthology.holder.PicAnthologyViewHolder;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;

// 全屏合集列表控制器
public class AnthologyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public LayoutInflater inflater;

    /**
     * Owned by the adapter and refilled in place by AnthologyPlugin.refreshView;
     * AnthologySpanSizeLookup indexes this same list, so both see the same positions.
     */
    public ArrayList<AnthologyDataBean> anthologyItems;
    public String videoId;
    public String language;
    /**
     * Must be an AnthologyClickHandler, because onClick casts it to reach the view and the plugin;
     * AnthologyView assigns it after inflation.
     */
    public OnItemClickListener listener;
    public IDownload downloader;
    /**
     * Handed to type 2 and type 3 holders when they are created; AnthologyView sets it from the
     * plugin, or to null if no plugin is linked yet.
     */
    public com.youku.oneplayer.PlayerContext playerContext;

    public AnthologyAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        downloader = TaskScheduler.getDownload();
        anthologyItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return anthologyItems != null ? anthologyItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's view type picks the holder in onCreateViewHolder and the cell width in
        // AnthologySpanSizeLookup.
        return anthologyItems.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built in onCreateViewHolder is an AnthologyViewHolder subclass, so this
        // cast holds.
        AnthologyViewHolder viewHolder = (AnthologyViewHolder) holder;

        AnthologyDataBean data = anthologyItems.get(position);

        // Both tags are rewritten on every bind because holders are recycled; onClick relies on
        // them matching the item currently shown.
        viewHolder.itemView.setTag(data);
        viewHolder.itemView.setTag( R.id.full_anthology_position , position );

        viewHolder.bindData(data,language,videoId,position,downloader);

        // Reported on each bind, so an item scrolled back into view is reported again; the
        // position is appended to the spm string.
        StatsReporter.reportEvent(
                new StatisticsParam( "page_cyvano_room_videolist" )
                        .withSpm( "a2h8d.19544203.videolist.1_" + position )
                        .withArgs( StatsReporter.screenModeName( RoomInfoManager.getInstance().isCurrentFullScreen() ) )
                        .withScm( "20140670.function.feed.video_videoid" )
                        .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
        );
    }

    @Override
    public void onClick(View v) {
        if( listener != null ){
            AnthologyDataBean anthology = (AnthologyDataBean) v.getTag();
            AnthologyClickHandler handler = (AnthologyClickHandler) listener;

            //创建播放数据对象
            PlaylistEntity playlistEntity = new PlaylistEntity();
            // Type 2 items use their stage as the title; every other type uses the title field.
            if (anthology.getViewType() == 2){
                playlistEntity.setTitle(anthology.getStage());
            } else {
                playlistEntity.setTitle(anthology.getTitle());
            }

            playlistEntity.setNumMark(anthology.getMark());
            // The action value becomes the id of the video to play.
            playlistEntity.setVideoId( anthology.getAction().getValue() );
            playlistEntity.setCover(anthology.getImg());
            playlistEntity.setSummary(anthology.getSummary());
            playlistEntity.setSummaryType(anthology.getSummaryType());
            playlistEntity.setEnableRecordScreen(anthology.isEnableRecord());

            // The plugin is reached through the click handler and its view, which works only
            // because listener is an AnthologyClickHandler.
            AnthologyPlugin plugin = handler.view.plugin;
            // Without a player context or an event bus nothing is posted and the panel stays open.
            if(plugin.mPlayerContext != null && plugin.mPlayerContext.getEventBus() != null ){
                Event event = new Event("kubus://seltenex/room/on_anthology_play");
                event.data = playlistEntity;
                plugin.mPlayerContext.getEventBus().post(event);
                plugin.anthologyView.hide();
            }

            // Sent whether or not the play event was posted; the position tag set in
            // onBindViewHolder fills the spm suffix.
            StatsReporter.reportClick(
                    new StatisticsParam( "page_cyvano_room_videolist" )
                            .withArgs( StatsReporter.screenModeName( RoomInfoManager.getInstance().isCurrentFullScreen() ) )
                            .withSpm( "a2h8d.19544203.videolist.1_" + (int) v.getTag(R.id.full_anthology_position) )
                            .withScm( "20140670.function.feed.video_videoid" )
                            .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        AnthologyViewHolder viewHolder = null;

        // Only types 2 and 3 get this adapter as their click listener; every other type uses the
        // header layout with no listener, so tapping it does nothing here.
        switch (viewType) {
            case 2:
                viewHolder = new AnthologyNumHolder( inflater.inflate(R.layout.anthology_num_item_ly , parent, false )  );
                viewHolder.playerContext = playerContext;
                viewHolder.itemView.setOnClickListener(this);
                break;
            case 3:
                viewHolder = new PicAnthologyViewHolder( inflater.inflate(R.layout.play_list_item , parent, false) );
                viewHolder.playerContext = playerContext;
                viewHolder.itemView.setOnClickListener(this);
                break;
            default:
                viewHolder = new AnthologyItemHolder( inflater.inflate(R.layout.series_plugin_item_header , parent, false )  );
                break;
        }

        return viewHolder;
    }

    /**
     * Empty marker type; onClick casts the listener to AnthologyClickHandler.
     */
    public interface OnItemClickListener{
    }

}
