// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.safe): a copy of an intent whose extras are
// read without throwing (a bad parcel gives null).
package com.hihonor.adsdk.base.safe;

import android.content.Intent;
import android.os.Parcelable;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    @SuppressWarnings("deprecation")
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
