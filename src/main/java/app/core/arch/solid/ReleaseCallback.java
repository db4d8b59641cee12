package app.core.arch.solid;

import com.youku.arch.solid.Status;
import com.youku.arch.solid.model.SoInfo;

import java.io.File;

/**
 * One native library of a group and where it stands: its info, its group, the installed file and
 * its download status.
 */
public class ReleaseCallback {

    public SoInfo soInfo;
    public SoGroupTask group;
    public File file;
    private volatile Status status = Status.UN_KNOW;

    public ReleaseCallback(SoInfo soInfo, SoGroupTask group) {
        this.soInfo = soInfo;
        this.group = group;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
