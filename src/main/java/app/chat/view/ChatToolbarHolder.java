/*
 * Looks up the chat toolbar views in a root view, sizes the top banner in proportion to the cached
 * screen size, and starts the playlist controls hidden with a count of 0.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

public class ChatToolbarHolder {
    public TextView playlistText;
    public YKIconFontTextView playlistButton;
    public LinearLayout noticeLayout;
    public ConstraintLayout topBanner;

    public ChatToolbarHolder(View rootView) {
        playlistButton = rootView.findViewById(R.id.btn_list);
        playlistText = rootView.findViewById(R.id.txt_playlist);
        noticeLayout = rootView.findViewById(R.id.notice_ly);
        TextView onlineCount = rootView.findViewById(R.id.count_online);
        topBanner = rootView.findViewById(R.id.top_banner_bar);
        TextView roundImage = rootView.findViewById(R.id.round_img);

        ViewGroup.MarginLayoutParams topBannerLayoutParams = (ViewGroup.MarginLayoutParams) topBanner.getLayoutParams();
        // Height is 105 per 1180 of the cached screen size; with 2360 the banner gets 247800 /
        // 1180 = 210 px, and integer division truncates.
        topBannerLayoutParams.height = (105 * DetailUtil.cacheScreenSize(rootView.getContext())) / 1180;
        topBanner.setLayoutParams(topBannerLayoutParams);

        setPlaylistCount(0);
    }

    public void setPlaylistCount(int count) {
        if (playlistText != null) {
            // Both playlist controls are hidden on every call and only the label text takes the
            // count; a null label skips all of it, including the button.
            playlistButton.setVisibility(View.GONE);
            playlistText.setVisibility(View.GONE);
            playlistText.setText("播放列表(" + count + ")");
        }
    }
}
