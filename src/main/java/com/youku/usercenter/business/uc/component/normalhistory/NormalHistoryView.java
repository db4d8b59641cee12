/*
 * Shows a horizontal strip of play-history entries under a title with an optional hint, and sends
 * taps on the title or hint either to login or to the history page. The constructor gives the
 * recycler view a horizontal LinearLayoutManager, a spacing decoration and a HistoryAdapter.
 * renderHistory fills the adapter's items, extra and compact fields and refreshes it. clearData
 * empties the list and hides the recycler. The adapter object is created once and reused, so each
 * render replaces its contents rather than the adapter itself.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import passport.util.PassportHelper;
import app.style.PixelStyleParser;
import app.modules.usercenter.business.component.history.adapter.HistoryAdapter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.widget.YKRecyclerView;

import java.util.HashMap;
import java.util.List;

public class NormalHistoryView extends AbsView<NormalHistoryPresenter>
        implements NormalHistoryContract$View<NormalHistoryPresenter>, View.OnClickListener {
    /**
     * Created once in the constructor and not reassigned by this class; renderHistory and
     * clearData change its public items, extra and compact fields in place.
     */
    public HistoryAdapter adapter;
    public YKRecyclerView recyclerView;
    public final View titleArrow;
    public final YKTextView titleView;
    public final YKTextView tipView;
    public final View tipLayout;


    public NormalHistoryView(View layoutView){
        super(layoutView);

        recyclerView= (YKRecyclerView) layoutView.findViewById(R.id.uc_down_load_recycler_view);
        // Nested scrolling is off so the strip does not dispatch nested scroll events to its
        // parent; the layout is horizontal and not reversed, so adapter position 0 is leftmost.
        recyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(layoutView.getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Views being removed or not yet bound report a negative adapter position
                // (NO_POSITION) and keep the default zero offsets set by super.
                if (parent.getChildAdapterPosition(view) < 0) {
                    return;
                }
                // Each item whose position differs from MiscUtils.getLastPosition(parent, -1) gets
                // the column-spacing style value as its right gap; the item at that position gets
                // the left-margin style value instead.
                if (parent.getChildAdapterPosition(view) != MiscUtils.getLastPosition(parent,-1)) {
                    outRect.right = PixelStyleParser.getInstance().getStyleValue(parent.getContext(), "youku_column_spacing");
                } else {
                    outRect.right = PixelStyleParser.getInstance().getStyleValue(parent.getContext(), "youku_margin_left");
                }

            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        adapter = new HistoryAdapter(renderView.getContext());
        recyclerView.setAdapter(adapter);

        titleView = (YKTextView) layoutView.findViewById(R.id.uc_module_title);
        tipView = (YKTextView) layoutView.findViewById(R.id.uc_module_tip);
        titleArrow= layoutView.findViewById(R.id.title_arrow);

        tipLayout=layoutView.findViewById(R.id.uc_tip_layout);
        // Both the hint row and the title go to onClick, which checks login first.
        tipLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public void renderHistory(List<PlayHistoryInfo> videos, JSONObject json, boolean isOpen) {
        DebugModule.showView(recyclerView);
        adapter.extra = json;
        adapter.compact = isOpen;
        // Clearing before addAll makes each call replace the previous list instead of appending to
        // it.
        adapter.items.clear();
        // The cap depends on isOpen: with 25 videos, isOpen true shows 19 and false shows 20; with
        // 5 videos both show all 5. videos must not be null, since its size is read directly.
        int count = Math.min(videos.size(), isOpen ? 19 : 20);
        adapter.items.addAll(videos.subList(0, count));
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getComponentView() {
        return tipLayout;
    }

    @Override
    public void setHotWord(String hotWord) {
        // A null or empty hot word hides both the hint text and the arrow, and a non-empty one
        // shows both and sets the text; the tip row itself stays clickable either way.
        if (!TextUtils.isEmpty(hotWord)) {
            DebugModule.showView(tipView);
            DebugModule.showView(titleArrow);
            tipView.setText(hotWord);
        } else {
            DebugModule.hideView(tipView);
            DebugModule.hideView(titleArrow);
        }

    }


    @Override
    public void clearData() {
        // compact goes back to false so the next render starts closed; unlike renderHistory, this
        // path tolerates a null items list.
        adapter.compact = false;
        if (adapter.items != null) {
            adapter.items.clear();
        }
        adapter.notifyDataSetChanged();
        DebugModule.hideView(recyclerView);
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public View getTitleView() {
        return titleView;
    }

    @Override
    public void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v){
        // Logged-out users are handed to PassportHelper.openUserCenterAuto and do not reach the
        // history page; logged-in users open the history route with an empty parameter map.
        if(!Passport.isLogin()){
            PassportHelper.openUserCenterAuto(v.getContext());
            return;
        }
        PassportHelper.openUrlWithParams(v.getContext(),"youku://usercenter/openHistory",new HashMap<>());
    }

    @Override
    public void setTitle(String title){
        titleView.setText(title);
    }

    @Override
    public void setListVisible(boolean isVisible) {
    }
}
