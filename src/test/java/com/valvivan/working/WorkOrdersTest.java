/*
 * Exercises the work-order screens under Robolectric against a stub server that is started again
 * before each test. The tests cover the role-3 tab with its state pages, search, paging and date
 * range; the dashboard's overdue and not-ordered lists; the detail screen with its start and
 * finish actions and links; acceptance checks passed one at a time and in a batch; picture upload
 * and preview; work-file download as a PDF; and refusals and failures when nothing is chosen or
 * the server is gone. Helpers sign in, lay out lists to read their rows as text, reach TitleBar
 * actions by index and confirm dialogs. Several tests rebuild a screen from the same intent to
 * read back what the server stored.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.activity.common.PdfPreviewActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.project.ExtraPayActivity;
import com.valvivan.working.activity.workOrder.CheckManagementActivity;
import com.valvivan.working.activity.workOrder.ImageChangeListActivity;
import com.valvivan.working.activity.workOrder.ImageNodeListActivity;
import com.valvivan.working.activity.workOrder.MultipleCheckManagementActivity;
import com.valvivan.working.activity.workOrder.UploadImageActivity;
import com.valvivan.working.activity.workOrder.WorkFileListActivity;
import com.valvivan.working.activity.workOrder.WorkOrderDetailActivity;
import com.valvivan.working.activity.workOrder.WorkOrderListActivity;
import com.valvivan.working.fragment.WorkOrderContainerFragment;
import com.valvivan.working.widget.TitleBar;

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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** Work-order list and detail, acceptance checks, node pictures, work files. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {

    /**
     * Replaced in the server-gone test after being stopped, so tearDown always receives the
     * current field.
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

    /** The manager then picks the role. */
    private static MainNaviActivity signIn(String name, int role) {
        // For manager, the chooser row is auth3 when role is 3 and auth1 for any other value. Any
        // other name passes 0 and role is ignored, as single-role users never see the chooser.
        return Harness.signIn(name, name.equals("manager") ? (role == 3 ? R.id.auth3 : R.id.auth1) : 0);
    }

    /** The rows an EasyRecyclerView shows, one text block each. */
    private static String rows(View list) {
        // Accepts either an EasyRecyclerView, whose inner RecyclerView is used, or a plain
        // RecyclerView; any other view fails the cast.
        RecyclerView recycler = list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        // Measuring and laying out at a fixed 480 by 4000 pixels makes the list create and bind
        // its visible rows before their text is read. Rows that would fall beyond 4000 pixels stay
        // unbound and do not appear in the result.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 4000);
        return texts(recycler);
    }

    /** The i-th action a screen added to its TitleBar. */
    private static View action(View titleBar, int i) {
        // Relies on the TitleBar's child at index 2 being the group of added actions; i counts
        // from 0 within that group.
        return ((ViewGroup) ((TitleBar) titleBar).getChildAt(2)).getChildAt(i);
    }

    /** Signs in for role 3 and opens the work-order tab: its container fragment. */
    private static WorkOrderContainerFragment workOrderTab() {
        MainNaviActivity main = signIn("manager", 3);
        // The work-order tab is fragment 1 once role 3 is applied. Its button is child 1 of the
        // view at index 1 in the container's parent, and tapping it shows the tab.
        WorkOrderContainerFragment tab = (WorkOrderContainerFragment) main.getSupportFragmentManager().getFragments().get(1);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.container).getParent()).getChildAt(1)).getChildAt(1).performClick();
        // The tab is ready once its four state pages exist as child fragments; pages 0, 2 and 3
        // are read below.
        waitFor(() -> tab.getChildFragmentManager().getFragments().size() == 4);
        return tab;
    }

    /** Confirms the dialog the screen shows, after checking its message. */
    private static void confirm(String message) {
        // The latest dialog must be a support AlertDialog; its window text must contain the
        // message before the positive button is tapped.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void workOrderTabListsByStateSearchPagesAndDateRange() {
        WorkOrderContainerFragment tab = workOrderTab();
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        // Page 0 lists all orders, page 2 the started ones and page 3 the finished ones, as the
        // row checks below confirm.
        EasyRecyclerView all = pages.get(0).getView().findViewById(R.id.recyclerView);
        EasyRecyclerView started = pages.get(2).getView().findViewById(R.id.recyclerView);
        EasyRecyclerView done = pages.get(3).getView().findViewById(R.id.recyclerView);
        waitFor(() -> rows(all).contains("周八-钱江新城") && rows(done).contains("周八-钱江新城") && !rows(started).isEmpty());
        // The footer asks for page 2, which is empty: loading more stops and the six rows stay.
        waitFor(() -> !rows(all).contains("加载更多"));
        // Six orders in all, with no footer row counted once loading more has stopped.
        assertEquals(6, all.getRecyclerView().getAdapter().getItemCount());
        assertTrue(rows(started).startsWith("张三-阳光花园\n木工施工\n已开工\n"));
        assertFalse(rows(started).contains("钱江新城"));

        EditText search = pages.get(0).getView().findViewById(R.id.searchET);
        search.setText("滨江");
        // Sending the search action runs the query; typing alone is not enough.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !rows(all).contains("阳光花园"));
        // Counts occurrences with split: a text holding the name twice splits into three parts, so
        // length minus 1 gives 2. This works because every row ends in other text.
        assertEquals(2, rows(all).split("赵六-滨江一号").length - 1);

        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // From the first day of this month through today.
        pickDays(tab, CalendarDay.from(day), CalendarDay.today());
        // Of the three finished orders only the one made this month is left.
        waitFor(() -> !rows(done).contains("钱江新城"));
        assertFalse(rows(done).contains("西溪花园"));
        assertTrue(rows(done).contains("阳光花园"));

        // Two days before today, then today alone: that day on, with no end left from the range.
        day = Calendar.getInstance();
        // day goes back to yesterday, which is kept as the range's end, then back once more to the
        // day before as its start.
        day.add(Calendar.DAY_OF_MONTH, -1);
        CalendarDay yesterday = CalendarDay.from(day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDays(tab, CalendarDay.from(day), yesterday);
        waitFor(() -> !rows(done).contains("阳光花园"));
        // A one-day range must not keep yesterday's end from the previous pick; with today alone
        // the order made today shows again.
        pickDays(tab, CalendarDay.today(), CalendarDay.today());
        waitFor(() -> rows(done).contains("阳光花园"));
    }

    /** Picks the days with the tab's date action, as the calendar's range selection gives them. */
    private static void pickDays(WorkOrderContainerFragment tab, CalendarDay from, CalendarDay to) {
        // The tab's first title action opens the range screen.
        action(tab.getView().findViewById(R.id.titleBar), 0).performClick();
        ChooseDateRangeActivity range = next(ChooseDateRangeActivity.class);
        ((MaterialCalendarView) range.findViewById(R.id.calendarView)).selectRange(from, to);
        // The range screen's first action must finish it once the days are selected.
        action(range.findViewById(R.id.titleBar), 0).performClick();
        assertTrue(range.isFinishing());
    }

    /** Clicks the first row of the list, once it shows. */
    private static void clickFirstRow(View list) {
        RecyclerView recycler = ((EasyRecyclerView) list).getRecyclerView();
        // Calling rows lays the list out, so its child views exist before the count is checked.
        waitFor(() -> rows(list) != null && recycler.getChildCount() > 0);
        // Child 0 is the first row shown, because the list was laid out from its top.
        recycler.getChildAt(0).performClick();
    }

    /** The pictures the preview was opened with. */
    private static List<String> previewed() {
        // The next started activity must be the picture preview; its path list is read from the
        // selection extra.
        return next(PicturePreviewActivity.class).getIntent().getStringArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST);
    }

    private static WorkOrderDetailActivity detail(Activity from, String workId) {
        // Starts the detail through its static starter, as the lists do, and returns the built
        // screen.
        WorkOrderDetailActivity.startWorkOrderDetailActivity(from, workId);
        return next(WorkOrderDetailActivity.class);
    }

    @Test
    public void dashboardOpensTheOverdueAndNotOrderedListsAndTheDetailAddsAPlanOnce() {
        // Role 1's dashboard has entries for overdue and not-ordered orders.
        MainNaviActivity main = signIn("tech", 1);
        main.findViewById(R.id.overTimeWorkOrderRoot).performClick();
        WorkOrderListActivity overdue = next(WorkOrderListActivity.class);
        View list = overdue.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).contains("张三-阳光花园\n木工施工\n已开工\n"));
        // The overdue list holds only the started carpentry order; the other orders must not
        // appear.
        assertFalse(rows(list).contains("水电施工") || rows(list).contains("翠苑小区") || rows(list).contains("西溪花园"));

        clickFirstRow(list);
        WorkOrderDetailActivity detail = next(WorkOrderDetailActivity.class);
        // The first row opens the detail with its order id "2" as a string extra.
        assertEquals("2", detail.getIntent().getStringExtra(WorkOrderDetailActivity.ID));
        waitFor(() -> texts(detail.findViewById(R.id.contractName)).equals("张三-阳光花园\n"));
        // The detail's first title action opens plan creation for project 1, the order's project,
        // and starts nothing else.
        action(detail.findViewById(R.id.titleBar), 0).performClick();
        AddPlanActivity plan = next(AddPlanActivity.class);
        assertEquals(1, plan.getIntent().getIntExtra(AddPlanActivity.ARG_PROJECTID, 0));
        assertTrue(texts(plan.getWindow().getDecorView()).contains("阳光花园"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The extra-pay screen receives the order's project and work type, which appear in its
        // text.
        detail.findViewById(R.id.extra_pay).performClick();
        String pay = texts(next(ExtraPayActivity.class).getWindow().getDecorView());
        assertTrue(pay.contains("阳光花园") && pay.contains("木工施工"));

        main.findViewById(R.id.lowerNumRoot).performClick();
        View notOrdered = next(WorkOrderListActivity.class).findViewById(R.id.recyclerView);
        // The not-ordered list holds only the order that has not been started.
        waitFor(() -> rows(notOrdered).contains("李四-翠苑小区\n全屋定制\n未开工\n"));
        assertFalse(rows(notOrdered).contains("阳光花园") || rows(notOrdered).contains("西溪花园"));
    }

    @Test
    public void detailShowsTheOrderChangesItsStateAndLinksToItsScreens() {
        // The first row of the all page, for role 3, is the order whose id later reads as 6.
        clickFirstRow(workOrderTab().getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView));
        WorkOrderDetailActivity shown = next(WorkOrderDetailActivity.class);
        waitFor(() -> texts(shown.findViewById(R.id.contractName)).equals("赵六-滨江一号\n"));
        assertTrue(texts(shown.getWindow().getDecorView()).contains("工长:王工长\n监理:刘监理\n全屋定制\n施工进度:定制测量\n"));
        // Role 3 may not change the state: the button stays hidden once the order shows. The technician may.
        assertEquals(View.GONE, shown.findViewById(R.id.start_finish_work).getVisibility());
        // The same order opened again as the technician, using the id of the detail already shown.
        WorkOrderDetailActivity detail = detail(signIn("tech", 1), shown.id);
        Button button = detail.findViewById(R.id.start_finish_work);
        // The state button becomes visible only after the detail has loaded, so the test waits for
        // it.
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("开始\n施工", button.getText().toString());
        button.performClick();
        confirm("是否确定该工单开始施工?");
        // After the confirmation, the button switches from start to finish once the server
        // answers.
        waitFor(() -> button.getText().toString().equals("结束\n施工"));

        // The stand-in kept the new state: the screen opened again offers to finish.
        WorkOrderDetailActivity again = Robolectric.buildActivity(WorkOrderDetailActivity.class, detail.getIntent()).setup().get();
        // Rebuilt from the same intent, the screen reads back the started state and offers to
        // finish.
        Button finish = again.findViewById(R.id.start_finish_work);
        waitFor(() -> finish.getVisibility() == View.VISIBLE);
        assertEquals("结束\n施工", finish.getText().toString());
        finish.performClick();
        confirm("是否确定该工单已竣工?");
        // Once the order is finished, the button is hidden for good.
        waitFor(() -> finish.getVisibility() == View.GONE);

        again.findViewById(R.id.showNodeInfo).performClick();
        // Acceptance checks take the work id as an int extra; the change list, the work files and
        // the extras receive it as a string.
        assertEquals(6, next(CheckManagementActivity.class).getIntent().getIntExtra(CheckManagementActivity.WORKID, 0));
        again.findViewById(R.id.changelist).performClick();
        assertEquals("6", next(ImageChangeListActivity.class).workid);
        again.findViewById(R.id.showWorkFile).performClick();
        assertEquals("6", next(WorkFileListActivity.class).id);
        again.findViewById(R.id.showExtraInfo).performClick();
        Intent extras = next(ExtraManageActivity.class).getIntent();
        assertEquals("6", extras.getStringExtra(ExtraManageActivity.WORK_ID));
        // The extras screen also receives the order's contract id, 4.
        assertEquals("4", extras.getStringExtra(ExtraManageActivity.CONTRACT_ID));
    }

    /** Opens the order's detail as the lists do and, once it shows, its acceptance checks. */
    private static CheckManagementActivity checks(Activity from, String workId) {
        WorkOrderDetailActivity detail = detail(from, workId);
        // Waits for the node text, so the detail has its nodes before the tap; a tap before that
        // opens nothing, as the server-gone test shows.
        waitFor(() -> !texts(detail.findViewById(R.id.node)).isEmpty());
        detail.findViewById(R.id.showNodeInfo).performClick();
        return next(CheckManagementActivity.class);
    }

    @Test
    public void checksPassOneTaskThenSeveral() {
        MainNaviActivity main = signIn("tech", 1);
        // Order 2 has a node with one task already passed and one still waiting to be submitted.
        CheckManagementActivity check = checks(main, "2");
        View tasks = check.findViewById(R.id.rv);
        waitFor(() -> rows(tasks).contains("柜体验收\n提交\n"));
        assertTrue(rows(tasks).startsWith("吊顶验收\n"));
        // The node container lists the order's two nodes, one text each.
        assertEquals("木工验收\n油漆验收\n", texts(check.findViewById(R.id.nodeContainer)));
        ((RecyclerView) tasks).getChildAt(1).findViewById(R.id.state_0).performClick();
        // The tap passes the second task, whose row then ends with the done state.
        waitFor(() -> rows(tasks).endsWith("柜体验收\n已完成\n"));

        // Read back: the stand-in passed the task, stamped it and moved the order to the next node.
        CheckManagementActivity again = Robolectric.buildActivity(CheckManagementActivity.class, check.getIntent()).setup().get();
        View tasksAgain = again.findViewById(R.id.rv);
        // (?s) lets .* cross line breaks; \d{4}- requires a stamp that starts with four digits and
        // a dash before the done state.
        waitFor(() -> rows(tasksAgain).matches("(?s).*柜体验收\n\\d{4}-.*已完成\n"));
        ((ViewGroup) again.findViewById(R.id.nodeContainer)).getChildAt(1).performClick();
        // Tapping the second node shows that node's only task, still waiting to be submitted.
        waitFor(() -> rows(tasksAgain).equals("墙面平整\n提交\n"));

        CheckManagementActivity several = checks(main, "3");
        // Order 3's current node has two tasks, both still waiting.
        waitFor(() -> rows(several.findViewById(R.id.rv)).equals("现场复尺\n提交\n水电点位\n提交\n"));
        action(several.findViewById(R.id.titleBar), 0).performClick();
        MultipleCheckManagementActivity batch = next(MultipleCheckManagementActivity.class);
        // The batch screen receives the node id 4 from the checks screen's first title action.
        assertEquals(4, batch.getIntent().getIntExtra(MultipleCheckManagementActivity.NODE_ID, 0));
        View list = batch.findViewById(R.id.recyclerView);
        assertEquals("现场复尺\n水电点位\n", rows(list));
        // The batch screen's own first action must show the check mark on each row, which is
        // checked below on the second row.
        action(batch.findViewById(R.id.titleBar), 0).performClick();
        // Laying the list out again binds the rows with their marks before the visibility check.
        rows(list);
        assertEquals(View.VISIBLE, ((ViewGroup) list).getChildAt(1).findViewById(R.id.isCheck).getVisibility());
        batch.findViewById(R.id.passBtn).performClick();
        // A successful batch pass finishes the screen.
        waitFor(batch::isFinishing);
        CheckManagementActivity after = Robolectric.buildActivity(CheckManagementActivity.class, several.getIntent()).setup().get();
        // Read back: both tasks now carry a stamp and the done state.
        waitFor(() -> rows(after.findViewById(R.id.rv)).matches("现场复尺\n\\d{4}-.*\n已完成\n水电点位\n\\d{4}-.*\n已完成\n"));
    }

    /**
     * Fixed image bytes, written as the test pictures and compared with the bytes the server
     * serves back.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Test
    public void uploadPicturesPickedRemovedAndSavedToTheNode() throws Exception {
        // The three files go into the app's external Pictures folder, where the album pick below
        // finds them.
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            Files.write(new File(folder, name).toPath(), PNG);
        }
        CheckManagementActivity check = checks(signIn("tech", 1), "3");
        waitFor(() -> rows(check.findViewById(R.id.rv)).contains("现场复尺"));
        check.findViewById(R.id.addPic).performClick();
        UploadImageActivity upload = next(UploadImageActivity.class);
        // The upload screen receives node id 4, the current node of order 3.
        assertEquals(4, upload.getIntent().getIntExtra(UploadImageActivity.NODE_ID, 0));
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        // An empty grid shows only its add cell.
        assertEquals("+\n", rows(grid));
        pick(upload, 1);
        // Each picked picture shows a delete mark, and the add cell stays last.
        assertEquals("×\n×\n×\n+\n", rows(grid));
        grid.getChildAt(2).performClick();
        // The preview opens with every picture in the grid; the third path lies in the Pictures
        // folder.
        assertTrue(previewed().get(2).startsWith(folder.getPath()));
        // The camera's picture is added to the album's.
        pick(upload, 0);
        assertEquals("×\n×\n×\n×\n+\n", rows(grid));

        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting the first picture leaves three, and the add cell again.
        waitFor(() -> rows(grid).equals("×\n×\n×\n+\n"));
        upload.findViewById(R.id.uploadBtn).performClick();
        // The toast lists the ids the stub server gave the three uploaded pictures.
        waitForToast("上传成功( 图片ids:1000,1001,1002)");
        assertTrue(upload.isFinishing());
        // After the upload the screen finishes and the progress dialog is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Read back: the node now has the three pictures, served as they were sent.
        CheckManagementActivity again = Robolectric.buildActivity(CheckManagementActivity.class, check.getIntent()).setup().get();
        waitFor(() -> rows(again.findViewById(R.id.rv)).contains("现场复尺"));
        again.findViewById(R.id.viewNodeImages).performClick();
        List<String> paths = previewed();
        assertEquals(3, paths.size());
        try (InputStream in = new URL(paths.get(1)).openStream()) {
            // The second picture, fetched from the URL the preview received, must match the bytes
            // written earlier.
            assertArrayEquals(PNG, in.readAllBytes());
        }
    }

    /** Taps the grid's add cell and takes the sheet's item: 0 the camera, 1 the album. */
    private static void pick(UploadImageActivity upload, int item) {
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        // Lays out the grid so its last child, the add cell, exists before it is tapped.
        rows(grid);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0)).performItemClick(null, item, item);
        // Robolectric records started activities without running them. The picker is therefore
        // built from the captured intent, and its result is handed to the upload screen through
        // receiveResult, which calls onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        shadowOf(upload).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void orderNodeAndChangeOrderPicturesOpenInThePreview() {
        WorkOrderDetailActivity detail = detail(signIn("tech", 1), "2");
        detail.findViewById(R.id.showWorkImg).performClick();
        // The order's work pictures open in the preview, the first served from the uploads path.
        assertTrue(previewed().get(0).endsWith("/uploads/12.png"));

        detail.findViewById(R.id.workorderImages).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup lists the order's two nodes between its title and its confirm button.
        assertEquals("选择节点\n木工验收\n油漆验收\n确定\n", texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.confirm).performClick();
        assertFalse(popup.isShowing());
        ImageNodeListActivity nodePictures = next(ImageNodeListActivity.class);
        // Confirming without a tap on a node opens the picture list with node id "2".
        assertEquals("2", nodePictures.nodeid);
        clickFirstRow(nodePictures.findViewById(R.id.recyclerView));
        // A node-picture row opens the preview with its single picture.
        assertEquals(1, previewed().size());

        detail.findViewById(R.id.changelist).performClick();
        clickFirstRow(next(ImageChangeListActivity.class).findViewById(R.id.recyclerView));
        List<String> changes = previewed();
        assertEquals(1, changes.size());
        // The change order's row opens its one picture in the preview.
        assertTrue(changes.get(0).endsWith("/uploads/13.png"));
    }

    @Test
    public void workFilesDownloadAndOpenAsPdf() throws Exception {
        WorkOrderDetailActivity detail = detail(signIn("tech", 1), "2");
        detail.findViewById(R.id.showWorkFile).performClick();
        View files = next(WorkFileListActivity.class).findViewById(R.id.recyclerView);
        // Two files, each row showing its type and its name.
        waitFor(() -> rows(files).equals("PDF\n水电设计图\nPDF\n全屋定制方案\n"));
        clickFirstRow(files);
        PdfPreviewActivity pdf = next(PdfPreviewActivity.class);
        // The PDF screen's view shows the downloaded file's name.
        assertEquals("plan-1.pdf", ((TextView) pdf.findViewById(R.id.pdfView)).getText().toString());
        byte[] saved = Files.readAllBytes(new File(pdf.path).toPath());
        // The saved file must start with the PDF signature; ISO-8859-1 maps each byte to one
        // character.
        assertEquals("%PDF", new String(saved, 0, 4, "ISO-8859-1"));
    }

    @Test
    public void passingOrUploadingNothingIsRefusedBeforeAnyRequest() {
        MainNaviActivity main = signIn("tech", 1);
        // In order 1 every task has already passed, so the batch action opens nothing.
        CheckManagementActivity allPassed = checks(main, "1");
        waitFor(() -> rows(allPassed.findViewById(R.id.rv)).contains("水管打压"));
        action(allPassed.findViewById(R.id.titleBar), 0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        CheckManagementActivity check = checks(main, "3");
        waitFor(() -> rows(check.findViewById(R.id.rv)).contains("水电点位"));
        action(check.findViewById(R.id.titleBar), 0).performClick();
        MultipleCheckManagementActivity batch = next(MultipleCheckManagementActivity.class);
        // With no task selected, passing is refused with a toast, and the screen stays open.
        batch.findViewById(R.id.passBtn).performClick();
        waitForToast("请选择后再提交");
        assertFalse(batch.isFinishing());

        check.findViewById(R.id.addPic).performClick();
        UploadImageActivity upload = next(UploadImageActivity.class);
        // Uploading with no picture picked is refused the same way.
        upload.findViewById(R.id.uploadBtn).performClick();
        waitForToast("您还未选择图片");
        assertFalse(upload.isFinishing());

        CheckManagementActivity again = Robolectric.buildActivity(CheckManagementActivity.class, check.getIntent()).setup().get();
        // Read back: nothing was passed and no picture was stored for the node.
        waitFor(() -> rows(again.findViewById(R.id.rv)).equals("现场复尺\n提交\n水电点位\n提交\n"));
        again.findViewById(R.id.viewNodeImages).performClick();
        // Viewing the node's pictures with none stored shows a toast instead of opening the
        // preview.
        waitForToast("当前节点暂无图片");
    }

    @Test
    public void withTheServerGoneEarlyTapsOpenNothingAndFailuresShow() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Two pictures for the failing upload below.
        Files.write(new File(folder, "a.png").toPath(), PNG);
        Files.write(new File(folder, "b.png").toPath(), PNG);
        MainNaviActivity main = signIn("tech", 1);
        // The server stops after sign-in, so every request the detail and the checks screen make
        // from here on fails.
        server.stop();
        // Taps that need the order's detail or its nodes, before either has come. ButterKnife
        // takes one tap per pass of the main looper.
        WorkOrderDetailActivity detail = detail(main, "2");
        action(detail.findViewById(R.id.titleBar), 0).performClick();
        for (int id : new int[] {R.id.extra_pay, R.id.showExtraInfo, R.id.showNodeInfo}) {
            detail.findViewById(id).performClick();
            // Each tap is followed by an idle pass, so the next tap is let through.
            shadowOf(Looper.getMainLooper()).idle();
        }
        CheckManagementActivity check = Robolectric.buildActivity(CheckManagementActivity.class,
                new Intent().putExtra(CheckManagementActivity.WORKID, 3)).setup().get();
        action(check.findViewById(R.id.titleBar), 0).performClick();
        check.findViewById(R.id.addPic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        check.findViewById(R.id.viewNodeImages).performClick();
        // None of the taps above started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The picture lists show their error view; the failed first of two uploads closes the dialog.
        EasyRecyclerView changes = Robolectric.buildActivity(ImageChangeListActivity.class,
                new Intent().putExtra("WORKID", "2")).setup().get().findViewById(R.id.recyclerView);
        EasyRecyclerView nodes = Robolectric.buildActivity(ImageNodeListActivity.class,
                new Intent().putExtra("WORKID", "2").putExtra("NODEID", "2")).setup().get().findViewById(R.id.recyclerView);
        // Built directly with node id 4, because the checks screen above never got its nodes.
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class,
                new Intent().putExtra(UploadImageActivity.NODE_ID, 4)).setup().get();
        pick(upload, 1);
        upload.findViewById(R.id.uploadBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The dialog closes after the first picture's upload fails, and both picture lists show
        // their error view.
        waitFor(() -> !progress.isShowing() && changes.getErrorView().getVisibility() == View.VISIBLE
                && nodes.getErrorView().getVisibility() == View.VISIBLE);
        // A picture never uploaded is removed without asking the server.
        RecyclerView grid = upload.findViewById(R.id.recyclerView);
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        // One picture and the add cell remain.
        assertEquals("×\n+\n", rows(grid));
        // The field now holds a newly started server, so tearDown stops this one rather than the
        // one stopped above.
        server = Harness.startServer();
    }
}
