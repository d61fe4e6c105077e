/*
 * Shows a web page in a WebView. initView runs from BaseUI's onCreate after the layout is set; it
 * wires the back button, turns on JavaScript, chooses the header text from the int extra "type"
 * and then loads the address from the "loadurl" extra.
 */
package com.pelbetor.yhl.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.base.BaseUI;

/**
 * 网页：extra "loadurl" 为地址，"type" 1 为用户协议，2 为隐私政策，其它取网页标题
 */
public class WebLoadActivity extends BaseUI implements View.OnClickListener {

    private WebView webView;
    private TextView tvMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_load;
    }

    @Override
    protected void initView() {
        findView(R.id.ib_back).setOnClickListener(this);
        tvMiddle = findView(R.id.tv_middle);
        webView = findView(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A missing "type" extra reads as 0 and, like any value other than 1 or 2, takes the last
        // branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvMiddle.setText("用户协议");
        } else if (type == 2) {
            tvMiddle.setText("隐私政策");
        } else {
            // Only this branch attaches a chrome client, so the header follows each title the page
            // reports; types 1 and 2 keep their fixed text.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    tvMiddle.setText(title);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("loadurl"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
