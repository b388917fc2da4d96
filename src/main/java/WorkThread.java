/*
 * Runs one background thread that takes strings from a shared blocking queue and passes each to
 * the current Worker. start sets the flag and launches a thread unless one is alive. stop clears
 * the flag and enqueues an empty string, so a take blocked on an empty queue wakes and the loop
 * exits.
 */
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WorkThread {
    public static BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

    public static volatile boolean flag = false;
    public static Thread thread;

    public static Worker worker;

    public static void setWorker(Worker val) {
        worker = val;
    }

    public static Worker getWorker() {
        return worker;
    }

    public static void run() {
        while (flag) {
            try {
                String content = queue.take();
                // The flag is checked again after take so the wake-up string from stop is never
                // handed to the worker.
                if (!flag) {
                    break;
                }

                if (worker != null) {
                    worker.work(content);
                }
            } catch (InterruptedException ignored) {
            } catch (Throwable e) {
                // 已停止时忽略异常，否则继续抛出
                if (flag) {
                    throw e;
                }
                break;
            }
        }
    }

    public static void start() {
        flag = true;
        // 只在首次调用或上一个线程已结束时创建并启动线程
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(new WorkRunnable());
            thread.start();
        }
    }

    public static void stop() {
        flag = false;
        putTask("");
    }

    public static void putTask(String content) {
        try {
            queue.put(content);
        } catch (InterruptedException ignored) {
        }
    }

    static class WorkRunnable implements Runnable {

        @Override
        public void run() {
            WorkThread.run();
        }
    }

}
