/*
 * Shows two vertically paged comment lists side by side under one shared header, and the header
 * moves with the left list. createContentView builds both lists and their adapters. The presenter
 * taken in onViewCreated pushes pages in through setLeftData, appendLeftData and their right-side
 * twins, and each of these keeps a single placeholder footer at the end of its list.
 * updateHeaderOffset slides the header as the left list scrolls, and updateBlankHeights sizes each
 * list's leading blank item to match the header. alignTrailingBlank either requests the next page
 * or, after markReachedEnd, resizes the trailing blanks so both lists end level, using item
 * counts, footers and blankHeight kept in shared fields.
 */
package com.youku.planet.player.common.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.comment.base.list.adapter.ConnectionHolder;
import app.core.comment.base.list.adapter.DataSource;
import app.core.comment.page.detail.layout.PageCounter;
import app.core.comment.page.topic.paging.DoublePagingEngine;
import app.core.comment.page.topic.paging.FeedModule;
import app.core.comment.page.topic.paging.NlsEngine;
import app.core.comment.page.topic.paging.QualityAdapter;
import app.core.comment.page.topic.paging.ReleaseCallback;
import app.core.comment.page.topic.widget.line.EmptyLineVO;
import arch.render.WrappedLinearLayoutManager;
import app.core.display.util.CornerUtils;

import com.hihonor.youku.video.R;
import com.youku.planet.player.comment.topic.view.TopicPKDetailFragment;
import com.youku.planet.player.common.emptylineview.view.EmptyLineView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingDoubleRecyclerViewFragment<VIEW extends FeedModule> extends StateViewFragment implements FeedModule {

    /**
     * Paging engine that loads both columns. It is assigned in onViewCreated, and
     * alignTrailingBlank reads its state and loadToken.
     */
    public DoublePagingEngine<VIEW> presenter;

    public RecyclerView leftRecyclerView;
    public RecyclerView rightRecyclerView;
    public View leftShade;
    public View rightShade;
    public LinearLayout headerContainer;

    public LinearLayoutManager leftLayoutManager;
    public LinearLayoutManager rightLayoutManager;

    /**
     * Cached view at adapter position 0 of each list, refreshed on every updateHeaderOffset or
     * updateBlankHeights pass. It is null when that item is not laid out.
     */
    public View leftFirstView;
    public View rightFirstView;

    public DataSource leftAdapter;
    public DataSource rightAdapter;

    /**
     * Data items per list, not counting the footer placeholder. Before the end is reached,
     * alignTrailingBlank compares the last visible positions against these counts.
     */
    public int leftItemCount = 0;
    public int rightItemCount = 0;
    /**
     * Lazily created footer placeholders, one per list. Each is reused so that appendLeftData and
     * appendRightData can remove the exact instance before adding it again.
     */
    public EmptyLineVO leftLoadingVO;
    public EmptyLineVO rightLoadingVO;

    /**
     * Last trailing-blank difference that alignTrailingBlank applied. It starts at
     * Integer.MAX_VALUE, and resetBlankHeight restores that value, so a fresh difference is not
     * skipped as already applied.
     */
    public int blankHeight = Integer.MAX_VALUE;
    /**
     * Set by markReachedEnd. It switches alignTrailingBlank from requesting more pages to aligning
     * the ends of the two lists.
     */
    public boolean reachedEnd = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout that holds the header container, both lists and a shade view over
        // each list.
        View view = inflater.inflate(R.layout.layout_comment_topic_pk_detail_fragment, container, false);
        headerContainer = (LinearLayout) view.findViewById(R.id.id_header_container);
        leftRecyclerView = (RecyclerView) view.findViewById(R.id.left_recycler_view);
        rightRecyclerView = (RecyclerView) view.findViewById(R.id.right_recycler_view);
        leftShade = view.findViewById(R.id.id_left_shade);
        rightShade = view.findViewById(R.id.id_right_shade);

        // Returning true consumes every touch on the shade, so taps and drags never reach the list
        // beneath it.
        leftShade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rightShade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Each list gets its own layout manager, and the static helpers read these to find visible
        // positions.
        leftLayoutManager = new WrappedLinearLayoutManager(inflater.getContext(),LinearLayoutManager.VERTICAL, false);
        leftRecyclerView.setLayoutManager(leftLayoutManager);
        rightLayoutManager = new WrappedLinearLayoutManager(inflater.getContext(),LinearLayoutManager.VERTICAL, false);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own bounds,
        // so item updates do not re-measure the RecyclerView itself.
        leftRecyclerView.setHasFixedSize(true);
        rightRecyclerView.setHasFixedSize(true);

        //去除itemView回弹效果
        leftRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rightRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // createAdapter runs twice so that each list owns a separate adapter. The ConnectionHolder
        // casts throughout this class throw unless the subclass returns one.
        leftAdapter = createAdapter();
        rightAdapter = createAdapter();
        leftRecyclerView.setAdapter((RecyclerView.Adapter)leftAdapter);
        rightRecyclerView.setAdapter((RecyclerView.Adapter)rightAdapter);

        // Each list gets a scroll listener built with this fragment, which gives those callbacks
        // access to the shared fields.
        leftRecyclerView.addOnScrollListener(new ReleaseCallback(this));
        rightRecyclerView.addOnScrollListener(new NlsEngine(this));

        // A clickable root consumes touches that no child takes, so they do not fall through to
        // views behind the fragment.
        view.setClickable(true);
        return view;
    }

    /**
     * 创建列表的适配器
     */
    public abstract DataSource createAdapter();

    /**
     * Pinned to LOADING, so the state view covers the lists until the presenter reports a result.
     */
    @Override
    public final StateView.State getInitialState() {
        return StateView.State.LOADING;
    }

    /**
     * 更新上下滚动 header顶部 与 列表blank所需的偏移值
     */
    public static void updateHeaderOffset(PagingDoubleRecyclerViewFragment pagingDoubleRecyclerViewFragment) {
        // Only the left list drives the header. Once its first visible position is past 0, the
        // leading blank has scrolled out, so the header is pushed up by its full height. A
        // position of -1 (nothing laid out) takes the else branch, where no view is found at 0 and
        // nothing changes.
        int firstPosition = pagingDoubleRecyclerViewFragment.leftLayoutManager.findFirstVisibleItemPosition();
        int offset = 0;
        if (firstPosition > 0) {
            // The cast requires the header's parent to supply RelativeLayout params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pagingDoubleRecyclerViewFragment.headerContainer.getLayoutParams();
            if (lp != null) {
                lp.topMargin = -pagingDoubleRecyclerViewFragment.headerContainer.getHeight();
                pagingDoubleRecyclerViewFragment.headerContainer.setLayoutParams(lp);
            }
        } else {
            // At position 0 the header tracks the leading blank item, but only when that item is
            // an EmptyLineView whose VO type is 666.
            pagingDoubleRecyclerViewFragment.leftFirstView = pagingDoubleRecyclerViewFragment.leftRecyclerView.getLayoutManager().findViewByPosition(0);
            if (pagingDoubleRecyclerViewFragment.leftFirstView instanceof EmptyLineView) {
                if (pagingDoubleRecyclerViewFragment.headerContainer != null) {
                    if (((EmptyLineView) pagingDoubleRecyclerViewFragment.leftFirstView).getEmptyLineVO().type == 666) {
                        int currentHeaderHeight = pagingDoubleRecyclerViewFragment.leftFirstView.getHeight();
                        int headerHeight = pagingDoubleRecyclerViewFragment.headerContainer.getHeight();
                        // If the blank's height differs from the header's, the blank is resynced
                        // first. The offset is then computed on a later pass, once the two heights
                        // match.
                        if (currentHeaderHeight != headerHeight) {
                            pagingDoubleRecyclerViewFragment.updateBlankHeights();
                        } else {
                            // Keeps the header's bottom level with the blank's bottom. For
                            // example, a 300px header with the blank's bottom at 120 gives hh =
                            // 180 and topMargin = -180.
                            offset = pagingDoubleRecyclerViewFragment.leftFirstView.getBottom();
                            int hh = headerHeight - offset;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pagingDoubleRecyclerViewFragment.headerContainer.getLayoutParams();
                            if (lp != null) {
                                lp.topMargin = -hh;
                                pagingDoubleRecyclerViewFragment.headerContainer.setLayoutParams(lp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the first item of each list to the header's current height, so list content starts
     * below the header. The work is posted to the left list's message queue, so it runs after the
     * current layout pass and reads measured heights. Lists with no laid-out view at position 0
     * are left alone.
     */
    public final void updateBlankHeights() {

        leftRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int blankHeadSize = PagingDoubleRecyclerViewFragment.this.headerContainer.getHeight();
                PagingDoubleRecyclerViewFragment.this.leftFirstView = PagingDoubleRecyclerViewFragment.this.leftRecyclerView.getLayoutManager().findViewByPosition(0);
                if (PagingDoubleRecyclerViewFragment.this.leftFirstView instanceof EmptyLineView) {
                    //开始刷新第一个空白View高度
                    ViewGroup.LayoutParams paramss = ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.leftFirstView).getEmptyLineView().getLayoutParams();
                    // The view gets the height in pixels, while the VO's height is stored through
                    // CornerUtils.convert.
                    if (paramss != null) {
                        paramss.height = blankHeadSize;
                    }
                    ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.leftFirstView).getEmptyLineView().setLayoutParams(paramss);
                    ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.leftFirstView).getEmptyLineVO().height = CornerUtils.convert(blankHeadSize);
                }

                // Same resize for the right list with the same header height, so both columns
                // start level.
                PagingDoubleRecyclerViewFragment.this.rightFirstView = PagingDoubleRecyclerViewFragment.this.rightRecyclerView.getLayoutManager().findViewByPosition(0);
                if (PagingDoubleRecyclerViewFragment.this.rightFirstView instanceof EmptyLineView) {
                    ViewGroup.LayoutParams paramss = ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.rightFirstView).getEmptyLineView().getLayoutParams();
                    if (paramss != null) {
                        paramss.height = blankHeadSize;
                    }
                    ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.rightFirstView).getEmptyLineView().setLayoutParams(paramss);
                    ((EmptyLineView) PagingDoubleRecyclerViewFragment.this.rightFirstView).getEmptyLineVO().height = CornerUtils.convert(blankHeadSize);
                }

                if (PagingDoubleRecyclerViewFragment.this.leftRecyclerView != null) {
                    // A QualityAdapter task built for this fragment runs 100 ms after the resize.
                    PagingDoubleRecyclerViewFragment.this.leftRecyclerView.postDelayed(new QualityAdapter(PagingDoubleRecyclerViewFragment.this), 100);
                }
            }
        });
    }

    /**
     * 动态更新尾部blank的高度
     */
    public static void alignTrailingBlank(final PagingDoubleRecyclerViewFragment pagingDoubleRecyclerViewFragment) {
        // The adapter counts read here include the footer, unlike the leftItemCount and
        // rightItemCount fields used in the not-ended branch.
        int lastVisibleLeft = pagingDoubleRecyclerViewFragment.leftLayoutManager.findLastVisibleItemPosition();
        int lastVisibleRight = pagingDoubleRecyclerViewFragment.rightLayoutManager.findLastVisibleItemPosition();
        int leftItemCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.leftAdapter).getItemCount();
        int rightItemCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.rightAdapter).getItemCount();
        if (!pagingDoubleRecyclerViewFragment.reachedEnd) {
            //不是最后一页
            if ((lastVisibleLeft >= pagingDoubleRecyclerViewFragment.leftItemCount - 1
                    && lastVisibleRight >= pagingDoubleRecyclerViewFragment.rightItemCount - 1)) {
                // This branch is reached only when both lists show their last data item. For
                // example, with 20 left data items the footer sits at 20, so lastVisibleLeft 19 >=
                // 19 qualifies. Only presenter states 0 and 2 stop both scrolls and request the
                // next page with the presenter's current loadToken.
                boolean isRefreshed = (pagingDoubleRecyclerViewFragment.presenter.state == 0
                        || pagingDoubleRecyclerViewFragment.presenter.state == 2);
                if (isRefreshed) {
                    pagingDoubleRecyclerViewFragment.leftRecyclerView.stopScroll();
                    pagingDoubleRecyclerViewFragment.rightRecyclerView.stopScroll();

                    //提前加载下一页
                    boolean isLoading = (pagingDoubleRecyclerViewFragment.presenter.state == 1);
                    if (!isLoading) {
                        pagingDoubleRecyclerViewFragment.presenter.load(false, pagingDoubleRecyclerViewFragment.presenter.loadToken);
                    }
                }
            }
        } else {

            // After the end, both footers (position count - 1) must be visible before the trailing
            // blanks are aligned.
            if (lastVisibleLeft >= leftItemCount - 1 && lastVisibleRight >= rightItemCount - 1) {
                //已加载到最后一页，需要对齐左右lastItem
                PageCounter pageCounter = PageCounter.INSTANCE;

                int leftSize = pageCounter.top;
                int rightSize = pageCounter.bottom;
                // A positive difference means the left size is larger, so the blank goes on the
                // right. For example, top 800 and bottom 500 give 300: the right list gets a 300px
                // blank and the left placeholder is dropped.
                int alignBlankHeight = leftSize - rightSize;
                boolean needAlignBlank = (leftSize > 0 || rightSize > 0);
                // Skipped when both sizes are 0 or when the same difference was already applied,
                // so repeated scroll callbacks do not rebind the lists.
                if (needAlignBlank && pagingDoubleRecyclerViewFragment.blankHeight != alignBlankHeight) {
                    pagingDoubleRecyclerViewFragment.blankHeight = alignBlankHeight;
                    if (alignBlankHeight > 0) {
                        /**
                         * leftBlankHeight = 0
                         * rightBlankHeight = alignBlankHeight
                         */
                        int leftCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.leftAdapter).getItemCount();
                        // A last item still at the 10000 height set by addLeftFooter is the
                        // untouched placeholder. It is removed from the left list, which needs no
                        // blank.
                        View lastItemView = pagingDoubleRecyclerViewFragment.leftRecyclerView.getLayoutManager().findViewByPosition(leftCount - 1);
                        if (lastItemView instanceof EmptyLineView && ((EmptyLineView) lastItemView).getEmptyLineVO().height == 10000) {
                            EmptyLineVO lastVO = ((EmptyLineView) lastItemView).getEmptyLineVO();
                            ((ConnectionHolder) pagingDoubleRecyclerViewFragment.leftAdapter).removeItem(lastVO);
                        }

                        int rightCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.rightAdapter).getItemCount();
                        // The right list's last EmptyLineView becomes the alignment blank, and
                        // notifyDataSetChanged rebinds the list at the new size.
                        lastItemView = pagingDoubleRecyclerViewFragment.rightRecyclerView.getLayoutManager().findViewByPosition(rightCount - 1);
                        if (lastItemView instanceof EmptyLineView) {
                            //开始刷新第二个空白View高度
                            ViewGroup.LayoutParams paramss = ((EmptyLineView) lastItemView).getEmptyLineView().getLayoutParams();
                            if (paramss != null) {
                                paramss.height = alignBlankHeight;
                            }
                            ((EmptyLineView) lastItemView).getEmptyLineView().setLayoutParams(paramss);
                            ((EmptyLineView) lastItemView).getEmptyLineVO().height = CornerUtils.convert(alignBlankHeight);
                            ((RecyclerView.Adapter) pagingDoubleRecyclerViewFragment.rightAdapter).notifyDataSetChanged();
                        }
                    } else {
                        /**
                         * leftBlankHeight = -alignBlankHeight
                         * rightBlankHeight = 0
                         */
                        int rightCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.rightAdapter).getItemCount();
                        // Mirror case for zero or negative differences. Top 400 and bottom 700
                        // give -300, so the right placeholder is removed and the left blank
                        // becomes 300px. A zero difference leaves a 0px left blank.
                        View lastItemView = pagingDoubleRecyclerViewFragment.rightRecyclerView.getLayoutManager().findViewByPosition(rightCount - 1);
                        if (lastItemView instanceof EmptyLineView && ((EmptyLineView) lastItemView).getEmptyLineVO().height == 10000) {
                            EmptyLineVO lastVO = ((EmptyLineView) lastItemView).getEmptyLineVO();
                            ((ConnectionHolder) pagingDoubleRecyclerViewFragment.rightAdapter).removeItem(lastVO);
                        }

                        int leftCount = ((ConnectionHolder) pagingDoubleRecyclerViewFragment.leftAdapter).getItemCount();
                        lastItemView = pagingDoubleRecyclerViewFragment.leftRecyclerView.getLayoutManager().findViewByPosition(leftCount - 1);
                        if (lastItemView instanceof EmptyLineView) {
                            //开始刷新第二个空白View高度
                            ViewGroup.LayoutParams paramss = ((EmptyLineView) lastItemView).getEmptyLineView().getLayoutParams();
                            if (paramss != null) {
                                paramss.height = -alignBlankHeight;
                            }
                            ((EmptyLineView) lastItemView).getEmptyLineView().setLayoutParams(paramss);
                            ((EmptyLineView) lastItemView).getEmptyLineVO().height = CornerUtils.convert(-alignBlankHeight);
                            ((RecyclerView.Adapter) pagingDoubleRecyclerViewFragment.leftAdapter).notifyDataSetChanged();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setLeftData(List items) {
        // Replaces the left list's contents, counts only the new data, then appends the footer
        // placeholder after it.
        if (leftAdapter != null) {
            ((ConnectionHolder) leftAdapter).setItems(items);

            leftItemCount = items.size();
            addLeftFooter();
        }
    }

    @Override
    public void appendLeftData(List items) {
        // Removes the current footer first, so the new page lands before it and exactly one footer
        // ends the list after addLeftFooter. A null page adds nothing to the count.
        if (leftAdapter != null) {
            ((ConnectionHolder) leftAdapter).removeItem(leftLoadingVO);
            ((ConnectionHolder) leftAdapter).addItems(items);

            leftItemCount += items == null ? 0 : items.size();
            addLeftFooter();
        }
    }

    @Override
    public void setRightData(List items) {
        // Right-list counterpart of setLeftData: replaces the contents, counts the data, then
        // re-adds the footer.
        if (rightAdapter != null) {
            ((ConnectionHolder) rightAdapter).setItems(items);

            rightItemCount = items.size();
            addRightFooter();
        }
    }

    @Override
    public void appendRightData(List items) {
        // Right-list counterpart of appendLeftData: the old footer goes, the page is added, and a
        // single footer is appended again.
        if (rightAdapter != null) {
            ((ConnectionHolder) rightAdapter).removeItem(rightLoadingVO);
            ((ConnectionHolder) rightAdapter).addItems(items);

            rightItemCount += items == null ? 0 : items.size();
            addRightFooter();
        }
    }

    /**
     * Wraps the reused left placeholder in a one-element list. Its 10000 height is the marker that
     * alignTrailingBlank checks before removing it.
     */
    public final void addLeftFooter() {
        List items = new ArrayList();
        if (leftLoadingVO == null) {
            leftLoadingVO = new EmptyLineVO();
            leftLoadingVO.height = 10000;
            leftLoadingVO.text = "";
        }
        items.add(leftLoadingVO);
        ((ConnectionHolder) leftAdapter).addItems(items);
    }

    /**
     * Same reused-placeholder footer for the right list.
     */
    public final void addRightFooter() {
        List items = new ArrayList();
        if (rightLoadingVO == null) {
            rightLoadingVO = new EmptyLineVO();
            rightLoadingVO.height = 10000;
            rightLoadingVO.text = "";
        }
        items.add(rightLoadingVO);
        ((ConnectionHolder) rightAdapter).addItems(items);
    }

    @Override
    public void resetBlankHeight() {
        // Restores the sentinel, so the next alignTrailingBlank pass applies its difference even
        // if it equals the last one.
        blankHeight = Integer.MAX_VALUE;
    }

    @Override
    public void addHeaderView(View view) {
        // Header changes alter its height, so the leading blanks are resized right after.
        if (headerContainer != null) {
            headerContainer.addView(view);
            updateBlankHeights();
        }
    }

    @Override
    public void removeHeaderView(View view) {
        if (headerContainer != null) {
            headerContainer.removeView(view);
            updateBlankHeights();
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void attachComponents() {
        // Attaches the presenter and each adapter that is a ConnectionHolder, skipping any that
        // are null.
        DoublePagingEngine<VIEW> attachView = presenter;
        if (attachView != null) {
            attachComponent(attachView);
        }
        DataSource leftTempAdapterView = leftAdapter;
        if (leftTempAdapterView instanceof ConnectionHolder) {
            attachComponent((ConnectionHolder) leftTempAdapterView);
        }
        DataSource rightTempAdapterView = rightAdapter;
        if (rightTempAdapterView instanceof ConnectionHolder) {
            attachComponent((ConnectionHolder) rightTempAdapterView);
        }
    }

    @Override
    public void onRefreshReset() {
    }

    @Override
    public void enableLoadMore() {
    }

    @Override
    public void showLoading() {
        showState(StateView.State.LOADING);
    }

    @Override
    public void onLoadSuccess() {
        showState(StateView.State.SUCCESS);
    }

    @Override
    public void onLoadEmpty() {
        // Header views count as content: while the header has any child, the state view shows
        // SUCCESS instead of NO_DATA.
        if (headerContainer.getChildCount() <= 0) {
            showState(StateView.State.NO_DATA);
        } else {
            showState(StateView.State.SUCCESS);
        }

    }

    @Override
    public void onLoadFailed(String error) {
        showState(StateView.State.FAILED);
    }

    @Override
    public void onRefreshRequest() {
        presenter.refresh(false);

    }

    @Override
    public boolean isEmpty() {
        // Only the left adapter is checked, and its count includes the footer. A left list set to
        // an empty page therefore still holds one item and is not reported empty.
        return leftAdapter == null || ((ConnectionHolder) leftAdapter).getItemCount() <= 0;
    }

    @Override
    public void reload() {
        super.reload();
        // The base reload runs first, then the presenter is asked to refresh.
        presenter.refresh(false);
    }

    @Override
    public void markReachedEnd() {
        reachedEnd = true;
    }

    @SuppressWarnings("unchecked") @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter comes from the subclass's detailPresenter before super.onViewCreated, so
        // it is already set for anything the base class does there. The cast requires this
        // fragment to be a TopicPKDetailFragment.
        presenter = (DoublePagingEngine<VIEW>) (DoublePagingEngine) ((TopicPKDetailFragment)this).detailPresenter;
        super.onViewCreated(view, savedInstanceState);
    }
}
