package com.youku.middlewareservice.provider.task;

/** The kind of work a task does, which picks the pool it runs in. */
public enum TaskType {
    CPU,
    IO,
    RPC,
    NORMAL,
    SCHEDULER
}
