// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

public class TaskError {
    public String code;
    public String info;
    public String subcode;
}
