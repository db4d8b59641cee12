package app.router.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Takes the "play" URIs and hands them to the app's view activity for that URI. */
public class PlayService extends UriService {

    public final Context context;

    public PlayService(Context context) {
        this.context = context;
    }

    @Override
    public boolean accepts(String host) {
        return "play".equals(host);
    }

    @Override
    public boolean handle(Uri uri) {
        if (this.context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(this.context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
