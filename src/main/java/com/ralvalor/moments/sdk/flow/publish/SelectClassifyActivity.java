/*
 * Shows a single-choice list of classify entries passed in by the caller and returns the tapped
 * entry's id and name. initData reads the previous selection id, then getData fills the list from
 * the CLASSIFY_LIST extra, checking the matching entry, or the first one when no id was given.
 * SelectClassifyAdapter holds workSortBeanList by reference, so the screen updates by changing
 * that list in place and calling notifyDataSetChanged.
 */
package com.ralvalor.moments.sdk.flow.publish;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;
import com.ralvalor.moments.sdk.flow.publish.adapter.SelectClassifyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分类
 */
@Route(path = "/publish/selectClassify")
public class SelectClassifyActivity extends BaseActivity {

    private ListView listView;

    public static final String CLASSIFY_LIST = "classifyList";
    public static final String SELECTED_USERS = "atUsers";
    /**
     * Backing list for the adapter; the adapter keeps this same instance, so it is filled in place
     * with addAll and never replaced.
     */
    private List<SelectMomentsClassifyBean> workSortBeanList = new ArrayList<>();
    private SelectClassifyAdapter adapter;
    private SelectMomentsClassifyBean workSortBean;
    private String classifyId = "";

    public static final String SELECTED_CLASSIFY_ID = "classifyId";
    public static final String SELECTED_CLASSIFY_NAME = "classifyName";

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        classifyId = getIntent().getStringExtra(SELECTED_CLASSIFY_ID);
        // getData calls adapter.notifyDataSetChanged, so the adapter built in initView must exist
        // by now.
        getData();
    }





    @Override
    protected void initView() {
        setMomentsTitle("选择警圈分类");
        listView =this.findViewById(R.id.id_myList);
        adapter = new SelectClassifyAdapter(this,workSortBeanList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every other flag so only the tapped row is marked, then finishes with that
            // row's name and id.
            for (int i = 0; i < workSortBeanList.size(); i++) {
                if (i == position) {
                    workSortBeanList.get(i).setChecked(true);
                } else {
                    workSortBeanList.get(i).setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
            workSortBean = workSortBeanList.get(position);
            Intent intent = new Intent();
            intent.putExtra(SELECTED_CLASSIFY_NAME, workSortBean.getClassifyName());
            intent.putExtra(SELECTED_CLASSIFY_ID, workSortBean.getClassifyId());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_select_classify;
    }


    private void getData() {
        ArrayList<SelectMomentsClassifyBean> classifyList = (ArrayList<SelectMomentsClassifyBean>) getIntent().getSerializableExtra(CLASSIFY_LIST);
        // A null or empty extra leaves the list empty and the screen shows no rows.
        if (ListUtil.isEmpty(classifyList)) {
            return;
        }
        workSortBeanList.addAll(classifyList);
        // Every entry whose id equals classifyId is checked, so duplicate ids all show as checked;
        // an id that matches none leaves every entry unchecked.
        if (!TextUtils.isEmpty(classifyId)) {
            for (SelectMomentsClassifyBean sortBean : workSortBeanList) {
                if (classifyId.equals(sortBean.getClassifyId())) {
                    sortBean.setChecked(true);
                }
            }
        } else if (classifyList!=null && classifyList.size() > 0) {
            workSortBeanList.get(0).setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }



}
