package app.login.core.base.data.json;

import com.alibaba.fastjson.JSON;

/**
 * Helpers of the live show library; ActionHelper.fromJson turns message JSON into beans.
 */
public class ImageLoaders {

    public static class ActionHelper {

        /** The bean parsed from json; null for empty json. Malformed json throws. */
        public static <T> T fromJson(String json, Class<T> clazz) {
            if (json == null || json.length() == 0) {
                return null;
            }
            return JSON.parseObject(json, clazz);
        }

        /** Same as {@link #fromJson}. */
        public static <T> T parseJson(String json, Class<T> clazz) {
            return fromJson(json, clazz);
        }

        /** The activity in front, or null when none is. */
        public static android.app.Activity getTopActivity() {
            return app.framework.activity.ActivityProvider.getTopActivity();
        }

        /** The OkHttp client the Laifeng HTTP client built last; shared with other users. */
        public static okhttp3.OkHttpClient httpClient;

        public static void setHttpClient(okhttp3.OkHttpClient client) {
            httpClient = client;
        }

        public static okhttp3.OkHttpClient getHttpClient() {
            return httpClient;
        }

        /**
         * Asks the app to show the server's captcha for bizType: posts a JumpEvent for
         * "lf://captcha" with the bizType on EventBus.
         */
        public static void showCaptcha(String bizType) {
            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("bizType", bizType == null ? "" : bizType);
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.login.lib.base.event.JumpEvent(
                    app.login.lib.base.common.AppContext.application, "lf://captcha", params));
        }

        /** A session id worth sending: not empty and not the text "null". */
        public static boolean isValidSessionId(String sessionId) {
            return sessionId != null && sessionId.trim().length() > 0 && !"null".equalsIgnoreCase(sessionId.trim());
        }

        /**
         * The type argument T a callback class gives its generic superclass (ResponseCallback<T>),
         * looked up the class hierarchy; String when none is given.
         */
        public static Class<?> resolveType(Class<?> clazz) {
            Class<?> current = clazz;
            while (current != null && current != Object.class) {
                java.lang.reflect.Type superType = current.getGenericSuperclass();
                if (superType instanceof java.lang.reflect.ParameterizedType) {
                    java.lang.reflect.Type[] args = ((java.lang.reflect.ParameterizedType) superType).getActualTypeArguments();
                    if (args.length > 0) {
                        java.lang.reflect.Type arg = args[0];
                        if (arg instanceof Class) {
                            return (Class<?>) arg;
                        }
                        if (arg instanceof java.lang.reflect.ParameterizedType
                                && ((java.lang.reflect.ParameterizedType) arg).getRawType() instanceof Class) {
                            return (Class<?>) ((java.lang.reflect.ParameterizedType) arg).getRawType();
                        }
                    }
                }
                current = current.getSuperclass();
            }
            return String.class;
        }

        /**
         * Writes a downloaded stream into the folder savePath, named after the last path segment
         * of url (its query left out); the file, or null when nothing could be written.
         */
        public static java.io.File writeStreamToFile(java.io.InputStream in, String url, String savePath) {
            if (in == null || savePath == null || savePath.length() == 0) {
                return null;
            }
            String name = url == null ? "" : url;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            name = name.substring(name.lastIndexOf('/') + 1);
            if (name.length() == 0) {
                name = String.valueOf(System.currentTimeMillis());
            }
            java.io.File dir = new java.io.File(savePath);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            java.io.File file = new java.io.File(dir, name);
            try (java.io.InputStream input = in; java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return file;
            } catch (java.io.IOException e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }

        /** The app runs against the sandbox servers. */
        public static boolean isSandbox() {
            return app.core.login.api.env.LoginHelper.isSandbox();
        }

        /**
         * Opens the identity verification page: the verification url in the app's web page,
         * verifyUrl the certification service's page (zhima), which leads back to it.
         */
        public static void openWebVerify(android.content.Context context, String verifyUrl, String url) {
            String target = url == null || url.length() == 0 ? verifyUrl : url;
            if (context == null || target == null || target.length() == 0) {
                return;
            }
            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("url", target);
            if (verifyUrl != null) {
                params.put("verifyUrl", verifyUrl);
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(
                    new app.login.lib.base.event.JumpEvent(context, "lf://webview", params));
        }

        /** The beans of a JSON array; null for empty or malformed json. */
        public static <T> java.util.List<T> parseList(String json, Class<T> clazz) {
            if (json == null || json.length() == 0) {
                return null;
            }
            try {
                return JSON.parseArray(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }

        /** The value as text ("null" for null), e.g. an id put into an url. */
        /** The id of a gift of the gift board, or null without a gift. */
        public static String toGiftId(com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean gift) {
            return gift == null ? null : gift.id;
        }

        public static String toStr(Object value) {
            return String.valueOf(value);
        }

        /** Shows the text as a short toast on the main thread. */
        public static void showToast(final android.content.Context context, final String text) {
            if (context == null) {
                return;
            }
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(context.getApplicationContext(), text, android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        }

        /** Loads the image url into the view (an empty url clears it); nothing for a null view. */
        public static void loadUrl(com.taobao.uikit.extend.feature.view.TUrlImageView view, String url) {
            if (view != null) {
                view.setImageUrl(url);
            }
        }

        /** The same as loadUrl. */
        public static void loadImage(com.taobao.uikit.extend.feature.view.TUrlImageView view, String url) {
            loadUrl(view, url);
        }
    
        /** The text URL-encoded as UTF-8; "" for null. */
        public static String encodeUrl(String text) {
            if (text == null) {
                return "";
            }
            try {
                return java.net.URLEncoder.encode(text, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return text;
            }
        }

        /** The name of the active network ("WIFI", "MOBILE", ...), or "" when there is none. */
        public static String getNetworkName(android.content.Context context) {
            if (context == null) {
                return "";
            }
            try {
                android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                return info == null || info.getTypeName() == null ? "" : info.getTypeName();
            } catch (Exception e) {
                return "";
            }
        }

        /** The id as decimal text, e.g. to compare it with a user id string. */
        public static String longToString(long value) {
            return String.valueOf(value);
        }
}
}
