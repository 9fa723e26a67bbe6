/*
 * Forwards each autocomplete lookup to the shared GetFormGenericAutoCompleteRepo and returns the
 * LiveData that the repository gives back.
 */
package com.co.melrevio.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.co.melrevio.repositories.GetFormGenericAutoCompleteRepo

/**
 * Suggestions of the form's autocomplete controls (J11). Scoped to the activity by
 * MySearchTextWatcher, so every control of the form shares it.
 */
class GetFormGenericAutoCompleteVM(application: Application) : AndroidViewModel(application) {

    /**
     * One repository instance, obtained through getInstance with the application.
     */
    private val repository = GetFormGenericAutoCompleteRepo.getInstance(application)

    /**
     * Each call asks again and answers with its own LiveData: the options found for strKey, an
     * empty list when none match, or null when the request cannot be made or fails.
     */
    fun getFormGenericAutoComplete(strKey: String, strProcessFunction: String): LiveData<ArrayList<String>>? {
        // A caller must check for null before observing, and must observe the LiveData returned by
        // each call on its own.
        return repository.getFormGenericAutoComplete(strKey, strProcessFunction)
    }
}
