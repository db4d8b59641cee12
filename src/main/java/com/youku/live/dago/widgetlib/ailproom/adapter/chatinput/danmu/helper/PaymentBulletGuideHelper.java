/*
 * Decides whether to show the invite-to-comment and send-comment guide tips for paid bullet
 * comments in a channel. It combines in-memory flags for each channel with values saved in one
 * shared-preferences file. The in-memory flags sit in BulletGuideBean objects, created on demand
 * in a map keyed by channel ID. The saved values are a single global invite flag and a
 * comma-separated list of channel IDs that have already had the send tip. The remote switches
 * start false, so the can-show checks return false until the matching setters are called with
 * true.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.danmu.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.live.activity.widget.chat.input.storage.prefs.NativeBridge;

import androidx.collection.ArrayMap;

public class PaymentBulletGuideHelper {
    private static final String SEPERATE = ",";
    private static final String PREFERENCE_BULLET_TAG = "yk_live_payment_bullet_prefer";
    private static final String PREFERENCE_BULLET_SEND_TIP_KEY = "yk_live_payment_bullet_send_guide";
    private static final String PREFERENCE_BULLET_INVITE_TIP_KEY = "yk_live_payment_bullet_invite_guide";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PaymentBulletGuideHelper mInstance;
    /**
     * Entries are added on first lookup and removed only by reset, so each entry lasts as long as
     * the singleton.
     */
    private ArrayMap<String, BulletGuideBean> mBulletGuideConfig = new ArrayMap<>();

    /**
     * The next lookup for this channel starts again with default flags; saved preference values
     * are not touched.
     */
    public void reset(final String channelID) {
        mBulletGuideConfig.remove(channelID);
    }

    public static class BulletGuideBean {
        /**
         * Starts true and is cleared only by setNotNeedShowBulletGuideTips; the other three flags
         * start false.
         */
        private boolean mCanShowBulletGuide = true;
        private boolean mCanShowInviteBulletGuideFormRemote;
        private boolean mCanShowSendBulletGuideFormRemote;
        private boolean mNeedShowBulletPanel;

        public BulletGuideBean() {

        }
    }

    private PaymentBulletGuideHelper() {
    }

    /**
     * Returns null only for a null or empty channel ID. Otherwise it creates and stores a default
     * bean on first access, so even read-only checks add map entries.
     */
    private BulletGuideBean getBulletGuideInfoById(final String channelID) {
        BulletGuideBean bulletGuideBean = null;
        if (TextUtils.isEmpty(channelID)) {
            return null;
        }

        bulletGuideBean = mBulletGuideConfig.get(channelID);
        if(bulletGuideBean == null) {
            bulletGuideBean = new BulletGuideBean();
            mBulletGuideConfig.put(channelID, bulletGuideBean);
        }
        return bulletGuideBean;
    }

    public static PaymentBulletGuideHelper getInstance() {

        // Fast path without locking. The second null check inside the lock stops two threads from
        // each creating an instance.
        if (mInstance != null) {
            return mInstance;
        }

        synchronized (PaymentBulletGuideHelper.class) {
            if (mInstance == null) {
                mInstance = new PaymentBulletGuideHelper();
            }
        }
        return mInstance;
    }

    /**
     * Must be set to true before canShowInviteGuid can return true for this channel.
     */
    public void setCanShowInviteBulletGuideFormRemote(boolean canShowInviteBulletGuideFormRemote, final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return;
        }
        bulletGuideBean.mCanShowInviteBulletGuideFormRemote = canShowInviteBulletGuideFormRemote;
    }

    public boolean canShowInviteGuid(Context context, final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return false;
        }

        // The checks run in order: remote switch, local kill flag, then whether the send tip was
        // already shown in this channel. The last two also save the invite flag as false, so later
        // calls stop early.
        if (!bulletGuideBean.mCanShowInviteBulletGuideFormRemote) {
            return false;
        }

        if (!bulletGuideBean.mCanShowBulletGuide) {
            setNotNeedInviteBulletGuide(context);
            return false;
        }

        //已经出现过发言引导框，就不再出现邀请发言引导框
        if (hasShownSendGuid(context, channelID)) {
            setNotNeedInviteBulletGuide(context);
            return false;
        }

        if(context != null) {
            // The invite flag is one global boolean, shared by all channels, and reads as true
            // when it has never been written.
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_BULLET_TAG, Context.MODE_PRIVATE);
            Boolean defaultValue = true;
            String key = PREFERENCE_BULLET_INVITE_TIP_KEY;
            // Because the default is a Boolean, only the getBoolean branch runs, and the result is
            // cast back to Boolean.
            Object o = defaultValue;
            Object result;

            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null && !TextUtils.isEmpty(key)) {
                if (o instanceof String) {
                    result = preferences.getString(key, (String) o);
                } else if (o instanceof Integer) {
                    result = Integer.valueOf(preferences.getInt(key, (Integer) o));
                } else if (o instanceof Boolean) {
                    result = Boolean.valueOf(preferences.getBoolean(key, (Boolean) o));
                } else if (o instanceof Float) {
                    result = Float.valueOf(preferences.getFloat(key, (Float) o));
                } else if (o instanceof Long) {
                    result = Long.valueOf(preferences.getLong(key, (Long) o));
                } else {
                    result = preferences.getString(key, null);
                }
            } else {
                result = "";
            }
            return (Boolean) result;

        }

        return false;
    }

    /**
     * Kept only in memory; needShowBulletPanel returns false for a channel never set and for an
     * empty ID.
     */
    public void setNeedShowBulletPanel(boolean mNeedShowBulletPanel, final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return;
        }
        bulletGuideBean.mNeedShowBulletPanel = mNeedShowBulletPanel;

    }

    public boolean needShowBulletPanel(final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return false;
        }
        return bulletGuideBean.mNeedShowBulletPanel;
    }

    /**
     * Unlike the invite check, this one is per channel: once the switches pass, it returns true
     * unless the channel ID is in the stored list.
     */
    public boolean canShowSendGuid(Context context, final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return false;
        }
        if (!bulletGuideBean.mCanShowSendBulletGuideFormRemote) {
            return false;
        }

        if(channelID == null || "".equals(channelID)) {
            return false;
        }

        if (!bulletGuideBean.mCanShowBulletGuide) {
            setNotNeedSendBulletGuide(context, channelID);
            return false;
        }

        if(context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_BULLET_TAG, Context.MODE_PRIVATE);

            String key = PREFERENCE_BULLET_SEND_TIP_KEY;

            SharedPreferences.Editor editor = preferences.edit();
            // A missing key reads as the empty string, meaning no channel has had the tip yet.
            String showedAry = editor != null && !TextUtils.isEmpty(key) ? preferences.getString(key, "") : "";

            if(showedAry == null || "".equals(showedAry)) {
                return true;
            }

            // The stored list ends with a separator, e.g. "101,202,". split drops the trailing
            // empty piece and gives ["101", "202"], so IDs match exactly and "10" does not match
            // "101".
            String[] arry = showedAry.split(SEPERATE);
            for(int i = 0; i < arry.length; i++) {
                if(channelID.equals(arry[i])) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Uses the same list lookup as canShowSendGuid with the opposite meaning; a null context
     * counts as not shown.
     */
    private boolean hasShownSendGuid(Context context, final String channelID) {

        if(context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_BULLET_TAG, Context.MODE_PRIVATE);

            String key = PREFERENCE_BULLET_SEND_TIP_KEY;

            SharedPreferences.Editor editor = preferences.edit();
            String showedAry = editor != null && !TextUtils.isEmpty(key) ? preferences.getString(key, "") : "";

            if(showedAry == null || "".equals(showedAry)) {
                return false;
            }

            String[] arry = showedAry.split(SEPERATE);
            for(int i = 0; i < arry.length; i++) {
                if(channelID.equals(arry[i])) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Saves the global invite flag as false; commit writes synchronously before returning.
     */
    public void setNotNeedInviteBulletGuide(Context context) {
        if(context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_BULLET_TAG, Context.MODE_PRIVATE);
            Boolean defaultValue = false;
            String key = PREFERENCE_BULLET_INVITE_TIP_KEY;
            Object value = defaultValue;
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null && !TextUtils.isEmpty(key)) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else {
                    editor.putString(key, value.toString());
                }
                editor.commit();

            }

        }

    }

    /**
     * Adds the channel ID to the stored list unless it is already there, so each ID appears once;
     * empty IDs are ignored, so the list never gains blank entries.
     */
    public void setNotNeedSendBulletGuide(Context context, final String channelID) {

        if(channelID == null || "".equals(channelID)) {
            return;
        }

        if(context != null) {
            NativeBridge nativeBridge = new NativeBridge(context, PREFERENCE_BULLET_TAG);
            // Reads through NativeBridge with the same tag and key that the preference reads above
            // use.
            String showedAry = (String) nativeBridge.getValue(PREFERENCE_BULLET_SEND_TIP_KEY, "");

            if(showedAry != null && !"".equals(showedAry)) {
                String[] arry = showedAry.split(SEPERATE);
                for(int i = 0; i < arry.length; i++) {
                    // already recorded, nothing to save
                    if(channelID.equals(arry[i])) {
                        return;
                    }
                }
            }

            // Each ID is written followed by the separator, e.g. "101," plus channel 202 gives
            // "101,202,".
            StringBuilder builder = new StringBuilder();
            builder.append(showedAry);
            builder.append(channelID);
            builder.append(SEPERATE);
            nativeBridge.putValue(PREFERENCE_BULLET_SEND_TIP_KEY, builder.toString());

        }
    }

    /**
     * Turns off both tips: it saves the invite flag as false, clears the in-memory kill flag for
     * this channel and records the channel in the send list.
     */
    public void setNotNeedShowBulletGuideTips(Context context, final String channelID) {
        setNotNeedInviteBulletGuide(context);

        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean != null) {
            bulletGuideBean.mCanShowBulletGuide = false;
        }

        setNotNeedSendBulletGuide(context, channelID);
    }

    /**
     * Must be set to true before canShowSendGuid can return true for this channel.
     */
    public void setCanShowSendBulletGuideFormRemote(boolean canShowSendBulletGuideFormRemote, final String channelID) {
        BulletGuideBean bulletGuideBean = getBulletGuideInfoById(channelID);
        if(bulletGuideBean == null) {
            return;
        }
        bulletGuideBean.mCanShowSendBulletGuideFormRemote = canShowSendBulletGuideFormRemote;
    }
}
