/*
 * Shows a review screen for one technician service, backed by a view model shared with the host
 * activity. onCreateView reads the "idService" argument, asks the view model for that service's
 * basic details and wires the unit-change checkbox to it. Each onResume requests the motive list,
 * observes it to fill the spinner and attaches the spinner's selection listener.
 */
package com.co.melrevio.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.co.melrevio.application.AppSpace
import com.co.melrevio.databinding.TechniciansReviewFragmentBinding
import com.co.melrevio.model.roomdao.MotivesReviewTechnician
import com.co.melrevio.tools.Utils
import com.co.melrevio.viewModel.TechniciansServiceDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FragmentTechnicianServiceReview: Fragment() {

    private var _binding: TechniciansReviewFragmentBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws because of
     * the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so other fragments of the same activity see the same state.
     */
    private val vm : TechniciansServiceDetailsViewModel by activityViewModels()
    lateinit var contextApp : AppSpace
    /**
     * Holds the motive texts in spinner order, so a spinner position indexes straight into this
     * list.
     */
    var motivesList : ArrayList<String> = arrayListOf()
    var idService: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TechniciansReviewFragmentBinding.inflate(inflater,container,false)
        var fragmentRoot = binding.root
        contextApp = AppSpace.instanceApp
        vm.config()
        // A missing argument gives 0, which skips the detail request below.
        idService = arguments?.getInt("idService") ?: 0

        Utils().printLog("id del servicio: "+idService)
        if(idService!=0){
            vm.getBasicDetailService(idService)
        }

        // Unchecking also unchecks checkUnitOther, so a hidden box never stays checked; the view
        // model receives the flag in both branches.
        binding.checkChangeUnit.setOnCheckedChangeListener { buttonView, isChecked ->
            if(binding.checkChangeUnit.isChecked){
                binding.checkUnitOther.visibility = View.VISIBLE
                vm.setChangeUnit(true)
            }else{
                binding.checkUnitOther.visibility = View.GONE
                binding.checkUnitOther.isChecked = false
                vm.setChangeUnit(false)
            }
        }
        return fragmentRoot
    }

    override fun onResume() {
        super.onResume()
        // The list is requested before observing; LiveData still delivers its latest value once
        // the observer attaches.
        vm.getListMotives()
        getMotives()
         setLiveDataHandlers()
    }

    private fun setLiveDataHandlers() {
        binding.spMotiveReview.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                var positionSelect = parent.getItemAtPosition(position).toString()
                Utils().printLog("position select: "+ positionSelect)
                motivesList.get(position)
                  var motiveSelect = MotivesReviewTechnician()
                lifecycleScope.launch(Dispatchers.IO) {
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }


    private fun getMotives() {
        vm.mMotivesReview.observe(viewLifecycleOwner, Observer { list ->
            Utils().printLog("lista de motivos: "+ list)
            // Clearing first makes each emission replace the spinner items instead of appending to
            // them.
            motivesList.clear()
            list!!.forEach {
                motivesList.add(it.motive)
        }
            // The adapter is null when the fragment has no context, which leaves the spinner
            // without items.
            val adapter = context?.let { ArrayAdapter(it.applicationContext, android.R.layout.simple_spinner_item, motivesList) }
            binding.spMotiveReview.adapter = adapter
        })
    }
}
