/*
 * Robolectric tests of the dashboard's search: its pickers, its date chooser, the limits applied
 * to the sales role, and the result screen. Each test uses a StubServer started before the test
 * and stopped after it. openSearch signs in and opens SearchActivity from the dashboard's title
 * bar. pick and confirm drive the picker dialogs and the title bar action. SearchResultActivity
 * receives the request as a serializable extra, and its list and summary fragments load
 * separately. fragment(), rows(), listed() and summary() read them back.
 */
package com.valvivan.working;

import static com.valvivan.working.Harness.next;
import static com.valvivan.working.Harness.tapDay;
import static com.valvivan.working.Harness.texts;
import static com.valvivan.working.Harness.waitFor;
import static com.valvivan.working.Harness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.activity.project.ProjectDetailActivity;
import com.valvivan.working.activity.search.SearchActivity;
import com.valvivan.working.activity.search.SearchResultActivity;
import com.valvivan.working.entity.ContractListResponse;
import com.valvivan.working.entity.search.SearchRequestEntity;
import com.valvivan.working.fragment.search.SearchListFragment;
import com.valvivan.working.fragment.search.SearchSummaryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The dashboard's search, its filters, the matching projects and their summary. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Reassigned in tests that stop the server midway, so tearDown stops the live one.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Started before every test, so each test starts from the server's seeded contracts.
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        Harness.stopServer(server);
    }

    /** Signs in, picks the role when there are several, and opens the search from the dashboard's title bar. */
    private static SearchActivity openSearch(String name, int authView) {
        // authView is passed on to Harness.signIn: 0 for tech, and the chooser button R.id.auth2
        // for manager.
        MainNaviActivity main = Harness.signIn(name, authView);
        // The dashboard is the main screen's first fragment. The search action is the first child
        // of its title bar's last child.
        ViewGroup bar = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.titleBar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
        return next(SearchActivity.class);
    }

    /** Opens a picker row and taps the item with that text once the list is shown. */
    private static void pick(Activity activity, int row, String item) {
        // The latest dialog stays set from earlier picks. Remembering it lets the wait tell when a
        // new picker has opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(row).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = new ArrayList<>();
        // Copies the picker's items so the chosen one can be found by its text.
        for (CharSequence text : shadowOf(picker).getItems()) items.add(text);
        // An item that is not in the picker gives index -1, which no item matches.
        shadowOf(picker).clickOnItem(items.indexOf(item));
    }

    /** The title bar's text action ("确定"). */
    private static void confirm(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.titleBar);
        ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
    }

    private static <T extends Fragment> T fragment(SearchResultActivity result, Class<T> type) {
        // Returns the first fragment of the type. A missing fragment fails with its class name.
        for (Fragment f : result.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView rows(SearchResultActivity result) {
        // EasyRecyclerView wraps the RecyclerView that actually holds the adapter.
        EasyRecyclerView list = fragment(result, SearchListFragment.class).getView().findViewById(R.id.recyclerView);
        return list.getRecyclerView();
    }

    /** The names of the listed contracts, once the first page is in. */
    private static List<String> listed(SearchResultActivity result) {
        // Waits until at least one contract has loaded, so a search expected to match nothing
        // cannot use this helper.
        waitFor(() -> rows(result).getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its views, so no layout is needed. The names here
        // lack the owner prefix that the rows show.
        for (Object row : ((RecyclerArrayAdapter<?>) rows(result).getAdapter()).getAllData()) {
            names.add(((ContractListResponse.ContractEntity) row).name);
        }
        return names;
    }

    private static String summary(SearchResultActivity result) {
        return texts(fragment(result, SearchSummaryFragment.class).getView());
    }

    @Test
    public void pickFiltersAndDatesThenSeeTheMatchingProjectsAndTheirSummary() throws Exception {
        SearchActivity search = openSearch("tech", 0);
        pick(search, R.id.salesRoot, "李业务");
        pick(search, R.id.payRatioRoot, "20%-70%");
        pick(search, R.id.systemCategoryRoot, "水电改造");
        assertEquals("李业务", ((TextView) search.findViewById(R.id.sales)).getText().toString());

        search.findViewById(R.id.timeRoot).performClick();
        ChooseDateRangeActivity chooser = next(ChooseDateRangeActivity.class);
        // The last day of the current month, for example 30 in a 30-day month.
        int last = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        assertTrue(tapDay(chooser.getWindow().getDecorView(), 1));
        assertTrue(tapDay(chooser.getWindow().getDecorView(), last));
        confirm(chooser);
        assertTrue(chooser.isFinishing());
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The time field joins the start and end dates with a hyphen.
        assertEquals(month + "-01-" + month + "-" + last, ((TextView) search.findViewById(R.id.time)).getText().toString());

        search.findViewById(R.id.confirm).performClick();
        SearchResultActivity result = next(SearchResultActivity.class);
        // Only 阳光花园 (sales 李业务, 30% paid, 水电改造, made today) of tech's three contracts matches.
        assertEquals(Arrays.asList("阳光花园"), listed(result));
        RecyclerView rows = rows(result);
        // Unlaid-out RecyclerViews have no child views, so the list is measured and laid out to
        // bind at least its first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(texts(rows.getChildAt(0)).startsWith("张三-阳光花园\n"));
        // The summary starts with a count of 1 contract.
        waitFor(() -> summary(result).startsWith("合同\n1\n"));

        rows.getChildAt(0).performClick();
        ProjectDetailActivity detail = next(ProjectDetailActivity.class);
        // Clicking the row passes contract 1's id to the detail screen.
        assertEquals("1", detail.getIntent().getStringExtra(ProjectDetailActivity.CONTRACTID));
    }

    @Test
    public void theSalesRoleSearchesItsOwnContractsWithoutThePeoplePickersAndTheSwitchAndTextsNarrowIt() {
        SearchActivity search = openSearch("manager", R.id.auth2);
        // The sales role gets none of the three people pickers.
        assertEquals(View.GONE, search.findViewById(R.id.supRoot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.salesRoot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.foremanRoot).getVisibility());

        // No filter: the four contracts that manager sells, counted by state, work and pay ratio.
        search.findViewById(R.id.confirm).performClick();
        SearchResultActivity all = next(SearchResultActivity.class);
        // All four contracts of manager, in the order the server returns them.
        assertEquals(Arrays.asList("滨江一号", "阳光花园", "西溪花园", "钱江新城"), listed(all));
        waitFor(() -> summary(all).startsWith("合同\n4\n"));
        // The whole summary: the counts of contracts and follows, then each of the three
        // breakdowns (work state, work ratio, pay ratio), each count above its label.
        assertEquals("合同\n4\n总数\n3\n跟进中\n4\n跟进数\n施工状态\n1\n未开工\n1\n施工中\n2\n已完工\n"
                + "施工比例\n1\n低\n1\n中\n2\n高\n收款比例\n1\n低\n1\n中\n2\n高\n", summary(all));

        // Finished ones (西溪花园, 钱江新城) in 西湖区 (阳光花园, 西溪花园).
        ((SwitchCompat) search.findViewById(R.id.isDoneSwitch)).setChecked(true);
        ((EditText) search.findViewById(R.id.address)).setText("西湖区");
        search.findViewById(R.id.confirm).performClick();
        SearchResultActivity done = next(SearchResultActivity.class);
        // Only 西溪花园 is both finished and in 西湖区.
        assertEquals(Arrays.asList("西溪花园"), listed(done));
        waitFor(() -> summary(done).startsWith("合同\n1\n"));
    }

    @Test
    public void aDayChosenAfterARangeSearchesFromThatDayOnWithNoEnd() throws Exception {
        SearchActivity search = openSearch("tech", 0);
        search.findViewById(R.id.timeRoot).performClick();
        ChooseDateRangeActivity range = next(ChooseDateRangeActivity.class);
        // First a range covering the whole month is confirmed.
        assertTrue(tapDay(range.getWindow().getDecorView(), 1));
        assertTrue(tapDay(range.getWindow().getDecorView(), Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)));
        confirm(range);

        search.findViewById(R.id.timeRoot).performClick();
        ChooseDateRangeActivity day = next(ChooseDateRangeActivity.class);
        // Then a single tap on today, with no second tap, is confirmed.
        assertTrue(tapDay(day.getWindow().getDecorView(), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        confirm(day);
        assertTrue(day.isFinishing());
        // A single day shows as one date, without the range's second half.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) search.findViewById(R.id.time)).getText().toString());
        search.findViewById(R.id.confirm).performClick();
        SearchRequestEntity sent = (SearchRequestEntity) next(SearchResultActivity.class).getIntent()
                .getSerializableExtra(SearchRequestEntity.class.getSimpleName());
        Calendar midnight = Calendar.getInstance();
        // Sets today's date at 00:00:00. The milliseconds are not cleared, but dividing by 1000
        // below drops them.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // The start is sent as whole seconds since the epoch, as a string.
        assertEquals(midnight.getTimeInMillis() / 1000 + "", sent.start_time);
        // An empty end_time means the search has no end date.
        assertEquals("", sent.end_time);
    }

    @Test
    public void aSummaryRefreshWithTheServerGoneSaysSoAndStops() {
        openSearch("tech", 0).findViewById(R.id.confirm).performClick();
        SearchResultActivity result = next(SearchResultActivity.class);
        // Waits for the first summary, with tech's 3 contracts, before the server is stopped.
        waitFor(() -> summary(result).startsWith("合同\n3\n"));
        server.stop();
        SearchSummaryFragment summary = fragment(result, SearchSummaryFragment.class);
        SwipeRefreshLayout refresh = summary.getView().findViewById(R.id.refreshLayout);
        // What a pull does: the spinner shows and the summary is asked for again.
        refresh.setRefreshing(true);
        // Asks for the summary again with the server down.
        summary.getSummary();
        waitForToast("获取统计汇总超时");
        // The failure turns the spinner off, so the refresh does not hang.
        assertFalse(refresh.isRefreshing());
        // Assigns a new server, so tearDown stops a live one.
        server = Harness.startServer();
    }

    @Test
    public void confirmingTheDateChooserWithNoRangeIsRefused() {
        SearchActivity search = openSearch("tech", 0);
        search.findViewById(R.id.timeRoot).performClick();
        ChooseDateRangeActivity chooser = next(ChooseDateRangeActivity.class);
        // Confirms with no day tapped.
        confirm(chooser);
        waitForToast("您还未选择始末日期");
        // The chooser stays open after the toast.
        assertFalse(chooser.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The time field keeps its empty text, so no range was handed back.
        assertEquals("", ((TextView) search.findViewById(R.id.time)).getText().toString());
    }
}
