// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

public class UploaderCreator {
    public static Object get() {
        return null;
    }
}
