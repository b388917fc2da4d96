/*
 * Drives the static WorkThread through a full life cycle in one test: start with no worker, swap
 * in a worker, feed three tasks, stop, then start again. It reads WorkThread's package-visible
 * queue and thread fields directly to tell when the thread is idle or has ended. Because this
 * state is static, the test stops the thread at the end so it does not carry into other tests.
 */
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class WorkThreadTest {
    @Test
    public void tasksReachWorkerInOrderOnOneThreadUntilStopped() throws InterruptedException {
        // With no worker the task is taken and dropped, and the thread waits for the next one.
        WorkThread.setWorker(null);
        WorkThread.start();
        WorkThread.putTask("dropped");
        long deadline = System.currentTimeMillis() + 5000;
        // This polls for up to 5 seconds until the queue is empty and the thread is parked. The
        // dropped task has then been taken, so it cannot reach the recording worker set below.
        while (!(WorkThread.queue.isEmpty() && WorkThread.thread.getState() == Thread.State.WAITING)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        List<String> done = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(3);
        // The lists are filled on the work thread. Because each countDown happens before await
        // returns, those additions are visible here once the latch opens.
        WorkThread.setWorker(content -> {
            done.add(content);
            threads.add(Thread.currentThread());
            latch.countDown();
        });
        WorkThread.putTask("a");
        WorkThread.putTask("b");
        WorkThread.putTask("c");
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("a", "b", "c"), done);
        assertNotSame(Thread.currentThread(), threads.get(0));
        // All three tasks ran on a single thread that is not the test's own.
        assertEquals(Collections.nCopies(3, threads.get(0)), threads);

        WorkThread.stop();
        WorkThread.thread.join(5000);
        assertFalse(WorkThread.thread.isAlive());
        // Stopping the thread adds no further calls to the worker.
        assertEquals(List.of("a", "b", "c"), done);

        // A stopped worker starts again on a new thread.
        CountDownLatch restarted = new CountDownLatch(1);
        WorkThread.setWorker(content -> restarted.countDown());
        WorkThread.start();
        WorkThread.putTask("d");
        assertTrue(restarted.await(5, TimeUnit.SECONDS));
        WorkThread.stop();
    }
}
