package core.app.detail.cms.card.halfintro.view.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCircleImageView;

import core.app.detail.cms.card.halfintro.data.score.LeftValueItemData;

import java.util.ArrayList;

/**
 * The adapter of the half-screen score card's scrolling bottom strip: one view per entry, showing
 * the user's avatar (and the entry's text when the item view is a text view).
 */
public class ChatActionListener extends BaseAdapter {
    public ArrayList<LeftValueItemData.LeftValueItem> data;

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public LeftValueItemData.LeftValueItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_detail_half_score_bottom_item, parent, false);
        LeftValueItemData.LeftValueItem item = getItem(position);
        View avatar = view.findViewById(R.id.detail_user_avatar);
        if (avatar instanceof YKCircleImageView) {
            ((YKCircleImageView) avatar).setImageUrl(item.icon);
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(item.text);
        }
        return view;
    }
}
