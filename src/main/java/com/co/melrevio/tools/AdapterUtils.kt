package com.co.melrevio.tools

import android.widget.ListView
import com.co.melrevio.model.entities.editrack.FileList
import com.co.melrevio.model.entities.editrack.ListViewAdapter
import com.co.melrevio.model.entities.editrack.ListViewAdapterFile
import com.co.melrevio.model.entities.editrack.PhotoList
import com.co.melrevio.view.adapters.editrack.AdapterEmails

object AdapterUtils {

    /**
     * Refills the e-mail adapter with the given list and shows the list view only when it has
     * entries. The list is copied first, as the adapter may hold the same list object.
     */
    fun resetMailFormAdapter(listView: ListView, adapter: AdapterEmails, emails: ArrayList<String>) {
        val items = ArrayList(emails)
        adapter.clear()
        adapter.addAll(items)
        ListViewUtils.showOrHideListViewEmail(emails, listView)
    }

    /**
     * Refills the photo adapter of the control with this proID from its current photo list.
     * Nothing happens when either the adapter or the list is missing.
     */
    fun resetCurrentPhotoAdapter(
        proID: Int,
        listViewAdapterList: List<ListViewAdapter>,
        photoListArray: ArrayList<PhotoList>
    ) {
        val listViewAdapter = listViewAdapterList.find { it.proID == proID } ?: return
        val photoList = photoListArray.find { it.proID == proID } ?: return
        val items = ArrayList(photoList.photoList)
        listViewAdapter.adapter.clear()
        listViewAdapter.adapter.addAll(items)
        ListViewUtils.showOrHideListViewPhoto(photoListArray, listViewAdapter.listView, proID)
    }

    /** Same as for photos, with the control's file list. */
    fun resetCurrentFileAdapter(
        proID: Int,
        listViewAdapterFileList: List<ListViewAdapterFile>,
        fileListArray: ArrayList<FileList>
    ) {
        val listViewAdapter = listViewAdapterFileList.find { it.proID == proID } ?: return
        val fileList = fileListArray.find { it.proID == proID } ?: return
        val items = ArrayList(fileList.archivesList)
        listViewAdapter.adapter.clear()
        listViewAdapter.adapter.addAll(items)
        ListViewUtils.showOrHideListViewFile(fileListArray, listViewAdapter.listView, proID)
    }
}
