/*
 * Drives the app's start screens under Robolectric against a stub server that is started again
 * before each test. The tests cover the splash with its ad alert and skip, sign-in with one role,
 * no role or several roles, a wrong password, resetting a password with a sent code, and the role
 * chooser. Each test builds a screen directly or takes the intent the previous screen started,
 * then checks views, toasts, dialogs and LocalPreference. State carried between steps, such as a
 * changed password, lives in the stub server, so the steps inside a test depend on their order.
 */
package com.valvivan.working;

import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.waitFor;
import static com.valvivan.working.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.maning.mndialoglibrary.MProgressDialog;
import com.valvivan.working.activity.common.WebviewActivity;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.activity.login.ResetPasswordActivity;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.splash.AdActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.RoleResponse.DataEntity;
import com.valvivan.working.fragment.ProjectsContainerFragment;
import com.valvivan.working.fragment.WorkOrderContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Splash, sign in, reset password, choose role. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Set before each test and passed to Harness.stopServer after it; a test may stop it partway
     * through so later requests fail.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, passed or failed, including tests that already stopped
        // the server themselves.
        Harness.stopServer(server);
    }

    /**
     * Replaces the field's whole text; the cast throws ClassCastException if the id names a view
     * that is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh LoginActivity through create, start and resume, fills both fields and taps
     * login. The outcome arrives later, so callers wait for a toast or for the next started
     * activity.
     */
    private static LoginActivity signIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.usernameET, name);
        type(login, R.id.passwordET, password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void splashShowsTheAlertWithItsDetailPageAndSkipsIntoSignIn() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The alert is shown only after its request answers, so the test waits until the
        // application has recorded a popup window.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow alert = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(alert.getContentView()).contains("夏季装修节"));

        // The detail button inside the alert must open the web view on the ad page, which the url
        // extra's suffix checks.
        alert.getContentView().findViewById(R.id.popAdViewDetail).performClick();
        WebviewActivity detail = next(WebviewActivity.class);
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("/wechat/cms/ad"));

        // With an alert shown, the countdown no longer leaves by itself: the skip does.
        shadowOf(splash.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // peek does not consume the queue, and null means nothing was started during the ten idle
        // seconds.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Only the skip leaves: it starts sign-in and finishes the splash.
        splash.findViewById(R.id.countDownTV).performClick();
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkippedAtOnceOpensSignInOnceAndLateAdsLeaveItAlone() {
        // Skipped before the ad and the alert come: they come to a screen that is leaving. (Not
        // by a click: ButterKnife would wait for this unshown screen to let its next click through.)
        Robolectric.buildActivity(AdActivity.class).create().get().onCountDownTVClicked();
        // Runs the ad-alert request to its end, so the check below sees any popup the late answer
        // would have opened.
        Harness.call(Api::getADAlert);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNull(app.getLatestPopupWindow());

        // Within the first second, while the countdown's starter is still pending.
        app.clearNextStartedActivities();
        // A second splash, fully set up, whose skip is tapped at once, before its countdown has
        // fired.
        ActivityController<AdActivity> splash = Robolectric.buildActivity(AdActivity.class).setup();
        splash.get().findViewById(R.id.countDownTV).performClick();
        // Idling ten seconds lets the countdown's pending start run. The two checks below then
        // require exactly one LoginActivity start and nothing queued after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void signInWithOneRoleOpensTheMainScreen() {
        // This user has a single role, so no chooser is shown and the main screen opens directly.
        LoginActivity login = signIn("tech", "123456");
        MainNaviActivity main = next(MainNaviActivity.class);
        assertTrue(login.isFinishing());
        // The single role's id 1 and the username are stored once the role is applied.
        assertEquals(1, LocalPreference.getAuthId());
        assertEquals("tech", LocalPreference.getUsername());
        // The fragment at index 1 is the role's tab; for role 1 it is the projects container.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof ProjectsContainerFragment);
    }

    @Test
    public void signInWithAWrongPasswordIsRefused() {
        LoginActivity login = signIn("tech", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // The login button must be enabled again after the refusal, so the user can retry.
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signInWithNoRoleOrWithTheRoleRequestFailingSaysSoAndEndsTheProgress() {
        // This user has no roles: after the toast, the progress dialog must be dismissed.
        LoginActivity login = signIn("guest", "123456");
        waitForToast("没有可用的角色");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The roles fail to come, after a sign-in that showed its success.
        MProgressDialog.showProgress(login, "登录成功");
        // Stopping the server makes the role request below fail.
        server.stop();
        // checkAuth is called directly to run the role request again without signing in a second
        // time.
        login.checkAuth();
        waitForToast("获取角色失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed role request leaves the user on the sign-in screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordWithTheSentCodeThenSignInWithIt() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.mobileET, "13800000001");
        reset.findViewById(R.id.getVercodeTV).performClick();
        // Locked at the tap, not a second later, so a second tap sends nothing.
        assertFalse(reset.findViewById(R.id.getVercodeTV).isEnabled());
        waitForToast("已发送验证码");
        // The button is still disabled after a second of idling, so the lock lasts beyond the tap
        // itself.
        shadowOf(reset.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(reset.findViewById(R.id.getVercodeTV).isEnabled());

        type(reset, R.id.newPwd, "abc888");
        type(reset, R.id.repeatNewPwd, "abc888");
        // With the code field still empty, confirming is refused with a toast.
        reset.findViewById(R.id.confirmReset).performClick();
        waitForToast("请填写验证码");

        // Types the code the stub server recorded as sent, so the reset is accepted.
        type(reset, R.id.vercodeET, server.sentCode(1));
        reset.findViewById(R.id.confirmReset).performClick();
        waitForToast("重置密码成功");

        // The server now holds the new password: the old one is refused and the new one opens the
        // main screen.
        signIn("tech", "123456");
        waitForToast("用户名或密码错误");
        signIn("tech", "abc888");
        next(MainNaviActivity.class);
    }

    @Test
    public void aUserWithSeveralRolesChoosesOne() {
        // This user has several roles, so sign-in opens the chooser instead of the main screen.
        signIn("manager", "123456");
        AuthChooseActivity choose = next(AuthChooseActivity.class);
        View workOrders = choose.findViewById(R.id.auth3);
        assertEquals(View.VISIBLE, workOrders.getVisibility());
        workOrders.performClick();
        MainNaviActivity main = next(MainNaviActivity.class);
        // Choosing the auth3 row stores role id 3 and shows the work-order container as the role's
        // tab.
        assertEquals(3, LocalPreference.getAuthId());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof WorkOrderContainerFragment);
    }

    @Test
    public void aRoleWithoutARowDoesNotShiftTheChosenOne() {
        // Role 4 comes first and has no row on the screen. Tapping auth3 must still store id 3,
        // not whichever id sits at that row's position in the list.
        ArrayList<DataEntity> roles = new ArrayList<>(Arrays.asList(new DataEntity(4, "角色4"), new DataEntity(1, "技术"), new DataEntity(3, "项目经理")));
        AuthChooseActivity choose = Robolectric.buildActivity(AuthChooseActivity.class,
                new Intent().putExtra("RoleList", roles)).setup().get();
        choose.findViewById(R.id.auth3).performClick();
        assertEquals(3, LocalPreference.getAuthId());
    }
}
