package com.valvivan.working;

import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.main.MainNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: does the host's part under Robolectric. It starts the manifest's
 * launcher activity against the backend stand-in at -Dworking.api (default http://localhost:8080),
 * skips the splash, signs in as -Dworking.user / -Dworking.password (default tech / 123456) and
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash asks for its ad and alert; a shown alert waits for the skip.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                || System.currentTimeMillis() > end);
        show(splash);
        PopupWindow alert = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (alert != null) {
            System.out.println("=== alert");
            System.out.print(texts(alert.getContentView()));
        }
        splash.findViewById(R.id.countDownTV).performClick();

        LoginActivity login = next(LoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.usernameET)).setText(System.getProperty("working.user", "tech"));
        ((EditText) login.findViewById(R.id.passwordET)).setText(System.getProperty("working.password", "123456"));
        login.findViewById(R.id.login).performClick();

        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        if (started[0].getComponent().getClassName().equals(AuthChooseActivity.class.getName())) {
            AuthChooseActivity choose = next(AuthChooseActivity.class);
            show(choose);
            choose.findViewById(R.id.auth1).performClick();
        }
        MainNaviActivity main = next(MainNaviActivity.class);
        // The dashboard's counters arrive from the backend.
        long loaded = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > loaded);
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        System.out.print(texts(activity.getWindow().getDecorView()));
    }
}
