package ucenter.profile.action;

import android.content.Context;
import android.util.Base64;

import app.network.mtop.call.MtopCallback;
import app.task.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.youku.usercenter.business.profile.NftAvatarInfo;
import com.youku.usercenter.business.profile.ResultInfo;
import com.youku.usercenter.common.data.UserInfoData;
import com.youku.usercenter.vo.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Makes the profile page's gateway requests for its view and hands the parsed answers to the
 * callbacks: the profile ({@link UserInfo}), the review state ({@link UserInfoData}), the NFT
 * avatar offer ({@link NftAvatarInfo}) and the avatar upload's result ({@link ResultInfo}).
 * A failure passes the server's message, or "500" when the login session is no longer valid.
 */
public class ProfileRepository implements ProfileService {
    public static final String API_USER_INFO = "mtop.youku.ucenter.user.profile.get";
    public static final String API_ACCOUNT_INFO = "mtop.youku.ucenter.user.status.get";
    public static final String API_NFT_AVATAR = "mtop.youku.ucenter.nft.avatar.get";
    public static final String API_UPLOAD_AVATAR = "mtop.youku.ucenter.avatar.upload";

    public final ProfileView view;

    public ProfileRepository(ProfileView view) {
        this.view = view;
    }

    private Context context() {
        return view instanceof Context ? (Context) view : null;
    }

    @Override
    public void fetchUserInfo(ResultCallback callback) {
        request(API_USER_INFO, new HashMap<String, Object>(), UserInfo.class, callback);
    }

    @Override
    public void fetchAccountInfo(ResultCallback callback) {
        request(API_ACCOUNT_INFO, new HashMap<String, Object>(), UserInfoData.class, callback);
    }

    @Override
    public void fetchNftAvatar(ResultCallback callback) {
        request(API_NFT_AVATAR, new HashMap<String, Object>(), NftAvatarInfo.class, callback);
    }

    /**
     * Uploads the avatar: the given bytes, or else the file at filePath, sent base64-encoded.
     */
    @Override
    public void uploadAvatar(String filePath, String nftId, byte[] bytes, ResultCallback callback) {
        byte[] data = bytes;
        if (data == null && filePath != null) {
            data = readFile(filePath);
        }
        if (data == null) {
            callback.onFailure(null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("nftId", nftId);
        params.put("image", Base64.encodeToString(data, Base64.NO_WRAP));
        request(API_UPLOAD_AVATAR, params, ResultInfo.class, callback);
    }

    static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private <T> void request(String api, Map<String, Object> params, final Class<T> type, final ResultCallback callback) {
        AppUtils2.callMtop(api, "1.0", params, context(), new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object ctx) {
                JSONObject data = response == null ? null : response.getDataJsonObject();
                T result = null;
                if (data != null) {
                    try {
                        result = JSON.parseObject(data.toString(), type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(response == null ? null : response.getRetMsg());
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object ctx) {
                callback.onFailure(errorOf(response));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object ctx) {
                callback.onFailure(errorOf(response));
            }
        });
    }

    static String errorOf(MtopResponse response) {
        if (response == null) {
            return null;
        }
        return response.isSessionInvalid() ? "500" : response.getRetMsg();
    }

    /** The device and app description the gateway requests carry ("system_info"). */
    public String getSystemInfo(Context context) {
        return new app.base.device.info.SystemInfo2().toString();
    }

    /** Sends the profile update with the given fields (and system_info); the answer goes to callback. */
    public void sendUpdateRequest(Context context, mtopsdk.mtop.domain.MtopRequest request, Map<String, String> params,
                                  CallbackAdapter callback) {
        Map<String, Object> data = new HashMap<String, Object>(params);
        data.put("system_info", getSystemInfo(context));
        request.setData(JSON.toJSONString(data));
        app.network.mtop.call.MtopCall call = app.network.mtop.call.MtopCall.build(
                mtopsdk.mtop.intf.Mtop.instance("INNER", context), request);
        call.callback = callback;
        call.start();
    }
}
