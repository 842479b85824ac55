/*
 * Shows a bundled HTML page in a zoomable WebView with JavaScript on. The page is chosen by the
 * "wMenu" string extra that the launching activity puts in its Intent, and is loaded from the
 * app's assets as wMenu plus ".html".
 */
package gg.telveno.dictionarygg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class AboutUsActivity extends AppCompatActivity {
    public WebView mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Intent aboutUsIntent = getIntent();
        String wMenu = aboutUsIntent.getExtras().getString("wMenu");

        mWebView = (WebView) findViewById(R.id.webdictionary);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        try {
            mWebView.loadUrl("file:///android_asset/" + wMenu + ".html");
            // A plain WebViewClient keeps link taps inside this WebView rather than handing them
            // to an outside browser.
            mWebView.setWebViewClient(new WebViewClient());
        } catch (IndexOutOfBoundsException ex) {
            Toast.makeText(this, "Барои ин лексия pdf мавҷуд нест!", Toast.LENGTH_SHORT).show();
        }


    }
}
