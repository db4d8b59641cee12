/*
 * Arranges children left to right, or right to left when rtl is set, and starts a new row when the
 * next child would pass the inner width. onMeasure must run before onLayout: it fills
 * rowChildCounts, rowHeights and rowGaps and sets actualRowSpacing, and onLayout only places
 * children from those lists. At most rowNum rows are kept. Children that don't fit in them are
 * laid out with zero size, so they don't show. A spacing equal to INVALID_VALUE_SPACING spreads
 * the leftover width or height evenly instead of using a fixed gap.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局，子控件按行排列，超出宽度自动换行
 */
public class SokuFlowLayout extends ViewGroup {

    /**
     * Sentinel for childSpacing and rowSpacing that turns on even spreading. For
     * childSpacingForLastRow, this value minus 1 reuses the previous row's gap, and this value
     * minus 2 (the default) computes the last row like the other rows.
     */
    public static final int INVALID_VALUE_SPACING = -65536;

    /**
     * When false, or when the width spec is UNSPECIFIED, every visible child stays in one row.
     */
    public boolean flow = true;

    /**
     * 每一个子控件之间的间距
     */
    public int childSpacing = 0;

    /**
     * 最后一行子控件之间的间距，默认同childSpacing一样
     */
    public int childSpacingForLastRow = INVALID_VALUE_SPACING - 2;

    /**
     * 每行之间的间距
     */
    public float rowSpacing = 0;

    /**
     * 行间距（最终）
     */
    public float actualRowSpacing = 0;

    /**
     * 右到左
     */
    public boolean rtl = false;

    /**
     * 总共的行数
     */
    public int rowNum = 3;

    /**
     * 保存每行子控件之间的间距
     */
    public List<Float> rowGaps = new ArrayList<Float>();

    /**
     * 保存每行的高度
     */
    public List<Integer> rowHeights = new ArrayList<Integer>();

    /**
     * 保持每行的子控件的数量
     */
    public List<Integer> rowChildCounts = new ArrayList<Integer>();

    public SokuFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * dp 转 px
     */
    public final float dpToPx(float dpValue) {
        // Converts using the display metrics of this view's resources.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * 计算每一行的子控件之间的间距
     */
    public final float computeSpacing(int spacing, int width, int childWidth, int count) {
        // In spread mode the gap is the leftover width divided by the number of gaps, using
        // integer division. For width 300, children totalling 240 and 4 children, the gap is 20. A
        // row with one child or none gets 0.
        if (spacing == INVALID_VALUE_SPACING) {
            return count > 1 ? (width - childWidth) / (count - 1) : 0;
        }
        return spacing;
    }

    /**
     * @return the number of children laid out in rows
     */
    public int getRealChildCount() {
        // Counts only the children that onMeasure placed into kept rows. GONE children and those
        // cut off by the row limit are not counted.
        int count = 0;
        if (rowChildCounts != null) {
            for (Integer rowChildCount : rowChildCounts) {
                count += rowChildCount;
            }
        }

        return count;
    }

    /**
     * 自定义子元素的Layouts 方法，对每一个子元素进行布局
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the row lists from the last onMeasure, so the child order must not change between
        // measure and layout.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // currentX 表示子控件已经布局到的位置
        int currentX = 0;

        // In RTL mode each row starts at the right inner edge and moves left.
        if (rtl) {
            currentX = getWidth() - paddingRight;
        } else {
            currentX = paddingLeft;
        }

        // currentTop 表示当前布局的时候，下一行的top
        int currentTop = paddingTop;

        // k 表示当前要布局的子控件
        int k = 0;

        // 实际布局的行数
        int rowCount = rowChildCounts.size() > rowNum ? rowNum : rowChildCounts.size();

        // 开始布局
        for (int i = 0; i < rowCount; i++) {
            // 每一行有几个子控件
            int currRowCount = rowChildCounts.get(i);
            // actualRowSpacing is added below this height to reach the next row's top.
            int currentRowHeights = rowHeights.get(i);

            // 当前行 子控件间距
            float gap = rowGaps.get(i);

            // 每一行都布局该行的所有子控件
            for (int j = 0; j < currRowCount; j++) {
                // k moves through every child, including GONE ones. This keeps it matched to
                // getChildAt indexes, while j counts only visible children, as onMeasure did.
                View view = getChildAt(k++);

                // Undoing j means a GONE child doesn't use up one of the row's slots.
                if (view.getVisibility() == View.GONE) {
                    j--;
                    continue;
                }

                MarginLayoutParams mlp = null;
                int leftMargin = 0;
                int rightMargin = 0;
                int topMargin = 0;
                LayoutParams lp = view.getLayoutParams();
                // Margins are used only with MarginLayoutParams. Other params lay out with zero
                // margins.
                if (lp instanceof MarginLayoutParams) {
                    mlp = (MarginLayoutParams) lp;
                    leftMargin = mlp.leftMargin;
                    rightMargin = mlp.rightMargin;
                    topMargin = mlp.topMargin;
                }

                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                if (rtl) {
                    view.layout(currentX - rightMargin - measuredWidth, currentTop + topMargin, currentX - rightMargin,
                            currentTop + topMargin + measuredHeight);

                    // The float gap is truncated to int at each step, so fractional gaps don't add
                    // up across the row.
                    currentX = (int) (currentX - (measuredWidth + gap + leftMargin + rightMargin));
                } else {
                    view.layout(currentX + leftMargin, currentTop + topMargin, currentX + leftMargin + measuredWidth,
                            currentTop + topMargin + measuredHeight);

                    currentX = (int) (measuredWidth + gap + leftMargin + rightMargin + currentX);
                }

            }

            // The horizontal position resets at the start of each new row.
            if (rtl) {
                currentX = getWidth() - paddingRight;
            } else {
                currentX = paddingLeft;
            }

            // The top advances by the row's own height plus the spacing chosen in onMeasure.
            currentTop = (int) (currentTop + currentRowHeights + actualRowSpacing);
        }

        // 超出行数的子控件不显示
        int childCount = getChildCount();
        // Children after the last placed one get an empty rectangle at the origin, which hides
        // them without changing their visibility.
        if (k < childCount) {
            for (; k < childCount; k++) {
                View v = getChildAt(k);
                if(v!=null){
                    v.layout(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 自定义测量方法，测量所有子控件
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a default size that setMeasuredDimension replaces at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // 占用最大的行宽
        int maxWidthOfAllRows = 0;

        // 当前行的高度
        int mCurrentHeightOfCurrentRow = 0;

        // 行宽
        int mCurrentWidthOfCurrentRow = 0;

        // 所有行高
        int mHeightOfAllRows = 0;
        // The row lists are rebuilt on every pass, so a new pass never reuses an old pass's
        // layout.
        rowGaps.clear();
        rowChildCounts.clear();
        rowHeights.clear();

        int count = getChildCount();
        // The inner width that each row must fit into.
        int maxSpaceForChildren = widthSize - getPaddingLeft() - getPaddingRight();

        //允许流动 && 宽度不是UNSPECIFIED
        boolean needFlow = widthMode != MeasureSpec.UNSPECIFIED && flow;

        // With no width to spread across, spread mode falls back to a gap of 0.
        int childSpace = (childSpacing == INVALID_VALUE_SPACING && widthMode == MeasureSpec.UNSPECIFIED) ? 0
                : childSpacing;

        // In spread mode no gap is added while measuring, so row widths are the children's widths
        // alone.
        float mCurrentMeasuredGap = childSpace == INVALID_VALUE_SPACING ? 0 : (float) childSpace;

        // 每行子控件数量
        int mPerRowChildCount = 0;

        // 循环所有的子控件
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // 如果View的状态为GONE
            if (child.getVisibility() == View.GONE)
                continue;

            // Children are measured against this layout's own specs. measureChild does not
            // subtract margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 换行
            if (needFlow && mCurrentWidthOfCurrentRow + childWidth > maxSpaceForChildren) {

                // Once rowNum rows are recorded, the loop stops, and the remaining children are
                // left unmeasured.
                if (rowChildCounts.size() >= rowNum) {
                    break;
                }

                // The gap for the row just finished is computed from its width and count before
                // the new row starts.
                rowGaps.add(computeSpacing(childSpace, maxSpaceForChildren, mCurrentWidthOfCurrentRow,
                        mPerRowChildCount));
                rowChildCounts.add(mPerRowChildCount);
                rowHeights.add(mCurrentHeightOfCurrentRow);

                // 记录行高
                mHeightOfAllRows += mCurrentHeightOfCurrentRow;
                // 记录行宽
                maxWidthOfAllRows = maxValue(maxWidthOfAllRows, mCurrentWidthOfCurrentRow);

                // 当前行信息（相对于下一行）
                mCurrentWidthOfCurrentRow = childWidth + (int) mCurrentMeasuredGap;
                // The child that did not fit begins the next row, with its width, its height and a
                // count of 1.
                mCurrentHeightOfCurrentRow = childHeight;
                mPerRowChildCount = 1;
            } else {
                // 记录当前行的一些信息
                mPerRowChildCount++;
                // The float gap is added to an int field, and the compound assignment truncates
                // it.
                mCurrentWidthOfCurrentRow += childWidth + mCurrentMeasuredGap;
                mCurrentHeightOfCurrentRow = maxValue(mCurrentHeightOfCurrentRow, childHeight);
            }

        }

        // 最后一行的间距
        if (childSpacingForLastRow == INVALID_VALUE_SPACING - 1) {
            // Copies the last completed row's gap. With a single row, the gap is computed from
            // that row instead.
            if (rowGaps.size() >= 1) {
                rowGaps.add(rowGaps.get(rowGaps.size() - 1));
            } else {
                rowGaps.add(computeSpacing(childSpace, maxSpaceForChildren, mCurrentWidthOfCurrentRow,
                        mPerRowChildCount));
            }
        } else if (childSpacingForLastRow == INVALID_VALUE_SPACING - 2) {
            // This default case sizes the last row with the same childSpace rule as the other
            // rows.
            rowGaps.add(computeSpacing(childSpace, maxSpaceForChildren, mCurrentWidthOfCurrentRow, mPerRowChildCount));

        } else {
            // Any other value is passed through computeSpacing, so a fixed value is used directly.
            rowGaps.add(computeSpacing(childSpacingForLastRow, maxSpaceForChildren, mCurrentWidthOfCurrentRow,
                    mPerRowChildCount));
        }

        // When the row limit was reached, the partial last row is dropped. rowGaps then has one
        // more entry than rowChildCounts, and onLayout reads only as many entries as there are
        // rows.
        if (rowChildCounts.size() < rowNum) {
            // 记录最后一行信息
            rowChildCounts.add(mPerRowChildCount);
            rowHeights.add(mCurrentHeightOfCurrentRow);
            mHeightOfAllRows += mCurrentHeightOfCurrentRow;

            maxWidthOfAllRows = maxValue(maxWidthOfAllRows, mCurrentWidthOfCurrentRow);
        }

        // 根据子控件的个数定义实际的宽高
        int realWidth = 0;
        // Spread mode takes the full available width.
        if (childSpace == INVALID_VALUE_SPACING) {
            realWidth = widthSize;
        } else {
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                // 因没有指定宽度 按wrap_content 计算
                maxWidthOfAllRows = getPaddingLeft() + maxWidthOfAllRows;
                realWidth = getPaddingRight() + maxWidthOfAllRows;
            } else {
                // 超过最大宽度 就取最大宽度
                maxWidthOfAllRows = getPaddingLeft() + maxWidthOfAllRows;
                realWidth = getPaddingRight() + maxWidthOfAllRows;
                // With AT_MOST or EXACTLY, the wrapped width is capped at the spec size.
                realWidth = realWidth >= widthSize ? widthSize : realWidth;
            }

        }

        // The total height now includes the top and bottom padding. The spread row-spacing
        // calculation below relies on this.
        mHeightOfAllRows = getPaddingTop() + mHeightOfAllRows + getPaddingBottom();

        {
            // 总高度
            int realHeight;
            // This local holds the number of recorded rows and hides the rowNum field inside this
            // block.
            int rowNum = rowChildCounts.size();

            float spacing = rowSpacing;
            // With no height to spread across, spread row spacing becomes 0.
            if (spacing == INVALID_VALUE_SPACING && heightMode == MeasureSpec.UNSPECIFIED) {
                spacing = 0;
            }

            if (spacing == INVALID_VALUE_SPACING) {
                // Spread row spacing divides the leftover height by the number of gaps between rows.
                // For example, height 300, rows plus padding 240 and 3 rows give 30.
                actualRowSpacing = rowNum > 1 ? (heightSize - mHeightOfAllRows) / (rowNum - 1) : 0;
                // Spread mode fills the whole spec height.
                realHeight = heightSize;
            } else {
                // The fixed spacing is stored for onLayout to use between rows.
                actualRowSpacing = spacing;
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    // 因没有指定高度 按wrap_content 计算
                    realHeight = (int) (mHeightOfAllRows + spacing * (rowNum - 1));
                } else {
                    // 超过最大高度 就取最大高度
                    realHeight = (int) (mHeightOfAllRows + spacing * (rowNum - 1));
                    // The height is capped at the spec size in non-UNSPECIFIED modes. EXACTLY is
                    // then replaced by heightSize in setMeasuredDimension.
                    realHeight = realHeight >= heightSize ? heightSize : realHeight;
                }
            }

            // 根据真实的宽高，设置布局的宽高
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : realWidth, heightMode == MeasureSpec.EXACTLY ? heightSize
                    : realHeight);
        }
    }

    /**
     * getMax
     */
    public final int maxValue(int v1, int v2) {
        return v1 > v2 ? v1 : v2;
    }

    /**
     * @param childSpacing the childSpacing to set
     */
    public void setChildSpacing(int childSpacing) {
        // The setters don't request a new layout, so the new values take effect on the next
        // measure pass.
        this.childSpacing = childSpacing;
    }

    /**
     * @param rowNum the rowNum to set
     */
    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    /**
     * @param rowSpacing the rowSpacing to set
     */
    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    public SokuFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With null attrs, as passed from the one-argument constructor, every attribute takes the
        // default given below.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SokuFlowLayout, 0, 0);
        try {
            flow = a.getBoolean(R.styleable.SokuFlowLayout_flow, true);
            try {
                // A plain integer is read as-is. A value that getInt can't parse, such as a
                // dimension, throws NumberFormatException and is read again as a pixel size.
                childSpacing = a.getInt(R.styleable.SokuFlowLayout_childSpacing, 0);
            } catch (NumberFormatException e) {
                childSpacing = a.getDimensionPixelSize(R.styleable.SokuFlowLayout_childSpacing, (int) dpToPx(0));
            }

            try {
                childSpacingForLastRow = a.getInt(R.styleable.SokuFlowLayout_childSpacingForLastRow,
                        INVALID_VALUE_SPACING - 2);
            } catch (NumberFormatException e) {
                childSpacingForLastRow = a.getDimensionPixelSize(R.styleable.SokuFlowLayout_childSpacingForLastRow,
                        (int) dpToPx(0));
            }

            try {
                rowSpacing = a.getInt(R.styleable.SokuFlowLayout_rowSpacing, 0);
            } catch (NumberFormatException e) {
                rowSpacing = a.getDimension(R.styleable.SokuFlowLayout_rowSpacing, dpToPx(0));
            }

            rtl = a.getBoolean(R.styleable.SokuFlowLayout_rtl, false);

            // Subclasses can change the default through getDefaultRowNum. The call runs during
            // construction, before the subclass's own fields are set.
            rowNum = a.getInt(R.styleable.SokuFlowLayout_rowNum, getDefaultRowNum());
        } finally {
            // The TypedArray is recycled even if reading an attribute fails.
            a.recycle();
        }

    }

    /**
     * 供子类重载的，默认的行数
     */
    public int getDefaultRowNum() {
        // The default of 3 matches the field's initial value.
        return 3;
    }
}
