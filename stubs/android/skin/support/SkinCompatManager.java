// Stand-in for android-skin-support's SkinCompatManager (no registry serves it): the SDK ships no skins,
// so there is nothing to load; it keeps the calls MomentsManager makes.
package skin.support;

import android.app.Application;

public class SkinCompatManager {
    private SkinCompatManager() {
    }

    public static SkinCompatManager withoutActivity(Application application) {
        return new SkinCompatManager();
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        return this;
    }

    /**
     * Does nothing in this stub; the library loads the saved skin.
     */
    public void loadSkin() {
    }
}
