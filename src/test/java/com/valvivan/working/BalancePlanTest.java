/*
 * Robolectric tests that drive the Mine tab's balance, extra-charge, plan and message screens
 * against a StubServer started before and stopped after each test. Each test signs in through
 * Harness, opens a Mine row, uses waitFor until the asynchronous loads show, and checks what is
 * drawn by comparing the joined texts of views. Date-dependent expectations are built from the
 * current date with day(), so they hold on any run day. Added plans are also checked on the server
 * side, by reading the plan list back over HTTP with the token stored at sign-in.
 */
package com.valvivan.working;

import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.waitFor;
import static com.valvivan.working.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.activity.mine.BalanceActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.mine.ExtraManageDetailActivity;
import com.valvivan.working.activity.mine.MessageActivity;
import com.valvivan.working.activity.mine.PlanListActivity;
import com.valvivan.working.activity.search.SearchResultActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.PlanListResponse;
import com.valvivan.working.event.RangeDateEvent;
import com.valvivan.working.fragment.mine.BalanceListFragment;
import com.valvivan.working.widget.CustomDayView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

import stubserver.StubServer;

/** From the Mine tab: balances, extra charges, plans, messages. */
@RunWith(RobolectricTestRunner.class)
public class BalancePlanTest {

    /**
     * A new server for each test, so data a test creates, such as an added plan, does not reach
     * the next test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer(server);
    }

    /** Signs in (picking the role when there are several) and taps a row of the Mine tab. */
    private static MainNaviActivity openFromMine(String name, int authView, int row) {
        MainNaviActivity main = Harness.signIn(name, authView);
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        // Child 2 of the main tab layout is the Mine tab. A row of 0 means stay on the tab without
        // tapping anything, which is what the role-visibility test needs.
        tabs.getChildAt(2).performClick();
        if (row != 0) main.findViewById(row).performClick();
        return main;
    }

    /** The number of plans the signed-in user has, read back from the stand-in. */
    private int planCount() throws Exception {
        // Asks the server directly, bypassing the app's screens, and sends the same bearer token
        // the app saved. The result counts the entries in the response's data list: 2 before a
        // plan is added and 3 after.
        HttpURLConnection get = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/app-plan/list?auth=1").openConnection();
        get.setRequestProperty("Authorization", "Bearer " + LocalPreference.getToken());
        try (InputStreamReader in = new InputStreamReader(get.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, PlanListResponse.class).getData().size();
        }
    }

    /** The title bar's first action. */
    private static void action(View root) {
        // The actions area is the title bar's last child, because TitleBar adds the left item,
        // then the centre column, then the actions. Its first child is the first action that was
        // added.
        ViewGroup bar = root.findViewById(R.id.titleBar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
    }

    /** The list laid out, so its rows (and the load-more footer) are bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        // The list is laid out at a fixed 1000 by 4000 pixels, tall enough for every row in these
        // tests, so the rows exist as children before getChildAt or texts reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static RecyclerView rows(View root) {
        return laidOut(((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView());
    }

    /** The rows of data, without the load-more footer. */
    private static int count(View root) {
        // getCount counts data items only, while getItemCount also includes footer views such as
        // load-more. The first test uses the difference to see when the footer has gone.
        return ((RecyclerArrayAdapter<?>) rows(root).getAdapter()).getCount();
    }

    private static void search(View root, String text) {
        EditText box = root.findViewById(R.id.searchET);
        box.setText(text);
        // Fires the keyboard search action straight at the box, as the screen's editor-action
        // listener would receive it after typing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String day(int offset, String pattern) {
        // Shifts today by offset days in the default time zone. Plan cells are matched with the
        // unpadded yyyy-M-d pattern, and lists with yyyy-MM-dd.
        GregorianCalendar c = new GregorianCalendar();
        c.add(GregorianCalendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void balancesByStateWithTheirTotalsSearchedAndPaged() {
        openFromMine("tech", 0, R.id.balanceManage);
        BalanceActivity balances = next(BalanceActivity.class);
        ViewGroup tabs = balances.findViewById(R.id.tabLayout);
        // tech supervises 阳光花园 (one installment still open) and 西溪花园 (settled).
        waitFor(() -> texts(tabs).equals("全部(2)\n进行中(1)\n已完成(1)\n"));
        // Fragment 0 of the pager is the 全部 list, whose tab must read 2 before the rows are
        // checked.
        View all = balances.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> count(all) == 2);
        assertTrue(texts(rows(all)).startsWith("张\n张三 阳光花园\n工长:王工长\n结算总金额:150000元\n王"));
        // Expanding the first row inserts its installment table under the header, so the text
        // reads both installments before the second row begins: today 45000 done, and in 30 days
        // 105000 still open.
        rows(all).getChildAt(0).findViewById(R.id.more).performClick();
        assertTrue(texts(rows(all)).startsWith("张\n张三 阳光花园\n工长:王工长\n结算总金额:150000元\n结算时间\n金额\n状态\n"
                + day(0, "yyyy-MM-dd") + "\n45000\n已完成\n" + day(30, "yyyy-MM-dd") + "\n105000\n进行中\n王\n"));
        // The footer asked for page 2, which was empty: paging stops with the two rows.
        waitFor(() -> rows(all).getAdapter().getItemCount() == 2);
        assertEquals(2, count(all));

        // The search also narrows the counts in the tab titles, which is why the wait looks at the
        // tabs.
        search(all, "西溪");
        waitFor(() -> texts(tabs).startsWith("全部(1)\n"));
        assertTrue(texts(rows(all)).startsWith("王\n王五 西溪花园\n"));
        assertEquals(1, count(all));

        // Tapping tab 1 moves the pager to the same index. That fragment lists only the balance
        // still in progress.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) balances.findViewById(R.id.vp)).getCurrentItem());
        View open = balances.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(texts(rows(open)).startsWith("张\n张三 阳光花园\n"));
        assertEquals(1, count(open));
    }

    @Test
    public void balancesOfADayChosenAfterARangeHaveNoEnd() {
        openFromMine("tech", 0, R.id.balanceManage);
        BalanceActivity balances = next(BalanceActivity.class);
        View all = balances.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> count(all) == 2);
        GregorianCalendar first = new GregorianCalendar(), yesterday = new GregorianCalendar();
        first.add(GregorianCalendar.DAY_OF_MONTH, -400);
        yesterday.add(GregorianCalendar.DAY_OF_MONTH, -1);
        String target = BalanceListFragment.class.getSimpleName();
        // Up to yesterday: 阳光花园's balance, made today, is out; from the first day on, it is back.
        EventBus.getDefault().post(new RangeDateEvent(target, Arrays.asList(CalendarDay.from(first), CalendarDay.from(yesterday))));
        // With a two-day list, the range runs from first to yesterday. With a one-day list (next
        // post), there is only a start, so everything from first onward comes back.
        waitFor(() -> count(all) == 1);
        EventBus.getDefault().post(new RangeDateEvent(target, Arrays.asList(CalendarDay.from(first))));
        waitFor(() -> count(all) == 2);
    }

    @Test
    public void extraChargesSearchedAndByDateRangeThenOneOpened() {
        openFromMine("tech", 0, R.id.contractAddManage);
        ExtraManageActivity extras = next(ExtraManageActivity.class);
        View root = extras.getWindow().getDecorView();
        // Waits for the second project to appear, so both rows are loaded before the first row is
        // checked.
        waitFor(() -> texts(rows(root)).contains("增项项目 西溪花园"));
        assertTrue(texts(rows(root)).startsWith("张\n增项项目 阳光花园\n增项类型:水电增项\n增项金额:400\n"));

        search(root, "墙面");
        waitFor(() -> !texts(rows(root)).contains("阳光花园"));
        assertTrue(texts(rows(root)).contains("增项项目 西溪花园"));
        // Searching with an empty box lists both charges again.
        search(root, "");
        waitFor(() -> count(root) == 2);

        action(root);
        ChooseDateRangeActivity chooser = next(ChooseDateRangeActivity.class);
        GregorianCalendar yesterday = new GregorianCalendar();
        yesterday.add(GregorianCalendar.DAY_OF_MONTH, -1);
        ((MaterialCalendarView) chooser.findViewById(R.id.calendarView)).selectRange(
                CalendarDay.from(yesterday), CalendarDay.from(new GregorianCalendar()));
        // Confirming through the chooser's own title-bar action finishes it. The list then keeps
        // only charges inside yesterday to today, which here is 阳光花园's.
        action(chooser.getWindow().getDecorView());
        assertTrue(chooser.isFinishing());
        waitFor(() -> count(root) == 1);
        assertTrue(texts(rows(root)).contains("阳光花园"));
        // A day chosen after a range ending yesterday lists from that day on, today's charge too.
        GregorianCalendar first = new GregorianCalendar();
        first.add(GregorianCalendar.DAY_OF_MONTH, -400);
        String target = ExtraManageActivity.class.getSimpleName();
        EventBus.getDefault().post(new RangeDateEvent(target, Arrays.asList(CalendarDay.from(first), CalendarDay.from(yesterday))));
        // A range ending yesterday leaves only 西溪花园, the single older charge. The one-day event
        // that follows brings both back.
        waitFor(() -> texts(rows(root)).contains("西溪花园") && count(root) == 1);
        EventBus.getDefault().post(new RangeDateEvent(target, Arrays.asList(CalendarDay.from(first))));
        waitFor(() -> count(root) == 2);

        // Row 0 is 阳光花园's charge, and its detail screen loads over the network before the text is
        // checked.
        rows(root).getChildAt(0).performClick();
        ExtraManageDetailActivity detail = next(ExtraManageDetailActivity.class);
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("加装插座4个"));
        assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.getWindow().getDecorView()).contains("阳光花园\n工程\n木工施工\n增项类型\n水电增项\n增项金额\n400\n"));
    }

    /**
     * Scans the calendar pager's month pages, skips those whose seed month differs from today's
     * month, and walks the 6-week by 7-day grid of each remaining page. Days of neighbouring
     * months shown in that grid are matched too. The match is on CalendarDate.toString, so the
     * date must be formatted yyyy-M-d, and the method throws when no cell matches.
     */
    private static CustomDayView cell(View root, String date) {
        ViewGroup pager = root.findViewById(R.id.calendar_view);
        CalendarDate today = new CalendarDate();
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar month = (Calendar) pager.getChildAt(i);
            if (month.getSeedDate().getMonth() != today.getMonth()) continue;
            for (int w = 0; w < 6; w++) {
                ViewGroup week = (ViewGroup) month.getChildAt(w);
                for (int d = 0; d < 7; d++) {
                    CustomDayView cell = (CustomDayView) week.getChildAt(d);
                    if (cell.getDate().toString().equals(date)) return cell;
                }
            }
        }
        throw new AssertionError("no day " + date);
    }

    private static boolean marked(View root, int offset) {
        // The marker is the red dot that CustomDayView.refreshContent shows only for marked days.
        return cell(root, day(offset, "yyyy-M-d")).findViewById(R.id.marker).getVisibility() == View.VISIBLE;
    }

    /** Picks the project in the search list's return mode, as the plan screen opens it. */
    private static void chooseProject(AddPlanActivity add, String name) {
        // Tapping the project row opens the search list. The loop below assumes the name is among
        // the bound rows, which the waitFor has already seen.
        add.findViewById(R.id.projectRoot).performClick();
        SearchResultActivity choose = next(SearchResultActivity.class);
        View root = choose.getWindow().getDecorView();
        waitFor(() -> texts(rows(root)).contains(name));
        RecyclerView projects = rows(root);
        int row = 0;
        while (!texts(projects.getChildAt(row)).contains(name)) row++;
        projects.getChildAt(row).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(name, ((TextView) add.findViewById(R.id.projectName)).getText().toString());
    }

    @Test
    public void plansOnTheCalendarAndAPlanAddedForAChosenProject() throws Exception {
        openFromMine("tech", 0, R.id.myPlanList);
        PlanListActivity plans = next(PlanListActivity.class);
        View root = plans.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.list);
        // tech's plans are today and the day after tomorrow, but none tomorrow.
        waitFor(() -> marked(root, 0) && marked(root, 2));
        assertFalse(marked(root, 1));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(day(0, "yyyy-MM-dd") + "日程计划安排\n阳光花园\n上门检查木工进度\n" + day(0, "yyyyMMdd") + " 10:00\n", texts(laidOut(list)));

        action(root);
        AddPlanActivity add = next(AddPlanActivity.class);
        chooseProject(add, "翠苑小区");
        ((EditText) add.findViewById(R.id.content)).setText("复尺");
        add.findViewById(R.id.startTimeRoot).performClick();
        GregorianCalendar tomorrow = new GregorianCalendar();
        tomorrow.add(GregorianCalendar.DAY_OF_MONTH, 1);
        // The date picker is the latest dialog. Confirming it opens a time picker, so the code
        // waits until that dialog is the latest one.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(GregorianCalendar.YEAR), tomorrow.get(GregorianCalendar.MONTH), tomorrow.get(GregorianCalendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array, so the anonymous observer can increment it. It counts list reloads
        // after the add, letting the wait below see a reload that happens once the screen is back.
        int[] reloads = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        add.findViewById(R.id.confirm).performClick();
        waitForToast("新增计划成功");
        assertTrue(add.isFinishing());
        // The two seeded plans plus the new one.
        assertEquals(3, planCount());

        // The list reloads the chosen day and the marks: the new day is marked and shows the plan.
        waitFor(() -> marked(root, 1) && reloads[0] > 0);
        // Tapping tomorrow's cell selects that day, and the list reloads to show that day's plans
        // only.
        cell(root, day(1, "yyyy-M-d")).performClick();
        waitFor(() -> texts(laidOut(list)).contains("复尺"));
        assertEquals(day(1, "yyyy-MM-dd") + "日程计划安排\n翠苑小区\n复尺\n" + day(1, "yyyyMMdd") + " 09:30\n", texts(laidOut(list)));
    }

    @Test
    public void messagesHaveThreeEmptyTabs() {
        openFromMine("tech", 0, R.id.messageList);
        MessageActivity messages = next(MessageActivity.class);
        ViewGroup tabs = messages.findViewById(R.id.tabLayout);
        assertEquals("新增\n已完工\n已结算\n", texts(tabs));
        tabs.getChildAt(2).performClick();
        ViewPager pager = messages.findViewById(R.id.vp);
        assertEquals(2, pager.getCurrentItem());
        // The third tab's fragment shows nothing but the empty-message text.
        assertEquals("暂无消息\n", texts(messages.getSupportFragmentManager().getFragments().get(2).getView()));
    }

    @Test
    public void aPlanNeedsAProjectContentAndTimeBeforeItIsSent() throws Exception {
        openFromMine("tech", 0, R.id.myPlanList);
        View root = next(PlanListActivity.class).getWindow().getDecorView();
        waitFor(() -> marked(root, 0));
        root.findViewById(R.id.add_plan).performClick();
        AddPlanActivity add = next(AddPlanActivity.class);
        // Confirm checks the project, then the content, then the time, and each missing field
        // stops with its own toast. So nothing is sent, and the plan count stays at 2.
        add.findViewById(R.id.confirm).performClick();
        waitForToast("请选择项目");
        chooseProject(add, "阳光花园");
        add.findViewById(R.id.confirm).performClick();
        waitForToast("请填写计划内容");
        ((EditText) add.findViewById(R.id.content)).setText("复尺");
        add.findViewById(R.id.confirm).performClick();
        waitForToast("请选择下次再来时间");
        assertFalse(add.isFinishing());
        assertEquals(2, planCount());
    }

    @Test
    public void theProjectManagerRoleHasNoExtraChargeOrPlanRows() {
        // The manager signs in with the auth3 role view. Row 0 stays on the Mine tab, where the
        // hidden rows are checked.
        MainNaviActivity main = openFromMine("manager", R.id.auth3, 0);
        assertEquals(View.GONE, main.findViewById(R.id.contractAddManage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.myPlanList).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.balanceManage).getVisibility());
    }
}
