/*
 * Holds the expected MD5 of the model zip and its extracted folder name, plus dir and name fields
 * that prepare fills in.
 */
package app.opr.model;

/**
 * 模型相关参数: 名称、路径
 */
public class ModelConfig {

    static final String MODEL_ZIP_MD5 = "2576efb113b63b105de38002666e37ca";
    /**
     * 模型数据存放目录的名字
     */
    static final String MODEL_NAME = "PixelAISegment";


    /**
     * 模型数据存放目录(默认)
     */
    public String dir = "";
    /**
     * 模型目录名字(默认)
     */
    public String name = "";
}
