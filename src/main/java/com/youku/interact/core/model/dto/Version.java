package com.youku.interact.core.model.dto;

/**
 * A script/engine version "major.minor". Versions compare by major, then minor (numerically when
 * both parts are numbers).
 */
public class Version implements Comparable<Version> {
    public String major;
    public String minor;

    public Version() {
    }

    public Version(String major, String minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public int compareTo(Version other) {
        if (other == null) {
            return 1;
        }
        int c = comparePart(major, other.major);
        return c != 0 ? c : comparePart(minor, other.minor);
    }

    private static int comparePart(String a, String b) {
        try {
            return Integer.compare(a == null ? 0 : Integer.parseInt(a.trim()),
                    b == null ? 0 : Integer.parseInt(b.trim()));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
