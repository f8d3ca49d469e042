package com.ralvalor.moments.example;

import static com.alibaba.android.arouter.utils.Consts.AROUTER_SP_CACHE_KEY;
import static com.alibaba.android.arouter.utils.Consts.AROUTER_SP_KEY_MAP;
import static com.alibaba.android.arouter.utils.Consts.LAST_VERSION_CODE;
import static com.alibaba.android.arouter.utils.Consts.LAST_VERSION_NAME;
import static com.alibaba.android.arouter.utils.Consts.ROUTE_ROOT_PAKCAGE;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvalor.moments.sdk.bean.DeptInfoBean;
import com.ralvalor.moments.sdk.bean.LoginUserInfo;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.data.listener.query.QueryDataListener;
import com.ralvalor.moments.sdk.manager.data.listener.select.BuildSelectIntentListener;
import com.ralvalor.moments.sdk.manager.share.MomentShareToListener;
import com.ralvalor.moments.stubserver.MomentsStubServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host app's part, and no more: it starts the stand-in moments server on this machine, hands
 * ARouter the SDK's route tables, configures MomentsManager with the host's pickers, user directory
 * and share target, and logs its user in. {@link ExampleRun} then opens the moments page.
 */
public class ExampleApplication extends Application {
    /** The host's users: the SDK asks the host for names and departments by id. */
    private static final Map<String, UserInfoBean> USERS = new LinkedHashMap<>();
    /**
     * ME is both the logged-in user handed to setLoginer and the "u1" entry in USERS, so a
     * directory lookup of the login user's id returns this same object.
     */
    private static final LoginUserInfo ME = new LoginUserInfo();

    static {
        user(ME, "u1", "张三", "d1", "研发部");
        user(new UserInfoBean(), "u2", "李四", "d1", "研发部");
        user(new UserInfoBean(), "u3", "王五", "d2", "市场部");
    }

    /** One stand-in server per process, as the SDK keeps one API address per process. */
    private static MomentsStubServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        // server is static and survives a second Application in the same process (Robolectric
        // builds one per test), so a later onCreate reuses the running server instead of starting
        // another.
        if (server == null) {
            server = MomentsStubServer.start(0);
        }
        // These run on every onCreate, also when the server from an earlier onCreate is reused.
        server.addClassify("c1", "工作动态", "1", "1", "1", "1");
        server.addClassify("c2", "通知公告", "1", "1", "1", "1");
        server.setPower("1", "1");
        // Addresses below are built from getPort(), not from the argument passed to start.
        String port = String.valueOf(server.getPort());

        // Must run before build(), so ARouter is already initialised from the router-map cache
        // when the SDK first uses it.
        initRouter();
        // The moments API and the file store both point at the same local port, so one server
        // answers both.
        MomentsManager.getInstance().with(this)
                .momentsAddress("127.0.0.1", port)
                .fastDfsAddress("127.0.0.1", port, "example", "example-secret")
                .registerIntentListener(new HostIntents())
                .registerQueryDataListener(new HostDirectory())
                .addShareToListener(new HostShare())
                .build();
        // Set after build(), once the SDK is configured.
        MomentsManager.getInstance().setLoginer(ME);
    }

    public MomentsStubServer getServer() {
        return server;
    }

    /**
     * On a phone ARouter finds the route tables by scanning the APK's dex files (or the
     * arouter-register plug-in lists them); on the JVM the scan finds nothing, so the host hands
     * them over through ARouter's router-map cache and starts ARouter before the SDK does.
     */
    private void initRouter() {
        Set<String> tables = new HashSet<>();
        for (String module : new String[]{"arouterapi", "sdk"}) {
            for (String kind : new String[]{"Root", "Providers", "Interceptors"}) {
                // Two modules times three kinds gives six candidate names, e.g. ROUTE_ROOT_PAKCAGE
                // + ".ARouter$$Providers$$sdk".
                String name = ROUTE_ROOT_PAKCAGE + ".ARouter$$" + kind + "$$" + module;
                try {
                    // Only names that load are recorded, so ARouter is never given a class that is
                    // not on the classpath.
                    Class.forName(name);
                    tables.add(name);
                } catch (ClassNotFoundException absent) {
                    // a module without interceptors (or providers) has no such table
                }
            }
        }
        // ARouter compares the stored version name and code with the installed package to decide
        // whether its cached map is current. commit() writes synchronously, so the map is in place
        // before ARouter.init reads it.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences(AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(AROUTER_SP_KEY_MAP, tables)
                    .putString(LAST_VERSION_NAME, info.versionName)
                    .putInt(LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up this app's own package is not expected to fail; if it does, startup stops
            // here.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    /**
     * The given object itself is stored, and a second call with the same id replaces the first
     * entry.
     */
    private static void user(UserInfoBean user, String id, String name, String deptId, String deptName) {
        user.setUserId(id);
        user.setUserName(name);
        user.setDeptId(deptId);
        user.setDeptName(deptName);
        USERS.put(id, user);
    }

    /** The host's own pages: plain intents that its activities would answer. */
    static class HostIntents implements BuildSelectIntentListener {
        /**
         * E.g. page("PERSON") gives the action "com.ralvalor.moments.example.PERSON".
         */
        private static Intent page(String action) {
            return new Intent("com.ralvalor.moments.example." + action);
        }

        @Override
        public Intent onBuildSelectPersonsIntent(int maxSelectCount, List<String> selectedIdList) {
            // The picker pages receive neither the maximum count nor the already selected ids.
            return page("SELECT_PERSONS");
        }

        @Override
        public Intent onBuildSelectDeptsIntent(int maxSelectCount, List<ClassifyDeptListResponse> selectedDeptInfoList,
                                               List<String> classifyNameDeptList) {
            return page("SELECT_DEPTS");
        }

        @Override
        public Intent onBuildSelectPhotosIntent(int photosCount, List<String> originPath) {
            return page("SELECT_PHOTOS");
        }

        @Override
        public Intent onBuildTakeVideoIntent() {
            return page("TAKE_VIDEO");
        }

        @Override
        public Intent onBuildSelectVideosIntent(int videoNum, List<String> selectedPathList) {
            return page("SELECT_VIDEOS");
        }

        @Override
        public Intent onBuildSelectFilesIntent(int size, List<String> selectedPathList) {
            return page("SELECT_FILES");
        }

        @Override
        public Intent onBuildPersonDetailIntent(String userId) {
            return page("PERSON").putExtra("userId", userId);
        }

        @Override
        public Intent onBuildWebDetailIntent(String title, String address) {
            return null; // the host has no browser page: the SDK's own page shows links
        }

        @Override
        public Intent onBuildLocationDetailIntent(String address, String info, double lat, double lon, String staticUrl) {
            return page("LOCATION").putExtra("address", address).putExtra("lat", lat).putExtra("lon", lon);
        }

        @Override
        public Intent onBuildLocationIntent(String address, String info, double lat, double lon, String staticUrl) {
            return page("PICK_LOCATION");
        }
    }

    /** The host's user and department directory. */
    static class HostDirectory implements QueryDataListener {
        @Override
        public UserInfoBean getUserInfo(String userId) {
            // Returns null for an id the host does not know.
            return USERS.get(userId);
        }

        @Override
        public List<UserInfoBean> getUserList(List<String> userIdList) {
            // Keeps the order of userIdList, skips unknown ids and repeats duplicates, so the
            // result can be shorter than the input.
            List<UserInfoBean> users = new ArrayList<>();
            for (String id : userIdList) {
                if (USERS.containsKey(id)) {
                    users.add(USERS.get(id));
                }
            }
            return users;
        }

        @Override
        public DeptInfoBean getDeptInfo(String deptId) {
            // The host has no department directory: every department lookup returns null or an
            // empty list.
            return null;
        }

        @Override
        public List<DeptInfoBean> getDeptList(List<String> deptIdList) {
            return new ArrayList<>();
        }
    }

    /** Forwards a moment or a file to the system's share sheet. */
    class HostShare implements MomentShareToListener {
        @Override
        public void shareMomentToListener(MomentsBean momentsBean) {
            // HostShare is an inner class because it starts activities from the Application. A
            // start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, momentsBean.getMomentContent())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void shareFileToListener(String fileId) {
            // Only the file id is shared, as text, not the file's content.
            startActivity(new Intent(Intent.ACTION_SEND).setType("*/*")
                    .putExtra(Intent.EXTRA_TEXT, fileId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
