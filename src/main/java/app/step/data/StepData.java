/*
 * Holds a step reading and its sensor as strings for the date given at construction. step and
 * sensor are set afterwards, and toString prints all three fields.
 */
package app.step.data;

import app.common.helpers.MiscUtils;

public class StepData {
    public String step;
    public String sensor;
    public String date;
    public StepData(String date) {this.date = date;}

    @Override
    public String toString() {
        StringBuilder sb = MiscUtils.newBuilder("StepData{date='");
        MiscUtils.appendField(sb, date, "'", ", step='");
        MiscUtils.appendField(sb, step, "'", ", sensor='");
        sb.append(sensor).append('\'').append('}');

        return sb.toString();
    }
}
