/*
 * Supplies the pages of the route-history introduction to a ViewPager. The page count and content
 * come from PAGES. getItem creates a SlidePageFragment whose only argument is its position, and
 * the fragment reads its image, title and text from PAGES at that index once its view exists. The
 * fragment holds nothing but that index, so the system can recreate a page from its arguments
 * alone.
 */
package com.co.melrevio.view.adapters

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.co.melrevio.R

/**
 * Pages of the route-history introduction: history, journeys and the journey replay.
 */
class AdapterSliderPager(
    fragmentManager: FragmentManager,
    behavior: Int
) : FragmentPagerAdapter(fragmentManager, behavior) {

    override fun getCount(): Int = PAGES.size

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * page is built once per fragment manager.
     */
    override fun getItem(position: Int): Fragment = SlidePageFragment.newInstance(position)

    /**
     * One page; it finds its image and texts by its position.
     */
    class SlidePageFragment : Fragment(R.layout.item_slider_page) {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A missing argument falls back to page 0. An index at or past PAGES.size would throw,
            // but getItem only passes positions below getCount.
            val page = PAGES[arguments?.getInt(ARG_POSITION) ?: 0]
            // Each entry holds a drawable at index 0, then a title at 1 and a text at 2.
            view.findViewById<ImageView>(R.id.imgSlide).setImageResource(page[0])
            view.findViewById<TextView>(R.id.textSlideTitle).setText(page[1])
            view.findViewById<TextView>(R.id.textSlide).setText(page[2])
        }

        companion object {
            private const val ARG_POSITION = "SLIDE_POSITION"

            /**
             * The position goes in a Bundle rather than a constructor, because the system
             * recreates fragments through their empty constructor and restores only the arguments.
             */
            fun newInstance(position: Int) = SlidePageFragment().apply {
                arguments = Bundle().apply { putInt(ARG_POSITION, position) }
            }
        }
    }

    /**
     * The order of PAGES is the page order, and getCount reads its size, so adding an entry adds a
     * page.
     */
    companion object {
        // Image, title and text of each page
        private val PAGES = listOf(
            intArrayOf(R.drawable.ic_history_24, R.string.slider_route_history_title_1, R.string.slider_route_history_text_1),
            intArrayOf(R.drawable.ic_start, R.string.slider_route_history_title_2, R.string.slider_route_history_text_2),
            intArrayOf(R.drawable.ic_finish, R.string.slider_route_history_title_3, R.string.slider_route_history_text_3)
        )
    }
}
