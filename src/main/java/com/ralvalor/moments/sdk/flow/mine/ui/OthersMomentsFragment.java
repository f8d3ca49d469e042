/*
 * Lists another user's posts, whose id is passed through fragment arguments created by
 * newInstance. initData reads that id and, together with pageTimeStamp, sends it to a presenter
 * built once. The more arrow builds a bottom menu from the enableTransmit and enableHide flags,
 * and shows a toast instead when neither is set. Choosing hide asks for confirmation and then
 * calls the presenter. A MomentDetailEvent resets paging and reloads.
 */
package com.ralvalor.moments.sdk.flow.mine.ui;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.eventbus.MomentDetailEvent;
import com.ralvalor.moments.sdk.flow.base.fragment.BaseMomentListFragment;
import com.ralvalor.moments.sdk.flow.base.moments.BaseMomentListPresenter;
import com.ralvalor.moments.sdk.flow.mine.mvp.OtherMomentsListPresenter;
import com.ralvalor.moments.sdk.http.bean.request.OthersMomentsParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OthersMomentsFragment extends BaseMomentListFragment {

    private OtherMomentsListPresenter presenter;
    /**
     * Bundle key under which newInstance stores the user id and initData reads it back.
     */
    public static final String PERSON_USER_ID = "PERSON_USER_ID";

    public OthersMomentsFragment() {

    }

    /**
     * Only forwards to super and adds no behaviour.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    /**
     * Keeping the id in arguments rather than in a field means Android restores it with the
     * fragment when the fragment is recreated.
     */
    public static Fragment newInstance(String userId) {
        OthersMomentsFragment fragment = new OthersMomentsFragment();
        // 创建bundle对象
        Bundle bundle = new Bundle();
        bundle.putString(PERSON_USER_ID, userId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        if (presenter == null) {
            // Built on the first call only; getPresenter returns null before then.
            presenter = new OtherMomentsListPresenter(provider, this);
        }
        // Requires the fragment to have arguments, as newInstance provides; getArguments() returns
        // null for an instance built with the bare constructor and no setArguments call.
        String userId = getArguments().getString(PERSON_USER_ID);
        OthersMomentsParams params = new OthersMomentsParams();
        params.setUserId(userId);
        params.setTimeStamp(pageTimeStamp);
        presenter.getMomentsData(params);
    }

    @Override
    protected BaseMomentListPresenter getPresenter() {
        return presenter;
    }


    /**
     * Reused across menu openings and cleared before each rebuild.
     */
    private List<BottomMenuBean> bottomMenuBeanList = new ArrayList<>();

    @Override
    public void onMoreArrowClick(MomentsBean data) {
        super.onMoreArrowClick(data);

        bottomMenuBeanList.clear();
        // Each option is added independently. With both flags true the menu shows transmit then
        // hide; with both false the list stays empty and the toast path below runs.
        if (enableTransmit) {
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_tran, getString(R.string.moments_bottom_menu_transmit)));
        }
        if (enableHide) {
            bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_hide, getString(R.string.moments_bottom_menu_hide)));
        }

        // With nothing to offer, a toast is shown and no empty bottom menu opens.
        if (bottomMenuBeanList.size() == 0) {
            Toast.makeText(getActivity(), "无法操作", Toast.LENGTH_SHORT).show();
            return;
        }
        showBottomMenu(bottomMenuBeanList);
    }

    @Override
    protected void onBottomMenuItemClick(BottomMenuBean menuBean) {
        hideBottomMenu();
        // Dispatch compares display names taken from the same string resources used to build the
        // menu.
        if (menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_transmit))) {
            Navigation.shareMomentTo(currentOperatorMoment);
        } else if (menuBean.getItemName().equals(getString(R.string.moments_bottom_menu_hide))) {
            // Cancel only closes the dialog. Confirm closes it, sets a one-shot dialog loading
            // style and hides the post by the id of currentOperatorMoment as it is at that moment.
            showAlertDialog("取消", "确定"
                    , getString(R.string.moments_hide_tip), view -> {
                        dismissAlertDialog();
                    }, view -> {
                        dismissAlertDialog();
                        setOnceLoadingType(LoadingType.LOAD_TYPE_DIALOG);
                        presenter.hideMoments(currentOperatorMoment.getMomentId());
                    });
        }
    }

    @Override
    protected String getPageListRequestId() {
        return "momentInfo/queryUserMomentInfoList";
    }

    /**
     * Runs on the main thread; resetting pageTimeStamp to 0 first makes initData fetch the list
     * again from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MomentDetailEvent event) {
        pageTimeStamp = 0;
        initData(provider);
    }

}
