/*
 * Holds start and end timestamps for the stages of one load and derives durations from them, each
 * being the end value minus the start value. Setters only store the value, and every duration
 * getter recomputes from the current fields on each call, so both ends must be set before a
 * duration is read. Unset fields stay 0, so a duration read with only its end set returns that raw
 * end value. getTotalDuration adds three of these spans together.
 */
package com.hihonor.adsdk.base.metrics;

/**
 * 时间指标快照类，用于记录各个阶段的开始和结束时间并计算耗时
 *
 * <p>主要功能：
 * <ul>
 *   <li>记录加载的开始和结束时间
 *   <li>记录渲染的开始和结束时间
 *   <li>计算加载阶段的持续时间
 *   <li>计算渲染阶段的持续时间
 *   <li>计算请求、总体与缓存阶段之和的总持续时间
 * </ul>
 */
public class MetricsSnapshot {
    /**
     * Kept apart from cacheEndNanos: setCacheEndNanos leaves it unchanged. Only getDecodeDuration
     * reads it.
     */
    private long cacheEndAlias;
    private long cacheEndNanos;
    private long cacheStartNanos;
    private long decodeStartNanos;
    private long endNanos;
    private long loadEndNanos;
    private long loadStartNanos;
    private long networkEndNanos;
    private long networkStartNanos;
    private long parseEndNanos;
    private long parseStartNanos;
    private long queueEndNanos;
    private long queueStartNanos;
    private long renderEndNanos;
    private long renderStartNanos;
    private long requestEndNanos;
    private long requestStartNanos;
    private long startNanos;

    /**
     * No check that end is after start. For example, start 100 and end 350 give 250, and swapping
     * the two gives -250.
     */
    public long getRequestSpan() {
        return getRequestEndNanos() - getRequestStartNanos();
    }

    /**
     * Whole span from startNanos to endNanos. getTotalDuration reuses it.
     */
    public long getElapsed() {
        return getEndNanos() - getStartNanos();
    }

    public long getLoadEndNanos() {
        return loadEndNanos;
    }

    public long getLoadStartNanos() {
        return loadStartNanos;
    }

    public void setRenderEndNanos(long renderEndNanos) {
        this.renderEndNanos = renderEndNanos;
    }

    public void setRenderStartNanos(long renderStartNanos) {
        this.renderStartNanos = renderStartNanos;
    }

    public void setEndNanos(long endNanos) {
        this.endNanos = endNanos;
    }

    public void setStartNanos(long startNanos) {
        this.startNanos = startNanos;
    }

    public void setRequestEndNanos(long requestEndNanos) {
        this.requestEndNanos = requestEndNanos;
    }

    public long getEndNanos() {
        return endNanos;
    }

    public long getStartNanos() {
        return startNanos;
    }

    public long getRequestEndNanos() {
        return requestEndNanos;
    }

    public long getRequestStartNanos() {
        return requestStartNanos;
    }

    public void setQueueStartNanos(long queueStartNanos) {
        this.queueStartNanos = queueStartNanos;
    }

    public long getCacheEndNanos() {
        return cacheEndNanos;
    }

    public long getCacheStartNanos() {
        return cacheStartNanos;
    }

    public void setNetworkEndNanos(long networkEndNanos) {
        this.networkEndNanos = networkEndNanos;
    }

    public void setNetworkStartNanos(long networkStartNanos) {
        this.networkStartNanos = networkStartNanos;
    }

    public void setParseEndNanos(long parseEndNanos) {
        this.parseEndNanos = parseEndNanos;
    }

    public void setParseStartNanos(long parseStartNanos) {
        this.parseStartNanos = parseStartNanos;
    }

    public void setCacheEndNanos(long cacheEndNanos) {
        this.cacheEndNanos = cacheEndNanos;
    }

    public void setCacheStartNanos(long cacheStartNanos) {
        this.cacheStartNanos = cacheStartNanos;
    }

    public void setQueueEndNanos(long queueEndNanos) {
        this.queueEndNanos = queueEndNanos;
    }

    public void setDecodeStartNanos(long decodeStartNanos) {
        this.decodeStartNanos = decodeStartNanos;
    }

    /**
     * The only way to set the value that getDecodeDuration subtracts.
     */
    public void setCacheEndNanosAlias(long cacheEndAlias) {
        this.cacheEndAlias = cacheEndAlias;
    }

    /**
     * This is a sum of spans, not one window. With cache 10→40 (30), request 100→350 (250) and
     * start 0→500 (500), the result is 30 + 250 + 500 = 780. Any time that falls inside more than
     * one span is counted once per span.
     */
    public long getTotalDuration() {
        long elapsed = getElapsed();
        long requestPlusElapsed = getRequestSpan() + elapsed;
        return getCacheDuration() + requestPlusElapsed;
    }

    /**
     * Same end-minus-start rule. Neither load field feeds getTotalDuration.
     */
    public long getLoadDuration() {
        return getLoadEndNanos() - getLoadStartNanos();
    }

    /**
     * Render span, computed on its own. It is not part of getTotalDuration.
     */
    public long getRenderDuration() {
        return getRenderEndNanos() - getRenderStartNanos();
    }

    public long getRenderEndNanos() {
        return renderEndNanos;
    }

    public long getRenderStartNanos() {
        return renderStartNanos;
    }

    public void setRequestStartNanos(long requestStartNanos) {
        this.requestStartNanos = requestStartNanos;
    }

    public void setLoadEndNanos(long loadEndNanos) {
        this.loadEndNanos = loadEndNanos;
    }

    public long getQueueStartNanos() {
        return queueStartNanos;
    }

    public long getQueueEndNanos() {
        return queueEndNanos;
    }

    public long getCacheDuration() {
        return getCacheEndNanos() - getCacheStartNanos();
    }

    /**
     * Returns the raw queueEndNanos if queueStartNanos was never set.
     */
    public long getQueueDuration() {
        return getQueueEndNanos() - getQueueStartNanos();
    }

    public long getDecodeStartNanos() {
        return decodeStartNanos;
    }

    public long getCacheEndNanosAlias() {
        return cacheEndAlias;
    }

    /**
     * Measured from the alias to decodeStartNanos, and there is no decode end field. For example,
     * an alias of 40 and a decode start of 55 give 15. If setCacheEndNanosAlias was never called,
     * the alias is 0 and the result is decodeStartNanos itself.
     */
    public long getDecodeDuration() {
        return getDecodeStartNanos() - getCacheEndNanosAlias();
    }

    public void setLoadStartNanos(long loadStartNanos) {
        this.loadStartNanos = loadStartNanos;
    }

    /**
     * Network span. It is not included in getTotalDuration.
     */
    public long getNetworkDuration() {
        return getNetworkEndNanos() - getNetworkStartNanos();
    }

    public long getNetworkEndNanos() {
        return networkEndNanos;
    }

    public long getNetworkStartNanos() {
        return networkStartNanos;
    }

    /**
     * Parse span, computed the same way as the others. It is not part of getTotalDuration.
     */
    public long getParseDuration() {
        return getParseEndNanos() - getParseStartNanos();
    }

    public long getParseEndNanos() {
        return parseEndNanos;
    }

    public long getParseStartNanos() {
        return parseStartNanos;
    }
}
