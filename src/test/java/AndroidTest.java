/*
 * Runs under Robolectric to check ApplicationTool and EditTextUtil against framework objects. The
 * application test goes through the start-up step that registers the application object, then
 * compares ApplicationTool's answers with Robolectric's application. The colour tests read each
 * result back from framework internals: the cursor through TextView's private mEditor and its
 * mDrawableForCursor, and the underline through the background's nine-patch paint. These internals
 * hold only for the framework code that Robolectric loads.
 */
import android.app.ActivityThread;
import android.app.Application;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.EditText;
import android.widget.TextView;
import com.android.internal.os.RuntimeInit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {
    @Test
    public void applicationToolFindsAndKeepsTheApplication() {
        // Before the application object is registered, ApplicationTool is expected to find nothing
        // and to report target SDK 0 rather than throw.
        assertNull(ApplicationTool.getApplication());
        assertEquals(0, ApplicationTool.getTargetSdkVersion());
        // The Android runtime's part when an app starts, which Robolectric leaves out.
        RuntimeInit.setApplicationObject(ActivityThread.currentActivityThread().getApplicationThread());
        Application application = RuntimeEnvironment.getApplication();
        assertSame(application, ApplicationTool.getApplication());
        assertSame(application, ApplicationTool.getContext());
        assertEquals(application.getApplicationInfo().targetSdkVersion, ApplicationTool.getTargetSdkVersion());
    }

    @Test
    public void cursorDrawableColorTintsTheEditorsCursor() throws Exception {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        // Success is reported as the string "ok"; the cursor then carries an SRC_IN filter, which
        // keeps the drawable's shape and paints it in the given colour.
        assertEquals("ok", EditTextUtil.setCursorDrawableColor(editText, Color.RED));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), cursor(editText).getColorFilter());
        // The Object overload takes a colour string; "#00ff00" parses to Color.GREEN, so the new
        // filter must replace the red one.
        assertEquals("ok", EditTextUtil.setCursorDrawableColor((Object) editText, "#00ff00"));
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), cursor(editText).getColorFilter());

        // With mEditor cleared, the method is expected to return the exception's text, which
        // starts with its class name, instead of throwing.
        editorField().set(editText, null);
        assertTrue(EditTextUtil.setCursorDrawableColor(editText, Color.RED).startsWith("java.lang.NullPointerException"));
    }

    @Test
    public void underlineColorTintsTheBackground() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        EditTextUtil.setUnderlineColor((Object) editText, Color.BLUE);
        // The background is expected to be an InsetDrawable around a state drawable whose current
        // state is a nine-patch, tinted with SRC_ATOP on the patch's paint.
        Drawable patch = ((InsetDrawable) editText.getBackground()).getDrawable().getCurrent();
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), ((NinePatchDrawable) patch).getPaint().getColorFilter());
    }

    private static Field editorField() throws Exception {
        Field editor = TextView.class.getDeclaredField("mEditor");
        editor.setAccessible(true);
        return editor;
    }

    private static Drawable cursor(EditText editText) throws Exception {
        Object editorObject = editorField().get(editText);
        // The editor is only reachable as an Object here, so its field is looked up on its runtime
        // class.
        Field drawable = editorObject.getClass().getDeclaredField("mDrawableForCursor");
        drawable.setAccessible(true);
        return (Drawable) drawable.get(editorObject);
    }
}
