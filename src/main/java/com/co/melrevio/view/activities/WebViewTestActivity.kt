/*
 * Loads a page for the first stored user record into a WebView, passing data to it as a Base64
 * query parameter. onCreate reads the user list from AppSpace's DAO on the IO dispatcher, takes
 * the first entry and hands it to loadUser on the main thread. An empty list makes get(0) throw.
 * loadWebView wipes cookies, web storage and cache, then builds the URL from url and the base64
 * field, so base64 must be set before it runs.
 */
package com.co.melrevio.view.activities

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWebViewBinding
import com.co.melrevio.tools.Utils
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewTestActivity : AppCompatActivity() {
    private lateinit var binding:ActivityWebViewBinding
    private var url = "https://gps.example/app/app.html?s="
    var base64 = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true

        binding.backNavWebView.setOnClickListener {
            finish()
        }

        lifecycleScope.launch(Dispatchers.IO) {
            val user =
                AppSpace(applicationContext).dataUserDao().getAll()
                    .get(0)

            // loadUser receives the activity and runs on Dispatchers.Main, the thread on which
            // views may be touched.
            launch(Dispatchers.Main){
                loadUser(this@WebViewTestActivity,user)
            }
        }

        lifecycle.addObserver(ActivityObserver())

        // Hides the spinner 10000 ms after onCreate, whether or not the page has finished loading.
        Handler(Looper.getMainLooper()).postDelayed({

            binding.progressCircular.visibility = View.GONE
        }, 10000)
    }
    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }

    fun convertToBase64(data:String):String{
        try {
            val bytes = data.toByteArray(charset("UTF-8"))
            // Base64.DEFAULT wraps lines and ends the output with a newline; for example, "abc"
            // gives "YWJj" plus a newline. loadWebView strips these newlines before building the
            // URL.
            return Base64.encodeToString(bytes,Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }

    fun loadWebView(){
        // Cookie removal is asynchronous, so flush runs in the callback once removal ends, and the
        // page load below may start before that.
        CookieManager.getInstance().removeAllCookies() {
            CookieManager.getInstance().flush()
        }

        WebStorage.getInstance().deleteAllData()
        binding.webView.clearCache(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        val timestamp = System.currentTimeMillis()
        val base64Temp = base64.replace("\n", "")
        // Uri.encode escapes the Base64 characters '+', '/' and '=' so the value stays one query
        // parameter. The millisecond timestamp makes each URL differ, as in s=YWJj&date=<millis>.
        val urlNew = "$url${Uri.encode(base64Temp)}&date=$timestamp"

        Utils().printLog("URL technician: $urlNew")
        binding.webView.loadUrl(urlNew)
        binding.webView.webViewClient = object : WebViewClient() {}

    }


}
