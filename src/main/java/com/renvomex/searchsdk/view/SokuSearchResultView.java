/*
 * Search bar for result pages that can show the selected filter tags as chips inside a horizontal
 * scroll row, in place of the plain edit text. addTagView adds a chip to both selectedTags and
 * searchEditLayout. Tapping a chip removes its tag, binds click-tracking data to the chip and runs
 * the search again through searchWithTags. While the tag row is visible, getQuery and getSlot
 * build the query and slot from the tags instead of the typed text. initViews must run before any
 * tag method, because it binds tagScrollView, searchEditLayout and editAreaWrapper.
 */
package com.renvomex.searchsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.log3.ColorParser;
import app.logging.core.Logger2;
import search.ui.callbacks.SearchResultClickListener;
import search.ui.callbacks.SearchResultLayoutListener;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.AbsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SokuSearchResultView extends SokuSearchView {

    public static final int DEFAULT_INDEX = 0;

    public int[] tempLocation = new int[2];
    /**
     * search box
     */
    public SokuSearchLinearLayout searchEditLayout;
    /**
     * Tags in the order they were added, matching the order of the chips in searchEditLayout; this
     * order decides the word order in getQuery and the slot order in getSlot.
     */
    public List<NewFilter0407DTO> selectedTags = new ArrayList<>();
    public SyncHorizontalScrollView tagScrollView;
    public boolean tagsEnabled = false;
    public View clearArea;
    public LinearLayout editAreaWrapper;
    /** A touch on the clear area went down and has not yet ended (set by SokuSearchLinearLayout). */
    public boolean isTouchAreaPressed;

    public SokuSearchResultView(Context context) {
        super(context);
    }

    public SokuSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_search_result_with_tags_view_soku;
    }

    /**
     * Background for one chip: a rounded rectangle with corner radius soku_size_15, filled with
     * the ykn_newsearch_tag color.
     */
    private Drawable getTagDrawable() {
        GradientDrawable tagDrawable = MiscUtils.createGradientDrawable(GradientDrawable.RECTANGLE);
        tagDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.soku_size_15));
        tagDrawable.setColor(getResources().getColor(R.color.ykn_newsearch_tag));
        return tagDrawable;
    }

    /**
     * filter0407DTO must be non-null, because its text is read at once. The chip is 30-unit high
     * and single-line, with the theme color. This method never changes the row's visibility, so
     * getQuery only uses the tags once the caller makes tagScrollView visible.
     */
    public final TextView addTagView(final NewFilter0407DTO filter0407DTO) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.soku_size_30));
        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.soku_size_3), 0, 0, 0);
        TextView v = new TextView(getContext());
        v.setLayoutParams(layoutParams);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        v.setGravity(Gravity.CENTER_VERTICAL);
        v.setSingleLine(true);
        v.setIncludeFontPadding(false);
        v.setTextColor(themeColor);
        v.setPadding(getResources().getDimensionPixelOffset(R.dimen.soku_size_8), 0, getResources().getDimensionPixelOffset(R.dimen.soku_size_5), 0);
        v.setBackground(getTagDrawable());
        // The delete icon is only a compound drawable; a tap anywhere on the chip removes it.
        setTagClearButton(v);
        v.setText(filter0407DTO.text);
        selectedTags.size();
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the first selected tag whose text equals this chip's text;
                // removeIndex stays -1 when nothing matches, for example after clearTags has
                // emptied the list.
                if (filter0407DTO == null) return;
                int removeIndex = -1;
                for (int n = 0; n < selectedTags.size(); n++) {
                    if((filter0407DTO.text != null && selectedTags.get(n) != null && filter0407DTO.text.equals(selectedTags.get(n).text))){
                        selectedTags.remove(n);
                        removeIndex = n;
                        break;
                    }
                }
                // Here v is the click parameter, which is this chip itself.
                searchEditLayout.removeView(v);
                // With one tag left, the row is dissolved: that tag's text goes into the edit box,
                // with settingQuery true only around setText, and the chips and row are hidden.
                // Example: with tags A and B, tapping B leaves A, so the box shows "A" and
                // selectedTags ends up empty.
                if (selectedTags.size() == 1) {//last tag
                    if (selectedTags.get(0) != null) {
                        settingQuery = true;
                        searchEditText.setText(selectedTags.get(0).text);
                        settingQuery = false;
                    }
                    selectedTags.clear();
                    searchEditLayout.removeAllViews();
                    searchEditText.setSearchView(SokuSearchResultView.this);
                    searchEditText.setVisibility(VISIBLE);
                    tagScrollView.setVisibility(GONE);
                    editAreaWrapper.setVisibility(GONE);
                }
                // The spm suffix is the removed tag's former index, so removing the second tag
                // gives "tag_1", and no match gives "tag_-1".
                int newSpm = removeIndex;
                try {
                    // A new DTO that only carries the report fields for this click; when its
                    // action is null, it gets keyword scm, index spm and the tag's own trackInfo.
                    SearchBaseDTO dto = new NewFilter0407DTO();

                    if (dto.action == null) {
                        dto.action = new Action();
                        dto.action.report = new Action.Report();
                        dto.action.report.scm = "20140669.search.searcharea.keyword_" + filter0407DTO.text;
                        dto.action.report.spm = "a2h0c.8166622.PhoneSokuOperate.tag_"+ newSpm;
                        if(filter0407DTO.action != null && filter0407DTO.action.report != null){
                            dto.action.report.trackInfo = filter0407DTO.action.report.trackInfo;
                        }

                    }
                    HashMap<String, String> trackParams = new HashMap<>();
                    SearchTrackUtils.putMiveFen(trackParams);
                    // A new session id is stored in SearchTrackUtils.aaid before the next line
                    // reads it.
                    SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
                    trackParams.put("aaid", SearchTrackUtils.aaid);
                    trackParams.put("k", getQuery());
                    // Tracking is bound to the chip only when utTrackEnabled is set. Any exception
                    // in this block is printed, and the search below still runs.
                    if (GlobalConfig2.utTrackEnabled) {
                        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
                            trackParams.put("soku_test_ab", GlobalConfig2.tagKey);
                        }
                        dto.updateTrackInfoStr(trackParams);
                        Map<String, String> map = ((SearchUtils) null).buildTrackMapFromInfo(dto, JSON.toJSONString(trackParams));
                        SearchLog.debug("filter0407ut del",map);
                        AbsPresenter.bindAutoTracker(v, map, "default_click_only");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the removal, so the search uses the remaining tags, or the edit text
                // if the row was dissolved above.
                searchWithTags();
            }
        });

        // The tag is added to the list only after the listener is attached; a tap can only come
        // later, so the listener always finds it.
        selectedTags.add(filter0407DTO);
        // Index getChildCount() - 1 inserts chips before the layout's last child, so that child
        // stays at the end; on an empty layout the index is -1, and ViewGroup then appends.
        searchEditLayout.addView(v, searchEditLayout.getChildCount() - 1);
        return v;
    }

    /**
     * Does nothing when no tags are held, and then leaves visibility unchanged. Otherwise it
     * removes every child of searchEditLayout, not only chips, hides the row and wrapper, and
     * shows the edit text again.
     */
    public void clearTags() {
        if (selectedTags.size() == 0) {
            return;
        }
        boolean logEnabled = Logger2.logEnabled;
        selectedTags.clear();
        searchEditLayout.removeAllViews();
        tagScrollView.setVisibility(GONE);
        editAreaWrapper.setVisibility(GONE);
        searchEditText.setVisibility(VISIBLE);
    }

    /** Called after tags were added from outside: the tag row is in use while it holds tags. */
    public void onTagsChanged() {
        tagsEnabled = !selectedTags.isEmpty();
    }

    /** Puts the edit area back to the theme's own background, e.g. when a page scene ends. */
    public void applyTheme() {
        if (editAreaWrapper != null) {
            editAreaWrapper.setBackground(createBackgroundDrawable(false, 0, 0));
        }
    }

    public boolean hasVisibleTags() {
        return !selectedTags.isEmpty() && tagScrollView != null && tagScrollView.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets ListUtils.cursor to 0 and stores the current query in GlobalConfig2.channel before
     * submitting; the slot passed is null unless the tag row is visible.
     */
    public final void searchWithTags() {
        ListUtils.cursor = 0;
        GlobalConfig2.channel = getQuery();
        submitSearch(false, false, true, getSlot());
    }

    @Override
    public String getQuery() {
        // Falls back to the typed text when there are no tags or the row is hidden; otherwise it
        // joins the tag texts with single spaces, so tags A and B give "A B".
        if (selectedTags.size() == 0) return super.getQuery();
        if (tagScrollView.getVisibility() != VISIBLE) {
            return super.getQuery();
        }
        StringBuilder builder = new StringBuilder();
        int size = selectedTags.size();
        for (int i = 0; i < selectedTags.size(); i++) {
            builder.append(selectedTags.get(i).text);
            if (i < size - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    public String getSlot() {
        // Null under the same conditions as getQuery. Otherwise it joins the non-empty slots with
        // ";", so slots x and y give "x;y"; tags without slots give an empty string, not null.
        if (selectedTags.size() == 0) return null;
        if (tagScrollView.getVisibility() != VISIBLE) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int size = selectedTags.size();
        for (int i = 0; i < selectedTags.size(); i++) {
            NewFilter0407DTO filterDTO = selectedTags.get(i);
            if (!TextUtils.isEmpty(filterDTO.slot)) {
                builder.append(filterDTO.slot);
                if (i < size - 1) {
                    builder.append(";");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Binds the tag containers before super.initViews(). It then starts in plain-text mode, with
     * the tag row and wrapper hidden and the edit text shown. clearArea is a 44-unit-wide,
     * full-height view that handles clicks through SearchResultClickListener.
     */
    @Override
    public void initViews() {
        tagScrollView = (SyncHorizontalScrollView) findViewById(R.id.soku_edit_scroll);
        searchEditLayout = (SokuSearchLinearLayout) findViewById(R.id.soku_edit_layout);
        editAreaWrapper = (LinearLayout) findViewById(R.id.edt_area_wrapper);
        super.initViews();
        clearArea = new View(getContext());
        int width = getResources().getDimensionPixelSize(R.dimen.soku_size_44);
        LinearLayout.LayoutParams clearLP = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        clearArea.setLayoutParams(clearLP);


        clearArea.setOnClickListener(new SearchResultClickListener(this));
        tagScrollView.setVisibility(GONE);
        searchEditText.setVisibility(VISIBLE);
        editAreaWrapper.setVisibility(GONE);
        // Touches on the chip layout are intercepted through SearchResultLayoutListener, which
        // holds this view.
        searchEditLayout.setInterceptTouchListener(new SearchResultLayoutListener(this));

    }

    @Override
    public void setupInputFilter() {
        super.setupInputFilter();
        if (editAreaWrapper != null) {
            editAreaWrapper.setBackground(createBackgroundDrawable(false, 0, 0));
        }
    }

    /**
     * After super has applied the word, a clear request also drops every tag and goes back to the
     * edit text.
     */
    @Override
    public void setQueryInternal(String word, boolean search, boolean clear) {
        boolean logEnabled = Logger2.logEnabled;
        super.setQueryInternal(word, search, clear);
        if (clear) {
            clearTags();
        }
    }

    /**
     * Buttons are refreshed after every focus change, because their state follows focus.
     */
    @Override
    public void setEditFocus(boolean hasFocus) {
        super.setEditFocus(hasFocus);
        updateButtons();
    }

    /**
     * setCompoundDrawables uses the bounds already set on the drawable, so the 14x14 bounds must
     * be set first; the icon is tinted with themeColor at alpha argument 127.
     */
    public void setTagClearButton(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.soku_search_delete_icon);
        drawable.setBounds(0, 0,
                getResources().getDimensionPixelOffset(R.dimen.soku_size_14),
                getResources().getDimensionPixelOffset(R.dimen.soku_size_14));
        drawable.setTintList(ColorStateList.valueOf(ColorParser.withAlpha(themeColor, 127)));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /** Clearing the box on a result page leaves the page, back to the search page below it. */
    public void handleClear() {
        // Does nothing when no activity is found or it is already finishing.
        Activity activity = activityOf(this);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Colored variant of the wrapper background; applyTheme and setupInputFilter put back the
     * plain variant, created with false and zero colors.
     */
    @Override
    public void applyColors(int textColor, int highlightColor, int backgroundColor, int second_hight_color) {
        super.applyColors(textColor, highlightColor, backgroundColor, second_hight_color);
        if (editAreaWrapper != null) {
            editAreaWrapper.setBackground(createBackgroundDrawable(true, backgroundColor, second_hight_color));
        }

    }

}
