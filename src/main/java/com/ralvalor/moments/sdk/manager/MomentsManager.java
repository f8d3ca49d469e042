/*
 * Holds the SDK's process-wide configuration as a lazily created singleton and drives its
 * start-up. The host app takes the instance from getInstance, chains with, momentsAddress,
 * fastDfsAddress, enableLog, enableSkinChange and the register and custom setters, then calls
 * build. build sets up logging, validates the addresses and context, starts ARouter and,
 * optionally, skinning, then marks the SDK initialised. Server addresses live in static
 * ConstantUrl fields rather than on the instance. setLoginer stores the user and fires the login
 * request, getLoginer hands that user back, and the get...Intent methods delegate screen
 * construction to the registered BuildSelectIntentListener.
 */
package com.ralvalor.moments.sdk.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.ralvalor.baselibrary.base.OnToolBarTap;
import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.baselibrary.constant.MomentsConstants;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.bean.LoginUserInfo;
import com.ralvalor.moments.sdk.bean.location.MomentsLocationHelper;
import com.ralvalor.moments.sdk.database.domain.MomentNotification;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.flow.init.business.impl.MomentInitServiceImpl;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;
import com.ralvalor.moments.sdk.manager.data.MomentsDataManager;
import com.ralvalor.moments.sdk.manager.data.listener.query.QueryDataListener;
import com.ralvalor.moments.sdk.manager.data.listener.select.BuildSelectIntentListener;
import com.ralvalor.moments.sdk.manager.enums.MomentIntentType;
import com.ralvalor.moments.sdk.manager.location.MomentsLocationManager;
import com.ralvalor.moments.sdk.manager.notification.MomentsNotificationManager;
import com.ralvalor.moments.sdk.manager.share.MomentShareToListener;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class MomentsManager {
    private Context context;
    private Application application;
    /**
     * On by default. It is read only inside build, by initLogger and initArouter, so changing it
     * after build has no effect on either.
     */
    private boolean enableLog = true;
    /**
     * Off by default. It is read only by initSkinChange during build.
     */
    private boolean enableSkinChange = false;
    private BuildSelectIntentListener buildIntentListener;
    private MomentShareToListener shareToListener;
    private MomentsLocationHelper locationHelper;
    private boolean customHeader = false;
    private boolean customFooter = false;
    /**
     * Set by setLoginer once the login request is subscribed, independent of whether that request
     * succeeds.
     */
    private boolean hasInitLoginer;
    /**
     * Set as the last step of build, so it stays false if any earlier step throws.
     */
    private boolean hasInit;

    private MomentsManager() {
    }

    private LoginUserInfo userInfo;
    private static MomentsManager mInstance;

    /**
     * 初始化
     *
     * @return
     */
    public static synchronized MomentsManager getInstance() {
        // The method is synchronized so that two threads racing on the first call still share a
        // single instance.
        if (null == mInstance)
            mInstance = new MomentsManager();
        return mInstance;
    }

    /**
     * Keeps both the application context, which checkParams requires, and the Application itself,
     * which ARouter and skin setup are given. Passing null throws here.
     */
    public MomentsManager with(Application application) {
        this.context = application.getApplicationContext();
        this.application = application;
        return mInstance;
    }

    public MomentsManager momentsAddress(String host, String port) {
        // These values are written straight into static fields, so the last call wins. Both host
        // and port must be non-empty before build, or checkParams rejects them.
        ConstantUrl.MOMENTS_HOST = host;
        ConstantUrl.MOMENTS_PORT = port;
        return mInstance;
    }

    public MomentsManager fastDfsAddress(String host, String port, String userId, String userSecret) {
        ConstantUrl.FASTDFS_HOST = host;
        ConstantUrl.FASTDFS__PORT = port;
        ConstantUrl.FASTDFS_USER_ID = userId;
        ConstantUrl.FASTDFS_USER_SECRET = userSecret;
        return mInstance;
    }

    /**
     * Configuration setters must all run before this call, because each init step reads the
     * current flags and fields only once.
     */
    public void build() {
        // Runs before checkParams, so the logger adapter is already installed even when validation
        // then throws.
        initLogger();
        checkParams();
        initArouter();
        initSkinChange();
        hasInit = true;
        Log.d("momentSdk", "初始化SDK成功");
    }

    /**
     * 初始化换肤
     */
    private void initSkinChange() {
        if (enableSkinChange) {
            // Relies on with() having set application; checkParams has already rejected a missing
            // context by the time this runs.
            SkinCompatManager.withoutActivity(application)
                    .setSkinAllActivityEnable(true)
                    .loadSkin();
        }
    }

    public void StartMomentPage() {
        Navigation.navigationMomentsMain();
    }

    public MomentsManager enableLog(boolean enable) {
        enableLog = enable;
        return mInstance;
    }

    public MomentsManager enableSkinChange(boolean enable) {
        enableSkinChange = enable;
        return mInstance;
    }

    public FaceManager getFaceManager() {
        return FaceManager.getInstance();
    }

    public MomentsManager addShareToListener(MomentShareToListener momentShareToListener) {
        shareToListener = momentShareToListener;
        return this;
    }

    public MomentShareToListener getShareToListener() {
        return shareToListener;
    }

    public MomentsManager registerIntentListener(BuildSelectIntentListener listener) {
        buildIntentListener = listener;
        return this;
    }

    public MomentsManager registerQueryDataListener(QueryDataListener listener) {
        MomentsDataManager.getInstance().addOnQueryDataListener(listener);
        return this;
    }

    public MomentsManager registerLocationHelper(MomentsLocationHelper helper) {
        MomentsLocationManager.getInstance().setLocationHelper(helper);
        return this;
    }

    public Intent getWebDetailIntent(String webUrl, String webTitle) {
        // Returns null when no listener is registered. Note that the listener receives the title
        // before the URL.
        if (buildIntentListener != null) {
            return buildIntentListener.onBuildWebDetailIntent(webTitle, webUrl);
        } else {
            return null;
        }
    }

    /**
     * The listener receives latitude before longitude, the reverse of this method's own parameter
     * order.
     */
    public Intent getLocationDetailIntent(String address, String addressDetail, double longitude, double latitude, String cityCode){
        if (buildIntentListener != null) {
            return buildIntentListener.onBuildLocationDetailIntent(address, addressDetail, latitude, longitude, cityCode);
        } else {
            return null;
        }
    }

    public Intent getLocationIntent(String address, String addressDetail, double longitude, double latitude, String cityCode) {
        if (buildIntentListener != null) {
            return buildIntentListener.onBuildLocationIntent(address, addressDetail, latitude, longitude, cityCode);
        } else {
            return null;
        }
    }

    /**
     * Unlike the web and location intents, this one throws when no listener is registered instead
     * of returning null.
     */
    public Intent getPersonDetailIntent(String userId) {
        if (buildIntentListener != null) {
            return buildIntentListener.onBuildPersonDetailIntent(userId);
        } else {
            throw new IllegalStateException("BuildIntentListener 未实现\n" +
                    "MomentsManager.registerIntentListener()方法");
        }
    }

    public Intent getSelectDeptIntent(int maxSelect, List<ClassifyDeptListResponse> ignoreIds, List<String> choosedIds) {
        if (buildIntentListener != null) {
            return buildIntentListener.onBuildSelectDeptsIntent(maxSelect, ignoreIds, choosedIds);
        } else {
            throw new IllegalStateException("BuildIntentListener 未实现\n" +
                    "MomentsManager.registerIntentListener()方法");
        }
    }

    public Intent getSelectIntent(int type, int maxSelect, List<String> choosedIds) {
        // The listener check comes before the type switch, so an unknown type only throws once a
        // listener is registered.
        if (buildIntentListener == null) {
            return null;
        }
        Intent intent = null;
        switch (type) {
            case MomentIntentType.BIND_CLASS_SELECT_FILE:
                intent = buildIntentListener.onBuildSelectFilesIntent(maxSelect, choosedIds);
                break;
            case MomentIntentType.BIND_CLASS_SELECT_PHOTO:
                intent = buildIntentListener.onBuildSelectPhotosIntent(maxSelect, choosedIds);
                break;
            case MomentIntentType.BIND_CLASS_SELECT_VIDEO:
                intent = buildIntentListener.onBuildSelectVideosIntent(maxSelect, choosedIds);
                break;
            case MomentIntentType.BIND_CLASS_SELECT_PERSON:
                intent = buildIntentListener.onBuildSelectPersonsIntent(maxSelect, choosedIds);
                break;
            case MomentIntentType.BIND_CLASS_TAKE_VIDEO:
                intent = buildIntentListener.onBuildTakeVideoIntent();
                break;
            default:
                throw new IllegalStateException("未知的intent type");
        }
        return intent;
    }

    //设置标题居中或者居左
    public MomentsManager titleGravity(int gravity) {
        MomentsConstants.TITLE_GRAVITY = gravity;
        return mInstance;
    }

    /**
     * 联网登录，获取个人信息
     *
     * @param user
     * @return
     */
    public MomentsManager setLoginer(LoginUserInfo user) {
        this.userInfo = user;
        // getLoginParams reads fields of the user just stored, so passing null fails with a
        // NullPointerException. Success and failure of the login call are only logged.
        new MomentInitServiceImpl().init(getLoginParams())
                .subscribe(new Consumer<List<MomentsClassify>>() {
            @Override
            public void accept(List<MomentsClassify> momentsClassifies) throws Exception {
                Logger.d("登录成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.d(throwable.getMessage());
            }
        });
        // Becomes true as soon as the request has been subscribed, without waiting for its
        // outcome.
        hasInitLoginer = true;
        return mInstance;
    }

    //自定义头部与尾部
    public MomentsManager customHeaderOrFooter(boolean customHeader, boolean customFooter) {
        this.customHeader = customHeader;
        this.customFooter = customFooter;
        return mInstance;
    }

    public boolean isCustomHeader() {
        return customHeader;
    }

    public boolean isCustomFooter() {
        return customFooter;
    }

    /**
     * 实现该方法在Activity onToolbarDoubleTap()中
     * 监听底部按钮双击，使列表自动滚动到顶部
     */
    public void onToolBarDoubleTap() {
        EventBus.getDefault().post(new OnToolBarTap());
    }

    /**
     * 收到main下发的个人信息
     *
     * @param userInfo
     */
    public void updateLoginer(LoginUserInfo userInfo) {
        // Replaces the stored user without sending a new login request, and it does not set
        // hasInitLoginer.
        this.userInfo = userInfo;
    }

    /**
     * sdk内部使用
     *
     * @return
     */
    public LoginUserInfo getLoginer() {
        // Guards callers against using the SDK before setLoginer or updateLoginer has supplied a
        // user.
        if(userInfo == null){
            throw new IllegalStateException("呜呼，初始化失败\n请在使用前调用setLoginer设置用户信息");
        }
        return userInfo;
    }

    public LoginParams getLoginParams() {
        LoginParams loginParams = new LoginParams();
        // There is no null guard here, unlike getLoginer; calling this before a user is set throws
        // a NullPointerException.
        loginParams.setUserId(userInfo.getUserId());
        loginParams.setUserDeptId(userInfo.getDeptId());
        loginParams.setUserOrgId(userInfo.getOrgId());
        loginParams.setUserTenantId(userInfo.getUserTenantId());
        loginParams.setUserFullDeptId(userInfo.getUserFullDeptId());
        loginParams.setUserContactTenantId(userInfo.getUserContactTenantId());
        return loginParams;
    }

    /**
     * 外界更新消息到数据库
     *
     * @param momentNotification
     */
    public void addMomentNofication(MomentNotification momentNotification) {
        MomentsNotificationManager.getInstance().addMomentNotification(momentNotification);
    }

    public Context getContext() {
        return context;
    }

    private void initArouter() {
        // Logging and debug mode are switched on before init, because ARouter applies them when it
        // initialises.
        if (enableLog) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    private void initLogger() {
        if (!enableLog) return;
        // The tag prefix alternates on each call: index goes from 0 to 1, giving " ." + tag, and
        // then back to 0, giving ". " + tag. Consecutive log lines therefore never share an
        // identical tag.
        LogStrategy logStrategy = new LogStrategy() {
            //交替使用的tag前缀
            private String[] prefix = {". ", " ."};
            private int index = 0;

            @Override
            public void log(int priority, @Nullable String tag, @NonNull String message) {
                index = index ^ 1;
                Log.println(priority, prefix[index] + tag, message);
            }
        };

        // Every entry is tagged "Moments", includes the thread name, and shows one caller frame.
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .logStrategy(logStrategy)
                .tag("Moments")
                .showThreadInfo(true)
                .methodCount(1)
                .methodOffset(7)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    private void checkParams() {
        // The Moments server, the FastDFS server and the context are each checked in turn, and the
        // first missing one aborts build with IllegalArgumentException.
        if (TextUtils.isEmpty(ConstantUrl.MOMENTS_PORT) || TextUtils.isEmpty(ConstantUrl.MOMENTS_HOST)) {
            throw new IllegalArgumentException("呜呼，初始化失败\n请调用address()设置服务地址");
        }
        if (TextUtils.isEmpty(ConstantUrl.FASTDFS_HOST) || TextUtils.isEmpty(ConstantUrl.FASTDFS__PORT)) {
            throw new IllegalArgumentException("呜呼，初始化失败\n请调用fastDfsAddress()设置文件服务地址");
        }
        if (context == null) {
            throw new IllegalArgumentException("呜呼，初始化失败\n请调用with()设置Context");
        }
    }

    public boolean isHasInitLoginer() {
        return hasInitLoginer;
    }

    public boolean isHasInit() {
        return hasInit;
    }
}
