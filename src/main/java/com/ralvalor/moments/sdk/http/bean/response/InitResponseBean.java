/*
 * Bundles the startup data in one object: the circle list, the system configuration and the
 * permission record, each typed as a class from the database domain package. The getters hand back
 * the stored references, so changing the returned list changes this bean's list. Any part that was
 * never set reads as null.
 */
package com.ralvalor.moments.sdk.http.bean.response;

import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;

import java.util.List;

public class InitResponseBean {

    private List<MomentsClassify> classifyList;
    private MomentsConfig systemConfig;
    private MomentsPower momentPower;

    public List<MomentsClassify> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(final List<MomentsClassify> classifyList) {
        this.classifyList = classifyList;
    }

    public MomentsConfig getSystemConfig() {
        return systemConfig;
    }

    public void setSystemConfig(final MomentsConfig systemConfig) {
        this.systemConfig = systemConfig;
    }

    public MomentsPower getMomentPower() {
        return momentPower;
    }

    public void setMomentPower(final MomentsPower momentPower) {
        this.momentPower = momentPower;
    }
}
