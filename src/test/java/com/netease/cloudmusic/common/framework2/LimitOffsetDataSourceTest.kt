/*
 * Drives a LimitOffsetDataSource subclass through a first load, a range load, an empty first page
 * and a failed page followed by a retry, and checks the Resource status that lands in its
 * LiveData. QueuedSource hands back prepared IListResponse answers in order and records each
 * offset it is asked for, so a test can check both what the list showed and which requests were
 * made. Each test calls loadInitial or loadRange, then await idles the main looper until the
 * expected Status is posted. firstPage collects the pages the initial callback receives.
 */
package com.netease.cloudmusic.common.framework2

import android.app.Application
import androidx.paging.PositionalDataSource
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.datasource.LimitOffsetDataSource
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.framework2.meta.PageData
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The paging rules every framework2 list screen stands on: the states a list goes through while
 * its pages load, are empty, run out or fail, and a retry after a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LimitOffsetDataSourceTest {

    /** Serves the queued answers one request after the other; each request asks from pageData.from. */
    private class QueuedSource(private val answers: MutableList<IListResponse<String>>) :
        LimitOffsetDataSource<String, String>("query", GlobalScope) {
        /**
         * Offsets passed to loadData, in call order. A retried first page shows up as a second 0.
         */
        val asked = mutableListOf<Int?>()

        /**
         * Every list starts at offset 0 with a page size of 2; from and size sit in the PageData
         * that the base class passes to each hook.
         */
        override fun initPageData(pageData: PageData) {
            pageData.from = 0
            pageData.size = 2
        }

        /**
         * Moves the offset on by the rows just received, so a two-row page at 0 sets from to 2. A
         * null response or null data adds 0 and leaves the offset where it was.
         */
        override fun adjustPageDataAfterRsp(pageData: PageData, rsp: IListResponse<String>?) {
            pageData.from = (pageData.from ?: 0) + (rsp?.data?.size ?: 0)
        }

        /**
         * Takes the next queued answer. A request beyond the queue makes removeAt throw, so each
         * test queues exactly the answers it expects to be asked for.
         */
        override suspend fun loadData(param: String?, pageData: PageData): IListResponse<String> {
            asked.add(pageData.from)
            return answers.removeAt(0)
        }
    }

    /**
     * The message is taken from failure, so a failed page carries the exception text as both its
     * message and its error; code defaults to 200.
     */
    private fun page(rows: List<String>?, more: Boolean, failure: Throwable? = null, code: Int = 200) =
        object : IListResponse<String> {
            override fun getData(): List<String>? = rows
            override fun getCode(): Int = code
            override fun getMessage(): String? = failure?.message
            override fun hasMore(): Boolean = more
            override fun getError(): Throwable? = failure
        }

    /**
     * A CopyOnWriteArrayList, because the callback may write to it from the loading thread while
     * await reads it on the test thread.
     */
    private val firstPage = java.util.concurrent.CopyOnWriteArrayList<List<String>>()

    /**
     * Only the three-argument onResult records a page; the two-argument form is left empty.
     */
    private val initialCallback = object : PositionalDataSource.LoadInitialCallback<String>() {
        override fun onResult(data: List<String>, position: Int, totalCount: Int) {
            firstPage.add(data)
        }

        override fun onResult(data: List<String>, position: Int) {
        }
    }

    @Before
    fun attachWrapper() {
        // Gives ApplicationWrapper the Robolectric application before each test runs.
        ApplicationWrapper.getInstance().attachBaseContext(RuntimeEnvironment.getApplication())
    }

    /** Waits until the IO load has posted the expected state and returns it. */
    private fun await(source: QueuedSource, expected: Status): Resource<List<String>> {
        // Polls for at most 5000 ms. Each pass idles the main looper so posted LiveData values are
        // delivered, then sleeps 10 ms so the background load can move on.
        val deadline = System.currentTimeMillis() + 5000
        var last: Resource<List<String>>? = null
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            last = source.getData().value
            // the page reaches the list's callback right after its state is posted
            if (last != null && last.status == expected && (expected == Status.ERROR || firstPage.isNotEmpty())) {
                return last
            }
            Thread.sleep(10)
        }
        // On timeout, the error names the last status seen, or null if nothing was posted.
        throw AssertionError("expected $expected, the list is at ${last?.status}")
    }

    /**
     * Asks for start position 0 with a load size and page size of 2 and placeholders off, which
     * matches initPageData.
     */
    private fun loadFirst(source: QueuedSource) =
        source.loadInitial(PositionalDataSource.LoadInitialParams(0, 2, 2, false), initialCallback)

    @Test
    fun pagesLoadUntilTheServerHasNoMore() {
        val source = QueuedSource(mutableListOf(page(listOf("a", "b"), more = false)))
        loadFirst(source)
        val first = await(source, Status.SUCCESS)
        // rParam carries the "query" string that was handed to the constructor.
        assertEquals("query", first.rParam)
        assertEquals(listOf(listOf("a", "b")), firstPage)

        // The server said there is no further page: the next range asks nothing and reports NOMORE.
        source.loadRange(PositionalDataSource.LoadRangeParams(2, 2), object : PositionalDataSource.LoadRangeCallback<String>() {
            override fun onResult(data: List<String>) {
            }
        })
        await(source, Status.NOMORE)
        assertEquals(listOf<Int?>(0), source.asked)
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyState() {
        // The first page is empty although more is true; the list must still report EMPTY and not
        // SUCCESS.
        val source = QueuedSource(mutableListOf(page(emptyList(), more = true)))
        loadFirst(source)
        await(source, Status.EMPTY)
        // The empty page is still passed to the initial callback, exactly once.
        assertEquals(listOf(emptyList<String>()), firstPage)
    }

    @Test
    fun aFailedPageShowsTheErrorAndRetryAsksForTheSamePage() {
        val failure = IllegalStateException("server busy")
        // The first answer fails with code 503 and no rows; the second answer is the one the retry
        // receives.
        val source = QueuedSource(mutableListOf(page(null, more = false, failure = failure, code = 503), page(listOf("a"), more = false)))
        loadFirst(source)
        val failed = await(source, Status.ERROR)
        assertEquals(503, failed.code)
        assertEquals("server busy", failed.message)

        // retry repeats the failed load. asked then holds 0 twice, which shows the offset did not
        // move on past the failure.
        source.retry()
        await(source, Status.SUCCESS)
        // The failure delivered no page to the callback, so the retried page is the only one
        // recorded.
        assertEquals(listOf(listOf("a")), firstPage)
        assertEquals(listOf<Int?>(0, 0), source.asked)
    }
}
