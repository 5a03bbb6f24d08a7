package com.valvivan.working;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.MyAsyncHttpClient;
import com.valvivan.working.api.SimpleCallback;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.StubServer;

/** What the tests share: the backend stand-in, waiting on the main looper, following screens. */
public final class Harness {

    private Harness() {
    }

    /**
     * Starts a fresh backend stand-in from its seed and points the app at it. Screens left open by
     * an earlier test stay subscribed to the default EventBus, so each test gets a new one.
     */
    public static StubServer startServer() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer server = StubServer.start(0);
        System.setProperty("working.api", "http://localhost:" + server.port());
        return server;
    }

    /**
     * Lets the app's requests under way end and their answers reach the screens, then stops the
     * stand-in, so that no answer of one test lands in the next one's setup.
     */
    public static void stopServer(StubServer server) {
        ThreadPoolExecutor requests;
        try {
            Field client = MyAsyncHttpClient.class.getDeclaredField("client");
            client.setAccessible(true);
            requests = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> requests.getTaskCount() == requests.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
    }

    /** Runs the main looper until the condition holds: the HTTP answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next screen that the app starts and brings it up from its intent. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** A request through the app's Api, answered by the stand-in. */
    public static String call(Consumer<Api> request) {
        String[] answer = new String[1];
        request.accept(new Api(RuntimeEnvironment.getApplication(), into(answer, 0)));
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** A callback that puts the answer, or "failure " and the body, in the slot of the array. */
    public static SimpleCallback into(String[] answers, int slot) {
        return new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                answers[slot] = result;
            }

            @Override
            public void onFailure(String result) {
                answers[slot] = "failure " + result;
            }
        };
    }

    /** ToastUtils shows its text in a view of its own. */
    public static void waitForToast(String text) {
        waitFor(() -> {
            Toast toast = ShadowToast.getLatestToast();
            return toast != null && texts(toast.getView()).contains(text);
        });
    }

    /** The texts of the shown TextViews under the view, in order, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signs in through LoginActivity with the seeded password; a role view picks that role in AuthChooseActivity. */
    public static MainNaviActivity signIn(String name, int roleView) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameET)).setText(name);
        ((EditText) login.findViewById(R.id.passwordET)).setText("123456");
        login.findViewById(R.id.login).performClick();
        if (roleView != 0) {
            next(AuthChooseActivity.class).findViewById(roleView).performClick();
        }
        return next(MainNaviActivity.class);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Taps the date chooser's day of this month (the shown one), as a finger does. */
    public static boolean tapDay(View view, int day) throws ReflectiveOperationException {
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE) {
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            CalendarDay today = CalendarDay.today();
            return date.invoke(view).equals(CalendarDay.from(today.getYear(), today.getMonth(), day)) && view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tapDay(((ViewGroup) view).getChildAt(i), day)) return true;
        }
        return false;
    }
}
