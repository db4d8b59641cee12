/*
 * Maps a JSON response onto nested public-field objects with fastjson: the root's data holds an
 * interactive block, which holds a list of position objects plus a size, and each position object
 * carries titles, an image, URLs, a time point and extra text. Each JSONField name binds a field
 * to its JSON key, so renaming a Java field keeps the mapping but changing a name string changes
 * what is read. The toString methods print null markers instead of failing when a level is
 * missing.
 */
package com.youku.danmaku.interact.dao;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.passport.result.CommonResult;

import java.util.ArrayList;
import java.util.List;

public class QAInteractList extends CommonResult {
    @JSONField(name = "data")
    public Data mData;

    public static class Data {
        @JSONField(name = "interactive")
        public Interative mInterative;

        @Override
        public String toString() {
            return mInterative == null ? "null" : mInterative.toString();
        }
    }

    public static class Interative {
        @JSONField(name = "posObject")
        public List<PosObject> mPosObjects;

        /**
         * Taken from the response as is; nothing here keeps it equal to the list's length.
         */
        @JSONField(name = "size")
        public int mObjectSize;

        @JSONField(name = "directoryUrl")
        public String mDirectoryUrl;

        /**
         * Starts with an empty list so an instance built without a posObject key can be iterated
         * without a null check.
         */
        public Interative() {
            mPosObjects = new ArrayList<>();
        }

    }

    public static class PosObject {
        @JSONField(name = "id")
        public int mTid;
        @JSONField(name = "iconTitle")
        public String mIconTitle;
        @JSONField(name = "interactivityTitle")
        public String mInteractivityTitle;
        @JSONField(name = "image")
        public String mImageUrl;
        @JSONField(name = "posUrl")
        public String mPosUrl;
        @JSONField(name = "timepoint")
        public long mTimePoint;
        @JSONField(name = "ext")
        public String mExtend;

        @JSONField(name = "show")
        public boolean mShow;

        /**
         * Defaults to shown, so a position object whose JSON has no show key stays visible; only
         * an explicit false hides it.
         */
        public PosObject() {
            mShow = true;
        }

        @Override
        public String toString() {
            return "{ id=" + mTid + ", iconTitle=" + mIconTitle + "，interactivityTitle=" + mInteractivityTitle + ", image=" + mImageUrl + ", posUrl=" + mPosUrl + ", timepoint=" + mTimePoint + ", ext=" + mExtend + ", mShow=" + mShow + "}";
        }
    }

    public String toString() {
        return mData == null ? "QAInteractList: null" : mData.toString();
    }

}
