/*
 * An in-app browser that loads the URL passed in its intent, with JavaScript on, no caching and
 * cookies cleared beforehand. Links with non-http schemes are handed to other apps as browsable
 * intents. Load errors swap in a localized asset page and set pageError, which stops Back from
 * stepping into history. Downloads ending in .apk go to AdDownloadService. Script on the page can
 * call reload() through the "WebView" bridge to reload the original URL.
 */
package com.brarara.library.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarara.library.Resources2;
import com.brarara.library.app.BaseActivity;

import java.net.URISyntaxException;
import java.util.Locale;

public class InnerBrowserActivity extends BaseActivity implements View.OnClickListener
{
    private WebView webView;

    private TextView nameView;

    private String position;

    private String id;

    private String sid;

    private String url;

    private String title;

    private String name;

    /**
     * Set when a load fails and cleared when a non-error page starts. While set, Back closes the
     * activity instead of going back in history.
     */
    private boolean pageError = false;

    /**
     * Held so the download listener can pass this activity to AdDownloadService.
     */
    private BaseActivity activity;

    private void initViews()
    {
        webView = findViewById(Resources2.Id.gy_ad_webview);
        nameView = findViewById(Resources2.Id.gy_ad_text);
        findViewById(Resources2.Id.gy_ad_back).setOnClickListener(this);
    }

    private void loadUrlFromIntent()
    {
        // Keys match the extras set by AdTool.openBrowser.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        sid = getIntent().getStringExtra("sid");
        position = getIntent().getStringExtra("position");
        name = getIntent().getStringExtra("name");
        if(TextUtils.isEmpty(url))
        {
            // Without a URL there is nothing to show, so the activity closes at once.
            finish();
        }
        else
        {
            // A missing name shows as the text "null", since null + "" yields that string.
            nameView.setText(name+"");
            setProgressBarIndeterminateVisibility(true);
            CookieSyncManager.createInstance(this);
            // Cookies are cleared before every page load here, so each ad page starts with no
            // cookies.
            CookieManager.getInstance().removeAllCookie();
            // 设置Webview参数
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(new BrowserWebViewClient());
            webView.setWebChromeClient(new ProgressChromeClient());
            webView.setDownloadListener(new BrowserDownloadListener());
            // Page script reaches JsBridge as the global object named WebView.
            webView.addJavascriptInterface(new JsBridge(), "WebView");

            webView.getSettings().setDefaultTextEncodingName("utf-8"); // 设置可读取中文
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON); // 设置支持Flash
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == Resources2.Id.gy_ad_back)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(Resources2.Layout2.gy_ad_webview_layout);
        initViews();
        loadUrlFromIntent();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back navigates within the page history only while history exists and no error page is
        // showing.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && !pageError)
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    protected class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Activity progress runs from 0 to 10000, so WebView's 0 to 100 is scaled by 100.
            InnerBrowserActivity.this.setProgress(newProgress * 100);
        }
    }

    private class BrowserWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Together with LOAD_NO_CACHE, this keeps each finished page from persisting in the
            // cache.
            view.clearCache(true);
            webView.setEnabled(true);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Input is disabled while a page loads and re-enabled in onPageFinished.
            webView.setEnabled(false);
            // Loading the error asset also fires onPageStarted; skipping the reset for it keeps
            // pageError true.
            if(url == null || !url.startsWith("file:///android_asset/badNetwork"))
            {
                pageError = false;
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The Chinese error page is picked only when the default locale's language is zh.
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
            {
                view.loadUrl("file:///android_asset/badNetwork.html");
            }
            else
            {
                view.loadUrl("file:///android_asset/badNetwork_en.html");
            }
            pageError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            try
            {
                if(!TextUtils.isEmpty(url) && url.contains("tmall://"))
                {
                    return true;
                }
                // Any URL not starting with http is parsed as an intent URI and started outside
                // the WebView.
                if(!url.startsWith("http"))
                {
                    Intent intent;
                    intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector means the intent resolves only by action,
                    // data and the BROWSABLE category.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    return true;
                }
            }
            catch (URISyntaxException e)
            {
                if(e != null)
                {
                    e.printStackTrace();
                }
            }
            catch (ActivityNotFoundException e)
            {
                if(e != null)
                {
                    e.printStackTrace();
                }
            }
            // Returning false lets the WebView load http(s) URLs, and also URLs whose intent
            // failed above.
            return false;
        }
    }

    private class BrowserDownloadListener implements DownloadListener
    {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            // Only URLs ending in .apk are downloaded; other downloads are ignored.
            if(url != null && url.endsWith(".apk"))
            {
                AdDownloadService.download(activity, url);
            }
        }
    }

    public class JsBridge
    {
        @JavascriptInterface
        public void reload()
        {
            // JavaScript interface methods run off the UI thread, so the reload is posted. It
            // loads the intent's original URL, not the current page.
            webView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl(url);
                }
            });
        }
    }

}
