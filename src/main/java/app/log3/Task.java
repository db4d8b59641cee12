/*
 * A unit of work: one no-argument execute method returning nothing.
 */
package app.log3;

public interface Task {
    void execute();
}
