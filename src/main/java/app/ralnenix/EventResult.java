/*
 * Mutable result of a posted request, holding a single integer code.
 */
package app.ralnenix;

public class EventResult {
    // 事件处理的结果码，发送时初始为 -1
    public int code;
}
