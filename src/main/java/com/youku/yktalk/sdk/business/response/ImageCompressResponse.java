package com.youku.yktalk.sdk.business.response;

public class ImageCompressResponse {
    private int height;
    public int getHeight() {
        return height;
    }
    private String imgPath;
    public String getImgPath() {
        return imgPath;
    }
    private int width;
    public int getWidth() {
        return width;
    }
    public void setHeight(int p0) {
        this.height = p0;
    }
    public void setImgPath(String p0) {
        this.imgPath = p0;
    }
    public void setWidth(int p0) {
        this.width = p0;
    }
}
