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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.project.ProjectDetailActivity;
import com.valvivan.working.activity.project.follow.AddFollowActivity;
import com.valvivan.working.activity.project.follow.FollowDetailActivity;
import com.valvivan.working.activity.project.follow.FollowListActivity;
import com.valvivan.working.adapter.FollowRecyclerAdapter;
import com.valvivan.working.adapter.ImagePickerAdapter;
import com.valvivan.working.entity.follow.FollowDetailResponse;
import com.valvivan.working.entity.follow.FollowListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/** Follow-up list, paging, delete, detail; add and edit a follow-up with pictures. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Started before each test and stopped after it, once the app's pending requests have drained,
     * so seeded data is the same at the start of every test.
     */
    private StubServer server;
    /**
     * Main screen after sign-in; the add test reads the visit average from it.
     */
    private MainNaviActivity main;

    @Before
    public void setUp() {
        server = Harness.startServer();
        // Role view 0 skips AuthChooseActivity, so this returns the main screen straight after
        // login.
        main = Harness.signIn("tech", 0);
    }

    @After
    public void tearDown() {
        Harness.stopServer(server);
    }

    private static FollowListResponse follows(String contractId) {
        // Reads page 1, ten per page, of the contract's follow-ups from the backend, bypassing the
        // screens; total counts every page, not just this one.
        return new Gson().fromJson(call(api -> api.getContractFollowIndex("1", contractId, 1, 10)), FollowListResponse.class);
    }

    private static FollowDetailResponse follow(int id) {
        return new Gson().fromJson(call(api -> api.getContractFollowView("" + id)), FollowDetailResponse.class);
    }

    /** The project screen as the project list opens it. */
    private static ProjectDetailActivity project(String contractId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra(ProjectDetailActivity.CONTRACTID, contractId);
        ProjectDetailActivity project = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // The screen's fields load asynchronously, so clicks are only safe once the contract
        // number label is shown.
        waitFor(() -> texts(project.getWindow().getDecorView()).contains("合同编号:"));
        return project;
    }

    private static FollowListActivity followList(String contractId) {
        project(contractId).findViewById(R.id.followProjects).performClick();
        // next fails unless the started screen is FollowListActivity.
        return next(FollowListActivity.class);
    }

    private static RecyclerView recycler(Activity activity) {
        View view = view(activity, R.id.recyclerView);
        // The layout's recyclerView id may be an EasyRecyclerView wrapper; its inner RecyclerView
        // holds the adapter and view holders.
        return view instanceof EasyRecyclerView ? ((EasyRecyclerView) view).getRecyclerView() : (RecyclerView) view;
    }

    private static View cell(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        // A view holder exists only after layout, which runs when the looper idles; before that
        // the lookup returns null.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(FollowListActivity list, int followId) {
        FollowRecyclerAdapter adapter = (FollowRecyclerAdapter) recycler(list).getAdapter();
        // Searches only the pages the adapter has loaded so far, by follow-up id, so rows are
        // found whatever order the list uses.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == followId) return cell(recycler(list), i);
        }
        throw new AssertionError("no row for follow-up " + followId);
    }

    private static ImagePickerAdapter pictures(AddFollowActivity add) {
        return (ImagePickerAdapter) recycler(add).getAdapter();
    }

    private static void pickCategory(AddFollowActivity add, int index) {
        // Kept so the wait below can tell a new dialog from one left by an earlier pick.
        Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
        add.findViewById(R.id.chooseTypeRoot).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        // Position and id are both the index; index 1 is "上门拜访", 2 is "售后回访".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, index, index);
    }

    /** Add tile, "相册" in the select dialog, then the picker stand-in's answer handed back. */
    private static void pickPicture(AddFollowActivity add) {
        // The add tile follows the pictures, so its position equals the picture count: with no
        // pictures it is cell 0, with two it is cell 2.
        cell(recycler(add), pictures(add).getImages().size()).performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        // The select dialog's ListView is the first child of the content root's first child; item
        // 1 is "相册".
        ViewGroup root = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) root.getChildAt(0)).performItemClick(null, 1, 1);
        // The form starts the picker for a result; building that screen yields the result, which
        // is handed back as if the picker had returned.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void listPagesDeletesAfterItsDialogAndOpensADetailWithItsPictures() {
        // Nine created follow-ups plus the two seeded ones on contract 1 give 11, one more than a
        // page.
        for (int i = 0; i < 9; i++) {
            int n = i;
            assertTrue(call(api -> api.createContractFollow("1", "1", "电话回访第" + n + "次", "")).contains("\"ok\":1"));
        }
        FollowListActivity list = followList("1");
        FollowRecyclerAdapter adapter = (FollowRecyclerAdapter) recycler(list).getAdapter();
        // The first page holds ten items.
        waitFor(() -> adapter.getCount() == 10);
        // Scrolling to position 10, one past the loaded items, makes the list fetch page 2, which
        // brings the eleventh.
        cell(recycler(list), 10);
        waitFor(() -> adapter.getCount() == 11);
        assertEquals(11, follows("1").total);

        row(list, 2).findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, so the unchanged total below shows no delete request was
        // sent.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(11, follows("1").total);
        row(list, 2).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the toast shows, the row is gone from the adapter and the backend total is 10.
        waitForToast("删除成功");
        assertEquals(10, adapter.getCount());
        assertEquals(10, follows("1").total);

        View seeded = row(list, 1);
        // texts gives visible texts one per line: category, the edit and delete labels, then the
        // content.
        assertTrue(texts(seeded).contains("上门拜访\n编辑\n删除\n上门查看木工进度，业主满意"));
        seeded.performClick();
        FollowDetailActivity detail = next(FollowDetailActivity.class);
        // The detail's two seeded pictures arrive with its own request, so the test waits for
        // them.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.imgContainer)).getChildCount() == 2);
        assertEquals("上门拜访", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("上门查看木工进度，业主满意", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void addAFollowUpWithAnUploadedPicture() throws IOException {
        // Today's three visits over contracts 1 and 2 average 1.5, shown as 2.
        TextView visits = view(main, R.id.followAveImgNum);
        waitFor(() -> visits.getText().toString().equals("2"));
        // The bytes of this file are later compared with what the server serves for the uploaded
        // picture.
        File png = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "site.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        project("3").findViewById(R.id.fab3).performClick();
        AddFollowActivity add = next(AddFollowActivity.class);
        // Index 1 is "上门拜访", as the next assertion checks.
        pickCategory(add, 1);
        assertEquals("上门拜访", ((TextView) add.findViewById(R.id.choosedType)).getText().toString());
        ((EditText) add.findViewById(R.id.content)).setText("上门确认定制柜尺寸");
        pickPicture(add);
        // A remoteId means the form holds a server id for the picture; confirming waits on it so
        // the save includes it.
        waitFor(() -> pictures(add).getImages().size() == 1 && pictures(add).getImages().get(0).remoteId != null);

        add.findViewById(R.id.confirm).performClick();
        waitForToast("新建成功");
        FollowListResponse listed = follows("3");
        // Two follow-ups: the seeded one, id 3, and the new one, which the filter picks out.
        assertEquals(2, listed.total);
        FollowListResponse.FollowEntity created = listed.getData().stream().filter(f -> f.id != 3).findFirst().get();
        assertEquals("上门确认定制柜尺寸", created.content);
        assertEquals("上门拜访", created.cateName);
        FollowDetailResponse.FollowDetailEntity stored = follow(created.id).data;
        assertEquals(1, stored.getPics().size());
        try (InputStream served = new URL(stored.getPics().get(0).path).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), served.readAllBytes());
        }
        // A first visit today to contract 3 makes four visits over three projects, shown as 1.
        waitFor(() -> visits.getText().toString().equals("1"));
        // Runs one second of delayed main-looper work; the form finishes only after that delay.
        shadowOf(add.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(add.isFinishing());
    }

    @Test
    public void editAFollowUpRemovingAPicture() {
        FollowListActivity list = followList("1");
        // Rows appear only after the list request answers.
        waitFor(() -> recycler(list).getAdapter().getItemCount() > 0);
        row(list, 1).findViewById(R.id.edit).performClick();
        AddFollowActivity edit = next(AddFollowActivity.class);
        // The edit form loads follow-up 1's two stored pictures.
        waitFor(() -> pictures(edit).getImages().size() == 2);
        assertEquals("上门查看木工进度，业主满意", ((EditText) edit.findViewById(R.id.content)).getText().toString());
        // The second picture is kept; the first is deleted below, so the stored picture's id must
        // equal this remoteId.
        String kept = pictures(edit).getImages().get(1).remoteId;

        cell(recycler(edit), 0).findViewById(R.id.delete).performClick();
        waitFor(() -> pictures(edit).getImages().size() == 1);
        // Index 2 is "售后回访", as the stored category shows.
        pickCategory(edit, 2);
        ((EditText) edit.findViewById(R.id.content)).setText("售后回访，业主满意");
        edit.findViewById(R.id.confirm).performClick();
        waitForToast("更新成功");

        FollowDetailResponse.FollowDetailEntity stored = follow(1).data;
        assertEquals("售后回访，业主满意", stored.content);
        assertEquals("售后回访", stored.cateName);
        assertEquals(1, stored.getPics().size());
        assertEquals(kept, "" + stored.getPics().get(0).id);
    }

    @Test
    public void theFormWantsACategoryAndAText() {
        project("2").findViewById(R.id.fab3).performClick();
        AddFollowActivity add = next(AddFollowActivity.class);
        ((EditText) add.findViewById(R.id.content)).setText("电话沟通");
        add.findViewById(R.id.confirm).performClick();
        // The text alone is not enough; a category must be chosen first.
        waitForToast("请先选择分类");

        pickCategory(add, 0);
        ((EditText) add.findViewById(R.id.content)).setText("   ");
        add.findViewById(R.id.confirm).performClick();
        waitForToast("请先填写备注");
        // Only the seeded follow-up remains, so neither tap saved anything, and the form stays
        // open.
        assertEquals(1, follows("2").total);
        assertFalse(add.isFinishing());
    }
}
