package app.record;

/**
 * 每条日志记录
 */
public class LogRecord {
    /**
     * 数据库记录Id
     */
    public long recordId;

    /**
     * 记录内容
     */
    public String message;

    /**
     * 记录时间戳
     */
    public long timestamp = System.currentTimeMillis();

    /**
     * 上传紧急程度，越小越紧急
     */
    public int urgency = 2;

    /**
     * 上传失败重试次数
     */
    public int retryCount = 0;

    /**
     * 记录上传状态
     */
    public int uploadFlag = 0;

}
