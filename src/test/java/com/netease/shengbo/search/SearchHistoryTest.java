/*
 * Checks SearchViewModel's keyword history directly, with no screen involved. addHistory trims its
 * input, drops blanks, moves a repeated keyword to the front and keeps the newest 20. save()
 * writes the list, and a new view model reads it back. Before each test, the Robolectric
 * application is attached to ApplicationWrapper.
 */
package com.netease.shengbo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.netease.cloudmusic.common.ApplicationWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen's keyword history: newest first, no repeats, at most 20, kept in preferences
 * across screens, cleared on demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Before
    public void attachWrapper() {
        ApplicationWrapper.getInstance().attachBaseContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newestKeywordComesFirstWithoutRepeatsAndAtMostTwenty() {
        SearchViewModel vm = new SearchViewModel();
        vm.addHistory("  rock ");
        vm.addHistory("jazz");
        // The blank entry is dropped. Re-adding "rock" moves it ahead of "jazz" instead of adding
        // a second copy, so the list is [rock, jazz].
        vm.addHistory("   ");
        vm.addHistory("rock");
        assertEquals(Arrays.asList("rock", "jazz"), vm.getHistoryList().getValue());

        // The 25 new keys on top of the two earlier ones make 27 entries. Only 20 are kept, newest
        // first, so k24 leads and k5 is last (k24 down to k5 is 20 keys), and rock and jazz fall
        // off.
        for (int i = 0; i < 25; i++) {
            vm.addHistory("k" + i);
        }
        List<String> history = vm.getHistoryList().getValue();
        assertEquals(20, history.size());
        assertEquals("k24", history.get(0));
        assertEquals("k5", history.get(19));
    }

    @Test
    public void savedHistoryIsReadBackInOrderAndClearingEmptiesIt() {
        SearchViewModel first = new SearchViewModel();
        first.addHistory("a");
        first.addHistory("b");
        first.save();
        // Saved [b, a] is read back by a separate instance in the same order, newest first.
        assertEquals(Arrays.asList("b", "a"), new SearchViewModel().getHistoryList().getValue());

        SearchViewModel second = new SearchViewModel();
        // clear() leaves an empty list in memory rather than null.
        second.clear();
        assertEquals(new ArrayList<String>(), second.getHistoryList().getValue());
        second.save();
        // Once the emptied history is saved, a new view model reads null, not an empty list.
        assertNull(new SearchViewModel().getHistoryList().getValue());
    }
}
