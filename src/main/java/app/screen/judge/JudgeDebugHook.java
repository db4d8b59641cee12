package app.screen.judge;

/** 一个客户端为测试提供钩子,仅供调试使用。 */
public interface JudgeDebugHook {

}
