/*
 * Shows a web page named by the launching intent's extras in a WebView, with the extras' title in
 * the title text and a back control that finishes the activity. onCreate reads the extras once.
 * When "type" is "8" it uses the URL_NOTIFICATION and TITTLE_NOTIFICATION keys; otherwise it uses
 * "url" and "title". If there are no extras, nothing is loaded and the title keeps its layout
 * value. onResume stores the activity in AppSpace.instanceApp.currentActivity.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWebViewBinding
import com.co.melrevio.tools.Utils

class WebViewNotificationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebViewBinding
    private val debugTag = WebViewNotificationActivity::class.simpleName

    private var urlNotification = ""
    private var tittleNotification = ""
    private lateinit var webView: WebView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is the same view as binding.webView, found by its id in the inflated layout.
        webView = findViewById<View>(R.id.web_view) as WebView
        webView.getSettings().setJavaScriptEnabled(true);
        val bundle = intent.extras
        if(null!=bundle){
            val type = bundle.getString("type");
            Utils().printLog(debugTag + ": BUNDLE NOTIFICATION type: "+ type)
            // Any other value, including a missing type (null), falls to the "url" and "title"
            // keys.
            if(type == "8"){
                // A missing extra becomes "", so loadUrl below gets an empty string instead of
                // null.
                urlNotification =bundle.getString("URL_NOTIFICATION") ?: "";
                tittleNotification =bundle.getString("TITTLE_NOTIFICATION") ?: "";

            }else{
                urlNotification = bundle.getString("url") ?: "";
                tittleNotification = bundle.getString("title") ?: "";

            }

            Utils().printLog(debugTag + ": url: "+ urlNotification)
            Utils().printLog(debugTag + ": title: $tittleNotification")

            binding.tittleWebView.text = tittleNotification
            binding.backNavWebView.setOnClickListener {
                finish()
            }


            // A plain WebViewClient keeps navigation from links inside this WebView instead of
            // handing it to another app.
            webView.setWebViewClient(WebViewClient());
            webView.loadUrl(urlNotification)
            webView.getSettings().setJavaScriptEnabled(true); // enable javascript
            webView.getSettings().setSupportZoom(true)

        }


        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()

        AppSpace.instanceApp.currentActivity = this
    }
}
