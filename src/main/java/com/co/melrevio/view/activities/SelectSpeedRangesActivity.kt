package com.co.melrevio.view.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.co.melrevio.application.ActivityObserver
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.ActivitySelectSpeedRangesBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterSpeedRanges
import com.co.melrevio.view.dialogsFragment.MessageFactory
import com.co.melrevio.viewModel.SelectSpeedRangesViewModel

class SelectSpeedRangesActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelectSpeedRangesBinding
    private val debugTag =  SelectSpeedRangesActivity::class.simpleName

    // ViewModel
    private val viewModel : SelectSpeedRangesViewModel by viewModels()

    // Adapters
    private var adapterSpeedRanges: AdapterSpeedRanges? = null

    /**
     * Created and shown in onCreate, then shown or hidden by mShowProgress.
     */
    lateinit var progress: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySelectSpeedRangesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.supportActionBar?.hide()

        viewModel.config()

        val mLayoutManagerRanges = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        binding.recyclerSpeedRanges.layoutManager = mLayoutManagerRanges
        binding.recyclerSpeedRanges.setHasFixedSize(true)

        progress = MessageFactory().setProgressDialogNoText(this)
        progress.show()

        setUIListeners()
        setLiveDataHandlers()

        lifecycle.addObserver(ActivityObserver())
    }

    override fun onResume() {
        super.onResume()

        // Re-registers this screen as the app-wide current activity on every resume.
        AppSpace.instanceApp.currentActivity = this
    }

    private fun setUIListeners(){

        binding.backNav.setOnClickListener {
           onBackPressed()
        }


    }

    private fun setLiveDataHandlers(){

        viewModel.mShowProgress.observe(this){
            if (it) progress.show() else progress.hide()
        }

        viewModel.mSetResultAndFinish.observe(this){
            if(it) setResultAndFinish()
        }

        viewModel.mShowSpeedsList.observe(this){
            if(it) displaySpeedRangesList()
        }
    }

    private fun displaySpeedRangesList(){
        // A new adapter is built each time mShowSpeedsList emits true, from the view model's
        // current rangesSpeedList.
        adapterSpeedRanges = AdapterSpeedRanges(viewModel.rangesSpeedList,
            object: AdapterSpeedRanges.ListenerOnClickSpeedRange{
                override fun onClickSpeedRange(speedPos: Int, value: Boolean) {
                    viewModel.setSpeedPrefState(speedPos,value)
                }
            })
        updateListSpeedRanges()
    }

    /**
     * super is not called, so back (including backNav) never closes the screen directly; it closes
     * only through mSetResultAndFinish.
     */
    override fun onBackPressed() {
       viewModel.saveFilterPreferences()
    }
    private fun updateListSpeedRanges(){
        binding.recyclerSpeedRanges.adapter = adapterSpeedRanges
        // Refreshes the whole list, because the adapter has just been replaced.
        adapterSpeedRanges?.notifyDataSetChanged()
    }
    private fun setResultAndFinish(){
        Utils().printLog("$debugTag: putResultAndFinish")
        // Code 50 tells the caller that the preferences were saved.
        setResult(50)
        finish()
    }
}
