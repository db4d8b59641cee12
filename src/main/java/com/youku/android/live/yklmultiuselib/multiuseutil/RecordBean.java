package com.youku.android.live.yklmultiuselib.multiuseutil;

/**
 * One live room the user already entered or played; two records are equal when they name the same
 * live id, so the shared record list keeps each live id once.
 */
public class RecordBean {
    public String mLiveId;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordBean)) {
            return false;
        }
        String other = ((RecordBean) o).mLiveId;
        return mLiveId == null ? other == null : mLiveId.equals(other);
    }

    @Override
    public int hashCode() {
        return mLiveId == null ? 0 : mLiveId.hashCode();
    }
}
