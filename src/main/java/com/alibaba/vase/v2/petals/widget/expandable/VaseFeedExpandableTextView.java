package com.alibaba.vase.v2.petals.widget.expandable;

public class VaseFeedExpandableTextView extends android.widget.TextView {
    public Object currentStatus;
    public Object statusType;
    public VaseFeedExpandableTextView(android.content.Context a0) {
        super(a0);
    }
    public VaseFeedExpandableTextView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    private int contentLimitHeight;
    public int getContentLimitHeight() {
        return contentLimitHeight;
    }
    private int contentMaxHeight;
    public int getContentMaxHeight() {
        return contentMaxHeight;
    }
    private boolean expanded;
    public boolean isExpanded() {
        return expanded;
    }
    private boolean maxLine;
    public boolean isMaxLine() {
        return maxLine;
    }
    public Object k() {
        return null;
    }
    public void setContent(String p0, Object p1, Object p2) {
    }
    public void setContent(String p0) {
        setText(p0);
    }
    private int contractTextColor;
    public void setContractTextColor(int p0) {
        this.contractTextColor = p0;
    }
    private Object expandOrContractClickListener;
    public void setExpandOrContractClickListener(Object p0) {
        this.expandOrContractClickListener = p0;
    }
    public void setExpandOrContractClickListener(com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView.NlsEngine p0) {
        this.expandOrContractClickListener = p0;
    }
    private int expandTextColor;
    public void setExpandTextColor(int p0) {
        this.expandTextColor = p0;
    }
    public void setTextLineHeight(int lineHeight) {
        setLineSpacing(lineHeight - getPaint().getFontMetricsInt(null), 1.0f);
    }
    private int limitLines;
    public void setLimitLines(int p0) {
        this.limitLines = p0;
    }
    private boolean needAnimation;
    public void setNeedAnimation(boolean p0) {
        this.needAnimation = p0;
    }
    private boolean needContract;
    public void setNeedContract(boolean p0) {
        this.needContract = p0;
    }
    private com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView.ContentCompleteListener onSetContentCompleteListener;
    public void setOnSetContentCompleteListener(com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView.ContentCompleteListener p0) {
        this.onSetContentCompleteListener = p0;
    }

    public interface OnStatusChangeListener {
        /** Told when the text is expanded or collapsed. */
        void onStatusChange(StatusType statusType);
    }

    public enum StatusType {
        STATUS_EXPAND, STATUS_CONTRACT;
    }

    /** Told when the text is expanded (true) or collapsed (false). */
    public interface k_2 extends ContentCompleteListener {
        void a(boolean expand);
    }

    /** Told the new status when the expand/contract label is clicked. */
    public interface h_2 {
        void a(StatusType statusType);
    }

    /** Told the new status when the expand/contract label is clicked. */
    public interface ExpandOrContractClickListener {
        void onStatusChanged(StatusType status);
    }

    public interface OnExpandListener extends ContentCompleteListener {
        /** Told whether the text needs the expand control (it is longer than the collapsed lines). */
        default void onExpand(boolean expandable) {
        }
    }

    public static class NlsEngine {
    }

    public interface ContentCompleteListener {
    }
}
