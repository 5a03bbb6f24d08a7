/*
 * Robolectric tests of the main screen's tabs, the dashboard, the contract map, the Mine tab,
 * personal info and settings, each run against a StubServer that is new for each test. Helpers
 * sign in through Harness, switch tabs through the main tab bar and idle the main looper so
 * fragment transactions commit, then read view text. What the server stored is checked by calling
 * Api through Harness.call and parsing the JSON with Gson. Dialogs are driven through
 * ShadowDialog, and activity results through ShadowActivity. Several tests change server data
 * (nickname, avatar, work state, token), which the per-test server keeps from reaching other
 * tests.
 */
package com.valvivan.working;

import static com.valvivan.working.Harness.call;
import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.view;
import static com.valvivan.working.Harness.waitFor;
import static com.valvivan.working.Harness.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivan.working.activity.common.WebviewActivity;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.main.ContractMapActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.mine.PersonalInfoActivity;
import com.valvivan.working.activity.mine.SettingActivity;
import com.valvivan.working.activity.project.ProjectListActivity;
import com.valvivan.working.activity.workOrder.WorkOrderListActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.MyProfileResponse;
import com.valvivan.working.fragment.DashboardFragment;
import com.valvivan.working.fragment.MineFragment;
import com.valvivan.working.fragment.ProjectsContainerFragment;
import com.valvivan.working.fragment.WorkOrderContainerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Main screen tabs, dashboard, contract map, Mine tab, personal info, settings. */
@RunWith(RobolectricTestRunner.class)
public class DashboardMineTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer(server);
    }

    private static MainNaviActivity signIn(String name, int roleView) {
        return Harness.signIn(name, roleView);
    }

    private static MyProfileResponse.DataEntity profile() {
        // Calls getMyIndex through Harness.call and keeps its data part. This reads what the
        // server holds, independent of what any screen shows.
        return new Gson().fromJson(call(Api::getMyIndex), MyProfileResponse.class).data;
    }

    private static <T extends Fragment> T tab(MainNaviActivity main, int position) {
        tabBar(main).getChildAt(position).performClick();
        // Idling runs the tab switch's fragment transaction before the fragment is returned. The
        // cast is unchecked, so the caller's type must match the tab at that position.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.getSupportFragmentManager().getFragments().get(position);
    }

    /** The main screen's own tab bar: the lists in its tabs have one of the same id. */
    private static ViewGroup tabBar(MainNaviActivity main) {
        // Depends on the layout placing the tab bar as the second child of the container's parent.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.container).getParent()).getChildAt(1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Waits until the list screen shows that many rows. */
    private static void showsRows(Activity list, int count) {
        // getCount leaves out the load-more footer, so the wait ends only at exactly that many
        // data rows.
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) view(list, R.id.recyclerView)).getRecyclerView().getAdapter();
        waitFor(() -> adapter.getCount() == count);
    }

    private static PersonalInfoActivity personalInfo(MainNaviActivity main) {
        tab(main, 2).getView().findViewById(R.id.myInfoLayout).performClick();
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // Waiting for the loaded nickname matters, because typeNickname finds the dialog's field
        // by this text.
        waitFor(() -> text(info, R.id.nickname).equals("技术小周"));
        return info;
    }

    /** The nickname row's dialog, with its field (which holds the nickname) set to the text. */
    private static void typeNickname(PersonalInfoActivity info, String nickname) {
        info.findViewById(R.id.nicknameRoot).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> field = new ArrayList<>();
        // The field is found by the nickname it holds, so this needs the nickname already shown on
        // the screen.
        dialog.getWindow().getDecorView().findViewsWithText(field, text(info, R.id.nickname), View.FIND_VIEWS_WITH_TEXT);
        ((EditText) field.get(0)).setText(nickname);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The avatar row's sheet, then the picker stand-in's answer handed back. */
    private static void pickAvatar(PersonalInfoActivity info, int choice) {
        info.findViewById(R.id.avatarRoot).performClick();
        // The dialog content's first child is SelectDialog's vertical layout, and its first child
        // is the ListView. choice is passed as both the position and the id.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) sheet.getChildAt(0)).performItemClick(null, choice, choice);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The picker activity is built from the very intent the screen started, and its result
        // code and intent are fed back to the screen as onActivityResult would receive them.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The colour at the centre of the picture shown, 0 while there is none. */
    private static int centre(ImageView image) {
        // Returns 0 while there is no bitmap (none, or some other drawable), so waitFor keeps
        // polling until the image is loaded.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A finger pulling the dashboard down from its top. */
    private static void pull(View layout) {
        long time = SystemClock.uptimeMillis();
        // DOWN near the top, then MOVE events every 30 px down to y 1000, then UP. All share one
        // timestamp. Idling afterwards lets the refresh begin.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenHasTheDashboardTheRolesListAndMine() {
        MainNaviActivity main = signIn("tech", 0);
        assertEquals("首页\n项目\n我的\n", texts(tabBar(main)));
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof DashboardFragment && tabs.get(1) instanceof ProjectsContainerFragment);
        // Fragments are shown and hidden rather than replaced, so the same three instances in the
        // list are checked after each switch.
        assertTrue(!tabs.get(0).isHidden() && tabs.get(1).isHidden() && tabs.get(2).isHidden());
        assertTrue(tab(main, 2) instanceof MineFragment);
        assertTrue(tabs.get(0).isHidden() && tabs.get(1).isHidden() && !tabs.get(2).isHidden());
        tab(main, 1);
        assertTrue(tabs.get(0).isHidden() && !tabs.get(1).isHidden() && tabs.get(2).isHidden());
    }

    @Test
    public void dashboardCountsOpenTheirListsAndAPullRecounts() {
        MainNaviActivity main = signIn("tech", 0);
        waitFor(() -> text(main, R.id.doingNum).equals("1") && text(main, R.id.overNum).equals("1"));
        int[][] counters = {{R.id.defaultNumRoot, R.id.defaultNum}, {R.id.doingNumRoot, R.id.doingNum}, {R.id.doneNumRoot, R.id.doneNum},
                {R.id.curMonthState0Root, R.id.curDefaultNum}, {R.id.curMonthState1Root, R.id.curDoingNum},
                {R.id.curMonthReceiveNumRoot, R.id.curReceiveNum}, {R.id.curMonthFollowNumRoot, R.id.curFollowNum},
                {R.id.overTimeWorkOrderRoot, R.id.overNum}, {R.id.lowerNumRoot, R.id.lowerNum}};
        StringBuilder shown = new StringBuilder();
        for (int[] counter : counters) {
            // Each tile's count is read, then its tile is opened. The list must show exactly that
            // many rows, which ties every tile to its list.
            int count = Integer.parseInt(text(main, counter[1]));
            shown.append(count);
            main.findViewById(counter[0]).performClick();
            // Only the overtime and lower tiles open work orders; the others open project lists.
            boolean workOrders = counter[0] == R.id.overTimeWorkOrderRoot || counter[0] == R.id.lowerNumRoot;
            showsRows(workOrders ? next(WorkOrderListActivity.class) : next(ProjectListActivity.class), count);
        }
        // The nine counts joined in the order of the counters array.
        assertEquals("111111211", shown.toString());
        main.findViewById(R.id.nodeImgNumRoot).performClick();
        ProjectListActivity photos = next(ProjectListActivity.class);
        showsRows(photos, 1);
        assertEquals("当日新增照片项目1单,新增照片数量" + text(main, R.id.nodeImgNum) + "张", text(photos, R.id.extraInfo));
        // Three visits today over contracts 1 and 2: the list's average is 1.5, which the tile rounds to 2.
        main.findViewById(R.id.followAveImgNumRoot).performClick();
        ProjectListActivity visits = next(ProjectListActivity.class);
        showsRows(visits, 2);
        assertEquals("当日上门项目2,平均上门次数1.5次", text(visits, R.id.extraInfo));
        assertEquals("2", text(main, R.id.followAveImgNum));

        // Work order 3 of the not started contract 2 starts: the contract is now in progress and ordered.
        assertTrue(call(api -> api.updateWorkState("1", "3", "1")).contains("\"ok\":1"));
        SmartRefreshLayout refresh = view(main, R.id.refreshLayout);
        pull(refresh);
        // After the pull, the started order moves contract 2 into progress, so doingNum becomes 2
        // and lowerNum and defaultNum drop to 0.
        waitFor(() -> text(main, R.id.doingNum).equals("2") && text(main, R.id.lowerNum).equals("0"));
        assertEquals("0", text(main, R.id.defaultNum));
        // Advances the main looper by three seconds, so any refresh animation ends before
        // isRefreshing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void countsAskedManyAtOnceAllAnswer() {
        // Requests under way together share one client: each keeps its token and its connection.
        signIn("tech", 0);
        // Two hundred Api instances, each with a callback that fills its own slot of answers. All
        // are started before any answer is waited on, so the requests overlap.
        String[] answers = new String[200];
        for (int i = 0; i < answers.length; i++) {
            new Api(RuntimeEnvironment.getApplication(), Harness.into(answers, i)).getFollowNum("1");
        }
        waitFor(() -> Arrays.stream(answers).allMatch(a -> a != null));
        for (String answer : answers) assertEquals("{\"ok\":1,\"msg\":\"success\",\"overNum\":1,\"lowerNum\":1}", answer);
    }

    @Test
    public void contractMapListsTheRolesContractsWithTheirPlace() {
        MainNaviActivity main = signIn("tech", 0);
        ((ViewGroup) view(main, R.id.titleBar)).getChildAt(0).performClick();
        ContractMapActivity map = next(ContractMapActivity.class);
        ListView list = view(map, R.id.listView);
        // The wait ends once three contracts are listed. Only two rows are checked by text, since
        // their order is not fixed.
        waitFor(() -> list.getAdapter().getCount() == 3);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        assertTrue(rows.contains("杭州 杭州市西湖区文三路100号\n纬度:30.2786  经度:120.129"));
        assertTrue(rows.contains("杭州 杭州市西湖区西溪路55号\n纬度:30.265  经度:120.11"));
    }

    @Test
    public void mineTabShowsTheProfileSwitchesRoleAndOpensTheHandbook() throws IOException {
        MainNaviActivity main = signIn("manager", R.id.auth1);
        MineFragment mine = tab(main, 2);
        waitFor(() -> text(main, R.id.profileName).equals("经理老吴"));
        // The stand-in's seeded avatar has a white diagonal through its centre.
        ImageView avatar = view(main, R.id.profileImage);
        waitFor(() -> centre(avatar) == Color.WHITE);
        mine.getView().findViewById(R.id.shouce).performClick();
        WebviewActivity handbook = next(WebviewActivity.class);
        // The WebView shadow records the last URL loaded. The test fetches the same URL over HTTP
        // to check the page the server serves.
        String url = shadowOf((android.webkit.WebView) view(handbook, R.id.webView)).getLastLoadedUrl();
        assertEquals("http://localhost:" + server.port() + "/wechat/cms/index", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>舒适手册</h1>"));
        }

        // Child 2 of the Mine title bar is TitleBar's actions area, and its first action is the
        // role switch.
        ViewGroup actions = (ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.titleBar)).getChildAt(2);
        actions.getChildAt(0).performClick();
        AuthChooseActivity choose = next(AuthChooseActivity.class);
        assertTrue(choose.getIntent().getBooleanExtra(AuthChooseActivity.IS_CHANGE_ROLE, false));
        choose.findViewById(R.id.auth3).performClick();
        // Choosing auth3 finishes both the chooser and the old main screen and starts a new main
        // screen, which is fetched next.
        assertTrue(choose.isFinishing() && main.isFinishing());
        MainNaviActivity again = next(MainNaviActivity.class);
        assertEquals(3, LocalPreference.getAuthId());
        assertEquals("首页\n工单\n我的\n", texts(tabBar(again)));
        assertTrue(again.getSupportFragmentManager().getFragments().get(1) instanceof WorkOrderContainerFragment);
        // Role 3 counts work orders (/home/work-num) and its rows of contracts are gone.
        waitFor(() -> text(again, R.id.defaultNum).equals("2") && text(again, R.id.doneNum).equals("3"));
        // For role 3 the dashboard hides the contract rows, and its default tile lists work
        // orders.
        assertEquals(View.GONE, view(again, R.id.curMonthReceiveNumRoot).getVisibility());
        again.findViewById(R.id.defaultNumRoot).performClick();
        showsRows(next(WorkOrderListActivity.class), 2);
    }

    @Test
    public void personalInfoChangesTheNicknameAndTheAvatar() throws IOException {
        PersonalInfoActivity info = personalInfo(signIn("tech", 0));
        assertEquals("tech", text(info, R.id.username));
        assertEquals("杭州", text(info, R.id.city));
        ImageView avatar = view(info, R.id.profileImage);
        waitFor(() -> centre(avatar) == Color.WHITE);

        typeNickname(info, "小周 & 老王");
        waitForToast("修改成功");
        waitFor(() -> text(info, R.id.nickname).equals("小周 & 老王"));
        assertEquals("小周 & 老王", profile().nickname);

        // A 100 by 100 red PNG in the app's pictures folder. The served avatar bytes are later
        // compared with this file.
        File png = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = profile().picUrl;
        pickAvatar(info, 1);
        waitForToast("头像已更新");
        waitFor(() -> centre(avatar) == Color.RED);
        String after = profile().picUrl;
        assertFalse(after.equals(before));
        try (InputStream served = new URL(after).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void settingsShowTheVersionAndSignOutEndsTheToken() {
        MainNaviActivity main = signIn("tech", 0);
        MineFragment mine = tab(main, 2);
        mine.getView().findViewById(R.id.setting).performClick();
        SettingActivity setting = next(SettingActivity.class);
        waitFor(() -> text(setting, R.id.serverVersion).equals("1.0.0"));
        String token = LocalPreference.getToken();

        setting.findViewById(R.id.logout).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(setting.isFinishing());
        // Signing out clears the stored token.
        assertEquals("", LocalPreference.getToken());
        // The old token is put back and used directly. Both callbacks throw, so the test passes
        // only through the auth-failure toast, which shows the server no longer accepts that
        // token.
        LocalPreference.setToken(token);
        new Api(login, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                throw new AssertionError(result);
            }

            @Override
            public void onFailure(String result) {
                throw new AssertionError(result);
            }
        }).getMyIndex();
        waitForToast("接口认证失败，重登录");
    }

    @Test
    public void personalInfoRefusesAnEmptyNicknameAndUploadsNothingWithoutAPicture() {
        PersonalInfoActivity info = personalInfo(signIn("tech", 0));
        // A nickname of spaces only is refused with a toast, and the server keeps the old
        // nickname.
        typeNickname(info, "   ");
        waitForToast("请输入昵称");
        assertEquals("技术小周", profile().nickname);

        String before = profile().picUrl;
        // Choice 0 uploads nothing. One second of looper time passes, and the avatar URL must be
        // unchanged.
        pickAvatar(info, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, profile().picUrl);
    }

    @Test
    public void aUserWithOneRoleGetsNoRoleSwitch() {
        MainNaviActivity main = signIn("tech", 0);
        MineFragment mine = tab(main, 2);
        View change = ((ViewGroup) ((ViewGroup) mine.getView().findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(0);
        // With one role, the switch action is hidden, and no activity was started.
        waitFor(() -> change.getVisibility() == View.GONE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dashboardWithTheServerGoneSaysSoAndStopsRefreshing() {
        MainNaviActivity main = signIn("tech", 0);
        waitFor(() -> text(main, R.id.doingNum).equals("1"));
        // The server is stopped before the pull, so the request fails. A toast appears, refreshing
        // stops and the old count stays. A new server is started so that tearDown has one to stop.
        server.stop();
        SmartRefreshLayout refresh = view(main, R.id.refreshLayout);
        pull(refresh);
        waitForToast("获取工作台数据超时");
        assertFalse(refresh.isRefreshing());
        assertEquals("1", text(main, R.id.doingNum));
        server = Harness.startServer();
    }

    @Test
    public void dashboardAndMineOutliveTheirViewsMadeAgain() {
        MainNaviActivity main = signIn("tech", 0);
        FragmentManager fragments = main.getSupportFragmentManager();
        DashboardFragment dashboard = (DashboardFragment) fragments.getFragments().get(0);
        MineFragment mine = (MineFragment) fragments.getFragments().get(2);
        // The profile comes after the views are gone, as a pager or a back stack lets them go.
        mine.getProfile();
        // Detaching destroys both fragments' views while the profile request is under way. The
        // synchronous getMyIndex call lets the server answer before the fragments are attached
        // again, and the wait checks that the new views show the data.
        fragments.beginTransaction().detach(dashboard).detach(mine).commitNow();
        call(Api::getMyIndex);
        fragments.beginTransaction().attach(dashboard).attach(mine).commitNow();
        waitFor(() -> ((TextView) mine.getView().findViewById(R.id.profileName)).getText().toString().equals("技术小周") && text(main, R.id.doingNum).equals("1"));
    }
}
