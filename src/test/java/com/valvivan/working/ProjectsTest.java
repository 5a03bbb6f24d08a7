/*
 * Robolectric tests that drive the projects screens against a StubServer started before each test
 * and stopped after it. Each test signs in through Harness, then clicks views, fills fields or
 * picks dialog items, and polls with waitFor until the window text from texts() or a toast shows
 * the expected server data. Small helpers find views by position: an action by its index in the
 * title bar, a list row by climbing from a matching text to the RecyclerView item. qrText reads
 * back the QR code that the confirmation popup shows after a charge or payment is stored.
 */
package com.valvivan.working;

import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.waitFor;
import static com.valvivan.working.Harness.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.project.ChooseWorkActivity;
import com.valvivan.working.activity.project.ExtraPayActivity;
import com.valvivan.working.activity.project.GatheringActivity;
import com.valvivan.working.activity.project.ProjectDetailActivity;
import com.valvivan.working.activity.project.ProjectListActivity;
import com.valvivan.working.activity.project.follow.FollowListActivity;
import com.valvivan.working.activity.workOrder.WorkOrderDetailActivity;
import com.valvivan.working.fragment.ProjectsContainerFragment;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Project list, project detail, extra charge, payment. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProjectsTest {

    /**
     * The server for the current test. Tests that stop it midway assign a newly started one before
     * returning, and tearDown stops whichever is held here.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // A server is started for every test, so each test begins from the server's seeded data
        // rather than from what an earlier test stored.
        // paymentFormChecksItsFieldsAndTheServerRefusesABadAmount relies on this when it expects
        // exactly one payment for contract 1.
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer(server);
    }

    /** Signs in as the technician (role 1, contracts 1 to 3) and lands on the main screen. */
    private static MainNaviActivity signIn() {
        return Harness.signIn("tech", 0);
    }

    /** Clicks the main screen's bottom tab of projects (the projects tab has a tab layout of its own). */
    private static void projectsTab(MainNaviActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.container).getParent()).getChildAt(1)).getChildAt(1).performClick();
    }

    /** Opens contract 1 as ProjectListFragment's row does, and waits for it to load. */
    private static ProjectDetailActivity detail() {
        // Only the side effect of signing in is needed. The returned main screen is ignored
        // because the detail activity is built directly from an intent.
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("CONTRACTID", "1");
        // setup() takes the activity through create, start and resume, so its views exist and its
        // detail request has gone out before the wait below.
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // The contract number appears only once the detail response has been bound. Until then
        // fab1, fab2 and the title action do nothing, as
        // detailActionsThatNeedTheContractDoNothingUntilItLoads shows.
        waitFor(() -> shown(detail).contains("合同编号:HT2024001"));
        return detail;
    }

    /**
     * Gathers the text of every view in the window, so the tests assert on substrings of the whole
     * screen rather than on single views.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Sets the text directly with no key events, which is enough for forms that read the field
     * when confirm is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads a view's current text, for example the project name that a form prefills from the
     * contract.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The index-th action of the title bar under root. */
    private static View action(View root, int index) {
        // The title bar's third child holds its action views. Index 0 is the date range button on
        // the projects tab, the confirm button of the date chooser, and the plan button on the
        // detail screen.
        return ((ViewGroup) ((ViewGroup) root.findViewById(R.id.titleBar)).getChildAt(2)).getChildAt(index);
    }

    /** Clicks the list row under root that shows the text. */
    private static void clickRow(View root, String text) {
        // Collects every view under root whose text contains the given string. Only the first
        // match is used.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If no view shows the text, get(0) throws, so a missing row fails the test at this point.
        View row = found.get(0);
        // A RecyclerView's adapter sets the click listener on the item view that is its direct
        // child. The loop therefore climbs from the matched TextView until it reaches that child.
        // Text that is not inside a RecyclerView makes the climb run past the window root and end
        // in an exception rather than a click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static PopupWindow popup() {
        // Robolectric's most recent popup window for the application, or null if none has shown
        // during this test. extraChargeFormStopsAtTheFirstMissingField uses the null case to prove
        // no confirmation popup opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The text of the QR code that the image view shows. The image holds the code alone, so it is
     * read as a pure barcode: searched for finder patterns, a code of some contents (one port in
     * about two hundred) went unfound.
     */
    private static String qrText(ImageView view) {
        // Assumes the image view holds a BitmapDrawable. Any other drawable type fails with a
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies all pixels as ARGB ints, row by row, with a stride equal to the width, which is
        // the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer thresholds the luminance into black and white. With the PURE_BARCODE
            // hint, QRCodeReader takes the code's bounds straight from the dark modules at the
            // image edges instead of searching for finder patterns.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            // A decode failure becomes an AssertionError, so callers need no checked exception and
            // the test fails at the read.
            throw new AssertionError(e);
        }
    }

    /** Picks the work order in ChooseWorkActivity and the type in the dialog of types. */
    private static void chooseWorkAndType(ExtraPayActivity pay, String work, int typeIndex) {
        // Opens ChooseWorkActivity, which lists the contract's work orders once its request
        // returns.
        pay.findViewById(R.id.chooseWorkRoot).performClick();
        ChooseWorkActivity choose = next(ChooseWorkActivity.class);
        waitFor(() -> shown(choose).contains(work));
        clickRow(choose.getWindow().getDecorView(), work);
        // Choosing a row finishes the chooser. The tests then check the chosen name in pay's
        // choosedWork field.
        assertTrue(choose.isFinishing());
        pay.findViewById(R.id.chooseTypeRoot).performClick();
        // The type picker is a support AlertDialog shown on the same screen. The wait ends once it
        // is the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item view is built from the adapter rather than taken from the ListView's children,
        // because the list may not be laid out yet. Position and id are both the index: index 1
        // gives 墙面增项 in extraChargeIsStoredAndItsQrCodeShows.
        list.performItemClick(list.getAdapter().getView(typeIndex, null, list), typeIndex, typeIndex);
    }

    @Test
    public void projectsTabFiltersByStateSearchAndDateRangeAndPages() {
        MainNaviActivity main = signIn();
        projectsTab(main);
        // The main screen's second fragment is the projects container once the tab has been
        // clicked.
        ProjectsContainerFragment tab = (ProjectsContainerFragment) main.getSupportFragmentManager().getFragments().get(1);
        // The container creates one child fragment per state page. The loop below needs all four
        // to exist.
        waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 4);
        View all = null, done = null;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Pages are told apart by their STATE argument: an empty string for the page of all
            // contracts, "2" for the finished page. If either page is missing, its view stays null
            // and the waits below fail.
            String state = page.getArguments().getString("STATE");
            if (state.isEmpty()) all = page.getView();
            if (state.equals("2")) done = page.getView();
        }
        View allList = all, doneList = done;
        // The first page has all three contracts; asking for page 2 finds no more and drops the footer.
        waitFor(() -> texts(allList).contains("王五-西溪花园") && !texts(allList).contains("加载更多"));
        assertTrue(texts(allList).contains("李四-翠苑小区"));
        // Counts occurrences by splitting with limit -1, which keeps trailing empty parts, then
        // subtracting one. For example, "a X b X" splits into 3 parts, giving 2. Exactly one
        // occurrence shows that the request for page 2 appended no duplicate rows.
        assertEquals(1, texts(allList).split("张三-阳光花园", -1).length - 1);
        waitFor(() -> texts(doneList).contains("王五-西溪花园"));
        // The finished page lists contract 3 only.
        assertFalse(texts(doneList).contains("阳光花园") || texts(doneList).contains("翠苑小区"));

        EditText search = allList.findViewById(R.id.searchET);
        search.setText("花园");
        // Sends the keyboard's search action, which is how the list's search box starts a query.
        // Setting the text alone does not trigger one.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 李四-翠苑小区 lacks 花园, so its row disappears once the filtered page has loaded.
        waitFor(() -> !texts(allList).contains("翠苑小区"));
        assertTrue(texts(allList).contains("王五-西溪花园"));

        // Contract 3 was made more than a month ago, so the last week keeps only contract 1.
        action(tab.getView(), 0).performClick();
        ChooseDateRangeActivity range = next(ChooseDateRangeActivity.class);
        // The range runs from seven days before today to today, both as CalendarDay values.
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        ((MaterialCalendarView) range.findViewById(R.id.calendarView)).selectRange(CalendarDay.from(weekAgo), CalendarDay.today());
        action(range.getWindow().getDecorView(), 0).performClick();
        // Confirming a selected range finishes the chooser and hands the range back to the tab.
        assertTrue(range.isFinishing());
        waitFor(() -> !texts(allList).contains("西溪花园"));
        assertTrue(texts(allList).contains("张三-阳光花园"));
        // The range applies to every page: with contract 3 outside it, the finished page falls to
        // its empty view, 暂无数据.
        waitFor(() -> texts(doneList).contains("暂无数据"));

        // Confirming no dates clears the range again.
        action(tab.getView(), 0).performClick();
        ChooseDateRangeActivity none = next(ChooseDateRangeActivity.class);
        // Confirms with no dates selected. On this tab that clears the range rather than being
        // refused.
        action(none.getWindow().getDecorView(), 0).performClick();
        // Both pages list contract 3 again, which shows the clear reached every page.
        waitFor(() -> texts(allList).contains("王五-西溪花园") && texts(doneList).contains("王五-西溪花园"));
    }

    @Test
    public void aDayChosenAfterARangeListsFromThatDayOnWithNoEnd() throws Exception {
        MainNaviActivity main = signIn();
        projectsTab(main);
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Waits for the first load before the range chooser is opened.
        waitFor(() -> shown(main).contains("王五-西溪花园"));
        // Contract 3 was made 40 days before the first of this month, contracts 1 and 2 today.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        // Both bounds count back from the first of this month: from is 50 days earlier and to is
        // 30 days earlier. Contract 3, made 40 days before the first, falls between them;
        // contracts 1 and 2, made today, fall after them.
        from.set(Calendar.DAY_OF_MONTH, 1);
        from.add(Calendar.DAY_OF_MONTH, -50);
        to.set(Calendar.DAY_OF_MONTH, 1);
        to.add(Calendar.DAY_OF_MONTH, -30);
        // Round 0 confirms the range and checks that only contract 3 is shown. Round 1 selects the
        // same range, then taps today before confirming.
        for (int i = 0; i < 2; i++) {
            action(tab, 0).performClick();
            ChooseDateRangeActivity range = next(ChooseDateRangeActivity.class);
            ((MaterialCalendarView) range.findViewById(R.id.calendarView)).selectRange(CalendarDay.from(from), CalendarDay.from(to));
            // The second time the range is dropped for a tap on today.
            if (i == 1) assertTrue(Harness.tapDay(range.getWindow().getDecorView(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            action(range.getWindow().getDecorView(), 0).performClick();
            // The result of round 1 is checked after the loop instead, with the check that follows
            // it.
            if (i == 0) waitFor(() -> shown(main).contains("王五-西溪花园") && !shown(main).contains("阳光花园"));
        }
        // After the tap, only contracts made from today onward remain, so contract 3 is gone and 1
        // and 2 are back.
        waitFor(() -> shown(main).contains("张三-阳光花园") && shown(main).contains("李四-翠苑小区") && !shown(main).contains("西溪花园"));
    }

    @Test
    public void detailActionsThatNeedTheContractDoNothingUntilItLoads() {
        // Signs in while the server still runs, so only the detail request fails.
        signIn();
        // With the server down, the detail request times out and the contract never loads.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("CONTRACTID", "1");
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        waitForToast("获取项目详情超时");
        // The title action opens the plan screen once loaded, as
        // projectDetailShowsTheContractItsWorkOrdersAndOpensItsLinks shows. Here it must do
        // nothing.
        action(detail.getWindow().getDecorView(), 0).performClick();
        for (int fab : new int[]{R.id.fab1, R.id.fab2}) {
            detail.findViewById(fab).performClick();
            // ButterKnife takes the next click only once the main looper has run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // None of the three clicks started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Assigns a newly started server, so tearDown stops this one.
        server = Harness.startServer();
    }

    @Test
    public void dashboardCounterOpensTheFlaggedListWithItsTotals() {
        MainNaviActivity main = signIn();
        // The dashboard counter of projects with new node pictures.
        main.findViewById(R.id.nodeImgNumRoot).performClick();
        ProjectListActivity list = next(ProjectListActivity.class);
        // The label is in place as soon as the list opens, before its data arrives.
        assertTrue(shown(list).contains("新增照片数量"));
        // Only contract 1 has node pictures taken today: pictures 5 and 6.
        waitFor(() -> shown(list).contains("当日新增照片项目1单,新增照片数量2张"));
        // The flagged list holds only contract 1.
        assertTrue(shown(list).contains("张三-阳光花园"));
        assertFalse(shown(list).contains("翠苑小区"));
    }

    @Test
    public void projectDetailShowsTheContractItsWorkOrdersAndOpensItsLinks() {
        MainNaviActivity main = signIn();
        projectsTab(main);
        waitFor(() -> shown(main).contains("张三-阳光花园"));
        // Opens the detail screen by clicking the list row, as a user would, unlike the detail()
        // helper, which builds it from an intent.
        clickRow(main.getWindow().getDecorView(), "张三-阳光花园");
        ProjectDetailActivity detail = next(ProjectDetailActivity.class);
        waitFor(() -> shown(detail).contains("合同编号:HT2024001"));
        String page = shown(detail);
        // System categories are joined with |. The work orders named in the next check are
        // contract 1's.
        assertTrue(page.contains("张三-阳光花园") && page.contains("合同金额:150000") && page.contains("水电改造|厨卫翻新"));
        assertTrue(page.contains("水电施工") && page.contains("木工施工"));

        // 拨打电话 asks for CALL_PHONE and, granted, opens the dialer on the owner's number.
        detail.findViewById(R.id.mobile).performClick();
        // com.yanzhenjie.permission hosts the runtime request in its own PermissionActivity.
        PermissionActivity ask = next(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The request went out as the platform's REQUEST_PERMISSIONS intent, not only as a record
        // in the shadow.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(ask).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric shows no system dialog, so the grant is applied to the app and the result is
        // delivered by hand.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs main-looper work posted up to 100 ms ahead, which lets the granted callback start
        // the dialer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The owner's mobile number, passed as a tel: URI.
        assertEquals("tel:13900000001", dial.getDataString());

        action(detail.getWindow().getDecorView(), 0).performClick();
        AddPlanActivity plan = next(AddPlanActivity.class);
        // The plan form is prefilled with the project name, without the owner prefix shown in the
        // list.
        assertEquals("阳光花园", text(plan, R.id.projectName));

        detail.findViewById(R.id.extraList).performClick();
        ExtraManageActivity extras = next(ExtraManageActivity.class);
        // The extras list of contract 1 shows its seeded charge.
        waitFor(() -> shown(extras).contains("增项金额:400"));

        detail.findViewById(R.id.followProjects).performClick();
        FollowListActivity follows = next(FollowListActivity.class);
        waitFor(() -> shown(follows).contains("电话确认油漆进场时间"));
        // The follow list holds only records whose text matches this contract; 上门量房 must not
        // appear.
        assertFalse(shown(follows).contains("上门量房"));

        clickRow(detail.getWindow().getDecorView(), "木工施工");
        WorkOrderDetailActivity work = next(WorkOrderDetailActivity.class);
        waitFor(() -> shown(work).contains("张三-阳光花园"));
        // The work order detail receives the clicked order's id: 2 for 木工施工.
        assertEquals("2", work.getIntent().getStringExtra(WorkOrderDetailActivity.ID));
    }

    @Test
    public void extraChargeIsStoredAndItsQrCodeShows() {
        ProjectDetailActivity detail = detail();
        detail.findViewById(R.id.fab1).performClick();
        ExtraPayActivity pay = next(ExtraPayActivity.class);
        assertEquals("阳光花园", text(pay, R.id.contractName));
        // Type index 1 is 墙面增项, which the next assertions confirm.
        chooseWorkAndType(pay, "木工施工", 1);
        assertEquals("木工施工", text(pay, R.id.choosedWork));
        assertEquals("墙面增项", text(pay, R.id.choosedType));
        type(pay, R.id.content, "墙面开裂修补");
        type(pay, R.id.amount, "880");
        // With every field filled, confirm opens the confirmation popup without waiting on the
        // server.
        pay.findViewById(R.id.confirm).performClick();

        View confirm = popup().getContentView();
        // The popup lists the contract, work order, content, type and amount in this order.
        assertTrue(texts(confirm).contains("阳光花园\n项目:\n木工施工\n内容:\n墙面开裂修补\n墙面增项\n金额:\n880"));
        // Sends the charge. The QR code section shows only after the server answers.
        confirm.findViewById(R.id.confirmPay).performClick();
        waitFor(() -> confirm.findViewById(R.id.qrcodeRoot).getVisibility() == View.VISIBLE);
        // The code holds the server's pay/add URL with its port and the new charge's id.
        assertTrue(qrText(confirm.findViewById(R.id.qrcode)).matches("http://localhost:\\d+/pay/add/\\d+"));
        // After the charge is stored, confirmPay is hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.confirmPay).getVisibility());

        detail.findViewById(R.id.extraList).performClick();
        ExtraManageActivity extras = next(ExtraManageActivity.class);
        waitFor(() -> shown(extras).contains("增项类型:墙面增项"));
        // The stored charge appears in the extras list with its amount.
        assertTrue(shown(extras).contains("增项金额:880"));
    }

    @Test
    public void paymentIsStoredAndItsQrCodeShows() {
        ProjectDetailActivity detail = detail();
        detail.findViewById(R.id.fab2).performClick();
        GatheringActivity gathering = next(GatheringActivity.class);
        assertEquals("阳光花园", text(gathering, R.id.name));
        type(gathering, R.id.content, "二期款");
        type(gathering, R.id.amount, "30000");
        // Unlike the extra charge form, this confirm shows its popup only once the server has
        // stored the payment, hence the wait below.
        gathering.findViewById(R.id.confirm).performClick();

        waitFor(() -> popup() != null);
        View shown = popup().getContentView();
        assertTrue(texts(shown).contains("项目:\n阳光花园\n内容:\n二期款\n金额:\n30000"));
        // Group 1 captures the payment id from the gathering URL.
        Matcher qr = Pattern.compile("http://localhost:\\d+/pay/gathering/(\\d+)").matcher(qrText(shown.findViewById(R.id.qrcode)));
        assertTrue(qr.matches());
        // server.payments(1) holds contract 1's payments, formatted as "id content amount". The id
        // in the QR code must match the stored line.
        assertTrue(server.payments(1).contains(qr.group(1) + " 二期款 30000"));
    }

    @Test
    public void extraChargeFormStopsAtTheFirstMissingField() {
        ProjectDetailActivity detail = detail();
        detail.findViewById(R.id.fab1).performClick();
        ExtraPayActivity pay = next(ExtraPayActivity.class);
        // With nothing chosen, the work order is the first thing checked.
        pay.findViewById(R.id.confirm).performClick();
        waitForToast("请选择增项工单");

        // Type index 0 satisfies the type check, so the next missing field is the content.
        chooseWorkAndType(pay, "水电施工", 0);
        pay.findViewById(R.id.confirm).performClick();
        waitForToast("请填写增项内容");
        type(pay, R.id.content, "加装插座");
        pay.findViewById(R.id.confirm).performClick();
        waitForToast("请填写增项金额");
        // No check passed, so no confirmation popup ever opened.
        assertNull(popup());
    }

    @Test
    public void paymentFormChecksItsFieldsAndTheServerRefusesABadAmount() {
        ProjectDetailActivity detail = detail();
        detail.findViewById(R.id.fab2).performClick();
        GatheringActivity gathering = next(GatheringActivity.class);
        // The content is checked first, then the amount.
        gathering.findViewById(R.id.confirm).performClick();
        waitForToast("请填写收款内容");
        type(gathering, R.id.content, "尾款");
        gathering.findViewById(R.id.confirm).performClick();
        waitForToast("请填写金额");

        // The amount has three decimal places. The form's own checks let it through, and the
        // server refuses it with its own message.
        type(gathering, R.id.amount, "0.125");
        gathering.findViewById(R.id.confirm).performClick();
        waitForToast("参数错误---金额格式错误: 0.125");
        assertNull(popup());
        // Only the seeded payment remains, so the refused one was not stored.
        assertEquals(1, server.payments(1).size());
    }
}
