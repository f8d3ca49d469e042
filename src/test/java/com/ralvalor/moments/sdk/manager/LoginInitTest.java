/*
 * Checks that the SDK's start-up login, done for the host, leaves power, classifies and config in
 * Room, and that a request made with an expired token is recovered. The test polls
 * MomentOutsideDataManager's reads until power and config exist and checks them against the
 * server's data for u1. It then overwrites MomentsConstants.AUTHORIZATION and triggers a config
 * fetch with a type 1 notification.
 */
package com.ralvalor.moments.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.moments.sdk.HostTest;
import com.ralvalor.moments.sdk.database.domain.MomentNotification;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.manager.data.MomentOutsideDataManager;

import org.junit.Test;

import java.util.List;

/** The host's setLoginer logs in and fills Room; an expired session logs in again and retries. */
public class LoginInitTest extends HostTest {

    @Test
    public void loginFillsRoomAndAnExpiredSessionIsRenewed() {
        MomentOutsideDataManager data = MomentOutsideDataManager.getInstance();
        // The wait covers power and config together; classifies are read afterwards without a wait
        // of their own.
        waitUntil("init in Room", () -> read(data.getMomentPower()) != null && read(data.getMomentConfig()) != null);
        MomentsPower power = read(data.getMomentPower());
        assertEquals("u1", power.getUserId());
        assertEquals("1", power.getVerifyMomentPower());
        List<MomentsClassify> classifies = read(data.getMomentClassify());
        assertEquals(2, classifies.size());
        assertEquals("工作动态", classifies.get(0).getClassifyName());
        assertEquals("off", read(data.getMomentConfig()).getSwitchHideMoment());

        // the session expires; a config notice then fetches with the stale token, gets 40000, logs in and retries
        MomentsConstants.AUTHORIZATION = "expired";
        // The hide switch turns on, so the renewed config can be told apart from the one stored at
        // start, which was off.
        server.setConfig("switchHideMoment", "on");
        MomentNotification notice = new MomentNotification();
        notice.setNotificationType(1);
        MomentsManager.getInstance().addMomentNofication(notice);
        waitUntil("the renewed config", () -> {
            MomentsConfig config = read(data.getMomentConfig());
            return config != null && "on".equals(config.getSwitchHideMoment());
        });
        // The retry left a new token in place of the overwritten one.
        assertNotEquals("expired", MomentsConstants.AUTHORIZATION);
    }
}
