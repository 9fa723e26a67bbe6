/*
 * Plays a live stream in a NodePlayer and closes itself when the camera's dynamic info comes back
 * empty. onCreate reads the stream URL, streaming time and camera id from the intent extras.
 * startPlaying then attaches the player to the layout, starts the URL and asks the view model to
 * start the dynamic info task for that id. Each update observed from the view model hides the
 * progress view once the player reports a non-zero position. onDestroy stops the task, then
 * detaches and stops the player.
 */
package com.co.melrevio.view.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cn.nodemedia.NodePlayer
import com.co.melrevio.databinding.ActivityNodeMediaBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.GetInfoCameraViewModel
import java.util.Date

class NodeMediaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNodeMediaBinding
    private var nodePlayer: NodePlayer? = null
    private val debugTag: String = this::class.java.simpleName
    var urlVideo = ""
    var timeStreaming = ""
    var mobileId = ""
    private val vm: GetInfoCameraViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNodeMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()
        // Configures the view model before startPlaying asks it to start the dynamic info task.
        vm.config()

        intent.extras?.let {
            // The progress view is shown only when extras arrive; the observer hides it once
            // playback has a non-zero position.
            binding.viewProgress.visibility = View.VISIBLE
            urlVideo = it.getString("URL_VIDEO")!!
            timeStreaming = it.getString("TIME_VIDEO_STREAMING")!!
            mobileId = it.getString("MOBILE_ID_CAM_SELECT")!!
            Utils().printLog("$debugTag URL InfoCamera $urlVideo")
            startPlaying()
        }

        binding.backNavWebView.setOnClickListener {
            finish()
        }

        // The observer is registered after startPlaying, which has created the player that the
        // observer reads.
        responseTaskDynamicInfo()
    }

    private fun startPlaying() {
        try {
            nodePlayer = NodePlayer(this, "")
            nodePlayer!!.attachView(binding.receivingLayout as ViewGroup)
            nodePlayer!!.start(urlVideo)
            nodePlayer!!.bufferPercentage
            // The dynamic info task starts only after the player has been attached and started
            // without an IllegalArgumentException.
            vm.startTaskDynamicInfo(mobileId)

        } catch (x: IllegalArgumentException) {
            println("$debugTag InfoCamera IllegalArgumentException  ${(x.printStackTrace())}")
            x.printStackTrace()
        }

    }

    private fun timerStreamingFinished() {
        if (timeStreaming != "") {
            val timeSeconds = Utils().addSecondsToDate(Utils().getStringToDate(timeStreaming), 60)
            val seconds = Utils().getDifferenceDateInSeconds(timeSeconds, Date())
            Utils().printLog("Tiempo restantes $seconds")
            val timer = object : CountDownTimer(seconds.times(1000), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timer.setText("Tiempo restante: ${millisUntilFinished / 1000}")
                    Utils().printLog("currentPosition : ${nodePlayer!!.currentPosition} ")
                    if (nodePlayer!!.currentPosition.toInt() != 0){
                        binding.viewProgress.visibility = View.GONE
                    }
                }

                override fun onFinish() {
                    binding.timer.setText("El tiempo finalizo!")
                }
            }
            timer.start()
        }
    }

    private fun responseTaskDynamicInfo(){
        vm.mTaskDynamicInfo.observe(this , Observer { responseTaskDynamicInfo ->
            Utils().printLog("currentPosition : ${nodePlayer!!.currentPosition} ")
            // A position of 0 means nothing has played yet, so the progress view stays visible.
            if (nodePlayer!!.currentPosition.toInt() != 0){
                binding.viewProgress.visibility = View.GONE
            }
            // A code of 0 with a null or empty dynamicJson closes the screen; any other code, or a
            // null response, leaves it open.
            if (responseTaskDynamicInfo != null && responseTaskDynamicInfo.code == 0) {
                val dynamicJson = responseTaskDynamicInfo.dynamicJson
                if (dynamicJson == null || dynamicJson.isEmpty()) {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's task first, so no more updates reach the observer while the
        // player is being torn down.
        vm.stopTaskDynamicInfo()
        nodePlayer?.detachView()
        nodePlayer?.stop()
    }
}
