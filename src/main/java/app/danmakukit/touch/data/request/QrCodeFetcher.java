package app.danmakukit.touch.data.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.service.ServiceLocator;
import app.danmaku.log.DanmakuLog;
import app.media.danmaku.service.mtop.AwardRequest;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * Asks the server for the QR code of a link (params content, width, height) and settles with the
 * QR code as a Bitmap, or, when not asked to decode, with the picture's bytes.
 */
public class QrCodeFetcher implements AsyncTaskHelper.ImageFetcher {
    public final boolean decodeBitmap;
    public final HashMap<String, String> params;

    public QrCodeFetcher(boolean decodeBitmap, HashMap<String, String> params) {
        this.decodeBitmap = decodeBitmap;
        this.params = params;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
        AwardRequest.MtopRequest request = new AwardRequest.MtopRequest(QrCodeRequestConfig.API);
        request.params = params;
        request.listener = new AwardRequest.MtopCallback() {
            @Override
            public void onResponse(Map<String, List<String>> headers, byte[] data) {
                byte[] image = imageBytes(data);
                if (image == null) {
                    emitter.onFailure(ImageResult.of("no qr code in response"));
                    return;
                }
                if (!decodeBitmap) {
                    emitter.onSuccess(ImageResult.of(image));
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                if (bitmap == null) {
                    emitter.onFailure(ImageResult.of("failed to decode qr code"));
                } else {
                    emitter.onSuccess(ImageResult.of(bitmap));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (QrCodeRequestConfig.DEBUG) {
                    DanmakuLog.logDebug("QrCodeFetcher", "fetch() - code:" + code + " msg:" + msg);
                }
                emitter.onFailure(ImageResult.of("code:" + code + " msg:" + msg));
            }
        };
        ServiceLocator.get(AwardRequest.class).execute(request);
    }

    /** The picture in the answer: the body itself when it is an image, else data.image (base64). */
    static byte[] imageBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth > 0) {
            return data;
        }
        try {
            JSONObject root = JSON.parseObject(new String(data, "UTF-8"));
            JSONObject body = root == null ? null : root.getJSONObject("data");
            String image = body == null ? null : body.getString("image");
            if (image == null) {
                return null;
            }
            int comma = image.indexOf(',');
            if (image.startsWith("data:") && comma > 0) {
                image = image.substring(comma + 1);
            }
            return Base64.decode(image, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
