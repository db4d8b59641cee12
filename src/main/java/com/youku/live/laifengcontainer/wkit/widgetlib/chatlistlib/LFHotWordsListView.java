package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.face.HotWordsAdapter;
import chat.face.HotWordsItemDecoration;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFHotWordsModel;

/**
 * The horizontal strip of hot words under the live chat (the action entry, if any, first). The
 * words are drawn by a HotWordsAdapter; taps go to the click listener set here.
 */
public class LFHotWordsListView extends RecyclerView {
    public final HotWordsAdapter adapter;
    public LFHotWordsModel model;

    public LFHotWordsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addItemDecoration(new HotWordsItemDecoration(this));
        adapter = new HotWordsAdapter(context);
        setAdapter(adapter);
    }

    public void setHotWordsData(LFHotWordsModel model) {
        this.model = model;
        adapter.words.clear();
        if (model != null && model.hotWords != null) {
            adapter.words.addAll(model.hotWords);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(HotWordsAdapter.OnHotWordClickListener listener) {
        adapter.listener = listener;
    }
}
