/*
 * Runs tasks on its own thread from two sources: an immediate FIFO queue filled by post and
 * postAndWait, and up to 24 delayed tasks registered by postDelayed. Delayed tasks are removed by
 * cancel or after a one-shot run. Each loop pass takes at most one queued task, runs every due
 * delayed task, then computes the time to the nearest deadline. It waits on queue for that long
 * unless queued work is pending. The queue array is guarded by its own lock and the delayed arrays
 * by this scheduler's lock; posting calls notifyAll on queue to cut the wait short.
 */
package com.zaldaren.braincube2.engine;

public final class TaskScheduler extends Thread {
    private boolean running = false;

    /**
     * Delayed tasks in insertion order; slots from delayedCount upward are unused.
     */
    private TimedTask[] tasks;
    /**
     * Handle of each delayed task, kept parallel to tasks and shifted with it.
     */
    private int[] taskIds;
    private int delayedCount = 0;
    /**
     * Starts at 1, so handles returned by postDelayed are positive.
     */
    private int nextTaskId;

    /**
     * nextWakeDelay is computed under this scheduler's lock and read under queue's lock before the
     * wait.
     */
    private long nextWakeDelay, now;
    /**
     * Index of the delayed task being examined; cancel adjusts it so that a removal during a pass
     * doesn't skip a task.
     */
    private int currentIndex;

    /**
     * Immediate tasks with the oldest at index 0; the array grows by 5 slots when full.
     */
    private Object[] queue;
    private int queueSize;

    /**
     * Capacity is fixed at 24 delayed tasks; the immediate queue starts with 25 slots.
     */
    public TaskScheduler(Application application) {
        tasks = new TimedTask[24];
        taskIds = new int[24];
        delayedCount = 0;
        running = false;
        nextTaskId = 1;
        queue = new Object[25];
        queueSize = 0;
    }

    /**
     * Null tasks are ignored. Appending wakes the run loop so it doesn't sleep out its full delay.
     */
    public final void post(TimedTask task) {
        synchronized (queue) {
            if (task != null) {
                if (queueSize == queue.length)
                {
                    Object[] queue1 = new Object[queueSize + 5];
                    System.arraycopy(queue, 0, queue1, 0, queueSize);
                    queue = queue1;
                }
                queue[queueSize++] = task;
                queue.notifyAll();
            }
        }
    }

    /**
     * Stamps the task with the current time, so a delay of 500 posted at time 1000 comes due at
     * 1500, and returns the handle for cancel. Registering a 25th outstanding task throws an
     * Error. The notify makes the run loop recompute its wait.
     */
    public final int postDelayed(TimedTask task, long delay, boolean repeat) {
        int taskId;

        synchronized (this) {
            if (delayedCount < 24)
            {
                task.delay = delay;
                task.repeating = repeat;
                task.time = System.currentTimeMillis();
                tasks[delayedCount] = task;
                taskId = nextTaskId++;
                taskIds[delayedCount] = taskId;
                delayedCount++;
            } else {
                throw new Error("Too many delayed tasks");
            }
        }

        synchronized (queue) {
            queue.notifyAll();
        }

        return taskId;
    }

    /**
     * Blocks the caller until the task has run; a null task returns at once.
     */
    public final void postAndWait(TimedTask task) {
        // The task's lock is held from posting to the wait, so the run loop's notify after running
        // the task can't come before the wait.
        synchronized (task != null ? task : queue) {
            synchronized (queue) {
                if (task != null) {
                    if (queueSize == queue.length)
                    {
                        Object[] queue1 = new Object[queueSize + 5];
                        System.arraycopy(queue, 0, queue1, 0, queueSize);
                        queue = queue1;
                    }
                    queue[queueSize++] = task;
                    queue.notifyAll();
                }
            }

            if (task != null) {
                try {
                    synchronized (task) {
                        task.wait();
                    }
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * An unknown handle does nothing. A removal shifts later entries down by one and clears the
     * freed slot.
     */
    public final void cancel(int handle) {
        synchronized (this) {
            for (int i = 0; i < delayedCount; i++) {
                if (taskIds[i] == handle) {
                    for (int j = i + 1; j < delayedCount; j++) {
                        tasks[j - 1] = tasks[j];
                        taskIds[j - 1] = taskIds[j];
                    }

                    // keep the run loop's position valid, also when a running task cancels itself
                    if (i <= currentIndex) {
                        currentIndex--;
                    }
                    delayedCount--;

                    tasks[delayedCount] = null;
                    break;
                }
            }
        }
    }

    public final void run() {
        try {
            TimedTask readyTask = null;
            for (; ; ) {
                synchronized (queue) {
                    if (queueSize > 0) {
                        readyTask = (TimedTask) queue[0];
                        // Shifting the rest down keeps FIFO order, at a cost proportional to the
                        // queue length.
                        System.arraycopy(queue, 1, queue, 0, queueSize - 1);
                        queueSize--;
                    }
                }

                if (readyTask != null) {
                    // Runs outside both locks, so the task may post or cancel freely.
                    readyTask.run();
                    // wakes a caller of postAndWait
                    synchronized (readyTask) {
                        readyTask.notifyAll();
                    }
                    readyTask = null;
                }

                synchronized (this) {
                    currentIndex = 0;
                    while (currentIndex < delayedCount) {
                        TimedTask task = tasks[currentIndex];
                        now = System.currentTimeMillis();
                        // Compares the time elapsed since the last run with delay. Restamping with
                        // the actual run time makes a repeating task's next run come a full delay
                        // after this one.
                        if (now - task.time >= task.delay) {
                            task.time = now;
                            task.run();

                            // one-shot tasks are removed unless the task itself changed the list
                            if (!task.repeating && currentIndex >= 0 && tasks[currentIndex] == task) {
                                for (int j = currentIndex + 1; j < delayedCount; j++) {
                                    tasks[j - 1] = tasks[j];
                                    taskIds[j - 1] = taskIds[j];
                                }
                                delayedCount--;
                                currentIndex--;
                            }
                        }
                        currentIndex++;
                    }

                    // sleep until the nearest delayed task is due
                    nextWakeDelay = Long.MAX_VALUE / 100;
                    now = System.currentTimeMillis();
                    for (currentIndex = 0; currentIndex < delayedCount; currentIndex++) {
                        long delay = tasks[currentIndex].delay - now + tasks[currentIndex].time;
                        if (delay <= nextWakeDelay) {
                            nextWakeDelay = delay;
                        }
                    }
                    // Subtracting 5 wakes the loop slightly early. With no delayed tasks the value
                    // stays huge, so the wait lasts until a post notifies.
                    nextWakeDelay = nextWakeDelay - 5;
                }

                synchronized (queue) {
                    // A non-positive delay means a task is already due, so the loop skips the
                    // wait. Posting uses this same lock, so a post can't slip in unnoticed between
                    // the check and the wait.
                    if (queueSize == 0 && nextWakeDelay > 0) {
                        queue.wait(nextWakeDelay);
                    }
                }
            }
        } catch (InterruptedException ie) {
        }
    }
}
