/*
 * Shows a paged list of posts in which the current user was mentioned, using the same adapter and
 * presenter types as the received-praise screen. initData builds a request from the base
 * fragment's pageTimeStamp and asks the presenter for the data. The presenter answers through
 * onAtPraiseMomentsFinish, which edits the shared list and refreshes the adapter. setUpAdapter
 * creates that adapter over the list and only then subscribes to the config and classify LiveData,
 * whose callbacks forward each change to the adapter.
 */
package com.ralvalor.moments.sdk.flow.mine.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.adapter.XRecyclerViewAdapter;
import com.ralvalor.baselibrary.base.adapter.decoration.LeftOffsetItemDecoration;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.AtPraiseMomentBean;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseListFragment;
import com.ralvalor.moments.sdk.flow.mine.adapter.AtPraiseMomentListAdapter;
import com.ralvalor.moments.sdk.flow.mine.mvp.AtPraiseMomentsConstruct;
import com.ralvalor.moments.sdk.flow.mine.mvp.AtPraiseMomentsPresenter;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.viewmodel.MomentsClassifyViewModel;
import com.ralvalor.moments.sdk.viewmodel.MomentsConfigViewModel;

import java.util.ArrayList;
import java.util.List;

public class AtMineFragment extends BaseListFragment implements AtPraiseMomentsConstruct.View{

    /**
     * The adapter is given this same list instance, so clearing or appending here and then calling
     * notifyDataSetChanged is how rows change; the field is never reassigned.
     */
    private List<AtPraiseMomentBean> atPraiseMomentBeanList=new ArrayList<>();
    private AtPraiseMomentsPresenter atPraiseMomentsPresenter;
    private AtPraiseMomentListAdapter atPraiseMomentListAdapter ;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // The presenter is built on the first call only and is reused by every later call of
        // initData.
        if (atPraiseMomentsPresenter == null) {
            atPraiseMomentsPresenter = new AtPraiseMomentsPresenter(provider, this);
        }
        // A fresh params object is built for every request, carrying the current pageTimeStamp of
        // the base list fragment.
        BaseListParams baseListParams=new BaseListParams();
        baseListParams.setTimeStamp(pageTimeStamp);
        atPraiseMomentsPresenter.getAtMomentsData(baseListParams);
    }

    @Override
    protected XRecyclerViewAdapter setUpAdapter() {
        // Same adapter class as ReceivePraiseFragment; this screen passes true where that one
        // passes false.
        atPraiseMomentListAdapter= new AtPraiseMomentListAdapter(mRecyclerView, atPraiseMomentBeanList, getActivity(), true);
        mRecyclerView.setAdapter(atPraiseMomentListAdapter);
        mRecyclerView.addItemDecoration(new LeftOffsetItemDecoration(getResources().getColor(R.color.moments_driver_line),
                2,getResources().getDimensionPixelOffset(R.dimen.moments_item_content_margin_left)));
        // Runs after atPraiseMomentListAdapter is assigned, because both observers dereference it
        // and LiveData can deliver its current value as soon as the observer becomes active.
        loadConfigAndClassify();
        return atPraiseMomentListAdapter;
    }

    private void loadConfigAndClassify(){

        // ViewModelProviders.of(this) scopes both view models to this fragment, so they live as
        // long as this fragment and not the activity.
        MomentsClassifyViewModel classifyViewModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        MomentsConfigViewModel momentsConfigViewModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);

        // Observers are bound to this fragment's lifecycle, so updates stop once it is destroyed.
        momentsConfigViewModel.getMomentsConfig().observe(this, new Observer<MomentsConfig>() {
            @Override
            public void onChanged(@Nullable MomentsConfig momentsConfig) {
                atPraiseMomentListAdapter.onMomentConfigChanged(momentsConfig);
            }
        });

        classifyViewModel.getAllMomentsClassIfy().observe(this,classifyList -> {
            atPraiseMomentListAdapter.onClassifyPowerChanged(classifyList);
        });
    }

    @Override
    protected String getPageListRequestId() {
        // Endpoint path that identifies this list's page request to the base fragment.
        return  "momentInfo/queryAtMyMomentInfoList";
    }

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        // Keeps the caller's text but ignores the errorImage argument, always using the
        // mention-specific error image.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_mention);
    }

    @Override
    protected void showNoNetLayout(String netErrorText, String subText) {
        // With no rows loaded the full no-network layout replaces the list; once rows exist they
        // stay visible and only a retry toast appears.
        if(atPraiseMomentBeanList.size()==0){
            super.showNoNetLayout(netErrorText, subText);
        }else{
            showToast(getResources().getString(R.string.moments_net_error_retry));
        }
    }

    @Override
    public void onAtPraiseMomentsFinish(List<AtPraiseMomentBean> praiseMomentBeanList) {
        // A response can arrive after the fragment has detached; getContext() is then null and the
        // string lookups below would fail, so the result is dropped.
        if(getContext()==null){
            return;
        }
        // Null and empty results are handled alike. On the first page the empty layout is shown;
        // on a later page load-more is switched off, so a list holding 10 rows whose next page
        // returns 0 keeps its 10 rows and stops asking for more.
        if(praiseMomentBeanList==null||praiseMomentBeanList.size()==0){
            if(pageIsFirst){
                showEmptyLayout(getContext().getString(R.string.moments_info_no_mention), R.drawable.moments_img_no_mention);
            }else{
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }
        // A first-page result replaces the old rows, so a refresh does not duplicate them; a later
        // page is appended after the existing rows.
        if(pageIsFirst){
            atPraiseMomentBeanList.clear();
        }
        atPraiseMomentBeanList.addAll(praiseMomentBeanList);
        atPraiseMomentListAdapter.notifyDataSetChanged();
    }
}
