package live.multilook;

import java.io.Serializable;

/**
 * An entry of the multi-look list: a view angle or another room, shown with its image and title.
 */
public class MultiLookEntry implements Serializable {
    public final int viewType;
    public String imgUrl;
    public String title;

    public MultiLookEntry(int viewType) {
        this.viewType = viewType;
    }
}
