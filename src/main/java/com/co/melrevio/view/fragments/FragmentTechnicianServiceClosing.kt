/*
 * Uses the step screen's defaults: basic service data only, with no accessories and no suggested
 * photos.
 */
package com.co.melrevio.view.fragments

import com.co.melrevio.R

/**
 * Closing step of a technician request: the vehicle of the service being closed.
 */
class FragmentTechnicianServiceClosing : FragmentTechnicianServiceStep() {
    override val titleId = R.string.title_technician_service_closing
}
