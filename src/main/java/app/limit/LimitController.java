/*
 * Contract for switching uploads on or off, starting a backlog upload pass, and supplying the
 * limit configuration.
 */
package app.limit;

import com.nirvana.tools.logger.model.ACMLimitConfig;

public interface LimitController {

    /**
     * 设置上传开关是否启用
     */
    void setEnabled(boolean enable);

    /**
     * 启动上传任务
     */
    void startUploads();

    void setLimitConfig(ACMLimitConfig limitConfig);

}
