/*
 * Drives department-based visibility selection: it loads the departments allowed for a classify,
 * opens the department picker with them and the current selection, and writes the picked ids back
 * to the view as one comma-joined string. The loaded list is cached in canSelectDeptIds, and
 * classifyId is kept so a click before a successful load can retry the request.
 */
package com.ralvalor.moments.sdk.flow.publish.mvp;

import android.app.Activity;
import android.content.Intent;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseObserver;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.http.bean.request.GetClassifyDeptParam;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

import java.util.ArrayList;
import java.util.List;

public class SelectBrowseAuthPresenter implements SelectBrowseAuthConstruct.Presenter {


    private LifecycleProvider lifecycleProvider;
    private SelectBrowseAuthConstruct.View view;
    /**
     * Stays null until a load succeeds; onSelectDeptClick uses this to decide between navigating
     * and reloading.
     */
    private List<ClassifyDeptListResponse> canSelectDeptIds;
    private GetClassifyDeptModel model;
    private String classifyId;


    public SelectBrowseAuthPresenter(SelectBrowseAuthConstruct.View view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.model = new GetClassifyDeptModel();
    }


    @Override
    public void getClassifyDeptData(String classifyId) {
        // Stored so onSelectDeptClick can retry with the same id.
        this.classifyId = classifyId;
        GetClassifyDeptParam info = new GetClassifyDeptParam();
        info.setClassifyId(classifyId);
        model.getClassifyDeptList(info)
                .compose(MomentsRxTransformer.momentsComposeNet(lifecycleProvider, info))
                .subscribe(new BaseObserver<List<ClassifyDeptListResponse>>(view,"加载中...") {

                    @Override
                    public void onNext(List<ClassifyDeptListResponse> response) {
                        super.onNext(response);

                        canSelectDeptIds = response;
                    }
                });
    }



    @Override
    public void onSelectDeptClick(String browseValue) {
        if (canSelectDeptIds != null) {
            // The view is cast to Activity, so it must be one; the current value is split on
            // commas into the preselected list.
            Navigation.navigationSelectDeptActivity((Activity) view, canSelectDeptIds, ListUtil.stringToList(browseValue, ","));
        } else {
            // No navigation happens on this click; the user must click again once the data has
            // loaded.
            getClassifyDeptData(classifyId);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored regardless of request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择部门页面的请求码
                case Navigation.ActivityResultCode.SELECT_DEPT:
                    ArrayList<String> dataList = (ArrayList<String>) data.getSerializableExtra("selected_dept_ids");
                    // A null or empty selection leaves the view's value unchanged.
                    if (!ListUtil.isEmpty(dataList)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String str : dataList) {
                            stringBuilder.append(str);
                            stringBuilder.append(",");
                        }
                        // Drops the trailing comma, so ["d1", "d2"] becomes "d1,d2".
                        view.setBrowseValue(stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
