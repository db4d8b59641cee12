package app.service.detail;

import android.content.Context;
import android.os.Bundle;

/** Opens the video detail page. */
public interface DetailService {

    /** Opens the detail page of the video in the bundle ("video_id", "show_id", ...). */
    void openDetail(Context context, Bundle bundle);
}
