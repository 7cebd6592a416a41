package com.netease.cloudmusic.abtest2

import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.network.waitFor
import com.netease.shengbo.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.ServicesHandlers

/** Experiment groups from `experiment/group/batch/get` reach the callers that check them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class ABTestTest {

    @Test
    fun refreshedGroupsDecideTheChecksAndTheirLog() {
        val store = AppStart.StartApplication.sServer.store()
        ServicesHandlers.publishExperiment(store, "thunderP2PAudio", "t2", 1)
        ServicesHandlers.publishExperiment(store, "FH-aosCDNHttps", "c", 1)
        val manager = ServiceFacade.get(IABTestManager::class.java)
        // what start-up does, again now that the server has the experiments
        manager.refresh(0, null)
        waitFor { manager.checkBelongToWhichGroup("thunderP2PAudio", "none").takeIf { it != "none" } }

        assertEquals("t2", manager.checkBelongToWhichGroup("thunderP2PAudio"))
        assertTrue(manager.checkBelongGroupT("thunderP2PAudio"))
        assertFalse(manager.checkBelongGroupT("FH-aosCDNHttps", true))
        // an experiment the server doesn't run keeps the caller's default
        assertTrue(manager.checkBelongGroupT("thunderP2PVideo", true))
        // the statistic logs carry the groups checked
        assertTrue(manager.logStr, manager.logStr.contains("thunderP2PAudio_t2"))
    }

    @Test
    fun aProcessWithoutCodesRefreshesAndAConfigWithoutGroupIsControl() {
        val model = ABModel()
        model.init(RuntimeEnvironment.getApplication(), 5)
        // nothing registered yet: the request goes out with no code names instead of crashing
        model.refresh(0, null)
        assertEquals("c", ABTestConfig().groupKeys)
    }
}
