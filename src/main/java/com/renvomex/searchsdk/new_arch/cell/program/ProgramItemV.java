/*
 * Renders one program cell: a 3:4 poster with overlays, a title, a subtitle, up to two category
 * labels and an accessibility description. Clicks are passed to the presenter, and tracking is
 * bound to the image and the root. render calls setItemView, fills the categories, scales the
 * container, binds exposure trackers and builds the description. After layout, a posted task hides
 * the subtitle when the title wraps and then rebuilds the description; configuration changes
 * resize the poster and repeat that subtitle check.
 */
package com.renvomex.searchsdk.new_arch.cell.program;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

public class ProgramItemV extends CardBaseView<ProgramItemP> implements ProgramItemContract.View<SearchResultProgramDTO, ProgramItemP> {
    /**
     * Root view; it is also the click target for the whole card and the view that receives the
     * content description.
     */
    private View view;
    private YKImageView imgView;
    private TextView title;
    private TextView subTitle;
    private YKTextView tvProgramCategories1;
    private YKTextView tvProgramCategories2;
    private LinearLayout llProgramCategoriesContainer;
    private ConstraintLayout llContainer;

    /**
     * Replaces the root's layout params with wrap-content AbsListView params before caching the
     * child views by id.
     */
    public ProgramItemV(View view) {
        super(view);
        this.view = view;
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.imgView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.title = (TextView) view.findViewById(R.id.yk_item_title);
        this.subTitle = (TextView) view.findViewById(R.id.soku_program_item_sub_title);
        this.tvProgramCategories1 = (YKTextView) view.findViewById(R.id.tv_program_categories1);
        this.tvProgramCategories2 = (YKTextView) view.findViewById(R.id.tv_program_categories2);
        this.llProgramCategoriesContainer = (LinearLayout) view.findViewById(R.id.ll_program_categories_container);
        this.llContainer = (ConstraintLayout) view.findViewById(R.id.ll_container);
    }

    /**
     * Builds the card's content description from the title, visible subtitle, corner tag,
     * bottom-right text and the shown category texts. It then hides the individual views from
     * accessibility so they are not announced twice.
     */
    private void setDescription(SearchResultProgramDTO searchResultProgramDTO) {
        View view = this.view;
        // Six slots in a fixed order. A missing title, subtitle, poster or icon gives an empty
        // string, but a null tagText or rightBottomText is passed through as read.
        CharSequence[] charSequenceArr = new CharSequence[6];
        String str = "";
        charSequenceArr[0] = this.title == null ? str : this.title.getText();
        TextView textView = this.subTitle;
        charSequenceArr[1] = (textView == null || textView.getVisibility() != View.VISIBLE) ? str : this.subTitle.getText();
        PosterDTO posterDTO = searchResultProgramDTO.posterDTO;
        charSequenceArr[2] = (posterDTO == null || posterDTO.iconCorner == null) ? str : searchResultProgramDTO.posterDTO.iconCorner.tagText;
        if (searchResultProgramDTO.posterDTO != null) {
            str = searchResultProgramDTO.posterDTO.rightBottomText;
        }
        charSequenceArr[3] = str;
        // render sets category visibility before it calls this, so the texts match what is on
        // screen.
        boolean categoriesShown = this.llProgramCategoriesContainer.getVisibility() == View.VISIBLE;
        charSequenceArr[4] = categoriesShown ? this.tvProgramCategories1.getText() : "";
        charSequenceArr[5] = (categoriesShown && this.tvProgramCategories2.getVisibility() == View.VISIBLE) ? this.tvProgramCategories2.getText() : "";
        SearchUtils.setContentDescriptions(view, charSequenceArr);
        SearchUtils.hideFromAccessibility(this.imgView, this.title, this.subTitle);
    }

    private void setItemView(final SearchResultProgramDTO searchResultProgramDTO, final int position) {
        // Clears overlays from any earlier render first, because each overlay below is set only
        // under a condition.
        this.imgView.hideAll();
        if (searchResultProgramDTO.posterDTO != null) {
            // Bottom-right text takes priority; the reputation score is shown only when there is
            // no such text and the score is non-zero, so 0.0 shows nothing.
            if (!TextUtils.isEmpty(searchResultProgramDTO.posterDTO.rightBottomText)) {
                this.imgView.setBottomRightText(searchResultProgramDTO.posterDTO.rightBottomText);
            } else {
                double reputation = searchResultProgramDTO.posterDTO.reputation;
                if (reputation != 0.0d) {
                    this.imgView.setReputation(ListUtils.formatReputation(reputation));
                }
            }
            if (searchResultProgramDTO.posterDTO.iconCorner != null) {
                this.imgView.setTopRight(searchResultProgramDTO.posterDTO.iconCorner.tagText, searchResultProgramDTO.posterDTO.iconCorner.tagType);
            }
            
            
            this.imgView.setImageUrl(null);
            
            this.imgView.setImageUrl(searchResultProgramDTO.posterDTO.vThumbUrl);
        }
        // Width comes from getCardHeightRatio with 170, and height is 4/3 of it with integer
        // division: width 301 gives 1204 / 3 = 401. This sizing runs even without a poster.
        ViewGroup.LayoutParams layoutParams = this.imgView.getLayoutParams();
        layoutParams.width = (int) SearchUtils.getCardHeightRatio(this.mPresenter.getPageContext(), 170);
        layoutParams.height = (layoutParams.width * 4) / 3;
        this.imgView.setLayoutParams(layoutParams);
        // A null title block or an empty displayName hides the title instead of showing an empty
        // line.
        if (searchResultProgramDTO.titleDTO == null || TextUtils.isEmpty(searchResultProgramDTO.titleDTO.displayName)) {
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setVisibility(View.VISIBLE);
            this.title.setText(ListUtils.formatText(searchResultProgramDTO.titleDTO.displayName));
        }
        // Posted so that getLineCount reflects the laid-out text: a title wrapping to two or more
        // lines hides the subtitle, and one line shows it. setDescription runs again here because
        // it includes the subtitle only when visible, and render's earlier call ran before this
        // was decided.
        this.title.post(new Runnable() {
            @Override
            public void run() {
                if (ProgramItemV.this.title.getLineCount() > 1) {
                    ProgramItemV.this.subTitle.setVisibility(View.GONE);
                } else {
                    ProgramItemV.this.subTitle.setVisibility(View.VISIBLE);
                }
                ProgramItemV.this.setDescription(searchResultProgramDTO);
            }
        });
        // The text is set before the posted task runs; only the subtitle's visibility is decided
        // later.
        this.subTitle.setText(searchResultProgramDTO.displaySubName);
        // The image and the root both trigger the same click, and each binds click tracking to the
        // view actually tapped; dto and position are captured from this render.
        this.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgramItemV.this.mPresenter.onItemClick(searchResultProgramDTO, position);
                ProgramItemV.this.uploadTrack(searchResultProgramDTO, ProgramItemV.this.imgView);
            }
        });
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProgramItemV.this.mPresenter.onItemClick(searchResultProgramDTO, position);
                ProgramItemV.this.uploadTrack(searchResultProgramDTO, ProgramItemV.this.view);
            }
        });
    }

    /**
     * Click tracking. The keyword falls back to the channel when query is empty. Without an action
     * spm, the poster's track info is used when there is a poster; otherwise the program's own.
     */
    private void uploadTrack(SearchResultProgramDTO searchResultProgramDTO, View view) {
        // A null DTO or view binds nothing.
        if (!(searchResultProgramDTO == null || view == null)) {
            HashMap hashMap = new HashMap();
            hashMap.put("aaid", SearchTrackUtils.aaid);
            String str = searchResultProgramDTO.query;
            if (TextUtils.isEmpty(searchResultProgramDTO.query)) {
                str = GlobalConfig2.channel;
            }
            hashMap.put("k", str);
            // search_from is the same fixed 14 that onItemClick passes when it starts a new
            // search.
            hashMap.put("search_from", "14");
            // The early return stops the program-level tracker from also being bound; both
            // branches bind default_click_only to the clicked view.
            if (searchResultProgramDTO.posterDTO != null && (searchResultProgramDTO.action == null || searchResultProgramDTO.action.report == null || TextUtils.isEmpty(searchResultProgramDTO.action.report.spm))) {
                searchResultProgramDTO.posterDTO.updateTrackInfoStr(hashMap);
                SearchUtils.bindAutoTracker(getRenderView(), view, SearchUtils.buildTrackMap(searchResultProgramDTO.posterDTO), "default_click_only");
                return;
            }
            searchResultProgramDTO.updateTrackInfoStr(hashMap);
            SearchUtils.bindAutoTracker(getRenderView(), view, SearchUtils.buildTrackMap(searchResultProgramDTO), "default_click_only");
        }
    }

    /**
     * Reapplies the poster size formula from setItemView so the width follows the new
     * configuration, then repeats the subtitle check after layout; the content description is not
     * rebuilt.
     */
    @Override
    public void onConfigurationChangedEvent() {
        YKImageView yKImageView = this.imgView;
        if (yKImageView != null && this.title != null) {
            ViewGroup.LayoutParams layoutParams = yKImageView.getLayoutParams();
            layoutParams.width = (int) SearchUtils.getCardHeightRatio(this.mPresenter.getPageContext(), 170);
            layoutParams.height = (layoutParams.width * 4) / 3;
            this.imgView.setLayoutParams(layoutParams);
            this.title.post(new Runnable() {
                @Override
                public void run() {
                    if (ProgramItemV.this.title != null && ProgramItemV.this.subTitle != null) {
                        if (ProgramItemV.this.title.getLineCount() > 1) {
                            ProgramItemV.this.subTitle.setVisibility(View.GONE);
                        } else {
                            ProgramItemV.this.subTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void render(SearchResultProgramDTO searchResultProgramDTO, int position) {
        setItemView(searchResultProgramDTO, position);
        // A null or empty list hides the whole container. Otherwise the first category is always
        // shown and the second only when a second entry exists, so three entries show the first
        // two.
        if (searchResultProgramDTO.categories == null || searchResultProgramDTO.categories.size() <= 0) {
            this.llProgramCategoriesContainer.setVisibility(View.GONE);
        } else {
            this.llProgramCategoriesContainer.setVisibility(View.VISIBLE);
            this.tvProgramCategories1.setText(searchResultProgramDTO.categories.get(0));
            if (searchResultProgramDTO.categories.size() > 1) {
                this.tvProgramCategories2.setVisibility(View.VISIBLE);
                this.tvProgramCategories2.setText(searchResultProgramDTO.categories.get(1));
            } else {
                this.tvProgramCategories2.setVisibility(View.GONE);
            }
        }
        scaleSize(this.llContainer);
        // Exposure trackers: the image is bound with the poster's track map and the root with the
        // program's, both as search_auto_tracker_all; click tracking is bound separately in
        // uploadTrack.
        SearchUtils.bindAutoTracker(getRenderView(), this.imgView, SearchUtils.buildTrackMap(searchResultProgramDTO.posterDTO), "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(getRenderView(), getRenderView(), SearchUtils.buildTrackMap(searchResultProgramDTO), "search_auto_tracker_all");
        // Built last so category visibility is final; the subtitle part is refreshed by the task
        // posted in setItemView.
        setDescription(searchResultProgramDTO);
    }
}
