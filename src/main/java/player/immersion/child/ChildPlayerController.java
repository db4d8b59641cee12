package player.immersion.child;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.resource.widget.YKImageView;

/**
 * The child-mode player's controls: the play/pause button, the loading view and the series
 * entrance (cover, title, subtitle). Clicks go to listener.
 */
public class ChildPlayerController extends LazyInflatedView {
    public ChildModeListener listener;
    public View loadingView;
    public ImageView playControlView;
    public View seriesEntranceView;
    public YKImageView seriesCoverView;
    public TextView seriesTitleView;
    public TextView seriesSubtitleView;

    public ChildPlayerController(Context context, Object layerManager, String layerId, int layoutId,
                                 ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, layerId, layoutId, viewPlaceholder);
    }

    @Override
    protected void onInflate(View view) {
        loadingView = view.findViewById(R.id.child_player_loading);
        playControlView = (ImageView) view.findViewById(R.id.child_player_play_control);
        seriesEntranceView = view.findViewById(R.id.child_player_series_entrance);
        seriesCoverView = (YKImageView) view.findViewById(R.id.child_player_series_cover);
        seriesTitleView = (TextView) view.findViewById(R.id.child_player_series_title);
        seriesSubtitleView = (TextView) view.findViewById(R.id.child_player_series_subtitle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayControlClick();
                }
            }
        });
        playControlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.togglePlayPause();
                }
            }
        });
        seriesEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeriesEntranceClick();
                }
            }
        });
    }

    /** Shows the pause icon while playing and the play icon otherwise. */
    public void setPlayingState(boolean playing) {
        if (playControlView == null) {
            return;
        }
        playControlView.setSelected(playing);
        playControlView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
