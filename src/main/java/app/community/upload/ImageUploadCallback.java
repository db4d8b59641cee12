package app.community.upload;

import com.youku.uikit.net.FileUploadRepository;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.ArrayList;
import java.util.List;

import app.unic.util.CollectionUtils;
import e.h.h.d_2;

/**
 * Once the local images are uploaded, adds their URLs to the images that were already remote and
 * saves them all to the emoji collection. A failed upload is passed on to the listener.
 */
public class ImageUploadCallback implements ActionListener {

    public final List<String> remoteImages;
    public final ActionListener actionListener;

    public ImageUploadCallback(List<String> remoteImages, ActionListener actionListener) {
        this.remoteImages = remoteImages;
        this.actionListener = actionListener;
    }

    @Override
    public void onAction(ActionEvent event) {
        if (FileUploadRepository.UPLOAD_SUCCESS.equals(event.getAction()) && event.data instanceof List) {
            List<String> all = new ArrayList<>(remoteImages);
            for (Object item : (List<?>) event.data) {
                if (item instanceof d_2 && ((d_2<?, ?>) item).b != null) {
                    all.add(String.valueOf(((d_2<?, ?>) item).b));
                }
            }
            CollectionUtils.uploadImageList(all, actionListener);
        } else if (actionListener != null) {
            actionListener.onAction(event);
        }
    }
}
