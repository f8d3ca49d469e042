/*
 * Holds the location helper used by the moments code, taken from setLocationHelper or, failing
 * that, from the location component found through MomentComponentUtil. The helper is cached after
 * the first successful lookup.
 */
package com.ralvalor.moments.sdk.manager.location;

import com.orhanobut.logger.Logger;
import com.ralvalor.moments.sdk.bean.location.MomentsLocationHelper;
import com.ralvalor.moments.sdk.utils.MomentComponentUtil;

public class MomentsLocationManager {

    private static MomentsLocationManager ourInstance;
    private MomentsLocationHelper helper;

    public static MomentsLocationManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new MomentsLocationManager();
        }
        return ourInstance;
    }

    private MomentsLocationManager() {
    }

    public MomentsLocationHelper getHelper() {
        // Once a helper is cached, later calls return it without consulting the component again.
        if (helper != null) {
            return helper;
        }
        // With no helper set and no component found, the method logs and returns null, so callers
        // must handle null.
        if (MomentComponentUtil.getInstance().isLocationComponentExit()) {
            helper = (MomentsLocationHelper) MomentComponentUtil.getInstance().getLocationHelper();
            return helper;
        }
        Logger.i("set  helper  first");
        return null;
    }

    public void setLocationHelper(MomentsLocationHelper helper) {
        this.helper = helper;
    }
}
