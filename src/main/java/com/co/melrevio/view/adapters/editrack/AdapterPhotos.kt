/*
 * Lists attached photos as removable rows. Each call inflates a new row with the photo's file
 * name, a fixed camera icon and a cancel button. Tapping cancel hands that row's Photo to the
 * OnPhotoListener, which decides what removal means.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.Photo

class AdapterPhotos(private val context: Context, private val listValue: List<Photo>, private val listener: OnPhotoListener): ArrayAdapter<Photo>(context, R.layout.item_image_sign_attached, listValue) {

    /**
     * Implemented by the screen that owns the list, so removal and any refresh of this adapter
     * happen outside it.
     */
    interface OnPhotoListener{
        fun onClickRemovePhoto(photo: Photo)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View{

        // A new row is inflated on every call and convertView is never reused, so each visible row
        // gets its own views and click handler.
        val view = LayoutInflater.from(context).inflate(R.layout.item_image_sign_attached, null)

        val imgPhoto : ImageView = view.findViewById(R.id.imgPhoto)
        val txtFileName : TextView = view.findViewById(R.id.txtFileName)
        val imgCancel : ImageView = view.findViewById(R.id.imgCancel)

        val requestOptions = RequestOptions()
        val iconCameraOn = ContextCompat.getDrawable(context, R.drawable.icon_camera_on)
        val iconCameraOff = ContextCompat.getDrawable(context, R.drawable.ic_close)

        if (iconCameraOn != null && iconCameraOff != null){

            iconCameraOff.setTint(ContextCompat.getColor(context, R.color.colorPointPending))

            requestOptions.placeholder(iconCameraOn)
            requestOptions.error(iconCameraOff)
        }

        // The position indexes the same list given to ArrayAdapter, so the list must not shrink
        // while rows for it are still being drawn.
        val photo = listValue[position]

        txtFileName.text = photo.filename

        // The photo's image is not loaded; every row shows the same camera icon.
        imgPhoto.setImageResource(R.drawable.icon_camera_on)

        // The lambda captures this row's Photo, so the listener receives the item itself rather
        // than a position.
        imgCancel.setOnClickListener{
            listener.onClickRemovePhoto(photo)
        }

        return view
    }

}
