/*
 * Opens the novel detail screen, the chapter list and the reader against the local content server.
 * Each test asserts the text a screen shows once its progress bar is gone, and the activity and
 * int extras that each tap starts. Loading is asynchronous, so each check first runs
 * Screens.waitFor, which steps the main looper until a condition holds. Novel 101 has three
 * chapters, the first two with ids 1011 and 1012. Novel 111 answers with no chapters.
 */
package com.pelrinia.shucheng;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrinia.shucheng.ui.ChapterActivity;
import com.pelrinia.shucheng.ui.ContentActivity;
import com.pelrinia.shucheng.ui.NovelInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pelrinia.shucheng.Screens.assertStarted;
import static com.pelrinia.shucheng.Screens.idle;
import static com.pelrinia.shucheng.Screens.tapRow;
import static com.pelrinia.shucheng.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Novel detail, chapter list, reader. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Text colour of a chapter arrow that can still move; an arrow at the first or last chapter is
     * Color.BLACK instead.
     */
    private static final int BLUE = Color.parseColor("#6183ff");

    @Before
    public void server() throws Exception {
        // startForApp starts the server only once per JVM, so calling it before every test costs
        // nothing after the first.
        Screens.startServer();
    }

    @Test
    public void detailShowsTheNovelAndOpensReaderAndChapters() {
        NovelInfoActivity activity = Robolectric.buildActivity(NovelInfoActivity.class,
                new Intent().putExtra("novelId", 101)).setup().get();
        // The progress bar turning GONE marks the novel info as loaded, so the fields are read
        // only after it.
        waitFor(() -> activity.findViewById(R.id.pb_novel_info).getVisibility() == View.GONE);
        assertEquals("星河剑主", text(activity.findViewById(R.id.tv_novel_info_title)));
        assertEquals("林远", text(activity.findViewById(R.id.tv_novel_info_author)));
        assertEquals("连载中", text(activity.findViewById(R.id.tv_novel_info_status)));
        assertEquals("2026-07-01", text(activity.findViewById(R.id.tv_novel_info_lastupdatetime)));
        assertEquals("星河剑主的故事简介。", text(activity.findViewById(R.id.tv_novel_info_brief)));

        activity.findViewById(R.id.btn_read).performClick();
        // Read starts the reader only after an asynchronous load, so the start is awaited. The
        // chapter button below is checked at once, because its start is synchronous.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Read opens the first chapter, id 1011, of novel 101.
        assertStarted(activity, ContentActivity.class, "novelId", 101, "chapterId", 1011);

        activity.findViewById(R.id.btn_lookchapters).performClick();
        assertStarted(activity, ChapterActivity.class, "novelId", 101);
    }

    @Test
    public void readOpensNothingForANovelWithoutChapters() {
        NovelInfoActivity activity = Robolectric.buildActivity(NovelInfoActivity.class,
                new Intent().putExtra("novelId", 111)).setup().get();
        waitFor(() -> activity.findViewById(R.id.pb_novel_info).getVisibility() == View.GONE);
        activity.findViewById(R.id.btn_read).performClick();
        idle(300); // the empty chapter list arrives meanwhile
        // getNextStartedActivity also consumes a queued start, so null here means Read started
        // nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chapterListOpensTheTappedChapter() {
        ChapterActivity activity = Robolectric.buildActivity(ChapterActivity.class,
                new Intent().putExtra("novelId", 101)).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.lv_chapter_activity);
        // Three children mean the three chapters are laid out; tapRow searches only laid-out
        // children.
        waitFor(() -> lv.getChildCount() == 3);

        tapRow(lv, "第2章");
        // The second row, 第2章, carries chapter id 1012.
        assertStarted(activity, ContentActivity.class, "novelId", 101, "chapterId", 1012);
    }

    @Test
    public void readerMovesBetweenChaptersUpToBothEnds() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent().putExtra("novelId", 101).putExtra("chapterId", 1011)).setup().get();
        TextView last = (TextView) activity.findViewById(R.id.tv_content_lastchapter);
        TextView next = (TextView) activity.findViewById(R.id.tv_content_activity_nextchapter);
        awaitChapter(activity, 1);
        // At chapter 1 the previous arrow is black and the next arrow blue.
        assertEquals(Color.BLACK, last.getCurrentTextColor());
        assertEquals(BLUE, next.getCurrentTextColor());

        last.performClick();
        // At the first chapter the previous arrow only toasts, and the toast is read at once with
        // no wait.
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());

        next.performClick();
        awaitChapter(activity, 2);
        assertEquals(BLUE, last.getCurrentTextColor());
        next.performClick();
        awaitChapter(activity, 3);
        // Chapter 3 is the last, so next turns black and a further tap only toasts.
        assertEquals(Color.BLACK, next.getCurrentTextColor());
        next.performClick();
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());

        last.performClick();
        awaitChapter(activity, 2);
        // Stepping back from 3 to 2 turns next blue again, so the colours track the current
        // chapter in both directions.
        assertEquals(BLUE, next.getCurrentTextColor());

        activity.findViewById(R.id.tv_content_catalog).performClick();
        assertStarted(activity, ChapterActivity.class, "novelId", 101);
    }

    /**
     * Waits for the reader's progress bar to hide, then checks title and body. For n = 2 it
     * expects "第2章" and "《星河剑主》第2章的正文。".
     */
    private static void awaitChapter(ContentActivity activity, int n) {
        waitFor(() -> activity.findViewById(R.id.pb_content).getVisibility() == View.GONE);
        assertEquals("第" + n + "章", text(activity.findViewById(R.id.tv_content_activity_title)));
        assertEquals("《星河剑主》第" + n + "章的正文。", text(activity.findViewById(R.id.tv_content_activity_content)));
    }

    private static String text(View view) {
        // findViewById returns a View, so the cast fails with ClassCastException if an id names a
        // view that is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
