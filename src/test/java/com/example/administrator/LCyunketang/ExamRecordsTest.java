/*
 * Drives ExamRecordActivity and ExamActivity against LearnServer's exam data with synthetic
 * touches. Each test launches a screen and waits for its list adapter to reach an expected count.
 * It then scrolls and pulls to page, switch package or refresh, and checks titles, row text,
 * toasts and the empty view. SmartRefreshLayout and PullToRefreshRecyclerView load more only when
 * the list can't scroll further down, so every pull-up follows a scrollTo to the last row.
 */
package com.example.administrator.LCyunketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.administrator.LCyunketang.activities.ExamActivity;
import com.example.administrator.LCyunketang.activities.ExamRecordActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Exam records and the exam archive: pages, pull-up and pull-down made with touch, the package
 * drop-down.
 */
public class ExamRecordsTest extends AppTestCase {

    /**
     * scrollToPosition only requests a layout; advancing the looper lets it run, so
     * canScrollVertically reflects the new position before the next pull.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void recordsLoadNextPageOnPullUpAndSwitchPackageFromTitle() {
        loginAs("student");
        ExamRecordActivity records = launch(ExamRecordActivity.class, null);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.exam_record_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("安全员C证", text(records, R.id.exam_record_title));
        scrollTo(list, 9);
        // The pull goes to the SmartRefreshLayout, which loads more on an upward move past the
        // touch slop with the list at its end. Eleven rows means the second page held one record.
        pull(records.findViewById(R.id.smart_refresh_layout), 300, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        click(records, R.id.exam_record_title_layout);
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView packages = (ListView) drop.getContentView();
        // The click lands on a row the adapter builds afresh, not on a list item click, so the
        // package switch is expected from a listener carried by the row itself.
        click(packages.getAdapter().getView(1, null, packages));
        assertFalse(drop.isShowing());
        assertEquals("施工员", text(records, R.id.exam_record_title));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A single newline means the row shows one non-empty TextView holding name, score and date
        // together.
        assertEquals("施工员考试  88分  2026-09-20\n", screenText(list));
    }

    @Test
    public void archivePagesUntilAShortPageAndRefreshesOnPullDown() {
        loginAs("student");
        ExamActivity exam = launch(ExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("userPackId", 1001));
        RecyclerView list = (RecyclerView) exam.findViewById(R.id.recycle_view);
        // setEmptyView in PullToRefreshRecyclerView adds the empty view to the list's parent after
        // the list, which puts it at index 1 there.
        View emptyView = ((ViewGroup) list.getParent()).getChildAt(1);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, emptyView.getVisibility());
        // The refresh started on create reloads page 1 after two seconds; its answer comes long
        // before the two seconds that a pull-up waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scrollTo(list, 9);
        pull(list, 300, 100);
        // Twelve rows means the second page held only two records.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        scrollTo(list, 11);
        // This pull-up reaches onLoadMore only if the screen called setLoadMoreComplete after the
        // last page. PullToRefreshRecyclerView ignores pull-ups while a load is in progress.
        pull(list, 300, 100);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        scrollTo(list, 0);
        // At the top, a pull down of 200 pixels calls onRefresh, which also needs
        // setRefreshComplete from the refresh begun on create. Page one reloads, and the count
        // falls back to ten.
        pull(list, 100, 300);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void archiveShowsEmptyViewForNoRecordsAndToastsARefusal() {
        // No loginAs comes before this launch, and the test expects the failure toast.
        ExamActivity refused = launch(ExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("userPackId", 1001));
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        click(refused, R.id.exam_archives_back);
        assertTrue(refused.isFinishing());

        loginAs("student");
        ExamActivity exam = launch(ExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class).putExtra("userPackId", 1002));
        RecyclerView list = (RecyclerView) exam.findViewById(R.id.recycle_view);
        // Three seconds of looper time let the refresh started on create, which waits two seconds,
        // go out before the wait for its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Package 1002 has no records, so the empty view turns visible once the adapter reports
        // its change.
        waitFor(() -> ((ViewGroup) list.getParent()).getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
