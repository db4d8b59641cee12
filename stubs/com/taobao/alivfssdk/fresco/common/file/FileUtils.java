// Stand-in for the Taobao file-system SDK's file helpers (com.taobao.alivfssdk.fresco.common.file):
// the exceptions its directory and rename operations throw.
package com.taobao.alivfssdk.fresco.common.file;

import java.io.IOException;

public class FileUtils {

    public static class CreateDirectoryException extends IOException {
        public CreateDirectoryException(String message) {
            super(message);
        }

        public CreateDirectoryException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class FileDeleteException extends IOException {
        public FileDeleteException(String message) {
            super(message);
        }
    }

    public static class ParentDirNotFoundException extends FileDeleteException {
        public ParentDirNotFoundException(String message) {
            super(message);
        }
    }

    public static class RenameException extends IOException {
        public RenameException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
