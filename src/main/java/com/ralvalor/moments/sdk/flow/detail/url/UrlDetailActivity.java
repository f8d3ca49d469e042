/*
 * Shows a web page in a WebView under a toolbar titled with the injected title, and loads the
 * injected url with JavaScript enabled. The two clients drive a progress bar: it appears when a
 * page starts, tracks the load percentage and hides when the page finishes. Any toolbar menu item
 * opens a grid bottom menu whose four actions copy the link, open it externally, reveal a
 * font-size picker or reload. The picker reports an index into a table of text-zoom percentages,
 * and that index is persisted so the next visit starts with it. Touching the page hides the picker
 * again.
 */
package com.ralvalor.moments.sdk.flow.detail.url;

import android.arch.lifecycle.Lifecycle;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.BaseActivity;
import com.ralvalor.baselibrary.base.BottomDialogType;
import com.ralvalor.baselibrary.base.bottommenu.BottomMenuBean;
import com.ralvalor.baselibrary.util.SPUtils;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.utils.WebUtils;
import com.ralvalor.moments.sdk.widget.FontSizeView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/detail/urlDetail")
public class UrlDetailActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,FontSizeView.OnChangeCallbackListener {

    /**
     * Preferences key under which the chosen text-size index is written in onChangeListener and
     * read back in initData.
     */
    private static final String FONT_POSITION = "FONT_POSITION";
    private LinearLayout webLayout;

    private WebView mWebView;

    private FontSizeView fontSizeView;

    private RelativeLayout errorLayout;

    private ProgressBar mProgressbar;
    @Autowired(name = "title")
    public String title;

    @Autowired(name = "url")
    public String url;

    private List<BottomMenuBean> bottomMenuBeanList = new ArrayList<>();

    /**
     * Index into textSizes that is currently applied; the default of 1 corresponds to 100 percent
     * zoom.
     */
    private int defaultPos = 1;
    /**
     * WebView text-zoom percentages offered by the font-size picker; position 2 maps to 150
     * percent, and valid positions are 0 to 4.
     */
    private int[] textSizes = new int[]{75, 100, 150, 200, 250};
    @Override
    protected void initData(LifecycleProvider<Lifecycle.Event> provider) {
        // Restores the saved index, passing 1 as the fallback; fontSizeView is only assigned in
        // initView, so this relies on initView having run first.
        defaultPos = (int) SPUtils.get(this, FONT_POSITION, 1);
        fontSizeView.setDefaultPosition(defaultPos);
    }

    @Override
    protected void preGetRootView(Bundle savedInstanceState) {
        // Fills title and url from the intent extras; initView reads both, so they must be
        // injected before it runs.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        setMomentsTitle(title);
        toolbar.setOnMenuItemClickListener(this);
        webLayout = findViewById(R.id.webLayout);
        mProgressbar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webView);
        fontSizeView = findViewById(R.id.font_size);
        errorLayout = findViewById(R.id.error_layout);
        fontSizeView.setChangeCallbackListener(this);
        // Any touch on the page hides the font-size picker; returning false lets the WebView still
        // handle the touch for scrolling and taps.
        mWebView.setOnTouchListener((view, motionEvent) -> {
            fontSizeView.setVisibility(View.GONE);
            return false;
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // Loading starts only after both clients are attached, so the first page-start and
        // progress callbacks already reach the progress bar.
        mWebView.loadUrl(url);

        // These four labels are what onBottomMenuItemClick matches against, and their order sets
        // the positions shown in the bottom menu.
        bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_action_copy, getString(R.string.moments_copy_link)));
        bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_action_explorer, getString(R.string.moments_explorer)));
        bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_action_fontsetting, getString(R.string.moments_set_font_size)));
        bottomMenuBeanList.add(new BottomMenuBean(R.drawable.moments_icon_action_refresh, getString(R.string.moments_refresh)));
    }

    @Override
    protected BottomDialogType initBottomMenuDialog() {
        return BottomDialogType.BOTTOM_TYPE_GIRD;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.moments_menu_url_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getRootView() {
        return R.layout.moments_activity_url_detail;
    }

    /**
     * Only the page start and finish callbacks change behaviour; the remaining overrides defer to
     * the default handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        //页面加载完成时调用
        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressbar.setVisibility(View.GONE);
        }

        //页面开始加载时调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    //监听网页的加载进度情况
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("devtag", "网页标题:" + title);
        }

        // newProgress runs from 0 to 100 and is written straight into the progress bar.
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressbar.setProgress(newProgress);
        }
    };


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Every toolbar menu item opens the same bottom menu; returning false reports the click as
        // not consumed.
        showBottomMenu(bottomMenuBeanList);
        return false;
    }

    @Override
    protected void onBottomMenuItemClick(int position) {
        hideBottomMenu();
        // The tapped entry is identified by comparing its label with the localized strings, not by
        // its index, so reordering the list in initView keeps the mapping intact; a label matching
        // none of the four does nothing.
        if (bottomMenuBeanList.get(position).getItemName().equals(getString(R.string.moments_copy_link))) {
            WebUtils.clipSimpleText(this, url);
        } else if (bottomMenuBeanList.get(position).getItemName().equals(getString(R.string.moments_explorer))) {
            WebUtils.openWithExplorer(this, url);
        } else if (bottomMenuBeanList.get(position).getItemName().equals(getString(R.string.moments_set_font_size))) {
            fontSizeView.setVisibility(View.VISIBLE);
        } else if (bottomMenuBeanList.get(position).getItemName().equals(getString(R.string.moments_refresh))) {
            mWebView.reload();
        }

    }

    /**
     * Position -1 applies the previously stored position instead of a new one, and -1 is not
     * saved.
     */
    @Override
    public void onChangeListener(int position) {
        if(position != -1){
            // Any other position must lie within textSizes (0 to 4); for example, 3 sets the zoom
            // to 200 percent and becomes the new defaultPos.
            mWebView.getSettings().setTextZoom(textSizes[position]);
            defaultPos = position;
        }else {
            mWebView.getSettings().setTextZoom(textSizes[defaultPos]);
        }
        // The index is saved on every call, so for -1 the unchanged defaultPos is simply written
        // back.
        SPUtils.put(this, FONT_POSITION, defaultPos);
    }
}
