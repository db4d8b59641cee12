// Stand-in for the Alibaba layer manager (com.alibaba.layermanager): a layer data source failed.
package com.alibaba.layermanager.exception;

public class LMLayerDataSourceException extends RuntimeException {
    public LMLayerDataSourceException(String message) {
        super(message);
    }
}
