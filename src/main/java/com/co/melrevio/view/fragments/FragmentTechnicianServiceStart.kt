/*
 * Requests only the basic service data and appends the suggested photos after the detail rows.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * First step of a technician request: the vehicle and the photos to take of it.
 */
class FragmentTechnicianServiceStart : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_start
    override val showSuggestedPhotos = true
}
