package com.co.melrevio.view.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivityWebViewBinding
import com.co.melrevio.tools.Utils

class WebViewLoginMicrosoftActivity : AppCompatActivity() {

    //BINDING
    private lateinit var binding: ActivityWebViewBinding

    //URL DE INICIO DE SESIÓN SAML
    private val samlLoginUrl = " https://login.microsoftonline.com/TENANT_ID_PLACEHOLDER/saml2?SAMLRequest=fZLRT4MwEMb%2FlabvBbYBxmaQ4BYjyVQi6IMvpsBtawJt7RWd%2F72MaTIf3Nvl8t33%2Fa69JYq%2BMzwb3F49wfsA6Ei%2BTuhbFAdXYRQvWBPWNRurltUxAIvDqI3CWRjV0FLyAhalVgmdewElOeIAuUInlBtbwTxiQciC6yoIeBTyxfyVksJqpxvd3UjVSrVL6GAV1wIlciV6QO4aXmb3Gz468vokQn5XVQUrHsuKkgwRrBtDV1rh0IMtwX7IBp6fNgndO2eQ%2B%2F7OoBENeMIY32h0utbKz9YbMfl5As2BkkPfKeTTA1zGMD%2FMNF0e1Xza057NXx4Xv8Q0vchXjmi5muCW%2FlnQKdXwh9E5Xxe6k80XudW2F%2B7%2F4Jk3mzqyZdtJygeFBhq5lcePy7pOf64sCAcJdXYASvz0lPr3GtJv"

    //URL DE LA CONFIRMACIÓN DE LOGIN
    private val successRedirectUrl = "ADLanding.aspx"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Enlazar vista
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // === 1. Borrar todas las cookies antes de cargar la página ===
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Clearing cookies first forces a fresh sign-in instead of reusing a previous session.
        // flush writes the cleared state to storage before the page loads.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        binding.tittleWebView.text = resources.getString(R.string.AccessMicrosoft)


        binding.webView.webChromeClient = WebChromeClient()

        // === 2. Configurar la WebView ===
        binding.webView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            javaScriptEnabled = true
            setSupportZoom(true)
        }

        // === 3. Cliente personalizado ===
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressCircular.visibility = View.GONE
                Utils().printLog( "SAML_WEBVIEW URL actual: $url")

                // Si ya estás en la página de éxito, leer las cookies
                 if (url?.contains(successRedirectUrl) == true) {
                     Toast.makeText(this@WebViewLoginMicrosoftActivity, "¡Inicio de sesión exitoso!", Toast.LENGTH_LONG).show()
                     leerCookies(url)
                 }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)

                Utils().printLog("onLoadResource: url = $url")


            }

            // Returning false keeps every redirect, including the identity provider's, inside this
            // WebView, so the session cookies stay in its store.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Permitir siempre la navegación dentro del WebView
                return false
            }
        }

        // === 4. Cargar la página de login ===
        binding.webView.loadUrl(samlLoginUrl)

        // Configurar listeners
        binding.backNavWebView.setOnClickListener { finish() }

        // Listener para observar eventos en ciclo de vida del activity
        lifecycle.addObserver(ActivityObserver())

        // Quitar pantalla de carga después de 10 segundos
        Handler(Looper.getMainLooper()).postDelayed({
            binding.progressCircular.visibility = View.GONE
        }, 10000)

    }

    // === 5. Función para leer las cookies al cargar una URL segura ===
    private fun leerCookies(url: String) {
        val cookieManager = CookieManager.getInstance()
        // getCookie returns null when the domain has no cookies. The log line below handles both
        // null and empty.
        val cookies = cookieManager.getCookie(url) // Lee las cookies del dominio actual

        // No se registran los valores de las cookies de sesión
        Utils().printLog( "SAML_COOKIES Cookies del sitio: ${if (cookies.isNullOrEmpty()) "ninguna" else "presentes"}")
    }

    override fun onResume() {
        super.onResume()
        //Actualizar actividad actual
        AppSpace.instanceApp.currentActivity = this
    }


}
