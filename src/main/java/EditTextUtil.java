/*
 * Recolors an EditText's text cursor and its background underline. The cursor path reads
 * TextView's private cursor resource id and Editor object by reflection, loads that drawable,
 * tints it with SRC_IN and writes it back into the Editor field used on the running Android
 * release. The underline path tints a mutated background. The Object-typed overloads take a color
 * as an Integer or as a string Color.parseColor accepts, then cast the view and delegate.
 */
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EditTextUtil {
    /**
     * 修改编辑框光标颜色
     */
    public static String setCursorDrawableColor(EditText view, int color) {
        // Any failure, including a missing private field, is caught and returned as its text
        // instead of thrown; success returns "ok".
        try {
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = cursorDrawableRes.getInt(view);
            Field editor = TextView.class.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object editorObject = editor.get(view);
            Class<?> clazz = editorObject.getClass();
            Resources res = view.getContext().getResources(); // 获取资源
            // From Android P the Editor holds one cursor Drawable in mDrawableForCursor; earlier
            // releases hold a two-element array in mCursorDrawable, so both entries are loaded and
            // tinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Field drawableForCursor = clazz.getDeclaredField("mDrawableForCursor");
                drawableForCursor.setAccessible(true);
                Drawable drawable = res.getDrawable(mCursorDrawableRes, view.getContext().getTheme());
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                drawableForCursor.set(editorObject, drawable);
            } else {
                Field cursorDrawable = clazz.getDeclaredField("mCursorDrawable");
                cursorDrawable.setAccessible(true);
                Drawable[] drawables = {res.getDrawable(mCursorDrawableRes), res.getDrawable(mCursorDrawableRes)};
                drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                cursorDrawable.set(editorObject, drawables);
            }
            return "ok";
        } catch (Throwable e) {
            return e.toString();
        }
    }

    public static String setCursorDrawableColor(Object view, Object color) {
        // Any other type, including null, leaves c at 0, which as an ARGB int is fully
        // transparent.
        int c = 0;
        if (color instanceof Integer) {
            c = (Integer) color;
        }
        if(color instanceof String){
            // parseColor throws IllegalArgumentException for a string it does not recognise; this
            // happens outside the delegate's try, so it reaches the caller.
            c =  Color.parseColor((String) color);
        }
        return setCursorDrawableColor((EditText) view, c);
    }

    /**
     * 设置下划线颜色
     */
    public static void setUnderlineColor(EditText view, int color) {
        // mutate gives this view its own drawable state so the filter does not tint other views
        // sharing the same background; a view with no background throws NullPointerException here.
        Drawable background = view.getBackground().mutate();
        background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    public static void setUnderlineColor(Object view, Object color) {
        int c = 0;
        if (color instanceof Integer) {
            c = (Integer) color;
        }
        if(color instanceof String){
            c =  Color.parseColor((String) color);
        }
        setUnderlineColor((EditText) view, c);
    }
}
