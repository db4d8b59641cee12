/*
 * Log record that adds a level field, which defaults to 2.
 */
package app.record;

public class LevelRecord extends LogRecord {

    public int level = 2;

}
