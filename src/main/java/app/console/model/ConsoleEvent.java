package app.console.model;

/**
 * An event shown on a console page.
 */
public class ConsoleEvent {
}
