/*
 * Checks how RecommendAdapter composes its list under Robolectric with a plain Application.
 * setRecommendList and setHallList each fill their own part, and the test reads the merged result
 * through getCurrentList and getHallTitlePosition. The model objects are built directly, with no
 * server involved.
 */
package com.netease.shengbo.maintab;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.shengbo.maintab.recommend.RecommendAdapter;
import com.netease.shengbo.maintab.recommend.model.HallData;
import com.netease.shengbo.maintab.recommend.model.HallRoomInfo;
import com.netease.shengbo.maintab.recommend.model.IRecommendData;
import com.netease.shengbo.maintab.recommend.model.MoreData;
import com.netease.shengbo.maintab.recommend.model.RoomData;
import com.netease.shengbo.maintab.recommend.model.TitleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The recommend page's list: rooms first, then (only when there are halls) a title, at most 100
 * halls and the "no more" footer; either part can be replaced without losing the other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecommendListTest {

    /**
     * Builds count HallData items with ids 0 to count-1, names "hall 0", "hall 1" and so on, and
     * the same trailing arguments.
     */
    private static List<IRecommendData> halls(int count) {
        List<IRecommendData> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new HallData(new HallRoomInfo((long) i, 1L, "hall " + i), null, 2));
        }
        return list;
    }

    @Test
    public void roomsComeFirstThenTitledHallsCappedAtHundredWithFooter() {
        RecommendAdapter adapter = new RecommendAdapter();
        adapter.setRecommendList(Arrays.<IRecommendData>asList(new RoomData(null, 1), new RoomData(null, 1)));
        adapter.setHallList(halls(150));

        List<IRecommendData> list = adapter.getCurrentList();
        // Two rooms, one title, 100 of the 150 halls and one footer give 104.
        assertEquals(2 + 1 + 100 + 1, list.size());
        assertTrue(list.get(0) instanceof RoomData && list.get(1) instanceof RoomData);
        assertTrue(list.get(2) instanceof TitleData);
        // The title's index equals the number of rooms ahead of it, here 2.
        assertEquals(2, adapter.getHallTitlePosition());
        assertTrue(list.get(list.size() - 1) instanceof MoreData);

        // new rooms keep the halls behind them
        adapter.setRecommendList(Collections.<IRecommendData>singletonList(new RoomData(null, 1)));
        // One new room plus the unchanged title, 100 halls and footer (102) gives 103.
        assertEquals(1 + 102, adapter.getCurrentList().size());
    }

    @Test
    public void noHallsMeansNoTitleAndNoFooter() {
        RecommendAdapter adapter = new RecommendAdapter();
        adapter.setRecommendList(Collections.<IRecommendData>singletonList(new RoomData(null, 1)));
        adapter.setHallList(Collections.<IRecommendData>emptyList());
        assertEquals(1, adapter.getCurrentList().size());
        // Without a title the position reads -1.
        assertEquals(-1, adapter.getHallTitlePosition());
    }
}
