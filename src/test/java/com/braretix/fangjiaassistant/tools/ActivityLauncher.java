/*
 * Runs one activity of the app in Robolectric from the command line. main runs the launch method
 * through JUnitCore, prints each failure trace and exits with 0 on success or 1 otherwise. launch
 * points the API clients at the stub server, starts the chosen activity, can click a view named by
 * its resource id, prints the view tree with dump and can render the window to a PNG. Three system
 * properties drive these steps; each is read as an empty string when unset, which skips its step.
 */
package com.braretix.fangjiaassistant.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.apistub.ApiStubServer;
import com.braretix.fangjiaassistant.AppTestBase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 启动器：在 Robolectric 里启动应用的一个 Activity（默认是清单的启动页），先启动接口服务替身并把
 * 两个接口客户端指向它（系统属性 api.host 优先），打印界面的视图树，可点击一个视图并把屏幕存成 PNG。
 * 不是测试：名字不合 Surefire 的测试模式，mvn test 不跑它。
 *
 * <pre>
 * mvn -q test-compile exec:exec
 * mvn -q test-compile exec:exec -Dlaunch.activity=CLASS -Dlaunch.click=ID -Dlaunch.png=target/screen.png
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityLauncher {

    public static void main(String[] args) {
        // Going through JUnitCore lets the RobolectricTestRunner set up the Android environment
        // that launch needs.
        Result result = new JUnitCore().run(Request.method(ActivityLauncher.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Prints the host that pointApis returned.
        System.out.println("API host: " + ApiStubServer.pointApis(app));
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        // With no launch.activity, the package's launcher intent from the manifest is used;
        // otherwise the name forms an explicit intent.
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and the 1500 ms idle lets
        // startup work and any redirect run.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppTestBase.idle(1500);
        System.out.println("Started " + cls.getName() + " in " + app.getClass().getName());
        // peek reads the next started intent without removing it from the queue.
        Intent routed = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (routed != null) {
            System.out.println("next started activity: " + routed.getComponent().getClassName() + " extras=" + routed.getExtras());
        }

        View root = activity.getWindow().getDecorView();
        String click = System.getProperty("launch.click", "");
        if (!click.isEmpty()) {
            // getIdentifier returns 0 for an unknown name, which is treated as no view. Both an
            // unknown name and an absent view end in the exception, which fails the run with exit
            // code 1.
            int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
            View target = id == 0 ? null : root.findViewById(id);
            if (target == null) {
                throw new IllegalArgumentException("no view with id " + click);
            }
            // Prints the boolean from performClick, which is true when a click listener was
            // called.
            System.out.println("click " + click + " -> " + target.performClick());
            AppTestBase.idle(1500);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            System.out.println("next started activity: " + (next == null ? "none" : next.getComponent().getClassName() + " extras=" + next.getExtras()));
        }

        dump(root, 0);

        String png = System.getProperty("launch.png", "");
        if (!png.isEmpty()) {
            // The window is measured at exactly 480 by 800 and laid out, so it has a size before
            // it is drawn into an ARGB_8888 bitmap. The class's NATIVE graphics mode makes that
            // drawing produce real pixels.
            int w = 480;
            int h = 800;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png);
        }
    }

    /**
     * Prints one line per view, indented two spaces per depth level. Each line holds the class
     * name, the id's resource name, the quoted text for a TextView and GONE or INVISIBLE when the
     * view is not visible. It then recurses into children in order.
     */
    private static void dump(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" @id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
