/*
 * A bean whose toString always returns one fixed text, with every field shown as null.
 */
package app.audio.aec;

public class AecRecordBean {

    @Override
    public String toString() {
        return "AECRecordBean{user='null', gender='null', distance='null', accent='null'}";
    }
}
