/*
 * Reads the per-request fetch limit from a config value and parses it, falling back to 200
 * whenever reading or parsing throws.
 */
package app.core.im.sdk.base.util;

import com.taobao.orange.OrangeConfigImpl;

/**
 * 聊天会话全局配置
 */
public class ChatConfig {


    /**
     * 获取一次请求最大条数
     */
    public static int getMaxFetchCount(){
        int maxFetchCount = 200;
        try{
            String limitCount = OrangeConfigImpl.a.a("youku_imsdk", "chat_max_fetch_count", "200");
            maxFetchCount = Integer.parseInt(limitCount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return maxFetchCount;
    }
}
