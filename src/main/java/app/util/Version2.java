/*
 * Holds a dotted numeric version string and orders versions part by part as integers, with missing
 * parts read as zero. The constructor rejects anything but digits and dots, compareTo decides
 * order, equals relies on compareTo, and hashCode normalizes so equal versions hash alike.
 */
package app.util;

/**
 * compare version
 * 1.1.1 ==> [1,1,1]
 * each number compared
 * only number & ".", no Alphabet or other special char
 */
public class Version2 implements Comparable<Version2> {
    public String version;

    public Version2(String version) {
        super();
        if(version == null)
            throw new IllegalArgumentException("Version can not be null");
        // Digit groups joined by single dots only, so "1.2" passes while "", ".1", "1." and "1..2"
        // fail.
        if(!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(Version2 that) {
        // A null argument sorts below every version.
        if(that == null)
            return 1;
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for(int i = 0; i < length; i++) {
            // parseInt makes "01" equal to "1"; a part too large for int throws
            // NumberFormatException.
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if(thisPart < thatPart)
                return -1;
            if(thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that)
            return true;
        if(that == null)
            return false;
        // Exact class match, so subclass instances never count as equal.
        if(Version2.class != that.getClass())
            return false;
        return this.compareTo((Version2) that) == 0;
    }

    /**
     * Consistent with equals: trailing zero parts and leading zeros within a part are ignored.
     */
    @Override
    public int hashCode() {
        String[] parts = version.split("\\.");
        int end = parts.length;
        while(end > 0 && parts[end - 1].matches("0+"))
            end--;
        int hash = 1;
        for(int i = 0; i < end; i++)
            hash = 31 * hash + parts[i].replaceFirst("^0+(?=.)", "").hashCode();
        return hash;
    }
}
