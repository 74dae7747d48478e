/*
 * Holds one shared TaskExecutor and pool size figures; for example 4 processors give corePoolSize
 * 5 and maxPoolSize 9.
 */
package app.task;

import executor.TaskExecutor;

public final class TaskExecutors {

    public static final TaskExecutors instance = new TaskExecutors();

    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static final int maxPoolSize = corePoolSize * 2 - 1;

    public final TaskExecutor executor = new TaskExecutor();
}
