// Stand-in for the Alibaba uploader SDK (com.uploader.export): nothing leaves the machine, uploads fail.
package com.uploader.export;

import java.util.Map;

/** One file to upload: its business type, path, file type and meta data. */
public interface IUploaderTask {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}
