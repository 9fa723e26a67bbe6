/*
 * Shows either a still image or a video for a URL passed in the launching intent's extras.
 * onCreate reads the URL, type and streaming time, then either loads the image with Picasso or
 * builds an ExoPlayer whose source type is chosen from the URL text. The player is released in
 * onStop, which saves position, item index and play-when-ready, and onStart rebuilds it when it is
 * null. For HLS, a countdown closes the activity when a deadline derived from the streaming time
 * runs out.
 */
package com.co.melrevio.view.activities

import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.source.MediaSource
import com.co.melrevio.R
import com.co.melrevio.databinding.ActivityVideoExoPlayerBinding
import com.co.melrevio.tools.Utils
import com.squareup.picasso.Picasso
import java.util.Date

class VideoExoPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityVideoExoPlayerBinding
    private var player: ExoPlayer? = null
    private val debugTag = VideoExoPlayerActivity::class.simpleName
    var urlVideo = ""
    var typeVideo = ""
    var timeStreaming = ""

    /**
     * Playback state kept across release and rebuild; the defaults start the first item at
     * position 0 and play at once.
     */
    private var playWhenReady = true
    private var mediaItemIndex = 0
    private var playbackPosition = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoExoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        val extras = intent.extras
        if (extras != null) {
            // When an extras bundle exists, all three keys must hold strings, or the !! throws a
            // NullPointerException.
            urlVideo = extras.getString("URL_VIDEO")!!
            timeStreaming = extras.getString("TIME_VIDEO_STREAMING")!!
            typeVideo = extras.getString("TYPE_VIDEO")!!
            Utils().printLog("$debugTag URL InfoCamera $urlVideo")

            // Only the exact value "TYPE_JPG" selects image mode; any other type, including an
            // empty one, goes to video.
            if (typeVideo == "TYPE_JPG"){
                binding.title.text = "Imagen"
                releaseImage()
            } else {
                binding.title.text = "Video"
                // Both branches call initializePlayer, so a new player is built either way.
                if (player == null) {
                    initializePlayer()
                } else {
                    initializePlayer()
                }
            }

        }

        binding.backNavWebView.setOnClickListener {
            finish()
        }
    }

    private fun initializePlayer() {
        binding.imageView.visibility = View.GONE
        binding.videoView.visibility = View.VISIBLE

        player = ExoPlayer.Builder(this)
            .build()

        try {
            binding.videoView.player = player
            var mediaSource: MediaSource? = null
            // Pick the source type from the URL: progressive MP4, HLS, otherwise RTSP
            when {
                // Branch order matters: contains matches anywhere in the URL, so a URL holding
                // both ".mp4" and ".m3u8" plays as MP4.
                urlVideo.contains(".mp4") -> {
                    val mediaItem = MediaItem.fromUri(urlVideo)
                    // The saved index and position let playback resume after onStop; a stop at
                    // 12000 ms restarts at 12000 ms.
                    player!!.setMediaItems(listOf(mediaItem), mediaItemIndex, playbackPosition)
                    player!!.setPlayWhenReady(playWhenReady)
                    player!!.prepare()
                    Utils().printLog("$debugTag termino de cargar el video ")
                }
                urlVideo.contains(".m3u8") -> {
                    val dataSourceFactory = DefaultHttpDataSource.Factory()
                    mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(urlVideo)))
                    // Unlike the MP4 branch, the saved position and playWhenReady are not applied
                    // here.
                    player!!.setMediaSource(mediaSource)
                    player!!.prepare()
                    timerStreamingFinished()
                }
                else -> {
                    mediaSource = RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(Uri.parse(urlVideo)))
                    player!!.setMediaSource(mediaSource)
                    player!!.prepare()
                }
            }
        } catch (e: IllegalArgumentException) {
            Utils().printLog("$debugTag error URL " + e.printStackTrace().let { it } + ", " + e.message)
        }
    }

    /**
     * An empty timeStreaming skips the timer. Otherwise the deadline is timeStreaming plus 60
     * seconds, and the gap from now is given in seconds, multiplied by 1000 for the timer. With
     * timeLeft 45, the timer runs 45000 ms and ticks every second. If timeLeft is zero or
     * negative, CountDownTimer calls onFinish at once and the activity closes.
     */
    private fun timerStreamingFinished () {
        if (timeStreaming != ""){
            val date = Utils().addSecondsToDate(Utils().getStringToDate(timeStreaming), 60)
            val timeLeft = Utils().getDifferenceDateInSeconds(date, Date())
            Utils().printLog("Tiempo restantes $timeLeft")
            object : CountDownTimer(timeLeft * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 44999 ms shows as 44.
                    binding.timer.text = "Tiempo restante: ${ millisUntilFinished / 1000 }"
                }

                override fun onFinish() {
                    binding.timer.text =  "El tiempo finalizo!"
                    finish()
                }
            }.start()
        }
    }

    public override fun onStart() {
        super.onStart()
        // Skips the rebuild right after onCreate, which already built a player. It rebuilds only
        // after onStop has released one, and never for image mode or an empty URL.
        if (player == null && urlVideo != "" && typeVideo != "TYPE_JPG") {
            initializePlayer()
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    private fun releasePlayer() {
        if (player != null) {
            // State is read before release so the next initializePlayer can resume from it.
            // Setting player to null below is what makes onStart rebuild it.
            playbackPosition = player!!.getCurrentPosition();
            mediaItemIndex = player!!.getCurrentMediaItemIndex();
            playWhenReady = player!!.getPlayWhenReady();
            player!!.release();
        }
        player = null;
    }

    /**
     * Lets content draw behind the system bars and hides them; a swipe shows them only for a short
     * time.
     */
    private fun hideSystemUi() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.videoView).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun releaseImage () {
        Utils().printLog("$debugTag descargando imagen ")
        // Visibility is the reverse of initializePlayer's. If the load fails, Picasso shows the
        // img_empty_fleets drawable instead.
        binding.imageView.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        Picasso.get()
            .load(urlVideo)
            .error(R.drawable.img_empty_fleets)
            .into(binding.imageView)
    }
}
