/*
 * A fragment where the user builds a list of at most three emails, with autocomplete suggestions
 * drawn from the view model's known user emails. The view model owns the state. Observers copy its
 * email lists into local lists that the adapters hold, and enable the add button from its validity
 * flag. UI events push text, additions and deletions back to the view model, and each change is
 * followed by checkEmailsAndSetStatus.
 */
package com.co.melrevio.view.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.co.melrevio.R
import com.co.melrevio.databinding.FragmentUserEmailsBinding
import com.co.melrevio.tools.Utils
import com.co.melrevio.view.adapters.AdapterEmails
import com.co.melrevio.viewModel.UserEmailsViewModel

class FragmentUserEmails : Fragment(R.layout.fragment_user_emails) {

    private val debugTag = FragmentUserEmails::class.simpleName
    private var _binding: FragmentUserEmailsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity
     * and outlives the fragment's view.
     */
    private val userEmailsViewModel: UserEmailsViewModel by activityViewModels()

    private lateinit var emailItemAdapter: AdapterEmails

    /**
     * Local mirror of mViewEmails, filled by its observer. AdapterEmails holds this same instance,
     * so its contents are replaced in place and never reassigned.
     */
    private val emailsList = ArrayList<String>()
    private val autoCompleteEmailsList = ArrayList<String>()

    private lateinit var emailsAdapter: ArrayAdapter<String>
    private var isEmailListLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentUserEmailsBinding.inflate(inflater, container, false)
        val myActivity: Activity = requireActivity()
        val root: View = binding.root
        val applicationContext: Context = myActivity.applicationContext

        userEmailsViewModel.config(applicationContext)

        binding.emailsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        emailItemAdapter = AdapterEmails(emailsList)
        binding.emailsRecyclerView.adapter = emailItemAdapter
        emailItemAdapter.notifyDataSetChanged()

        // The adapter has already removed the item from emailsList. The view model's list is then
        // overwritten in place. That mutation does not call setValue, so no mViewEmails observer
        // fires; only the status check runs.
        emailItemAdapter.setAfterDeleteItemTask {
            Utils().printLog("$debugTag: emails = ${emailsList}")
            userEmailsViewModel.mViewEmails.value?.let {
                it.clear()
                it.addAll(emailsList)
            }
            userEmailsViewModel.checkEmailsAndSetStatus()
        }

        // Stays disabled until the mIsEditTextEmailCorrect observer reports valid text.
        binding.addEmail.isEnabled = false
        emailsAdapter = ArrayAdapter(
            requireContext(), R.layout.support_simple_spinner_dropdown_item,
            autoCompleteEmailsList
        )

        binding.emailText.setAdapter(emailsAdapter)

        setUIListeners()
        setLiveDataHandlers()
        return root
    }

    private fun setUIListeners() {

        binding.addEmail.setOnClickListener {
            // At most three emails can be added
            if (emailsList.size < 3) {
                userEmailsViewModel.addEmail(binding.emailText.text.toString().trim())
                // Clearing the field fires afterTextChanged, which pushes an empty string to the
                // view model and rechecks validity.
                binding.emailText.setText("")
                emailItemAdapter.notifyItemChanged(emailsList.size - 1)
            }
            Utils().printLog("$debugTag: Add Email Button clicked: ${emailsList.toString().trim()}")
            userEmailsViewModel.checkEmailsAndSetStatus()
        }

        binding.emailText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit. It reads the field through binding instead of using the
                // Editable argument.
                userEmailsViewModel.setEditTextContent((binding.emailText.text.toString().trim()))
                userEmailsViewModel.checkEmailsAndSetStatus()
                Utils().printLog("$debugTag: correct emails = ${userEmailsViewModel.mAreAllEmailsCorrect.value.toString()}")
            }
        })
    }


    private fun setLiveDataHandlers() {

        // Observers are bound to viewLifecycleOwner, so they stop before onDestroyView nulls the
        // binding.
        userEmailsViewModel.mUserEmails.observe(viewLifecycleOwner) {
            Utils().printLog("$debugTag: user = ${userEmailsViewModel.ownerUser}")
            Utils().printLog("$debugTag: mUserEmails = $it")
            isEmailListLoaded = true
            // The suggestion list is replaced wholesale, because emailsAdapter holds this same
            // ArrayList.
            autoCompleteEmailsList.clear()
            autoCompleteEmailsList.addAll(it)
            emailsAdapter.notifyDataSetChanged()
            Utils().printLog("$debugTag: setting autoCompleteEmailsList")
        }

        userEmailsViewModel.mViewEmails.observe(viewLifecycleOwner) {
            Utils().printLog("$debugTag: mViewEmails = $it")
            emailsList.clear()
            emailsList.addAll(it)
            emailItemAdapter.notifyDataSetChanged()
        }

        userEmailsViewModel.mIsEditTextEmailCorrect.observe(viewLifecycleOwner) {
            binding.addEmail.isEnabled = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. The fragment instance itself may
        // outlive it.
        _binding = null
    }
}
