/*
 * Full-screen slide pager for route history that draws under a transparent status bar. A TabLayout
 * mirrors the ViewPager pages, and a single button either moves forward one page or, on the last
 * page, closes the activity. A page-change listener relabels that button on each page change. On
 * resume the activity registers itself as AppSpace's current activity.
 */
package com.co.melrevio.view.activities

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.co.melrevio.R
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.view.adapters.AdapterSliderPager
import com.google.android.material.tabs.TabLayout
import android.os.Bundle

class SliderRouteHistoryActivity : AppCompatActivity() {
    private var adapter: AdapterSliderPager? = null
    lateinit var viewPager: ViewPager
    lateinit var button:Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decorView = window.decorView
        // LAYOUT_FULLSCREEN lets content extend behind the status bar, and LAYOUT_STABLE keeps the
        // layout insets fixed as system bars change.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = uiOptions
        setContentView(R.layout.activity_slider_route_history)
        // Throws if the theme provides no action bar.
        supportActionBar!!.hide()

        viewPager = findViewById(R.id.pagerIntroSlider);
        val tabs = findViewById<TabLayout>(R.id.tabs)
        button = findViewById<Button>(R.id.button)


        val fragmentManager: FragmentManager = supportFragmentManager
        adapter =
            AdapterSliderPager(
                fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            )

        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        changeStatusBarColor()

        button.setOnClickListener {
            // On the last page the button reads "get started" and leaves the slides.
            if (viewPager.getCurrentItem() < adapter!!.count - 1)
            {
                // With 3 pages, a click on page 0 or 1 moves to the next page, and a click on page
                // 2 finishes the activity.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            else
            {
                finish()
            }

        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The label changes only when a page is selected, so the text on the first page
                // comes from the layout.
                if (position == adapter!!.count - 1) {
                    button.setText(R.string.get_started);
                } else {
                    button.setText(R.string.next);
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        lifecycle.addObserver(ActivityObserver())

    }

    override fun onResume() {
        super.onResume()
        // This is reassigned on every resume, so the field follows whichever activity came to the
        // foreground most recently.
        AppSpace.instanceApp.currentActivity = this
    }

    /**********************************************************************************************
     * Funcion de cambio de color de la barra de estado
     */
    @SuppressLint("NewApi")
    private fun changeStatusBarColor() {

        // Together with the full-screen layout flags in onCreate, the transparent color lets the
        // slides show through the status bar area.
        val window: Window = this.window

        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // finally change the color
        window.statusBarColor = Color.TRANSPARENT

    }

}
