/*
 * Shows a web page whose address and title arrive as the URL_NOTIFICATION and TITTLE_NOTIFICATION
 * intent extras. When extras exist, onCreate sets up the WebView, sends .pdf addresses through the
 * embedded Google Drive viewer, and loads the result only if its scheme is http or https. The
 * loading spinner is hidden when a page finishes or by a timer ten seconds after creation,
 * whichever comes first. Without extras nothing is loaded and the title stays empty.
 */
package com.co.melrevio.view.activities

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWebViewBinding
import com.co.melrevio.tools.Utils

class WebViewActivity : AppCompatActivity() {

    //Binding
    private lateinit var binding: ActivityWebViewBinding

    //VAR
    private var urlNotification = ""
    private var tittleNotification = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Enlazar vista
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        val webViewSettings = binding.webView.settings
        webViewSettings.javaScriptEnabled = true //habilitar JavaScript

        val bundle = intent.extras
        bundle?.let {
            // If either key is missing from the extras, !! throws a NullPointerException here.
            urlNotification = it.getString("URL_NOTIFICATION")!!
            tittleNotification = it.getString("TITTLE_NOTIFICATION")!!
            binding.tittleWebView.text = tittleNotification

            //Comprobar que la página haya cargado
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    //Destruir pantalla de carga
                    binding.progressCircular.visibility = View.GONE
                }

                // Runs for every resource the page requests, so the viewport script below can run
                // many times on one page.
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)

                    Utils().printLog("onLoadResource: url = $url")

                    //Ajustar el viewport de la página
                    if (url?.contains("oneguardsecurity") == true){
                        Utils().printLog("onLoadResource: change props")

                        // Forces a 1024px-wide layout with an initial scale of clientWidth / 2048;
                        // a 412px-wide view gets about 0.2.
                        view?.evaluateJavascript("""
                        document.querySelector('meta[name="viewport"]').setAttribute('content', 'width=1024px, initial-scale=' + (document.documentElement.clientWidth / 2048));
                    """.trimIndent(), null)
                    }

                }
            }

            //Configuración para que la web se cargue de acuerdo a la dimensión de la webView
            val webSettings = binding.webView.settings
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = false
            webSettings.allowContentAccess = false
            webSettings.setSupportZoom(true)

            // The suffix check is case-sensitive, so a link ending in ".PDF" loads directly
            // instead of through the viewer.
            if (urlNotification.endsWith(".pdf")){
                urlNotification = "https://drive.google.com/viewerng/viewer?embedded=true&url=$urlNotification"
            }

            //Realizar petición
            val scheme = Uri.parse(urlNotification).scheme?.lowercase()
            if (scheme == "http" || scheme == "https") {
                binding.webView.loadUrl(urlNotification)
            } else {
                Utils().printLog("WebViewActivity: url no soportada")
            }

        }

        //Config listeners
        binding.backNavWebView.setOnClickListener{ finish() }

        //Listener para observar eventos en ciclo de vida del activity
        lifecycle.addObserver(ActivityObserver())

        //Kill progressBar
        Handler(Looper.getMainLooper()).postDelayed({ binding.progressCircular.visibility = View.GONE }, 10000)

    }

    override fun onResume() {
        super.onResume()
        //Actualizar actividad actual
        AppSpace.instanceApp.currentActivity = this
    }

}
