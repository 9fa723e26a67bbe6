/*
 * Renders attached Archive entries as rows with a thumbnail, a display name and a cancel icon that
 * hands the Archive to OnFileListener. Each getView call inflates a new row and logs the file's
 * path and name. It then shows the name with "VIDEO_" removed, works out the extension from
 * filePath, and sets the thumbnail image.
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
import com.co.melrevio.model.entities.editrack.Archive
import com.co.melrevio.tools.Utils

class AdapterFiles(
    private val context: Context,
    private val listValue: List<Archive>,
    private val listener: OnFileListener
): ArrayAdapter<Archive>(context, R.layout.item_image_sign_attached, listValue)
{
    interface OnFileListener
    {
        fun onClickRemoveFile(archive: Archive)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val vi = LayoutInflater.from(context).inflate(R.layout.item_image_sign_attached,null)
        val imgPhoto = vi.findViewById<ImageView>(R.id.imgPhoto)
        val txtFileName = vi.findViewById<TextView>(R.id.txtFileName)
        val imgCancel = vi.findViewById<ImageView>(R.id.imgCancel)
        //Glide config
        val options = RequestOptions()
        val on = ContextCompat.getDrawable(context, R.drawable.icon_video_on)
        val off = ContextCompat.getDrawable(context, R.drawable.ic_close)

        if ( on != null && off != null ) {
            off.setTint(ContextCompat.getColor(context, R.color.colorPointPending))
            options.placeholder(on)
            options.error(off)
        }
        //Value
        val data = listValue[position]
        // The extension comes from filePath, while the text shown comes from fileName, so the two
        // can differ.
        val pathFile = data.filePath
        Utils().printLog("AdapterFiles.kt->getView()->filePath: $pathFile")
        var videoName = data.fileName
        Utils().printLog("AdapterFiles.kt->getView()->fileName: $videoName")

        // replace removes every occurrence, not just a leading prefix. For example,
        // "VIDEO_clip.mp4" shows as "clip.mp4".
        videoName = videoName.replace("VIDEO_","")
        txtFileName.text = videoName

        // The extension runs from the last dot in the whole path, e.g. "/x/a.b/file" gives
        // ".b/file". With no dot, lastIndexOf gives -1 and the extension is empty.
        val lastIndex = pathFile.lastIndexOf(".")
        val fileExtension = if ( lastIndex >= 0 ) pathFile.substring(lastIndex) else ""
        Utils().printLog("AdapterFiles.kt->getView()->fileExtension: $fileExtension")

        //Validar el thumbnail o miniatura del archivo
        if ( fileExtension == ".pdf" ){
            imgPhoto.setImageResource(R.drawable.icon_video_on)
        }else{
            imgPhoto.setImageResource(R.drawable.icon_video_on)
        }

        //onClick delete
        imgCancel.setOnClickListener { listener.onClickRemoveFile( data ) }

        return vi
    }
}
