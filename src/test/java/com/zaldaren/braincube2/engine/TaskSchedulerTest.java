/*
 * Runs each TaskScheduler on its own daemon thread, with tasks that append their names to a shared
 * list. The tests check post order, delays, repeating runs and cancels, a blocking post, and the
 * error raised past 24 pending delayed tasks.
 */
package com.zaldaren.braincube2.engine;

import static com.zaldaren.braincube2.engine.GameHarness.waitFor;
import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** TaskScheduler: post order, delayed and repeating tasks, cancel, and its limit of 24. */
public class TaskSchedulerTest {
    /**
     * A Vector, because the scheduler thread adds to it while the test thread reads it.
     */
    private final List<String> runs = new Vector<String>();

    private TimedTask task(final String name) {
        return new TimedTask() {
            public void run() {
                runs.add(name);
            }
        };
    }

    private TaskScheduler scheduler() {
        TaskScheduler scheduler = new TaskScheduler(null);
        // A daemon thread lets the test JVM exit while the scheduler is still waiting for work.
        scheduler.setDaemon(true);
        return scheduler;
    }

    @Test
    public void postedTasksRunInPostOrder() {
        TaskScheduler scheduler = scheduler();
        // Posts made before start are queued and run first, in order, once the thread starts.
        scheduler.post(task("a"));
        scheduler.post(task("b"));
        scheduler.start();
        scheduler.post(task("c"));
        // A null post is skipped and does not stop d from running, so four names are expected.
        scheduler.post(null);
        scheduler.post(task("d"));
        waitFor(() -> runs.size() == 4);
        assertEquals("[a, b, c, d]", runs.toString());
    }

    @Test
    public void delayedOnceRepeatingUntilCancelledAndCancelTakesItsOwnTask() {
        TaskScheduler scheduler = scheduler();
        scheduler.start();
        long posted = System.currentTimeMillis();
        scheduler.postDelayed(task("once"), 100, false);
        int repeating = scheduler.postDelayed(task("again"), 30, true);
        // x, y and z share a due time, and cancelling y must leave x and z to run.
        scheduler.postDelayed(task("x"), 50, false);
        int y = scheduler.postDelayed(task("y"), 50, false);
        scheduler.postDelayed(task("z"), 50, false);
        scheduler.cancel(y);
        // Waits until "once" has run and "again" has run at least twice.
        waitFor(() -> runs.contains("once") && runs.indexOf("again") != runs.lastIndexOf("again"));
        assertTrue(System.currentTimeMillis() - posted >= 100);
        scheduler.cancel(repeating);
        Screen.sleep(60); // a run under way when cancelled may still end
        int again = count("again");
        Screen.sleep(150);
        assertEquals(again, count("again"));
        assertEquals(1, count("once"));
        assertEquals(1, count("x"));
        assertEquals(0, count("y"));
        assertEquals(1, count("z"));
    }

    private int count(String name) {
        int n = 0;
        // Vector.toArray takes a copy under the Vector's lock, so counting does not clash with an
        // add from the scheduler.
        for (String run : runs.toArray(new String[0])) {
            n += run.equals(name) ? 1 : 0;
        }
        return n;
    }

    @Test(timeout = 5000)
    public void postAndWaitReturnsOnceTheTaskHasRun() {
        TaskScheduler scheduler = scheduler();
        scheduler.start();
        for (int i = 0; i < 20; i++) {
            // The size is checked at once after the call, which works only if postAndWait returns
            // after the run and not after the post.
            scheduler.postAndWait(task("w" + i));
            assertEquals(i + 1, runs.size());
        }
    }

    @Test
    public void the25thDelayedTaskThrowsUntilOneIsCancelled() {
        TaskScheduler scheduler = scheduler();
        int first = 0;
        for (int i = 0; i < 24; i++) {
            // 24 far-off tasks fill every slot; the id of the first is kept so it can be
            // cancelled.
            int id = scheduler.postDelayed(task("late"), 100000, false);
            first = i == 0 ? id : first;
        }
        try {
            scheduler.postDelayed(task("late"), 100000, false);
            fail("a 25th delayed task was taken");
        } catch (Error e) {
            assertEquals("Too many delayed tasks", e.getMessage());
        }
        // Cancelling one task frees a slot, so the next post must succeed without throwing.
        scheduler.cancel(first);
        scheduler.postDelayed(task("late"), 100000, false);
    }
}
