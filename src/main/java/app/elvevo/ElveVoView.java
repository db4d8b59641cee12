/*
 * Builds a fixed-width list panel backed by a RecyclerView and attaches it to the right edge of a
 * parent. getOrCreateView inflates the layout once, wires a vertical LinearLayoutManager and a
 * CommonHalfPageAdapter, and copies pendingData into the adapter. attachTo then adds that view to
 * a parent and sizes it. context, pendingData and listenerRegistry are public fields read only at
 * first creation, so they must be set before the first getOrCreateView call.
 */
package app.elvevo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ListenerRegistry;

import com.hihonor.youku.video.R;
import com.youku.player2.arch.common.adapter.CommonHalfPageAdapter;

import java.util.List;

/**
 * 全屏时靠右显示的半屏列表页。
 */
public class ElveVoView implements ElveVoHost {
    public Context context;
    public Object pendingData;

    public ListenerRegistry listenerRegistry;
    public RecyclerView recyclerView;
    public CommonHalfPageAdapter adapter;

    public View rootView;

    public ElveVoView(Activity activity) {
        context = activity;
    }

    public void attachTo(ViewGroup parentView, int index, ViewGroup.LayoutParams layoutParams) {
        final View view = getOrCreateView();
        // Adds only when a view exists (context was non-null) and it has no parent yet, so calling
        // attachTo again does not add it twice.
        if (null != view && null == getOrCreateView().getParent()) {
            // A negative index appends the view after the parent's existing children.
            if (index >= 0) {
                parentView.addView(view, index);
            } else {
                parentView.addView(view);
            }

            int width = context.getResources().getDimensionPixelOffset(R.dimen.oneplayerbase_678px);
            // FrameLayout params are set after adding: full parent height, with the width taken
            // from a dimension resource.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
            view.setLayoutParams(params);
        }
    }

    public View getOrCreateView() {
        // Without a context nothing can be inflated, so null is returned and attachTo does
        // nothing.
        if (null == context) {
            return null;
        }

        if (null == rootView) {
            rootView = View.inflate(context, R.layout.full_screen_half_page, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            adapter = new CommonHalfPageAdapter(context, listenerRegistry);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Nested scrolling is off, so the list does not hand its scroll on to nested-scrolling
            // parents.
            recyclerView.setNestedScrollingEnabled(false);

            // pendingData must be a List. It is assigned to the adapter only here, so later
            // changes to the field are not picked up.
            if (null != pendingData) {
                @SuppressWarnings("rawtypes")
                List items = (List) pendingData;
                adapter.data = items;
            }
        }

        return rootView;
    }
}
