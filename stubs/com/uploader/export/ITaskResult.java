// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

public class ITaskResult {
    private Object bizResult;
    public Object getBizResult() {
        return bizResult;
    }
    private String fileUrl;
    public String getFileUrl() {
        return fileUrl;
    }
    private Object result;
    public Object getResult() {
        return result;
    }
}
