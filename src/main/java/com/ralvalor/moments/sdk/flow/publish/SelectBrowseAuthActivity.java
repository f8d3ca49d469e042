/*
 * Lets the user pick who can see a post (public, friends or a department) and returns the choice
 * to the caller as an activity result. ARouter fills classifyId, browseAuthValue and browseAuth in
 * preGetRootView. initData then checks the matching radio button and asks the presenter for
 * department data for the classify id. Public and friend picks pass a network check, set the
 * result and finish at once. The department pick hands off to the presenter, which gets activity
 * results forwarded here and reports the chosen value through setBrowseValue.
 */
package com.ralvalor.moments.sdk.flow.publish;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.base.LoadingType;
import com.ralvalor.baselibrary.util.NetworkUtil;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.flow.publish.enumm.BrowseAuthType;
import com.ralvalor.moments.sdk.flow.publish.mvp.SelectBrowseAuthConstruct;
import com.ralvalor.moments.sdk.flow.publish.mvp.SelectBrowseAuthPresenter;

@Route(path = "/publish/selectBrowseAuth")
public class SelectBrowseAuthActivity extends BaseActivity implements View.OnClickListener,SelectBrowseAuthConstruct.View {

    private RadioButton radioPublic;
    private RadioButton radioFriend;
    private RadioButton radioDeptment;

    @Autowired(name = "classify_id")
    public String classifyId;

    /**
     * Previously chosen department value, passed unchanged to the presenter when the department
     * option is picked.
     */
    @Autowired(name = "browse_auth_value")
    public String browseAuthValue;

    /**
     * Current visibility code: 1 public, 2 friends, 3 department, 4 leaves no button checked, and
     * anything else is reset to 1 in initData.
     */
    @Autowired(name = "browse_auth", required = true)
    public int browseAuth;

    private SelectBrowseAuthPresenter selectBrowseAuthPresenter;

    @Override
    protected void preGetRootView(Bundle savedInstanceState) {
        // Must run before initData reads classifyId and browseAuth; it fills them from the intent
        // extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        // Reads radioPublic, radioFriend and radioDeptment, so it relies on initView having
        // assigned them first.
        selectBrowseAuthPresenter = new SelectBrowseAuthPresenter(this, lifecycleProvider);
        switch (browseAuth) {
            case 1:
                radioPublic.setChecked(true);
                break;
            case 2:
                radioFriend.setChecked(true);
                break;
            case 3:
                radioDeptment.setChecked(true);
                break;
            // Code 4 keeps browseAuth as it is and checks no button.
            case 4:
                break;
            default:
                // unknown value falls back to public
                browseAuth = 1;
                radioPublic.setChecked(true);
                break;
        }
        // Runs after the radio state is set whatever the branch; classifyId is null if the caller
        // sent no classify_id extra.
        selectBrowseAuthPresenter.getClassifyDeptData(classifyId);
    }

    @Override
    protected void initView() {
        setMomentsTitle("选择谁可以看");

        radioPublic = this.findViewById(R.id.radio_public);
        radioFriend = this.findViewById(R.id.radio_friend);
        radioDeptment = this.findViewById(R.id.radio_deptment);

        radioPublic.setOnClickListener(this);
        radioFriend.setOnClickListener(this);
        radioDeptment.setOnClickListener(this);

        this.findViewById(R.id.layout_public).setOnClickListener(this);
        this.findViewById(R.id.layout_friend).setOnClickListener(this);
        this.findViewById(R.id.layout_deptment).setOnClickListener(this);
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_select_viewers;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        // Each radio button and its surrounding row share one branch, so tapping either one picks
        // that option.
        if (id == R.id.radio_public || id == R.id.layout_public) {
            // Offline, the public and friend picks only show a toast and keep the screen open with
            // the selection unchanged; the department branch has no such check here.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(getString(R.string.moments_net_error_hint));
                return;
            }
            setChecked(true, false, false);
            intent = new Intent();
            // The result carries only the type key; no value extra is set for public or friend.
            intent.putExtra("android.intent.bundle.BROWSEAUTH_TYPE", BrowseAuthType.DEFAULT.getKey());
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.radio_friend || id == R.id.layout_friend) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(getString(R.string.moments_net_error_hint));
                return;
            }
            setChecked(false,true,false);
            intent = new Intent();
            intent.putExtra("android.intent.bundle.BROWSEAUTH_TYPE", BrowseAuthType.FRIEND.getKey());
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.radio_deptment || id == R.id.layout_deptment) {
            setChecked(false,false,true);
            // Does not finish; the screen stays open until the presenter calls setBrowseValue with
            // a department value.
            selectBrowseAuthPresenter.onSelectDeptClick(browseAuthValue);
        }
    }

    /**
     * Sets all three buttons at once, so a button passed false is cleared even if it was checked
     * before.
     */
    private void setChecked(boolean radioPublicCheck,boolean radioFriendCheck,boolean radioDeptmentCheck){
        radioPublic.setChecked(radioPublicCheck);
        radioFriend.setChecked(radioFriendCheck);
        radioDeptment.setChecked(radioDeptmentCheck);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on without filtering, so any request-code handling is left to the
        // presenter.
        selectBrowseAuthPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected LoadingType getLoadingType() {
        return LoadingType.LOAD_TYPE_DIALOG;
    }

    @Override
    public void setBrowseValue(String browseValue) {
        Intent intent = new Intent();
        intent.putExtra("android.intent.bundle.BROWSEAUTH_TYPE", BrowseAuthType.DEPTMENT.getKey());
        intent.putExtra("android.intent.bundle.BROWSEAUTH_VALUE", browseValue);
        setResult(RESULT_OK, intent);
        finish();
    }
}
