package lib.platform.message.chat.callback;

import android.content.Intent;

import java.io.File;

/**
 * The page hosting the chat: starts the activities the chat asks for (the camera with the photo
 * file it writes), so the result comes back to the page.
 */
public interface ChatViewCallback {
    void onStartActivityForResult(Intent intent, int requestCode, File photoFile);
}
