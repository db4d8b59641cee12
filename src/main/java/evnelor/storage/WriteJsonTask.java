/*
 * Runnable that saves one domain's misc JSON object from a MiscInfoStore to that domain's file,
 * logging any error.
 */
package evnelor.storage;

import app.ui.helper.AppHelper;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 将miscjson更新到文件的触发写异步任务
 */
public class WriteJsonTask implements Runnable{
    public final MiscInfoStore store;
    public final int domain;

    public WriteJsonTask(MiscInfoStore store,int domain){
        this.store = store;
        this.domain = domain;
    }

    @Override
    public void run() {
        try{
            JSONObject json = store.getJsonByDomain(domain);
            // Only domains other than 2 and 3 stop here, since getJsonByDomain creates the object
            // for those two, even if empty.
            if(json == null){
                return;
            }
            AppHelper.saveStringToFile(store.getFilePath(domain), JSON.toJSONString(json));
        }catch(Throwable e){
            LogUtils.logException(false, "WriteJsonFileTask.saveStringToFile.error.",e);
        }
    }
}
