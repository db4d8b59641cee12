/*
 * Builds and fills the view for one program card in search results. The constructor inflates the
 * layout and caches child views, and `render` then binds a `SearchResultProgramDTO` to them.
 * Before doing so, `render` takes the presenter from the supplied `ProgramInfoCardBaseV`, so that
 * presenter and `itemV` are state shared by every later step and by all click handlers. Binding
 * runs in this order: poster and title, tracking data, the text rows, recommendations, the
 * reservation strip, the action buttons, the play source, the uploaders, and finally accessibility
 * text. The reservation strip is inflated from a `ViewStub` only the first time an item carries a
 * reservation, and it is reused after that.
 */
package com.renvomex.searchsdk.new_arch.cards.program_base;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.expand.ChildOverflowHider;
import app.dimen.SearchLog;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import common.collection.ListUtils;
import app.ui.group.ChildAdapter;
import app.ui.group.ChildViewRecycler;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import search.util.SearchUtils;
import search.ui.adapters.ProgramButtonAdapter;

/**
 * The card is its own click listener for the root, title and poster, and it passes every such
 * click to the presenter set in `render`. For that reason `render` must run before any click can
 * be handled.
 */
public class ProgramInfoCardBaseView extends ConstraintLayout implements View.OnClickListener {
    public ConstraintLayout reserveDescContainer;

    private ConstraintLayout ct_program_info_container;

    public TextView item_b_program_info_feature;
    public TextView item_b_program_info_director;
    public TextView item_b_program_info_notice;

    private View itemProgramInfoPlaySourceTitle;
    private TUrlImageView itemProgramInfoPlaySourceIcon;

    private LinearLayout uploadUserContainer;
    private YKTextView uploadUserNickname;
    private RelativeLayout uploadUserIconsContainer;

    private SokuRecommendsView soku_program_recommend_info;
    public LinearLayout llProgramButtonContainer;

    /**
     * Supplies one child view per `ButtonDTO`. Its data is replaced on each `render`, and the pool
     * below then rebuilds the button row from it.
     */
    private ProgramButtonAdapter mButtonGroupPoolAdapter;
    /**
     * Pool of button views attached to `llProgramButtonContainer`. Calling `refresh` rebuilds the
     * children from the adapter's current data.
     */
    private ChildViewRecycler mProgramButtonViewGroupPool;

    /**
     * Holds the reservation layout until the first reserved item. A `ViewStub` can be inflated
     * only once, which is why `reserve_layout` is cached after that.
     */
    public ViewStub reserveStub;
    /**
     * Stays null until the stub is inflated. `hideView` accepts null, so items without a
     * reservation work before inflation too.
     */
    public RelativeLayout reserve_layout;
    public YKImageView reverseDescLeftIcon;
    public TextView reserve_desc;
    public TextView reserve_release_date;

    /**
     * The inflated root, which is this view itself because inflation attached the layout to
     * `this`. It receives the root click, the tags and the accessibility text.
     */
    public View convertView;

    public TextView item_b_program_info_introduction;

    public ScaleImageView item_b_program_info_poster_image;
    public YKTextView item_b_program_info_title;
    private TUrlImageView itemProgramVideoSymbolTypeIcon;

    /**
     * Set on every `render` call. Its render view is the anchor passed to every tracking call.
     */
    private ProgramInfoCardBaseV itemV;
    private ProgramInfoCardBaseP mPresenter;

    public ProgramInfoCardBaseView(Context context) {
        this(context, null);
    }

    public ProgramInfoCardBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramInfoCardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Inflating with `attachToRoot` true makes this `ConstraintLayout` the parent. The margin
        // helpers below depend on that, because they cast to `ConstraintLayout.LayoutParams`.
        this.convertView = LayoutInflater.from(getContext()).inflate(R.layout.soku_item_program_info_view_new_arch, this, true);

        this.item_b_program_info_poster_image = convertView.findViewById(R.id.item_b_program_info_poster_image);
        this.item_b_program_info_poster_image.setCut(true);
        this.item_b_program_info_poster_image.setFadeIn(false);

        this.ct_program_info_container = convertView.findViewById(R.id.ct_program_info_container);
        setViewLeftRightToken(this.ct_program_info_container,SizeTokens.moduleMarginBottom);
        setViewTopToken(this.ct_program_info_container,SizeTokens.titleSubtitleSpacing);

        this.item_b_program_info_title = convertView.findViewById(R.id.item_b_program_info_title);
        this.item_b_program_info_title.setOnClickListener(this);

        setViewLeftRightToken(this.item_b_program_info_title,SizeTokens.moduleMarginBottom);

        this.itemProgramVideoSymbolTypeIcon = convertView.findViewById(R.id.item_b_program_video_symbol_type_icon);

        this.item_b_program_info_feature = convertView.findViewById(R.id.item_b_program_info_feature);

        this.item_b_program_info_director = convertView.findViewById(R.id.item_b_program_info_director);
        setViewTopToken(this.item_b_program_info_director,SizeTokens.titleSubtitleSpacing);

        this.item_b_program_info_notice = convertView.findViewById(R.id.item_b_program_info_notice);
        setViewTopToken(this.item_b_program_info_notice,SizeTokens.titleSubtitleSpacing);


        this.item_b_program_info_introduction = convertView.findViewById(R.id.item_b_program_info_introduction);
        setViewTopToken(this.item_b_program_info_introduction,SizeTokens.titleSubtitleSpacing);

        this.itemProgramInfoPlaySourceTitle = convertView.findViewById(R.id.item_b_program_info_play_source_title);
        setViewTopToken(this.itemProgramInfoPlaySourceTitle,SizeTokens.titleSubtitleSpacing);
        this.itemProgramInfoPlaySourceIcon = convertView.findViewById(R.id.item_b_program_info_play_source_icon);

        this.soku_program_recommend_info = convertView.findViewById(R.id.soku_program_recommend_info);
        setViewTopToken(this.soku_program_recommend_info,SizeTokens.titleSubtitleSpacing);
        this.llProgramButtonContainer = convertView.findViewById(R.id.ll_program_button_container);
        // The pool is bound to the container once here. Each `render` then only swaps the adapter
        // data and calls `refresh`.
        this.mProgramButtonViewGroupPool = ChildViewRecycler.obtain(llProgramButtonContainer);
        this.mButtonGroupPoolAdapter = new ProgramButtonAdapter(convertView.getContext());
        this.mProgramButtonViewGroupPool.adapter = mButtonGroupPoolAdapter;

        this.reserveStub = convertView.findViewById(R.id.layout_reserve);

        this.uploadUserContainer = convertView.findViewById(R.id.upload_user_container);
        setViewTopToken(this.uploadUserContainer,SizeTokens.titleSubtitleSpacing);
        this.uploadUserNickname = convertView.findViewById(R.id.upload_user_nickname);
        this.uploadUserIconsContainer = convertView.findViewById(R.id.upload_user_icons_container);
        // The root, title and poster all share one listener. The presenter can tell them apart by
        // the `item_spmd` tag set in `renderView`.
        convertView.setOnClickListener(this);
        this.item_b_program_info_poster_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // `mPresenter` is assigned only in `render`, so a click that arrives before the first
        // `render` has no presenter to reach.
        mPresenter.onItemClick(v);
    }

    public void render(SearchResultProgramDTO baseDTO, ProgramInfoCardBaseV programInfoCardBaseV) {
        // Both references are replaced on every call, so a recycled card always reports to the
        // presenter of its current item.
        this.itemV = programInfoCardBaseV;
        this.mPresenter = this.itemV.getPresenter();
        renderView(baseDTO);
    }
    private void renderView(final SearchResultProgramDTO programInfoDTO) {
        this.item_b_program_info_poster_image.hideAll();
        // Items with video get a narrower poster. For example, if `getCardHeightRatio` returns
        // 172, the width is `(int)(172 * 0.767…) = 132` and the height is `(int)(132 * 1.3) =
        // 171`. Without video, the width is 172 and the height is 223.
        double wRatio = (programInfoDTO.hasVideo) ? 0.7674418604651163D : 1;
        int width = (int) (SearchUtils.getCardHeightRatio(this.mPresenter.getPageContext(), 170) * wRatio);
        this.item_b_program_info_poster_image.getLayoutParams().width = width;
        this.item_b_program_info_poster_image.getLayoutParams().height = (int) (width * 1.3);

        if (null != programInfoDTO.posterDTO) {
            if (null != programInfoDTO.posterDTO.iconCorner) {
                this.item_b_program_info_poster_image.setTopRight(programInfoDTO.posterDTO.iconCorner.tagText, programInfoDTO.posterDTO.iconCorner.tagType);
            }
            this.item_b_program_info_poster_image.setImageUrl(programInfoDTO.posterDTO.vThumbUrl);
            // A non-empty bottom-right text takes precedence over the reputation score. A
            // reputation of 0 shows neither.
            if (!TextUtils.isEmpty(programInfoDTO.posterDTO.rightBottomText)) {
                this.item_b_program_info_poster_image.setBottomRightText(programInfoDTO.posterDTO.rightBottomText);
            } else {
                if (programInfoDTO.posterDTO.reputation != 0) {
                    this.item_b_program_info_poster_image.setReputation(ListUtils.formatReputation(programInfoDTO.posterDTO.reputation));
                }
            }
        }
        // A null title hides the title view.
        if (null != programInfoDTO.mHighlightTitle) {
            // A title on a video item is limited to one line, while other items allow two.
            this.item_b_program_info_title.setMaxLines(programInfoDTO.hasVideo ? 1 : 2);
            this.item_b_program_info_title.setVisibility(VISIBLE);
            this.item_b_program_info_title.setText(programInfoDTO.mHighlightTitle);
        } else {
            this.item_b_program_info_title.setVisibility(GONE);
        }

        this.showVideoSymbolTypeIcon(programInfoDTO);

        // The begin-time span is built once and used twice. It first rewrites the tracking JSON,
        // and later it goes to the button adapter, so tracking data is updated before the buttons
        // are bound.
        SpannableString beginTime = SearchUtils.buildProgramSpan(programInfoDTO);
        this.bindAutoTracker(beginTime, programInfoDTO);

        showInfo(programInfoDTO);

        this.setRecommend(programInfoDTO);
        this.setReserve(programInfoDTO);
        if (!ListUtils.isEmpty(programInfoDTO.buttonArrayDTO)) {
            this.llProgramButtonContainer.setVisibility(VISIBLE);

            // The room left for buttons is the screen width minus both side margins, the poster
            // width and the module margin. It is converted to dp only when positive, so a negative
            // pixel value stays negative and still falls below both thresholds.
            int buttonTotalSpace = ResCacheUtil.getInstance().screenWidth - SizeTokens.marginLeft * 2 - width - SizeTokens.moduleMarginBottom;
            if (buttonTotalSpace > 0) {
                buttonTotalSpace = (int) HomeUtils.pxToDp(getContext(), buttonTotalSpace);
            }
            // For example, if the conversion yields 200, one button keeps the begin time because
            // 200 is at least 136, but two or more buttons hide it because 200 is below 215.
            SpannableString spannableString = beginTime;
            if (!TextUtils.isEmpty(spannableString)) {
                // hide the begin time when the buttons do not have enough room
                if (buttonTotalSpace < 136 || (programInfoDTO.buttonArrayDTO.size() >= 2 && buttonTotalSpace < 215)) {
                    spannableString = new SpannableString("HIDE");
                }
            }

            mButtonGroupPoolAdapter.setData(programInfoDTO.buttonArrayDTO, programInfoDTO.languageDTO, programInfoDTO.hasYouku, spannableString, new ProgramButtonAdapter.ButtonActionListener() {
                @Override
                public void onBindView(ChildAdapter.ChildHolder holder, int padding, ButtonDTO buttonDTO) {
                    // A holder without an item view is skipped, so the presenter never binds into
                    // a missing view.
                    if(null == holder.itemView){
                        return;
                    }
                    mPresenter.onButtonBindView(holder, padding, buttonDTO);
                }

                @Override
                public void onButtonClick(View view, ButtonDTO buttonDTO) {
                    // The presenter receives the whole program DTO here rather than the clicked
                    // button's `ButtonDTO`.
                    mPresenter.onButtonClick(view, programInfoDTO);
                }

            });
            // `refresh` must follow `setData`, otherwise the container would keep the previous
            // item's buttons.
            mProgramButtonViewGroupPool.refresh();

            if (llProgramButtonContainer != null) {
                // Posted rather than run inline, so the hider runs after this binding has finished
                // and the buttons have been added.
                llProgramButtonContainer.post(new ChildOverflowHider(true, llProgramButtonContainer));
            }
        } else {
            this.llProgramButtonContainer.setVisibility(GONE);
        }

        // These tags carry the item and a label for the clicked part. The poster, the root and the
        // title each get a different label, and all three views share the one `onClick`.
        this.item_b_program_info_poster_image.setTag(R.id.item_entity, programInfoDTO);
        this.item_b_program_info_poster_image.setTag(R.id.item_spmd, "poster");

        this.convertView.setTag(R.id.item_entity, programInfoDTO);
        this.convertView.setTag(R.id.item_spmd, "title");

        this.item_b_program_info_title.setTag(R.id.item_entity, programInfoDTO);
        this.item_b_program_info_title.setTag(R.id.item_spmd, "");
        showPlaySourceInfo(programInfoDTO);
        showUploadUserInfo(programInfoDTO);
        // The height of the row or block is re-measured here, because many children changed
        // visibility and size above.
        this.convertView.requestLayout();

        if (this.ct_program_info_container != null) {
            // Posted for the same reason as the button-row hider, but for the info container and
            // with the flag set to false.
            this.ct_program_info_container.post(new ChildOverflowHider(false, this.ct_program_info_container));
        }

        // This runs after every text view has been filled, so `getText` returns the current item's
        // text. A missing title, corner tag or first recommendation contributes an empty string.
        SearchUtils.setContentDescriptions(convertView, new CharSequence[]{programInfoDTO.titleDTO == null ? "" : programInfoDTO.titleDTO.displayName,
               (programInfoDTO.posterDTO != null && programInfoDTO.posterDTO.iconCorner != null) ? programInfoDTO.posterDTO.iconCorner.tagText : "",
               item_b_program_info_feature.getText(),
               item_b_program_info_director.getText(),
                item_b_program_info_notice.getText(),
                programInfoDTO.reputation,
                item_b_program_info_introduction.getText(),
                (programInfoDTO.recommendDTO != null && programInfoDTO.recommendDTO.recommends != null && programInfoDTO.recommendDTO.recommends.size() > 0 && programInfoDTO.recommendDTO.recommends.get(0) != null) ? programInfoDTO.recommendDTO.recommends.get(0).displayName : ""});
        SearchUtils.hideFromAccessibility(item_b_program_info_poster_image, item_b_program_info_title);
    }

    private void bindAutoTracker(SpannableString beginTime, SearchResultProgramDTO programInfoDTO) {
        // When there is a begin time, a `beginTime` key is written into the tracking JSON of the
        // poster, the title and each button. The value has a fixed escaped prefix removed. `put`
        // overwrites the key, so re-binding the same DTO does not duplicate it.
        if (beginTime != null) {
            JSONObject object;
            if (programInfoDTO.posterDTO != null) {
                // `parseObject` here works on `trackInfoStr` as it is and writes the result back.
                // That changes the DTO that is later turned into a track map below.
                object = JSON.parseObject(programInfoDTO.posterDTO.trackInfoStr);
                // posterDTO and titleDTO are dereferenced here only when present.
                object.put("beginTime", beginTime.toString().replace("\u89c2\u770b\u81f3\uff1a", ""));
                programInfoDTO.posterDTO.trackInfoStr = object.toJSONString();
            }
            if (programInfoDTO.titleDTO != null) {
                object = JSON.parseObject(programInfoDTO.titleDTO.trackInfoStr);
                object.put("beginTime", beginTime.toString().replace("\u89c2\u770b\u81f3\uff1a", ""));
                programInfoDTO.titleDTO.trackInfoStr = object.toJSONString();
            }
            if (!ListUtils.isEmpty(programInfoDTO.buttonArrayDTO)) {
                for (ButtonDTO btn : programInfoDTO.buttonArrayDTO) {
                    // Buttons without tracking text are skipped, so only buttons that already
                    // carry tracking JSON gain the key.
                    if (TextUtils.isEmpty(btn.trackInfoStr)) {
                        continue;
                    }
                    object = JSON.parseObject(btn.trackInfoStr);
                    object.put("beginTime", beginTime.toString().replace("\u89c2\u770b\u81f3\uff1a", ""));
                    btn.trackInfoStr = object.toJSONString();
                }
            }
        }
        // Trackers are bound even when there is no begin time. The root and the poster share the
        // poster's track map, but the root uses the click-only mode.
        SearchUtils.bindChildGroup(itemV.getRenderView(), this.llProgramButtonContainer);
        SearchUtils.bindAutoTracker(itemV.getRenderView(), this.item_b_program_info_poster_image, SearchUtils.buildTrackMap(programInfoDTO.posterDTO), "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(itemV.getRenderView(), this.item_b_program_info_title, SearchUtils.buildTrackMap(programInfoDTO.titleDTO), "default_click_only");
        SearchUtils.bindAutoTracker(itemV.getRenderView(), this.convertView, SearchUtils.buildTrackMap(programInfoDTO.posterDTO), "default_click_only");
    }

    private void setRecommend(SearchResultProgramDTO data) {
        if (data.recommendDTO != null) {
            // The tracking view is assigned before `bindRecommends`, so the recommendation row
            // reports against this card's render view.
            this.soku_program_recommend_info.trackingView = itemV.getRenderView();
            this.soku_program_recommend_info.bindRecommends(data.recommendDTO, false);
        } else {
            this.soku_program_recommend_info.setVisibility(GONE);
        }
    }

    private void setReserve(SearchResultProgramDTO data) {
        // The presenter is told about the reservation on every binding, both when one is present
        // and when it is absent, and before any view changes.
        this.mPresenter.onReserve(data.reserve != null, data.reserve);
        if (data.reserve == null) {
            hideView(reserve_layout);
            return;
        }
        if (reserve_layout == null) {

            // This runs only on the first reserved item. It inflates the stub and caches the child
            // views used on later bindings.
            reserve_layout = (RelativeLayout) reserveStub.inflate().findViewById(R.id.reserve_layout);
            reserve_layout.getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_39);
            // `255 / 10` is integer division, giving 25, so the background is drawn at about ten
            // percent opacity.
            reserve_layout.getBackground().setAlpha(255 / 10);

            reserve_release_date = (TextView) reserve_layout.findViewById(R.id.reserve_release_date);

            reserveDescContainer = (ConstraintLayout) reserve_layout.findViewById(R.id.reserve_desc_container);
            reverseDescLeftIcon = (YKImageView) reserve_layout.findViewById(R.id.reverse_desc_left_icon);
            reserve_desc = (TextView) reserve_layout.findViewById(R.id.reserve_desc);

            reserveDescContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onReserveClick(v);
                }
            });
            // The empty listener makes the strip clickable. A clickable child consumes its own
            // touches, so taps on the strip do not trigger the card's root click.
            reserve_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The tag is refreshed on each binding, so `onReserveClick` sees the current item even
        // though the listener was created only once.
        reserveDescContainer.setTag(R.id.item_entity, data);
        reserve_layout.setVisibility(View.VISIBLE);
        // An empty release date clears the date text.
        reserve_release_date.setText(data.reserve.releaseDate);
        updateReserveState(data.reserve);
    }

    public void updateLiveReserveState(ButtonDTO dto) {
        if (this.mProgramButtonViewGroupPool != null) {
            // Rebuilds every button from the adapter's current data. The `dto` argument is not
            // read.
            this.mProgramButtonViewGroupPool.refresh();
        }
    }


    /**
     * This is public and can be called after a reservation changes. It depends on the reservation
     * views that `setReserve` inflates. A null reserve or an empty description leaves the strip
     * unchanged.
     */
    public void updateReserveState(ReserveDTO reserveDTO) {
        if (reserveDTO == null) {
            return;
        }
        if (TextUtils.isEmpty(reserveDTO.desc)) {
            return;
        }
        setReserveBtnWidth(reserveDTO);
        showReserve(reserveDTO);
    }
    private void setReserveBtnWidth(ReserveDTO data) {
        // The width adds up the measured text width, the `resource_size_3` term, the
        // `resource_size_15` term and two `resource_size_12` terms. With text 84, 3 = 9, 15 = 45
        // and 12 = 36, the width is 84 + 9 + 45 + 72 = 210.
        float width = reserve_desc.getPaint().measureText(data.desc) + getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_3)
                + getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_15) + getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_12) * 2;
        ViewGroup.LayoutParams lp = reserve_desc.getLayoutParams();
        lp.width = (int) width;
        // The padding set here uses the same dimens that were summed above, so the measured width
        // leaves room for them.
        reserve_desc.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_3));
        reserve_desc.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_12), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_12), 0);
        reserve_desc.setLayoutParams(lp);
    }
    private void showReserve(ReserveDTO reserveDTO) {
        // When reserved, the tracker goes on the label itself, its drawables are cleared and the
        // left icon is hidden. Otherwise it goes on the container and carries the description as its title.
        if (reserveDTO.isReserve) {
            this.reverseDescLeftIcon.setVisibility(GONE);
            SearchUtils.bindAutoTracker(itemV.getRenderView(), this.reserve_desc, SearchUtils.buildTrackMapWithTitle(reserveDTO, "已预约"), "search_auto_tracker_all");
            this.reserve_desc.setText("已预约");
            // The compound drawables are removed only in the reserved state. The other branch does
            // not restore them.
            this.reserve_desc.setCompoundDrawables(null, null, null, null);
        } else {
            SearchUtils.bindAutoTracker(itemV.getRenderView(), this.reserveDescContainer, SearchUtils.buildTrackMapWithTitle(reserveDTO, reserveDTO.desc), "search_auto_tracker_all");
            // An empty image URL hides the left icon, while a non-empty one shows it and loads the
            // URL.
            if (TextUtils.isEmpty(reserveDTO.img)) {
                this.reverseDescLeftIcon.setVisibility(GONE);
            } else {
                this.reverseDescLeftIcon.setVisibility(VISIBLE);
                this.reverseDescLeftIcon.setImageUrl(reserveDTO.img);
            }
            this.reserve_desc.setText(reserveDTO.desc);
        }
    }

    private void setViewLeftRightToken(View view, int size) {
        // The view must be a direct child of a `ConstraintLayout`, otherwise the cast fails.
        // Setting both margins to the same token keeps the view centred within its horizontal
        // constraints.
        ConstraintLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.leftMargin = size;
        lp.rightMargin = size;
        view.setLayoutParams(lp);
    }

    private void setViewTopToken(View view, int size) {
        // Only the top margin changes, and the other margins in the layout params stay as they
        // were.
        ConstraintLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.topMargin = size;
        view.setLayoutParams(lp);
    }

    private void hideView(View view) {
        // Only a view that is currently `VISIBLE` is changed. `INVISIBLE` views and null views are
        // left as they are.
        if (null != view && view.getVisibility() == VISIBLE)
            view.setVisibility(GONE);
    }

    private void showInfo(SearchResultProgramDTO program) {
        if (program == null)
            return;

        // The feature row is bound first, then the director, then the notice and the introduction.
        updateYearSubtype(program);

        if (!TextUtils.isEmpty(program.director)) {
            this.item_b_program_info_director.setVisibility(VISIBLE);

            // The director text passes through `formatHighlight` before display, whereas the
            // introduction further down is set as plain text.
            this.item_b_program_info_director.setText(ListUtils.formatHighlight(program.director));

        } else {
            hideView(this.item_b_program_info_director);
        }
        updateLinesLimit(program);
    }

    private void showVideoSymbolTypeIcon(SearchResultProgramDTO data) {
        boolean shouldShow = null != data && !TextUtils.isEmpty(data.videoSymbolTypeIconUrl);
        this.itemProgramVideoSymbolTypeIcon.setVisibility(shouldShow ? VISIBLE : GONE);
        // When hidden, the icon is given null rather than keeping the previous item's URL.
        this.itemProgramVideoSymbolTypeIcon.setImageUrl(shouldShow ? data.videoSymbolTypeIconUrl : null);
    }

    private void showPlaySourceInfo(SearchResultProgramDTO data) {
        // The row shows only when `isNoYouku` is true and a source image is present. Its title and
        // icon always share the same visibility.
        boolean shouldShow = null != data && data.isNoYouku() && !TextUtils.isEmpty(data.sourceImg);
        this.itemProgramInfoPlaySourceTitle.setVisibility(shouldShow ? VISIBLE : GONE);
        this.itemProgramInfoPlaySourceIcon.setVisibility(shouldShow ? VISIBLE : GONE);
        this.itemProgramInfoPlaySourceIcon.setImageUrl(shouldShow ? data.sourceImg : null);
    }


    private void showUploadUserInfo(SearchResultProgramDTO data) {
        if (null == data || null == data.upUserPics || null == data.upUserNames) {
            this.uploadUserContainer.setVisibility(GONE);
            return;
        }
        // With exactly one picture, the first name is shown if there is one. With any other number
        // of pictures, a fixed label is shown instead.
        if (data.upUserPics.size() == 1) {
            if (data.upUserNames.size() > 0) {
                this.uploadUserNickname.setText(data.upUserNames.get(0));
            }
        } else {
            this.uploadUserNickname.setText("\u7b49\u7528\u6237\u4e0a\u4f20");
        }

        float baseIconSize = mPresenter.getActivity().getResources().getDimensionPixelOffset(R.dimen.yk_icon_size_xs);
        // Both the icon size and the step are scaled by the font-mode maximum scale. For example,
        // an 8 px step at scale 1.2 becomes `(int) 9.6 = 9`, which places the icons at 0, 9 and 18
        // px.
        int iconSize = (int) (baseIconSize * SizeTokens.getFontModeMaxScale());
        float baseMargin = mPresenter.getActivity().getResources().getDimensionPixelOffset(R.dimen.soku_size_8);
        int margin = (int) (baseMargin * SizeTokens.getFontModeMaxScale());

        int strokeWidth = mPresenter.getActivity().getResources().getDimensionPixelOffset(R.dimen.soku_size_0_5);
        uploadUserIconsContainer.removeAllViews();
        for (int i = 0; i < data.upUserPics.size(); i++) {
            YKCircleImageView yk = new YKCircleImageView(mPresenter.getActivity());
            yk.setBorderColorResource(R.color.ykn_separator);
            yk.setBorderWidth(strokeWidth);
            yk.setImageUrl(data.upUserPics.get(i));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
            // Each icon is offset by one step per index. With the step smaller than the icon size,
            // later icons overlap earlier ones.
            lp.leftMargin = (margin * i);
            // Icons are added on every binding; earlier ones are removed before the loop.
            uploadUserIconsContainer.addView(yk, lp);
        }

        this.uploadUserContainer.setVisibility(VISIBLE);
    }

    public void updateYearSubtype(SearchResultProgramDTO program) {
        if (program == null)
            return;
        if (program.featureDTO == null) {
            hideView(item_b_program_info_feature);
            return;
        }
        String feature = program.featureDTO.text;
        if (!TextUtils.isEmpty(feature)) {
            // The feature row is reset to normal spacing and a single visible line on every
            // binding, which undoes any settings left over from the row's previous use.
            item_b_program_info_feature.setLineSpacing(0, 1.0f);
            item_b_program_info_feature.setSingleLine(false);
            item_b_program_info_feature.setMaxLines(1);
            item_b_program_info_feature.setVisibility(VISIBLE);
            try {
                if(!TextUtils.isEmpty(program.featureDTO.color)) {
                    // `Color.parseColor` throws on a string it cannot parse. The catch then logs
                    // the error and falls back to the uncoloured highlight.
                    item_b_program_info_feature.setText(ListUtils.formatHighlightColored(feature, Color.parseColor(program.featureDTO.color)));
                } else {
                    item_b_program_info_feature.setText(ListUtils.formatHighlight(feature));
                }
            } catch (Exception e) {
                SearchLog.error("update feature error ", e);
                item_b_program_info_feature.setText(ListUtils.formatHighlight(feature));
            }

        } else {
            hideView(item_b_program_info_feature);
        }
    }

    private void updateLinesLimit(SearchResultProgramDTO program) {
        if (!TextUtils.isEmpty(program.notice)) {
            // The notice is forced to one line, with an ellipsis at the end when it is too long.
            this.item_b_program_info_notice.setSingleLine(true);
            this.item_b_program_info_notice.setLines(1);
            this.item_b_program_info_notice.setMaxLines(1);
            this.item_b_program_info_notice.setEllipsize(TextUtils.TruncateAt.END);
            this.item_b_program_info_notice.setVisibility(VISIBLE);
            this.item_b_program_info_notice.setText(ListUtils.formatHighlight(program.notice));
        } else {
            hideView(this.item_b_program_info_notice);
        }

        if (!TextUtils.isEmpty(program.info)) {
            // The introduction stays multi-line capable but is capped at one visible line, with an
            // ellipsis at the end.
            this.item_b_program_info_introduction.setSingleLine(false);
            this.item_b_program_info_introduction.setMaxLines(1);
            this.item_b_program_info_introduction.setVisibility(VISIBLE);
            this.item_b_program_info_introduction.setEllipsize(TextUtils.TruncateAt.END);

            this.item_b_program_info_introduction.setText(program.info);

        } else {
            hideView(this.item_b_program_info_introduction);
        }
    }



}
