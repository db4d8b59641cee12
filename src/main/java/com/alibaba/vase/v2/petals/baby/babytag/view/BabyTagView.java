/*
 * Renders a list of component items as colored tag chips inside a flow layout limited to five
 * lines. showItems builds an adapter whose getView inflates one TextView per item, attaches
 * tracking parameters, shortens the title to an estimated fit for the screen width, and styles it
 * from a five-entry palette. The palette position lives in the shared colorIndex field, which
 * showItems resets to 0 and each getView call advances. getTagLayout exposes the same layout that
 * receives the adapter.
 */
package com.alibaba.vase.v2.petals.baby.babytag.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.log3.ViewUtils;
import com.youku.phone.child.widget.flowlayout.TagAdapter;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.baby.babytag.contract.BabyTagContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.phone.child.widget.flowlayout.FlowLayout;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

import java.util.List;

public class BabyTagView extends AbsView implements BabyTagContract$View {
    public int colorIndex = 0;
    /**
     * Paired with bgColors by index: entry i here is the text color drawn over background entry i,
     * and both arrays need five entries to match the wrap at 5 below.
     */
    public String[] textColors = new String[]{"#B37836", "#4D73BF", "#B34862", "#7D62B3", "#36B393"};
    public String[] bgColors = new String[]{"#FFA527", "#5A91FF", "#FF5A83", "#AF89FA", "#39E5BA"};
    /**
     * The default of 10 is overwritten in the constructor with 20dp converted to pixels, so the
     * field holds a pixel radius.
     */
    public int cornerRadius = 10;
    public LayoutInflater inflater;
    public TagAdapter tagAdapter;
    public TagFlowLayout tagFlowLayout;

    public BabyTagView(View view) {
        super(view);
        this.inflater = LayoutInflater.from(view.getContext());
        this.tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.baby_tag_flow);
        // Tags beyond five rows are not laid out, whatever the list size.
        this.tagFlowLayout.setMaxLine(5);
        this.cornerRadius = ViewUtils.dp2px(view.getContext(), 20.0f);
    }

    @Override
    public void showItems(List list) {
        // A null or empty list returns early and leaves the previous adapter and tags on screen.
        if (list != null && list.size() > 0) {
            // Resetting here makes every new list start with the first color pair, even if the
            // previous list stopped mid-cycle.
            this.colorIndex = 0;
            this.tagAdapter = new TagAdapter(list) {
                @Override
                public View getView(FlowLayout parent, int position, Object item) {
                    ComponentItem componentItem = (ComponentItem) item;
                    BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
                    ReportExtend itemReportExtend = DebugModule.getActionReportExtend(basicItemValue);
                    TextView textView = (TextView) BabyTagView.this.inflater.inflate(R.layout.vase_component_baby_tag_item, BabyTagView.this.tagFlowLayout, false);
                    ServiceFacade.getAnalyticsProvider().setTrackerTagParam(textView, ReportUtils.buildTrackerParams(itemReportExtend), null);
                    // Truncate the title to roughly the number of characters that fit the screen width
                    DisplayMetrics displayMetrics = BabyTagView.this.renderView.getContext().getResources().getDisplayMetrics();
                    // Example: a 1080px-wide screen at density 3 gives 1080 - 168 = 912 available
                    // pixels.
                    int availableWidth = (int) (((float) displayMetrics.widthPixels) - (displayMetrics.density * 56.0f));
                    // Text size in pixels stands in for one character's width: 912 / 42px gives
                    // round(21.7) = 22, so a 30-character title keeps its first 22. A zero text
                    // size makes maxChars 0, and any non-empty title then becomes an empty string.
                    int maxChars = textView.getTextSize() > 0.0f ? Math.round(((float) availableWidth) / textView.getTextSize()) : 0;
                    if (basicItemValue.title.length() > maxChars) {
                        textView.setText(basicItemValue.title.substring(0, maxChars));
                    } else {
                        textView.setText(basicItemValue.title);
                    }
                    // Cycle through the five text/background color pairs
                    textView.setTextColor(Color.parseColor(BabyTagView.this.textColors[BabyTagView.this.colorIndex]));
                    String bgColor = BabyTagView.this.bgColors[BabyTagView.this.colorIndex];
                    // The index advances once per created view, so colors follow creation order,
                    // not the position.
                    BabyTagView.this.colorIndex = BabyTagView.this.colorIndex + 1;
                    // 5 is the palette length, so the index stays within 0..4.
                    if (BabyTagView.this.colorIndex >= 5) {
                        BabyTagView.this.colorIndex = 0;
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius((float) BabyTagView.this.cornerRadius);
                    gradientDrawable.setColor(Color.parseColor(bgColor));
                    // Shape 0 is GradientDrawable.RECTANGLE, which the corner radius rounds into a
                    // pill.
                    gradientDrawable.setShape(0);
                    textView.setBackground(gradientDrawable);
                    Drawable background = textView.getBackground();
                    if (background != null) {
                        // Alpha 25 of 255 (about 10%) turns the saturated background into a faint
                        // tint, leaving the darker text color readable. getBackground returns the
                        // drawable set just above.
                        background.setAlpha(25);
                    }
                    return textView;
                }
            };
            this.tagFlowLayout.setAdapter(this.tagAdapter);
        }
    }

    @Override
    public TagFlowLayout getTagLayout() {
        return this.tagFlowLayout;
    }
}
