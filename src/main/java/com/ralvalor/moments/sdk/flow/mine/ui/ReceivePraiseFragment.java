/*
 * Shows a paged list of posts for which the current user received praise, sharing its adapter and
 * presenter types with AtMineFragment. initData asks the presenter for received-praise data using
 * the base fragment's pageTimeStamp. Results come back through onAtPraiseMomentsFinish, which
 * clears or appends to the list the adapter holds and then refreshes it. setUpAdapter builds the
 * adapter with its flag set to false and then subscribes to the config and classify LiveData,
 * forwarding every value to the adapter.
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

public class ReceivePraiseFragment extends BaseListFragment implements AtPraiseMomentsConstruct.View{

    /**
     * Passed by reference to the adapter and never reassigned, so edits here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private List<AtPraiseMomentBean> receivePraiseMomentBeanList=new ArrayList<>();

    private AtPraiseMomentsPresenter atPraiseMomentsPresenter;

    private AtPraiseMomentListAdapter atPraiseMomentListAdapter ;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // Built only on the first initData call and reused for later page requests.
        if (atPraiseMomentsPresenter == null) {
            atPraiseMomentsPresenter = new AtPraiseMomentsPresenter(provider, this);
        }
        // Each request gets new params holding the current pageTimeStamp.
        BaseListParams baseListParams=new BaseListParams();
        baseListParams.setTimeStamp(pageTimeStamp);
        // Same presenter class as the mentions screen, but this call asks for received-praise
        // data; results return through the same callback.
        atPraiseMomentsPresenter.getReceivePraiseMomentsData(baseListParams);
    }

    @Override
    protected XRecyclerViewAdapter setUpAdapter() {
        // The false flag is what sets this adapter apart from the mentions screen, which passes
        // true.
        atPraiseMomentListAdapter= new AtPraiseMomentListAdapter(mRecyclerView, receivePraiseMomentBeanList, getActivity(), false);
        mRecyclerView.setAdapter(atPraiseMomentListAdapter);
        mRecyclerView.addItemDecoration(new LeftOffsetItemDecoration(getResources().getColor(R.color.moments_driver_line),
                2,getResources().getDimensionPixelOffset(R.dimen.moments_item_content_margin_left)));
        // Runs only after the adapter field is set, since the observers call into it and LiveData
        // may emit its current value right after observe.
        loadConfigAndClassify();
        return atPraiseMomentListAdapter;
    }

    private void loadConfigAndClassify(){

        // Both view models are scoped to this fragment through ViewModelProviders.of(this).
        MomentsClassifyViewModel classifyViewModel = ViewModelProviders.of(this).get(MomentsClassifyViewModel.class);
        MomentsConfigViewModel momentsConfigViewModel = ViewModelProviders.of(this).get(MomentsConfigViewModel.class);

        // Observing with this fragment as lifecycle owner stops updates once the fragment is
        // destroyed.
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
        // Endpoint path identifying this list's page request to the base fragment.
        return  "momentPraise/queryMomentPraisePageList";
    }

    @Override
    protected void showErrorLayout(String errorInfo, @DrawableRes int errorImage) {
        // Substitutes the praise-specific error image for whatever image is passed in, keeping the
        // given text.
        super.showErrorLayout(errorInfo, R.drawable.moments_img_error_praise);
    }

    @Override
    protected void showNoNetLayout(String netErrorText, String subText) {
        // The no-network layout appears only when nothing is loaded; otherwise existing rows stay
        // and a retry toast is shown.
        if(receivePraiseMomentBeanList.size()==0){
            super.showNoNetLayout(netErrorText, subText);
        }else{
            showToast(getResources().getString(R.string.moments_net_error_retry));
        }
    }

    @Override
    public void onAtPraiseMomentsFinish(List<AtPraiseMomentBean> praiseMomentBeanList) {
        // Results that arrive after detaching, when getContext() is null, are ignored so that no
        // resources are touched without a context.
        if(getContext()==null){
            return;
        }
        // Null and empty results are treated the same. If pageIsFirst is set the empty layout is
        // shown; otherwise load-more is disabled, so 20 loaded rows followed by an empty page stay
        // at 20 and no further page is requested.
        if(praiseMomentBeanList==null||praiseMomentBeanList.size()==0){
            if(pageIsFirst){
                showEmptyLayout(getString(R.string.moments_info_no_praise), R.drawable.moments_img_no_praise);
            }else{
                mRefreshLayout.setEnableLoadMore(false);
            }
            return;
        }

        // First-page results replace the list so a refresh does not repeat rows; later pages are
        // appended in arrival order.
        if(pageIsFirst){
            receivePraiseMomentBeanList.clear();
        }
        receivePraiseMomentBeanList.addAll(praiseMomentBeanList);
        atPraiseMomentListAdapter.notifyDataSetChanged();
    }
}
