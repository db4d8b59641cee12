package com.youku.planet.input.expression_panel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.planet.input.InputConfig;
import app.core.flags.input.expression.panel.item.GifSearchPanelItem;
import app.core.flags.input.expression.panel.item.PanelItem;

import com.youku.emoji.bean.EmojiBag;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The gif panel of the comment input: a search field (with a cancel button) over pages of gifs,
 * one page per emoji bag (a bag's gifs are those the gif search service finds for its prefix; the
 * built-in bags show the popular gifs; the built-in gif bag until bags are given) chosen from a tab row. It reports to actionListener: gif
 * taps ("yk://publish/input/gif_click", from the cells), the search field's focus
 * ("yk://publish/input/focusChange", Boolean) and the cancel button
 * ("yk://publish/input/cancel_click").
 */
public class ExpressionPanelView extends LinearLayout {
    public static final String ACTION_FOCUS_CHANGE = "yk://publish/input/focusChange";
    public static final String ACTION_CANCEL = "yk://publish/input/cancel_click";

    public InputConfig inputConfig;
    public ActionListener actionListener;
    public List<EmojiBag> emojiBags = new ArrayList<>();
    public final List<PanelItem> panels = new ArrayList<>();
    public final EditText searchField;
    public final TextView cancelView;
    public final LinearLayout tabRow;
    public final FrameLayout pageContainer;
    public int currentIndex = -1;

    public ExpressionPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = dp(8);

        LinearLayout searchRow = new LinearLayout(context);
        searchRow.setOrientation(HORIZONTAL);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        searchRow.setPadding(padding, padding, padding, padding);
        searchField = new EditText(context);
        searchField.setHint("搜索GIF");
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        searchField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                report(ActionEvent.obtainEmptyEvent(ACTION_FOCUS_CHANGE).withData(hasFocus));
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText() == null ? "" : v.getText().toString().trim());
                return true;
            }
        });
        searchRow.addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(padding, 0, 0, 0);
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
                report(ActionEvent.obtainEmptyEvent(ACTION_CANCEL));
            }
        });
        searchRow.addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(searchRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pageContainer = new FrameLayout(context);
        addView(pageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabScroll.addView(tabRow);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        // Until bags are given the panel has the built-in gif bag (type 3): the popular gifs.
        List<EmojiBag> defaultBags = new ArrayList<>();
        defaultBags.add(new EmojiBag(3));
        setEmojiBags(defaultBags);
    }

    public void setInputConfig(InputConfig config) {
        this.inputConfig = config;
    }

    public void setOnActionListener(ActionListener listener) {
        this.actionListener = listener;
        for (PanelItem panel : panels) {
            panel.actionListener = listener;
        }
    }

    /** One page (and tab) per bag; the first page is shown. */
    public void setEmojiBags(List<EmojiBag> bags) {
        for (PanelItem panel : panels) {
            panel.onDestroy();
        }
        panels.clear();
        tabRow.removeAllViews();
        pageContainer.removeAllViews();
        currentIndex = -1;
        emojiBags = bags != null ? bags : new ArrayList<EmojiBag>();
        for (EmojiBag bag : emojiBags) {
            String word = TextUtils.isEmpty(bag.prefix) ? "" : bag.prefix;
            String title = TextUtils.isEmpty(bag.prefix) ? (panels.isEmpty() ? "热门" : "表情" + (panels.size() + 1)) : bag.prefix;
            GifSearchPanelItem panel = new GifSearchPanelItem(getContext(), title, word);
            panel.index = panels.size();
            panel.actionListener = actionListener;
            panels.add(panel);
            addTab(panel);
        }
        if (!panels.isEmpty()) {
            select(0);
        }
    }

    public void addTab(final PanelItem panel) {
        TextView tab = new TextView(getContext());
        tab.setText(panel.title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(panel.index);
            }
        });
        tabRow.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Brings the page at index to the front. */
    public void select(int index) {
        if (index < 0 || index >= panels.size() || index == currentIndex) {
            return;
        }
        currentIndex = index;
        pageContainer.removeAllViews();
        PanelItem panel = panels.get(index);
        pageContainer.addView(panel.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == index);
        }
        updateStyle();
        panel.onSelected();
    }

    /** Searches word on the current page. */
    public void search(String word) {
        if (currentIndex < 0 && !panels.isEmpty()) {
            select(0);
        }
        if (currentIndex >= 0 && panels.get(currentIndex) instanceof GifSearchPanelItem) {
            ((GifSearchPanelItem) panels.get(currentIndex)).search(word);
        }
    }

    /** Tabs take the input's text colour, the chosen one at full strength. */
    public void updateStyle() {
        int color = inputConfig != null && inputConfig.styleManager != null ? inputConfig.styleManager.textColor : 0xFF999999;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View tab = tabRow.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(color);
                tab.setAlpha(i == currentIndex ? 1f : 0.6f);
            }
        }
    }

    public void report(ActionEvent event) {
        if (actionListener != null) {
            actionListener.onAction(event);
        }
    }

    public int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
