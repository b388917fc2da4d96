/*
 * Finds the running Application object by reflection on Android framework internals and caches it
 * in a static field. getContext falls back to getApplication, and getTargetSdkVersion goes through
 * getContext, so every lookup shares that one cached object and reads the target SDK level from
 * PackageManager with it.
 */
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApplicationTool {
    private static Application application;
    private static Context context;

    // 通过ActivityThread 获取application
    public static Application getApplication() {
        // Once a lookup succeeds, the cached object is returned without reflection; a null result
        // is not cached, so later calls try again.
        if (application != null) {
            return application;
        }
        try {
            Class<?> runtimeInit = Class.forName("com.android.internal.os.RuntimeInit");
            Field mApplicationObject = runtimeInit.getDeclaredField("mApplicationObject");
            mApplicationObject.setAccessible(true);
            Object applicationThread = mApplicationObject.get(runtimeInit);

            Field outerActivityThread = Class.forName("android.app.ActivityThread$ApplicationThread").getDeclaredField("this$0");
            outerActivityThread.setAccessible(true);
            // ApplicationThread 的外部类引用即 ActivityThread 对象
            Object currentActivityThread = outerActivityThread.get(applicationThread);
            // Invoking ActivityThread.getApplication on the instance read above yields the app's
            // Application, which is stored in the cache before the null check.
            Method getApplication = Class.forName("android.app.ActivityThread").getMethod("getApplication");
            getApplication.setAccessible(true);
            application = (Application) getApplication.invoke(currentActivityThread);   // android.app.ActivityThread.getApplication();

            if (application != null) {
                return application;
            }
        } catch (Exception e) {
            // Any reflection failure is printed, not thrown, and the method falls through to
            // return the cached value, null here.
            e.printStackTrace();
        }
        return application;
    }

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        return getApplication();
    }


    /**
     * 获取当前APP的targetSdkVersion
     */
    public static int getTargetSdkVersion() {
        // No context means no PackageManager to ask, so this gives 0 as the other failures do.
        if (getContext() == null) {
            return 0;
        }
        PackageManager packageManager = getContext().getPackageManager();

        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 asks for the basic ApplicationInfo of this app's own package; a
            // NameNotFoundException gives 0, like the other failure paths.
            applicationInfo = packageManager.getApplicationInfo(getContext().getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        if (applicationInfo != null) {
            return applicationInfo.targetSdkVersion;
        }
        return 0;
    }
}
