package com.youku.reporter;

/** Extra facts sent along with a crash report. */
public class YKExtraCrashReport {

    /** One crash: where and when it happened and on what device, as text. */
    public static class YKExtraCrashInfo {
        public String type;
        public String processName;
        public String fileName;
        public String isForeground;
        public String crashTime;
        public String bootTimestamp;
        public String activity;
        public String sinceBoot;
        public String abiSupport64;
        public String cpuArm;
        public String isForegroundANR;
        public String crashVersion;

        @Override
        public String toString() {
            return "YKExtraCrashInfo{type=" + type + ", processName=" + processName + ", fileName=" + fileName
                    + ", isForeground=" + isForeground + ", crashTime=" + crashTime + ", bootTimestamp=" + bootTimestamp
                    + ", activity=" + activity + ", sinceBoot=" + sinceBoot + ", abiSupport64=" + abiSupport64
                    + ", cpuArm=" + cpuArm + ", isForegroundANR=" + isForegroundANR + ", crashVersion=" + crashVersion + "}";
        }
    }
}
