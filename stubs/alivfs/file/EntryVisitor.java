// Stand-in for the Taobao file-system SDK's tree walk (alivfs.file): what a directory scan hands
// each file to.
package alivfs.file;

import java.io.File;

public interface EntryVisitor {
    void visitFile(File file);
}
