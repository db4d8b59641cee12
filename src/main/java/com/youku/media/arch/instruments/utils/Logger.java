package com.youku.media.arch.instruments.utils;

/** The player instruments' log levels, from the chattiest to the most severe. */
public class Logger {
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
