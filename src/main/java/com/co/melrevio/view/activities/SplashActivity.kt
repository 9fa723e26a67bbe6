/*
 * Shows an animated splash logo and, when the animation ends, opens the next screen according to a
 * route picked during onCreate. The route starts as MAIN_ACTIVITY. The Utils flavor checks may
 * replace it, and any intent carrying a data URI turns it into MAP_ACTIVITY, because handleIntent
 * runs after those checks. The animation listener then reads saved preferences or asks the
 * Traquilo session manager, and starts either the login intent or a map screen. onNewIntent reruns
 * handleIntent, so a later URI can still change the route until the animation ends.
 */
package com.co.melrevio.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.tools.Utils
import com.co.melrevio.usecases.ManagerPreferences
import com.co.melrevio.viewModel.DevicesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {


    lateinit var logo: ImageView

    private val debugTag = this::class.simpleName

    /**
     * Routes are written in onCreate and handleIntent, and are read only once, inside
     * onAnimationEnd.
     */
    enum class NextActivity {
        MAIN_ACTIVITY,
        MAP_ACTIVITY,
        TRAQUILO,
        EDITRACK
    }

    private val devicesViewModel: DevicesViewModel by viewModels()
    /**
     * The last write wins: MAIN_ACTIVITY by default, then the TRAQUILO or EDITRACK check, then
     * MAP_ACTIVITY if the intent carries a URI.
     */
    var nextActivity = NextActivity.MAIN_ACTIVITY

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_splash)

        /*
        *
        * Inicializa la parte visual: logo y animacion
        *
        */
        logo = findViewById(R.id.splashImg)
        val anim = AnimationUtils.loadAnimation(this, R.anim.splash_animation)
        // The listener is attached further down in this same onCreate and still receives
        // onAnimationEnd, because the animation only advances on later frames.
        logo.startAnimation(anim)


        // Get the intent spaceLogin
        val spaceLogin= Utils().getLoginIntent(this)

        if (Utils().isTraquilo()) {
            nextActivity = NextActivity.TRAQUILO
        }

        // Both checks always run, so if both flavors report true, EDITRACK overrides TRAQUILO.
        if (Utils().isEditrack()) {
            nextActivity = NextActivity.EDITRACK
        }

        /*
         *
         * Si la actividad se abre con una URI,
         * se toma el ultimo segmento de la ruta
         * y se marca NextActivity.MAP_ACTIVITY
         *
         */
        handleIntent()

        // Se lee START_MAP_MODE, pero el valor no se usa
        ManagerPreferences().getBoolean(this, "START_MAP_MODE", false)

        // Navigation waits for the animation to end, so the logo is always shown for the
        // animation's full length.
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {

                when (nextActivity) {


                    NextActivity.MAP_ACTIVITY -> {
                        Utils().printLog("$debugTag: NextActivity.MAP_ACTIVITY: intent for Map Activity")
                        // Only a saved session without biometrics opens the map directly; else the
                        // login screen decides, as for MAIN_ACTIVITY.
                        if (ManagerPreferences().getBoolean(this@SplashActivity, "INIT_SESSION", false) &&
                            !ManagerPreferences().getBoolean(this@SplashActivity, "LOGIN_USING_BIOMETRICS", false)) {
                            // INIT_SESSION true and LOGIN_USING_BIOMETRICS false is the only case
                            // that skips login; finish below closes the splash on both paths.
                            startMapsActivity()
                        } else {
                            startActivity(spaceLogin)
                        }
                        finish()
                    }

                    // Unlike the other routes, this one runs devicesViewModel.config() before
                    // handing over to the login intent.
                    NextActivity.MAIN_ACTIVITY -> {

                        Utils().printLog("$debugTag: NextActivity.MAIN_ACTIVITY: intent for Map Activity")

                        /**
                         *
                         * Call the initial config
                         *
                         */
                        devicesViewModel.config()

                        /**
                         *
                         * Start the activity
                         *
                         */
                        startActivity(spaceLogin)
                        finish()

                    }

                    NextActivity.TRAQUILO -> {
                        // Launch a coroutine on the IO dispatcher
                        lifecycleScope.launch(Dispatchers.IO) {
                            Utils().printLog("$debugTag: NextActivity.TRAQUILO")
                            AppSpace.getTraquiloSessionManager(application).canJumpToTraquiloMap { canJump ->
                                // Once we have the result, switch back to Main
                                lifecycleScope.launch(Dispatchers.Main) {
                                    if (!canJump) {
                                        // If we can't jump, go to login
                                        startActivity(spaceLogin)
                                        finish()
                                    } else {
                                        // If we CAN jump, open TraquiloMapActivity
                                        startActivity(Intent(this@SplashActivity, TraquiloMapActivity::class.java))
                                        finish()
                                    }
                                }
                            }
                        }
                    }


                    NextActivity.EDITRACK -> {
                        // Verify if we need to open the login activity
                        // or the init session activity
                        val initSession = ManagerPreferences().getBoolean(
                            this@SplashActivity,
                            "INIT_SESSION",
                            false
                        )

                        // The two ifs are exclusive. Without a saved session, the app goes to
                        // login and the splash closes here.
                        if (!initSession) {
                            startActivity(spaceLogin)
                            finish()
                        }

                        if (initSession) {
                            // This branch calls finish nowhere itself; it only runs
                            // initEditrackSession inside lifecycleScope, so that call is cancelled
                            // if the activity is destroyed.
                            lifecycleScope.launch {
                                initEditrackSession(this@SplashActivity)
                            }
                        }
                    }
                }

            }
        })

        lifecycle.addObserver(ActivityObserver())

    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is needed so that handleIntent, which reads the activity's intent property,
        // sees this new intent rather than the one that first opened the splash.
        setIntent(intent)
        handleIntent()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so currentActivity points at the splash whenever it is in the
        // foreground.
        AppSpace.instanceApp.currentActivity = this
    }


    private fun handleIntent() {

        Utils().printLog("MainSplashActivity: handle intent")

        val intent = intent
        val action = intent.action
        val uri = intent.data
        // Only the presence of a data URI matters; for example, a link ending in a segment such as
        // an id sets MAP_ACTIVITY, and that segment is only logged.
        if (uri != null) {
            val pathId = uri.lastPathSegment
            nextActivity = NextActivity.MAP_ACTIVITY
            Utils().printLog("MainSplashActivity: intent, pathId = ${pathId}")
        }

    }


    /*
    *
    * Hace el manejo del intent de abrir el mapa
    *
    * Se define intent con extra TYPE_MAP_DEVICE: 1
    *
    */
    private fun startMapsActivity() {
        val context = application.applicationContext
        val intent = Intent(context, MapsActivity::class.java)
        intent.putExtra("TYPE_MAP_DEVICE", 1)
        // FLAG_ACTIVITY_NEW_TASK is required here because the start call uses the application
        // context, not an activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }


}
