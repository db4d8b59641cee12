/*
 * Holds one experiment's configuration, read from a positional list of strings, and picks the
 * bucket a user falls into. parse reads fields by index and turns any missing index into "". It
 * pairs bucket names (index 4) with range strings (index 5) and per-bucket whitelists (index 10)
 * to build ExpBucket entries. getCurExpInfo checks every whitelist first, then hashes the uid
 * together with expId and matches the hash against each bucket's ranges. On a hit it records the
 * bucket through MiscUtils.putAndStartBuilder and returns "expId:bucketName".
 */
package com.youku.nobelsdk;

import android.text.TextUtils;

import app.detail.switches.DetailIntentParser;
import app.common.helpers.MiscUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpInfo implements Serializable {
    public static final String HASH_TYPE_UTDID = "1";
    public static final String HASH_TYPE_UID = "2";

    public String expId;

    public String expStatus;

    public String ruleId;

    public int ruleRate = -1;


    public List<ExpBucket> bucketInfoList = new ArrayList<ExpBucket>(5);

    public String hashType;

    public String spmAB;

    public String type;

    public String tag;

    /**
     * Returns "" for any index at or past the end of the list, so a short row gives empty fields
     * instead of throwing.
     */
    private static String getValue(List<String> list, int index) {
        if(index >= list.size()) {
            return "";
        }
        return list.get(index);
    }

    public static ExpInfo parse(List<String> split) {
        ExpInfo expInfo = new ExpInfo();
        expInfo.expId = getValue(split, 0);
        expInfo.expStatus = getValue(split, 1);
        expInfo.ruleId = getValue(split, 2);
        // If index 3 is empty or not a number, the NumberFormatException is caught and ruleRate
        // stays -1.
        try {
            Integer val = Integer.valueOf(getValue(split, 3));
            expInfo.ruleRate = val;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        List<String> bucketList = DetailIntentParser.splitString(getValue(split, 4), ",");
        List<String> rangeList = DetailIntentParser.splitString(getValue(split, 5), ",");
        List<String> whiteList = DetailIntentParser.splitString(getValue(split, 10), ",");
        // A bucket is made only when a range exists at the same position. For example, 3 names and
        // 2 range strings give 2 buckets. A missing whitelist entry becomes "".
        for(int i = 0; i < bucketList.size(); i++) {
            if(i < rangeList.size()) {
                String whiteBucketStr = i < whiteList.size() ? whiteList.get(i) : "";
                ExpBucket bucket = new ExpBucket(bucketList.get(i), rangeList.get(i), whiteBucketStr);
                expInfo.bucketInfoList.add(bucket);
            }
        }
        expInfo.hashType = getValue(split, 6);
        expInfo.spmAB = getValue(split, 7);
        expInfo.type = getValue(split, 8);
        expInfo.tag = getValue(split, 9);
        return expInfo;
    }

    public static class ExpBucket {

        public String bucketName;

        public List<ExpRange> ranges = new ArrayList<ExpRange>();

        public List<String> whiteList = new ArrayList<String>();

        public ExpBucket(String bName, String range, String whiteBucketStr) {
            bucketName = bName;
            // Each "#"-separated piece becomes one ExpRange, so a bucket can own several disjoint
            // ranges.
            List<String> rList = DetailIntentParser.splitString(range, "#");
            for(String r : rList) {
                ExpRange expRange = new ExpRange(r);
                ranges.add(expRange);
            }
            // Empty pieces are dropped, so an empty string is never added to the whitelist.
            if(!TextUtils.isEmpty(whiteBucketStr)) {
                List<String> list = DetailIntentParser.splitString(whiteBucketStr, "#");
                for(String r: list) {
                    if(!TextUtils.isEmpty(r)) {
                        whiteList.add(r);
                    }
                }
            }
        }
    }

    public static class ExpRange {
        public int rangeStart = -1;
        public int rangeEnd = -1;

        /**
         * Both bounds are scaled by 10. For example, "0-50" becomes start 0 and end 500. A missing
         * part leaves -1, and if the second number fails to parse, rangeStart stays set while
         * rangeEnd stays -1.
         */
        public ExpRange(String range) {
            List<String> list = DetailIntentParser.splitString(range, "-");
            try {
                if(list.size() > 0) {
                    rangeStart = Integer.valueOf(list.get(0)) * 10;
                }
                if(list.size() > 1) {
                    rangeEnd = Integer.valueOf(list.get(1)) * 10;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回生效的实验分桶
     */
    public String getCurExpInfo(String uid, Map<String, String> context) {
        // The whitelist pass covers every bucket before any hash check, so a whitelisted uid wins
        // even if its hash falls in an earlier bucket's range.
        for(ExpBucket bucket : bucketInfoList) {
            if(bucket.whiteList.contains(uid)) {
                //白名单可以命中
                StringBuilder upt2 = MiscUtils.putAndStartBuilder(context, expId, bucket.bucketName);
                upt2.append(expId).append(":").append(bucket.bucketName);
                return upt2.toString();
            }
        }
        for(ExpBucket bucket : bucketInfoList) {
            // 哈希值落在分桶的某个区间内即命中
            int hash = DetailIntentParser.hashBucket(uid + "_" + this.expId);
            boolean hit = false;
            for(ExpRange range : bucket.ranges) {
                // The start is inclusive and the end exclusive. Buckets are tried in list order,
                // and the first match wins.
                if(hash >= range.rangeStart && hash < range.rangeEnd) {
                    hit = true;
                    break;
                }
            }
            if(hit) {
                StringBuilder upt2 = MiscUtils.putAndStartBuilder(context, expId, bucket.bucketName);
                upt2.append(expId).append(":").append(bucket.bucketName);
                return upt2.toString();
            }
        }
        // Returned when the bucket list is empty or no whitelist or range matches.
        return "";
    }

    /**
     * Checks whitelists only: no hashing and no write to a context map.
     */
    public String hitWhiteListExp(String uid) {
        for(ExpBucket bucket : bucketInfoList) {
            if(bucket.whiteList.contains(uid)) {
                //白名单可以命中
                return bucket.bucketName;
            }
        }
        return "";
    }
}
