package com.co.melrevio.history

import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.co.melrevio.R
import com.co.melrevio.testing.AppTest
import com.co.melrevio.view.activities.SliderRouteHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SliderRouteHistoryTest : AppTest() {

    @Test
    fun d08_routeHistorySliderPages() {
        // Nothing in the app opens it; it starts as the host starts any activity
        val slider = Robolectric.buildActivity(SliderRouteHistoryActivity::class.java).setup().get()
        val pager = slider.findViewById<ViewPager>(R.id.pagerIntroSlider)
        val button = slider.findViewById<Button>(R.id.button)
        val titles = mutableListOf<String>()
        repeat(3) {
            idleFor(100)
            // The page shown is the one fragment the pager resumes
            titles.add(slider.supportFragmentManager.fragments.first { f -> f.isResumed }.requireView()
                .findViewById<TextView>(R.id.textSlideTitle).text.toString())
            button.performClick()
        }
        assertEquals(listOf("Histórico", "Recorridos", "Reproduce la ruta"), titles)
        // The last page asks to start, and its tap leaves the slides
        assertEquals(2, pager.currentItem)
        assertEquals(slider.getString(R.string.get_started), button.text)
        assertTrue(slider.isFinishing)
    }
}
