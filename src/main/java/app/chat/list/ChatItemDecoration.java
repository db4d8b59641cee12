/*
 * Adds the same bottom gap under every chat row. The gap is given in dp and converted to pixels
 * once, in the constructor.
 */
package app.chat.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.NetworkUtils;

public class ChatItemDecoration extends RecyclerView.ItemDecoration {


    public int space;

    public ChatItemDecoration(Context context,int space) {
        this.space = NetworkUtils.dp2px(context,space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }

}
