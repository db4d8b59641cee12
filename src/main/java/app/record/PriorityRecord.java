/*
 * Log record with a priority field: new PriorityRecord(5) stores 2, while new PriorityRecord()
 * leaves it at 0.
 */
package app.record;

public class PriorityRecord extends LogRecord {

    /**
     * 记录紧急程度，只取1或2，其它值按2处理
     */
    public int priority;

    public PriorityRecord() {
    }

    public PriorityRecord(int priority) {
        this.priority = priority == 1 || priority == 2 ? priority : 2;
    }
}
