/*
 * Lists attached signatures as removable rows. Each row gets a fixed "signature added" label and a
 * thumbnail taken from the image file at the signature's fullPath. The file is decoded, shrunk by
 * BitmapUtils, turned into bytes and loaded into the row by Glide, with a pen placeholder and a
 * tinted close icon for errors. Tapping cancel passes that row's Photo to the OnSignListener.
 */
package com.co.melrevio.view.adapters.editrack

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.co.melrevio.R
import com.co.melrevio.model.entities.editrack.Photo
import com.co.melrevio.tools.BitmapUtils

class AdapterSigns(private val context: Context, private val listValue: List<Photo>, private val listener: OnSignListener): ArrayAdapter<Photo>(context, R.layout.item_image_sign_attached, listValue) {

    interface OnSignListener{
        fun onClickRemoveSign(sign: Photo)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View{

        val view = LayoutInflater.from(context).inflate(R.layout.item_image_sign_attached, null)

        val imgPhoto : ImageView = view.findViewById(R.id.imgPhoto)
        val txtFileName : TextView = view.findViewById(R.id.txtFileName)
        val imgCancel : ImageView = view.findViewById(R.id.imgCancel)

        val requestOptions = RequestOptions()
        val iconCameraOn = ContextCompat.getDrawable(context, R.drawable.pen_tool)
        val iconCameraOff = ContextCompat.getDrawable(context, R.drawable.ic_close)

        // Placeholder and error images are set only when both drawables resolve; otherwise Glide
        // runs with default options.
        if (iconCameraOn != null && iconCameraOff != null){

            iconCameraOff.setTint(ContextCompat.getColor(context, R.color.colorPointPending))

            requestOptions.placeholder(iconCameraOn)
            requestOptions.error(iconCameraOff)
        }

        val sign = listValue[position]

        // Every row shows the same label; the file name is not shown.
        txtFileName.text = context.getString(R.string.signature_added)

        // The file is decoded synchronously each time the row is drawn, since rows are never
        // reused and nothing is cached here.
        val bitmap = BitmapFactory.decodeFile(sign.fullPath)
        // The thumbnail is converted to a byte array so Glide loads it as an in-memory byte source
        // rather than from the file path.
        val thumbnail = BitmapUtils.getBitmapThumbnail(bitmap, 350)
        val byteArray = BitmapUtils.bitmapToByte(thumbnail)

        // The placeholder shows until Glide delivers the bitmap, and the error drawable shows if
        // loading fails.
        Glide
            .with(context)
            .setDefaultRequestOptions(requestOptions)
            .asBitmap()
            .load(byteArray)
            .into(imgPhoto)

        // The lambda captures this row's Photo, so the listener gets the item and not its
        // position.
        imgCancel.setOnClickListener{
            listener.onClickRemoveSign(sign)
        }

        return view
    }

}
