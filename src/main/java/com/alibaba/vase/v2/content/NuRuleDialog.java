/*
 * Shows a dialog with rounded corners that lists rule text in a RecyclerView and has one styled
 * button wired to a DismissClickListener built around the dialog. Callers must call showRules
 * after construction: it inflates the layout, sets the window background, attaches a NuSignAdapter
 * over the given list and styles the button. The adapter and view holder are inner classes that
 * read the dialog's context. The static paddingSmall and heightLarge fields are filled from
 * dimension resources on first use and then shared by every instance.
 */
package com.alibaba.vase.v2.content;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.menu.DismissClickListener;
import app.feed.menu.ShareInfoHolder;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.feed2.content.BaseFeedDialog;

import java.util.ArrayList;
import java.util.List;

public class NuRuleDialog extends BaseFeedDialog {
    /**
     * Shared across all dialogs. Zero means not yet loaded, and showRules fills it from a
     * dimension resource.
     */
    public static int paddingSmall;
    public static int heightLarge;

    public NuRuleDialog(Context context) {
        super(context);
    }

    public void showRules(List<ShareInfoHolder> rules) {
        Context context = getContext();
        View rootView = View.inflate(context, R.layout.vase_layout_nu_rule_dialog, null);
        setContentView(rootView);
        // Makes the root view focusable in touch mode so it can take focus, and with it key
        // events, while the dialog shows.
        rootView.setFocusableInTouchMode(true);

        // A plain GradientDrawable with only a corner radius set replaces the window's decor
        // background, which gives the dialog its rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.resource_size_12));
        getWindow().getDecorView().setBackground(gradientDrawable);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.nu_sign_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new NuSignAdapter(rules));

        TextView signBtn = (TextView) rootView.findViewById(R.id.nu_sign_btn);
        // Both gradient stops use the same theme color, so the LEFT_RIGHT gradient renders as one
        // solid fill.
        int[] defaultColors = new int[2];
        defaultColors[0] = ThemeManager2.getColor("ykn_brandInfo");
        defaultColors[1] = ThemeManager2.getColor("ykn_brandInfo");
        GradientDrawable btnBg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, defaultColors);
        btnBg.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.resource_size_17));
        btnBg.setShape(GradientDrawable.RECTANGLE);
        signBtn.setBackground(btnBg);

        signBtn.setOnClickListener(new DismissClickListener(this));
        // Zero is the unset marker, so these lookups run once per process. A resource that
        // resolves to zero would be looked up again on every call.
        if (paddingSmall == 0) {
            paddingSmall = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_14);
        }
        if (heightLarge == 0) {
            heightLarge = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_49);
        }
    }

    /**
     * Reports exactly one row whatever the list size, and fills that row's text from the list.
     */
    public class NuSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ShareInfoHolder> items = new ArrayList<>();

        /**
         * Stores the caller's list as is, replacing the empty default. A null list is allowed
         * because onBindViewHolder checks for it.
         */
        public NuSignAdapter(List<ShareInfoHolder> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_ attributes on the item layout's root,
            // so the RecyclerView supplies default layout params.
            return new DescViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.vase_layout_nu_sign_item, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DescViewHolder h = (DescViewHolder) holder;
            // With one row the position is always 0, so any non-empty list passes this check. An
            // empty or null list leaves the text unchanged.
            if (items != null && items.size() > position) {
                // The text comes from MiscUtils.getElement with index -1, not from the element at
                // position.
                ShareInfoHolder data = (ShareInfoHolder) MiscUtils.getElement(items, -1);
                h.descView.setText(data.description);
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * Looks up the description TextView once at construction, so each bind does not search the
     * item view again.
     */
    public class DescViewHolder extends RecyclerView.ViewHolder {

        public TextView descView;

        public DescViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.nu_sign_desc);
        }
    }

}
