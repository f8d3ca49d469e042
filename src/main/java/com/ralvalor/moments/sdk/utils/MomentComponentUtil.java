/*
 * Reaches optional feature components (video capture, file picking, location, image and video
 * picking) purely by class name through reflection, so the SDK runs whether or not those classes
 * are packaged. Each isXxxExit method only checks that the class can be loaded. Each action method
 * loads the class again, looks up a public method with an exact parameter signature, creates a
 * fresh instance with the no-argument constructor and invokes it. Any exception during lookup,
 * construction or the call is printed and turned into false or null. The singleton holds no state,
 * so the calls can be made in any order.
 */
package com.ralvalor.moments.sdk.utils;

import android.app.Activity;
import android.support.annotation.StyleRes;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Method;
import java.util.List;

public class MomentComponentUtil {

    private static MomentComponentUtil mInstance;

    private MomentComponentUtil() {
    }

    /**
     * Lazily creates the single instance, and is synchronized so that two threads cannot each
     * create one.
     */
    public synchronized static MomentComponentUtil getInstance() {
        if (null == mInstance) {
            mInstance = new MomentComponentUtil();
        }
        return mInstance;
    }

    //录像功能
    private static final String MOMENT_VIDEO_COMPONENT_CLASS_NAME = "com.moments.landscapevideocapture.VideoComponent";
    private static final String MOMENT_COMPONENT_METHOD_CAPTURE_VIDEO = "captureVideo";

    /**
     * The action methods do not depend on this check; each one fails on its own with false when
     * the class is absent.
     */
    public boolean isVideoComponentExit() {
        return isClassExit(MOMENT_VIDEO_COMPONENT_CLASS_NAME);
    }

    public boolean captureVideo(Activity activity,int requestCode) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_VIDEO_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            // getMethod needs the exact primitive types, so the target must declare (Activity,
            // int). invoke boxes the int argument and the target receives it unboxed.
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_CAPTURE_VIDEO, Activity.class, int.class);
            // A new component object is made for every call. true means only that the invocation
            // returned without throwing, not that anything was captured.
            method.invoke(componentClass.newInstance(), activity,requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    // 选择文件
    private static final String MOMENT_FILE_COMPONENT_CLASS_NAME = "com.moments.filepicker.FilePickerComponent";
    private static final String MOMENT_COMPONENT_METHOD_PICK_FILE = "selectFile";
    public boolean isFilePickerComponentExit() {
        return isClassExit(MOMENT_FILE_COMPONENT_CLASS_NAME);
    }

    public boolean pickFile(Activity activity, int requestCode, int max_choose, int max_single_file_size, @StyleRes int theme) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_FILE_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_PICK_FILE, Activity.class, int.class, int.class, int.class, int.class);
            // The component method receives max_choose, max_single_file_size, requestCode and
            // theme in that order, which differs from this method's own parameter order.
            method.invoke(componentClass.newInstance(), activity, max_choose, max_single_file_size, requestCode, theme);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //定位功能
    private static final String MOMENT_LOCATION_COMPONENT_CLASS_NAME = "com.moments.location.LocationComponent";
    private static final String MOMENT_COMPONENT_METHOD_START_LOCATE = "startLocationActivity";
    private static final String MOMENT_COMPONENT_METHOD_LOCATION_DETAIL = "startLocationDetailActivity";
    private static final String MOMENT_COMPONENT_METHOD_LOCTION_HELPER = "getLocationHelper";



    public boolean isLocationComponentExit() {
        return isClassExit(MOMENT_LOCATION_COMPONENT_CLASS_NAME);
    }

    public boolean startLocation(Activity context,boolean isFromPublish,String address, String addressDetail, double longitude, double latitude, String cityCode,int requestCode) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_LOCATION_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            // The eight-parameter signature must match the component exactly, including its
            // boolean and double primitives. Longitude is passed before latitude.
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_START_LOCATE, Activity.class, boolean.class, String.class, String.class, double.class, double.class, String.class, int.class);
            method.invoke(componentClass.newInstance(), context ,isFromPublish, address, addressDetail, longitude, latitude, cityCode,requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean startLocationDetail(Activity context, String address, String addressDetail, double longitude, double latitude) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_LOCATION_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_LOCATION_DETAIL, Activity.class, String.class, String.class, double.class, double.class);
            // Uses the same pattern with five parameters and no publish flag or request code.
            method.invoke(componentClass.newInstance(), context, address, addressDetail, longitude, latitude);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Object getLocationHelper() {
        try {
            Class<?> componentClass = Class.forName(MOMENT_LOCATION_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return null;
            }
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_LOCTION_HELPER);
            // Returns whatever the component's no-argument getLocationHelper gives back, typed as
            // Object, so callers must cast it. Any failure gives null.
            return method.invoke(componentClass.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //图片选择器
    private static final String MOMENT_IMAGE_PICKER_COMPONENT_CLASS_NAME = "com.moments.imagepicker.ImagePickerComponent";
    private static final String MOMENT_COMPONENT_METHOD_PICK_PICTURE = "pickImage";
    private static final String MOMENT_COMPONENT_METHOD_PICK_VIDEO= "pickVideo";
    public boolean isImagePickerComponentExit() {
        return isClassExit(MOMENT_IMAGE_PICKER_COMPONENT_CLASS_NAME);
    }

    public boolean pickPicture(Activity context, List<String> selected, int maxImageCount, int requestCode) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_IMAGE_PICKER_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            // pickPicture and pickVideo share the same component class and signature and differ
            // only in the method name looked up.
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_PICK_PICTURE, Activity.class, List.class, int.class, int.class);
            method.invoke(componentClass.newInstance(), context, selected, maxImageCount,requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean pickVideo(Activity context, List<String> selected, int maxVideoCount, int requestCode) {
        try {
            Class<?> componentClass = Class.forName(MOMENT_IMAGE_PICKER_COMPONENT_CLASS_NAME);
            if (componentClass == null) {
                return false;
            }
            Method method = componentClass.getMethod(MOMENT_COMPONENT_METHOD_PICK_VIDEO, Activity.class, List.class, int.class, int.class);
            method.invoke(componentClass.newInstance(), context, selected, maxVideoCount,requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Class.forName also initialises the class. Only ClassNotFoundException is caught here; it is
     * logged at debug level and reported as false.
     */
    private boolean isClassExit(String className) {
        try {
            Class<?> componentClass = Class.forName(className);
            if (componentClass != null) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException e) {
            Logger.d("moment " + className + " not exist");
            return false;
        }
    }



}
