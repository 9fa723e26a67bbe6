/*
 * Shows a web dashboard in a WebView and passes the first stored user record to it in the query
 * string. onCreate configures the WebView and installs its clients. Meanwhile a coroutine reads
 * the user on an IO thread, then Base64-encodes it on the main thread and calls loadWebView, which
 * wipes cookies, web storage and cache before loading. The chrome client grants page permission
 * requests and launches file choosers, and the picked files come back through onActivityResult.
 * That method completes whichever pending ValueCallback matches the request code and clears it.
 * Back navigation walks the WebView history before closing the activity.
 */
package com.co.melrevio.view.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ShowWebViewBinding
import com.co.melrevio.model.roomdao.DataUser
import com.co.melrevio.tools.Utils

import java.io.File
import java.io.UnsupportedEncodingException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DashboardWebMyAppActivity : AppCompatActivity() {
    private lateinit var binding: ShowWebViewBinding
    private val debugTag = "DashboardWebMyAppActivity"
    /**
     * Application instance, set in onCreate before the coroutine uses it to open the DAO.
     */
    lateinit var contextApp: AppSpace
    //VARIABLES PARA ABRIR LA CAMARA
    private var mCapturedImageURI: Uri? = null
    /**
     * Callback for the single-Uri chooser path; set by openFileChooser and completed in
     * onActivityResult under FILECHOOSER_RESULTCODE.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser; only one is kept, and onActivityResult clears it
     * after delivering the result for REQUEST_SELECT_FILE.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * The two request codes differ so onActivityResult can tell the two chooser paths apart.
     */
    private val FILECHOOSER_RESULTCODE = 2888
    val REQUEST_SELECT_FILE = 100
    private var mPermissionRequest: PermissionRequest? = null
    private val MY_CAMERA_REQUEST_CODE = 200
    private var actionbar: ActionBar? = null


    //VARIABLE DE DATOS DE LA WEB
    var url: String = "https://gps.fleet.example/Site/Main.aspx?s=%%"
    /**
     * Holds the Base64 of the user's toString; it is filled on the main thread just before
     * loadWebView reads it.
     */
    var base64: String = ""


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShowWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        contextApp = AppSpace.instanceApp
        // The database read runs off the main thread; the nested launch switches back to Main
        // because base64 and the WebView are used from the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val dao = AppSpace(contextApp).dataUserDao()
            val array = dao.getAll()
            // Only the first row returned by getAll is sent to the page.
            val user: DataUser = array[0]
            launch(Dispatchers.Main) {
                base64 = convertToBase64(user.toString())
                // The page loads only after the user has been read. The Main block is queued
                // behind onCreate, so the settings below and startWebView are already in place by
                // then.
                loadWebView()
            }
        }
        binding.backDashboard.setOnClickListener {
            finish()
        }

        // A wide viewport together with overview mode lays the page out at full width and zooms
        // out to fit the screen.
        binding.webView1.settings.useWideViewPort = true
        binding.webView1.settings.allowFileAccess = false
        binding.webView1.settings.allowContentAccess = true
        binding.webView1.settings.allowFileAccessFromFileURLs = true
        binding.webView1.settings.allowUniversalAccessFromFileURLs = true
        binding.webView1.settings.domStorageEnabled = true
        binding.webView1.settings.javaScriptEnabled = true
        binding.webView1.settings.loadWithOverviewMode = true
        binding.webView1.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webView1.isScrollbarFadingEnabled = false
        binding.webView1.settings.builtInZoomControls = true
        binding.webView1.settings.allowFileAccess = false
        binding.webView1.settings.setSupportZoom(true)
        binding.webView1.settings.setSupportMultipleWindows(true)
        // Lets media on the page start playing without a user gesture.
        binding.webView1.settings.mediaPlaybackRequiresUserGesture = false
        startWebView()
        // Registers this activity as the app's current one; onResume repeats this so the reference
        // points here again after returning from another activity.
        AppSpace.instanceApp.currentActivity = this
        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()
        AppSpace.instanceApp.currentActivity = this
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun loadWebView(){
        val cookieManager: CookieManager = CookieManager.getInstance()
        // removeAllCookies runs asynchronously; the flush in its callback persists the emptied
        // cookie store.
        cookieManager.removeAllCookies {
            CookieManager.getInstance().flush()
        }

        // Clearing storage and cache along with the cookies leaves the page no session data from
        // earlier loads.
        WebStorage.getInstance().deleteAllData()
        binding.webView1.clearCache(true)

        // Base64.DEFAULT inserts line breaks, so they are stripped to keep one token; Uri.encode
        // then percent-escapes the +, / and = characters.
        var base64Format = base64.replace("\n", "")
        val currentTimeMillis = System.currentTimeMillis()


        // For example, if base64Format is "QUJD" and the time is 1700, the %% marker becomes
        // "QUJD&date=1700". The query then carries s=QUJD and date=1700, and the timestamp makes
        // every load URL different.
        val newUrl = url.replace("%%", "${Uri.encode(base64Format)}&date=$currentTimeMillis")
        binding.webView1.loadUrl(newUrl)
        Utils().printLog(url)
    }

    private fun startWebView() {
        binding.webView1.webViewClient = object : WebViewClient() {}
        binding.webView1.webChromeClient = object : WebChromeClient() {
            // Every resource the page asks for is granted at once, with no prompt to the user; the
            // request is also kept in mPermissionRequest.
            override fun onPermissionRequest(request: PermissionRequest) {
                this@DashboardWebMyAppActivity.mPermissionRequest = request
                request.grant(request.resources)
            }

            // Called when the page's request is cancelled; it drops the stored request and shows a
            // dialog titled as a denial.
            override fun onPermissionRequestCanceled(request: PermissionRequest) {
                this@DashboardWebMyAppActivity.mPermissionRequest = null
                val alert =
                    AlertDialog.Builder(this@DashboardWebMyAppActivity).setTitle("permiso denegado")
                        .setPositiveButton(
                            "Ok"
                        ) { dialogInterface, _ -> dialogInterface.dismiss() }.create()
                alert.show()
            }

            override fun onShowFileChooser(
                mWebView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Only one callback may be pending, so an older one is answered with null before
                // it is replaced.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }
                uploadMessage = filePathCallback
                // createIntent builds the picker intent from the input element's accept types.
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    uploadMessage = null
                    Utils().showCustomToast("No se puede abrir el Selector de archivos")
                    // Returning false tells WebView that no chooser was shown. Returning true
                    // obliges this class to answer filePathCallback later, which onActivityResult
                    // does.
                    return false
                }
                return true
            }

            // Offers a camera capture into a new file under the public Pictures folder, alongside
            // an image picker. It remembers the target Uri so a camera result without data can be
            // mapped back.
            fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String? = "") {
                mUploadMessage = uploadMsg
                try {
                    val imageStorageDir = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "AndroidExampleFolder"
                    )
                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs()
                    }
                    //Create an file instance to create File object uri
                    val file = File(imageStorageDir.toString() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg")
                    this@DashboardWebMyAppActivity.mCapturedImageURI = Uri.fromFile(file)

                    //Camera intent
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // EXTRA_OUTPUT makes the camera write the image to that file; the camera then
                    // usually returns no data intent, hence the fallback in onActivityResult.
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this@DashboardWebMyAppActivity.mCapturedImageURI)

                    //Create file chooser intents
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "image/*"

                    //Create file chooser
                    val chooserIntent = Intent.createChooser(i, "Image Chooser")

                    //Set camera intent to file chooser
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        arrayOf<Parcelable>(captureIntent)
                    )
                    //On select image call onActivityResult method of activity
                    startActivityForResult(
                        chooserIntent,
                        FILECHOOSER_RESULTCODE
                    )
                } catch (e: Exception) {
                    Utils().showCustomToast("Exception: $e")
                }
            }

            // The capture argument is ignored; the call forwards to the two-argument form above.
            override fun openFileChooser(
                uploadMsg: ValueCallback<Uri>?,
                acceptType: String?,
                capture: String?
            ) {
                openFileChooser(uploadMsg, acceptType)
            }

            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
            }

            // Returning true marks console messages as handled; they are routed to the
            // three-argument form, whose body is empty.
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                onConsoleMessage(cm.message(), cm.lineNumber(), cm.sourceId())
                return true
            }
        }
    }


    @SuppressLint("Recycle")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Each request code is checked on its own; a branch with no pending callback returns
        // early, which also skips the super call.
        if(requestCode == REQUEST_SELECT_FILE){
            if (uploadMessage == null) return
            // parseResult gives null for a cancel, or else the chosen Uris; either way the
            // callback is answered.
            uploadMessage?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
            uploadMessage = null
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null) return
            var result: Uri? = null
            try {
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK with a null intent is the camera case, so the stored capture Uri
                    // is used; otherwise the picker's data Uri is used. A cancel leaves result
                    // null, and that null is still delivered.
                    result = if (intent == null) {
                        mCapturedImageURI
                    } else {
                        intent.data
                    }
                }
            } catch (e: Exception) {
                Utils().showCustomToast("activity :$e")
            }
            mUploadMessage?.onReceiveValue(result)
            mUploadMessage = null
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // Back first steps through the page history; only on the first page does it leave the
        // activity.
        if (binding.webView1.canGoBack()) {
            binding.webView1.goBack()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request code is handled; a refusal shows the dialog that offers to ask
        // again.
        if (requestCode == this.MY_CAMERA_REQUEST_CODE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Utils().showCustomToast("camera permission granted")
            }else{
                activePermissions()
            }
        }
    }

    /**
     * Explains that the camera needs permission. Choosing Activar requests it again with the same
     * code, so another refusal returns to onRequestPermissionsResult and shows this dialog again.
     */
    private fun activePermissions(){
        val alert = AlertDialog.Builder(this)
            .setTitle("No podra utilizar la camara sin permisos")
            .setMessage("Desea activar los permisos")
            .setPositiveButton("Activar"){dialog, _ ->
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA), this.MY_CAMERA_REQUEST_CODE)
                dialog.dismiss()
            }
            .setNegativeButton("cancelar"){dialog, _ ->
                dialog.dismiss()
            }.create()
            alert.show()
    }

    fun convertToBase64(str: String): String {
        return try {
            // The UTF-8 bytes are encoded with DEFAULT flags, which wrap lines and end with a
            // newline. For example, "abc" becomes "YWJj" followed by a newline, and loadWebView
            // removes that newline.
            val bytesEncoded: ByteArray = Base64.encode(str.toByteArray(charset("UTF-8")), Base64.DEFAULT)
            String(bytesEncoded)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }
}
