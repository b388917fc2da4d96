/*
 * Exercises the library end to end in a Robolectric-emulated app. A worker set on WorkThread sends
 * GET, HEAD and POST to the url property and logs each outcome, while the test thread waits on a
 * latch until the worker is done or 60 seconds pass. The thread is then stopped, and the test
 * reports ApplicationTool's findings and tints an EditText's cursor and underline from colour
 * strings.
 */
import android.app.ActivityThread;
import android.widget.EditText;
import com.android.internal.os.RuntimeInit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library as an app uses it. Run it with:
 * mvn -q test -Dtest=Example -Durl=ADDRESS -Ddata=TEXT
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws InterruptedException {
        // The Android runtime does this when an app starts; Robolectric does not.
        RuntimeInit.setApplicationObject(ActivityThread.currentActivityThread().getApplicationThread());

        Log.setPrinter(System.out::println);
        // This is null when -Ddata is not given, and it goes to Post as it is.
        String data = System.getProperty("data");
        CountDownLatch done = new CountDownLatch(1);
        WorkThread.setWorker(url -> {
            for (Request request : new Request[]{new Get(url), new Head(url), new Post(url, data)}) {
                Response response = request.call();
                Log.info(request.getClass().getName() + " " + url + ": "
                        + (response == null ? "no answer" : response.getCode() + " " + response.getContent()));
            }
            done.countDown();
        });
        WorkThread.start();
        WorkThread.putTask(System.getProperty("url"));
        // The await result is ignored, so after 60 seconds the example stops the thread and goes
        // on even if the requests have not finished.
        done.await(60, TimeUnit.SECONDS);
        WorkThread.stop();

        Log.info("Application: " + ApplicationTool.getApplication());
        Log.info("target SDK version: " + ApplicationTool.getTargetSdkVersion());

        EditText editText = new EditText(ApplicationTool.getContext());
        Log.info("cursor colour: " + EditTextUtil.setCursorDrawableColor(editText, "#ff0000"));
        EditTextUtil.setUnderlineColor(editText, "#0000ff");
        Log.info("underline colour set");
    }
}
