/*
 * Lists the current user's own posts on top of the shared moment-list base fragment. initData
 * creates the presenter once and requests a page using pageTimeStamp. Tapping a post's more arrow
 * builds a bottom menu whose entries depend on the post's verify status and on enableTransmit.
 * Choosing delete goes through a confirm dialog before the presenter is called. A
 * MomentDetailEvent resets paging and reloads the list from the start.
 */
package com.ralvalor.moments.sdk.flow.mine.ui;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseMomentListFragment;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.mine.mvp.MyMomentsListPresenter;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMomentsFragment extends BaseMomentListFragment {

    /**
     * Created lazily in initData, so getPresenter returns null until initData has run once.
     */
    private MyMomentsListPresenter presenter;

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        if (presenter == null) {
            presenter = new MyMomentsListPresenter(provider, this);
        }
        BaseListParams params = new BaseListParams();
        params.setTimeStamp(pageTimeStamp);
        presenter.getMomentsData(params);
    }

    @Override
    protected BaseMomentListPresenter getPresenter() {
        return presenter;
    }


    /**
     * One list reused across menu openings; it is cleared each time before being refilled.
     */
    private List<BottomMenuBean> bottomMenuBeanList=new ArrayList<>();
    @Override
    public void onMoreArrowClick(MomentsBean data) {
        // Called before the status check below, which reads currentOperatorMoment and
        // enableTransmit from the base fragment.
        super.onMoreArrowClick(data);
        bottomMenuBeanList.clear();
        // verify status 2: published
        if(2==currentOperatorMoment.getMomentVerifyStatus()&&enableTransmit){
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_tran,getString(R.string.moments_bottom_menu_transmit)));
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_delete,getString(R.string.moments_bottom_menu_delete)));
        }else{
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_delete,getString(R.string.moments_bottom_menu_delete)));
        }
        showBottomMenu(bottomMenuBeanList);
    }

    @Override
    protected void onBottomMenuItemClick(BottomMenuBean menuBean) {
        hideBottomMenu();
        // Entries are told apart by their display name, and both sides use the same string
        // resource, so the match holds in any locale as long as the two labels differ.
        if(menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_transmit))){
            Navigation.shareMomentTo(currentOperatorMoment);
        }else if(menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_delete))){
            // The first listener only closes the dialog. The second closes it, sets a one-shot
            // dialog loading style and deletes by id; currentOperatorMoment is read when confirm
            // is pressed.
            showAlertDialog("取消", "确定"
                    , getString(R.string.moments_delete_single_tip), view -> {
                                                dismissAlertDialog();
                                            }, view -> {
                                                dismissAlertDialog();
                                                setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                                                presenter.deleteMoments(currentOperatorMoment.getMomentId());
                                            });
        }
    }

    @Override
    protected String getPageListRequestId() {
        return "momentInfo/queryMyMomentInfoList";
    }

    /**
     * Delivered on the main thread. Setting pageTimeStamp to 0 before calling initData with the
     * base fragment's provider makes the reload start from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MomentDetailEvent event) {
        pageTimeStamp = 0;
        initData(provider);
    }

}
