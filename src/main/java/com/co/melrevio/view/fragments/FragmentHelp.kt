/*
 * Shows a step-by-step help overlay on top of a mock screen whose tab bar and bottom navigation
 * are only illustrations, driven by a HelpViewModel shared with the host activity. The view
 * model's mShowHelp and mCurrentStep LiveData feed setStep, which places a marker point, selects
 * the matching tab or nav item and fills in the dialog text. The previous, next and close buttons
 * call back into the view model, and its LiveData then drives the next setStep. All view access
 * goes through _binding, which is set in onCreateView and cleared in onDestroyView.
 */
package com.co.melrevio.view.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentHelpBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.HelpViewModel

class FragmentHelp : Fragment(R.layout.fragment_user_emails) {
    private var _binding : FragmentHelpBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so the delayed callback below
     * checks _binding instead of using this getter.
     */
    private val binding get() = _binding!!

    private val debugTag = FragmentHelp::class.simpleName
    /**
     * Scoped to the activity, so step and visibility changes made by the activity or other
     * fragments reach the observers here.
     */
    private val helpViewModel: HelpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUIListeners()
        setWindowParams()
        // The tabs are only for display: clearing listeners and disabling touchables keeps taps
        // from changing the selection, which setStep sets in code.
        with(binding.tabLayoutSample) {
            addTab(newTab().setText(getString(R.string.generalTitleTab)))
            addTab(newTab().setText(getString(R.string.speed_title_tab)))
            clearOnTabSelectedListeners()
            touchables.forEach {
                it.isEnabled = false
            }
        }

        with(binding.bottomNavView.menu) {
            var i = 0
            // Disables each menu item by index, so the user cannot change the navigation
            // selection.
            while (i < size()) {
                getItem(i).isEnabled = false
                i++
            }
        }

        helpViewModel.mCurrentStep.observe(viewLifecycleOwner, Observer {
            // A null mShowHelp counts as hidden, so step changes are ignored until help is shown.
            if (helpViewModel.mShowHelp.value != null && helpViewModel.mShowHelp.value == true) {
                setStep(it)
                Utils().printLog(debugTag + ": helpViewModel updates mCurrentStep")
            }
        })

        helpViewModel.mShowHelp.observe(viewLifecycleOwner, Observer { isShowing ->
            if (isShowing) {
                helpViewModel.mCurrentStep.value?.let { it ->
                    Handler(Looper.getMainLooper()).postDelayed({ if (_binding != null) setStep(it) }, 50)
                }
            }
        })

        Utils().printLog(debugTag + ": onViewCreated")
    }

    /**
     * Any step outside 1–5 keeps the defaults: the point, tabs, navigation and previous button
     * stay invisible and the dialog shows "UNK".
     */
    private fun setStep(step: Int) {
        val layoutWidth = binding.parent.width
        val pointWidth = binding.point.width
        var xPoint = 0.0f
        var yPoint = 0.0f

        var dialogTitle = "UNK"
        var dialogText = "UNK"
        var pointVisible = View.INVISIBLE
        var tabVisible = View.INVISIBLE
        var selectedTab = 0

        var navVisible = View.INVISIBLE
        var navSelected = R.id.navigation_mobiles
        var nextButtonText = R.string.next_dialog_text
        var prevButtonVisibility = View.INVISIBLE

        if (step == 1) {
            // Integer arithmetic, e.g. layoutWidth 1000, tab width 800, pointWidth 40: (200/2) +
            // 250 - 20 = 330, then converted to float.
            xPoint = (((layoutWidth - binding.tabLayoutSample.width)/2) + layoutWidth / 4 - pointWidth/2).toFloat()
            yPoint = binding.tabLayoutSample.y + binding.tabLayoutSample.height / 2 - pointWidth/2
            dialogTitle = getString(R.string.current_dialog_title_1)
            dialogText = getString(R.string.current_dialog_text_1)
            selectedTab = 0
            pointVisible = View.VISIBLE
            tabVisible = View.VISIBLE
            navVisible = View.INVISIBLE
        }
        else if (step == 2) {
            // Centres the point on the second tab, e.g. with the same sizes: 100 + 600 - 20 = 680.
            xPoint = (((layoutWidth - binding.tabLayoutSample.width)/2) + binding.tabLayoutSample.width * 3 / 4 - pointWidth/2).toFloat()
            yPoint = binding.tabLayoutSample.y + binding.tabLayoutSample.height / 2 - pointWidth/2
            dialogTitle = getString(R.string.current_dialog_title_2)
            dialogText = getString(R.string.current_dialog_text_2)
            selectedTab = 1
            pointVisible = View.VISIBLE
            tabVisible = View.VISIBLE
            navVisible = View.INVISIBLE
            prevButtonVisibility = View.VISIBLE
        }
        else if (step == 3) {
            // Steps 3, 4 and 5 place the point at 3/8, 5/8 and 7/8 of the layout width, e.g. 1000
            // * 3 / 8 - 20 = 355.
            xPoint = (layoutWidth * 3 / 8 - pointWidth/2).toFloat()
            yPoint = binding.bottomNavView.y + binding.bottomNavView.height / 2 - pointWidth/2
            dialogTitle = getString(R.string.current_dialog_title_3)
            dialogText = getString(R.string.current_dialog_text_3)
            selectedTab = 0
            pointVisible = View.VISIBLE
            navVisible = View.VISIBLE
            navSelected = R.id.navigation_mobiles
            prevButtonVisibility = View.VISIBLE
        }
        else if (step == 4) {
            xPoint = (layoutWidth * 5 / 8 - pointWidth/2).toFloat()
            yPoint = binding.bottomNavView.y + binding.bottomNavView.height / 2 - pointWidth/2
            dialogTitle = getString(R.string.current_dialog_title_4)
            dialogText = getString(R.string.current_dialog_text_4)
            selectedTab = 0
            pointVisible = View.VISIBLE
            tabVisible = View.GONE
            navVisible = View.VISIBLE
            navSelected = R.id.navigation_history
            prevButtonVisibility = View.VISIBLE
        }
        else if (step == 5) {
            xPoint = (layoutWidth * 7 / 8 - pointWidth/2).toFloat()
            yPoint = binding.bottomNavView.y + binding.bottomNavView.height / 2 - pointWidth/2
            dialogTitle = getString(R.string.current_dialog_title_5)
            dialogText = getString(R.string.current_dialog_text_5)
            selectedTab = 0
            pointVisible = View.VISIBLE
            navVisible = View.VISIBLE
            navSelected = R.id.navigation_notifications
            prevButtonVisibility = View.VISIBLE
            // On the last step the next button's label changes to the finish text; the click still
            // calls nextStep.
            nextButtonText = R.string.finish_dialog_text
        }

        binding.point.x = xPoint
        binding.point.y = yPoint
        binding.point.visibility = pointVisible

        binding.tabLayoutSample.visibility = tabVisible
        binding.tabLayoutSample.getTabAt(selectedTab)?.select()

        // Visible only when both flags allow it. In steps 3–5 both are set, so navigation shows;
        // in other steps it stays hidden.
        binding.bottomNavView.visibility = if (navVisible == View.VISIBLE && pointVisible != View.INVISIBLE )
            View.VISIBLE else View.INVISIBLE
        binding.bottomNavView.selectedItemId = navSelected

        binding.currentDialogTitle.text = dialogTitle
        binding.textCurrentDialog.text = dialogText
        binding.btnPreviousHelp.visibility = prevButtonVisibility
        binding.btnNextHelp.text = getString(nextButtonText)

        Utils().printLog(debugTag + ": setStep: " + "xPoint = $xPoint, yPoint = $yPoint")
    }



    private fun setUIListeners() {
        // An empty listener makes the parent clickable, so taps on the overlay are consumed
        // instead of reaching views behind it.
        binding.parent.setOnClickListener{}

        binding.btnPreviousHelp.setOnClickListener {
            helpViewModel.previousStep()
        }

        binding.btnNextHelp.setOnClickListener {
            helpViewModel.nextStep()
        }

        binding.closeDialog.setOnClickListener{
            // Hiding first means the mCurrentStep observer ignores any step change caused by
            // resetStep.
            helpViewModel.mShowHelp.value = false
            helpViewModel.resetStep()
        }
    }

    private fun setWindowParams() {
        // Changes the whole activity window's background, not only this fragment's.
        requireActivity().window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views and makes the pending delayed setStep
        // skip its work.
        _binding = null
    }
}
