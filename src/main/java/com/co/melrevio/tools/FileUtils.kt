package com.co.melrevio.tools

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import com.co.melrevio.model.entities.editrack.b64File
import com.co.melrevio.model.entities.editrack.b64Image
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileUtils {


    /** Crea y devuelve un nombre de archivo de la forma tipo_yyyyMMdd_HHmmss_.extension
     * @param type tipo de archivo a guardar (GENERALMENTE IMG O VID)
     * @param fileExtension extension del tipo de archivo
     * @return string con el nombre del archivo segun el tipo y la extencion
     * */
    fun generateMediaFileName(type: String, fileExtension: String): String {
        // The format follows the default locale, so the digits depend on the device settings. For
        // "IMG" and "jpg" the result is "IMG_yyyyMMdd_HHmmss_.jpg".
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return "${type}_${timeStamp}_.${fileExtension}"
    }

    /** Crea y devuelve un nombre de archivo de la forma yyyyMMdd_HHmmss.
     * @param fileExtension extension del tipo de archivo
     * @return string con el nombre del archivo segun la extencion
     * */
    fun generateFileName(fileExtension: String): String {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return "$timeStamp.${fileExtension}"
    }


    /** Guarda un archivo en la direccion proporcionada
     * @param context contexto de la actividad
     * @param mainPath ruta principal donde se guardara el archivo
     * @param fileName nombre con el que se guardara el archivo
     * @param uri URI a traves de la cual se obtendra el archivo
     * @return Si se guarda el archivo satisfactoriamente devuelve el archivo en cuestion sino devuelve null
     * */
    suspend fun saveFile(context: Context, mainPath: String, fileName: String, uri: Uri): File? {
        return withContext(Dispatchers.IO) {
            var fileResult: File? = null
            try {
                // Abre un flujo de entrada al URI del archivo
                context.contentResolver.openInputStream(uri)?.use { inputStream ->
                    // Lee los bytes desde el flujo de entrada
                    val byteArray = inputStream.readBytes()
                    // Crea el directorio de la ruta principal y el archivo dentro de el
                    val directory = File(mainPath)
                    directory.mkdirs()
                    val file = File(directory, fileName)
                    // Escribe los bytes en el archivo
                    FileOutputStream(file).use { outputStream ->
                        outputStream.write(byteArray)
                    }
                    fileResult = file
                }
            } catch (e: FileNotFoundException) {
                // FileNotFoundException must stay above IOException, its superclass, or this
                // branch would never be reached. Every failure ends in a null result rather than a
                // thrown exception.
                Utils().printLog("FileUtils.kt->saveFile()->FileNotFoundException: ${e.message}")
            } catch (e: IOException) {
                Utils().printLog("FileUtils.kt->saveFile()->IOException: ${e.message}")
            } catch (e: SecurityException) {
                Utils().printLog("FileUtils.kt->saveFile()->SecurityException: ${e.message}")
            } catch (e: IllegalArgumentException) {
                Utils().printLog("FileUtils.kt->saveFile()->IllegalArgumentException: ${e.message}")
            } catch (e: Exception) {
                Utils().printLog("FileUtils.kt->saveFile()->Exception: ${e.message}")
            }
            return@withContext fileResult
        }
    }

    fun deleteFileCopy(path: String) {
        val file = File(path)
        // A missing file is only logged, so calling this on an already deleted path does nothing
        // else.
        if (file.exists()) {
            val isDeleted = file.delete()
            if (isDeleted) {
                Utils().printLog("FileUtils->deleteFileCopy(): Archivo borrado exitosamente de la ruta: $path")
            } else {
                Utils().printLog("FileUtils->deleteFileCopy(): NO se pudo borrar el archivo de la ruta: $path")
            }
        } else {
            Utils().printLog("FileUtils->deleteFileCopy(): El archivo NO existe en la ubicación especificada: $path")
        }
    }


    /** Obtener nombre del archivo a través de su URI.
     * @param context contexto de la actividad
     * @param uri URI a través de la cual se obtendrá el archivo
     * @return Si se obtiene el nombre del archivo satisfactoriamente devuelve el nombre del archivo en cuestion sino devuelve null
     */
    suspend fun getFileNameFromUri(context: Context, uri: Uri): String? {
        return withContext(Dispatchers.IO) {
            var fileName: String? = null
            try {
                // Only the first row is read. The result is null when the provider has no
                // DISPLAY_NAME column.
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex != -1) {
                            fileName = cursor.getString(nameIndex)
                        }
                    }
                }
            } catch (e: SecurityException) {
                Utils().printLog("FileUtils.kt->getFileNameFromUri()->No tienes los permisos adecuados para acceder a este archivo: ${e.message}")
            } catch (e: IllegalArgumentException) {
                Utils().printLog("FileUtils.kt->getFileNameFromUri()->URI no válido: ${e.message}")
            } catch (e: Exception) {
                Utils().printLog("FileUtils.kt->getFileNameFromUri()->Error al obtener el nombre del archivo: ${e.message}")
            }
            return@withContext fileName
        }
    }



    /** Obtener la duración de un video dado su URI.
     * @param context contexto de la actividad
     * @param videoUri URI del video
     * @return Devuelve la duración del video o 0 en caso de fallos.
     */
    suspend fun getVideoDuration(context: Context, videoUri: Uri): Long {
        return withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()

            try {
                // Configurar la fuente de datos del video utilizando el URI
                retriever.setDataSource(context, videoUri)

                // Obtener la duración en milisegundos
                val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

                // Convertir la duración a segundos si se obtuvo correctamente
                durationStr?.let { UnitUtils.millisecondsToSeconds(it.toLong()) } ?: 0L
            } catch (e: SecurityException) {
                Utils().printLog("FileUtils.kt->getVideoDuration()->No tienes los permisos adecuados para acceder a este video: ${e.message}")
                0L
            } catch (e: IllegalArgumentException) {
                Utils().printLog("FileUtils.kt->getVideoDuration()->URI no válido: ${e.message}")
                0L
            } catch (e: RuntimeException) {
                Utils().printLog("FileUtils.kt->getVideoDuration()->Error al obtener la duración del video: ${e.message}")
                0L
            } catch (e: Exception) {
                Utils().printLog("FileUtils.kt->getFileSize()->Error al obtener la duracion del video: ${e.message}")
                0L
            } finally {
                // Liberar los recursos del retriever
                retriever.release()
            }
        }
    }





    /** Obtener peso de un archivo a traves de su URI.
     * @param context contexto de la actividad
     * @param videoUri URI a través de la cual se obtendrá el archivo
     * @return Si se obtiene el peso del archivo devuelve El peso del archivo en cuestion devuelve 0
     */
    suspend fun getFileSize(context: Context, videoUri: Uri): Long {
        var size = 0L
        // The result is 0 when the query returns nothing, has no rows, lacks the SIZE column, or
        // fails, so 0 cannot be told apart from an empty file.
        return withContext(Dispatchers.IO) {
            try {
                context.contentResolver.query(videoUri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Obtener el índice de la columna OpenableColumns.SIZE
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (sizeIndex != -1) {
                            // Obtener el tamaño del archivo de video en bytes
                            size = cursor.getLong(sizeIndex)
                        }
                    }
                }
            } catch (e: SecurityException) {
                Utils().printLog("FileUtils.kt->getFileSize()->No tienes los permisos adecuados para acceder a este video: ${e.message}")
            } catch (e: IllegalArgumentException) {
                Utils().printLog("FileUtils.kt->getFileSize()->URI no válido: ${e.message}")
            } catch (e: Exception) {
                Utils().printLog("FileUtils.kt->getFileSize()->Error al obtener el peso del video: ${e.message}")
            }
            return@withContext size
        }
    }

    //-------------------------------------------------------------------------------------------
    //--------------------------------- FUNCIONES DE ALASSET EDITRACK ---------------------------
    //-------------------------------------------------------------------------------------------

    //DADA UNA LISTA DE IMAGENES RETORNA LA LISTA DE LOS NOMBRES DE LAS IMAGENES
    fun getImagesNamesFromImageList(pathImageList: ArrayList<b64Image>): String{
        var concatImagesNames = ""
        for (im in pathImageList) concatImagesNames += im.fileName+", "
        // Trimming first removes the trailing space, so the character cut next is the final comma.
        // For example, ["a.jpg", "b.jpg"] gives "a.jpg, b.jpg, ", then "a.jpg, b.jpg,", then
        // "a.jpg, b.jpg". An empty list gives "".
        concatImagesNames = concatImagesNames.trim()
        // Eliminar la última coma si la lista no está vacía
        if (concatImagesNames.isNotEmpty()) {
            concatImagesNames = concatImagesNames.substring(0, concatImagesNames.length - 1)
        }
        return concatImagesNames
    }


    //DADA UNA LISTA DE ARCHIVOS RETORNA LA LISTA DE LOS NOMBRES DE LAS ARCHIVOS
    fun getFilesNamesFromFileList(pathFileList: ArrayList<b64File>): String{
        var concatFilesNames = ""
        for (im in pathFileList) concatFilesNames += im.fileName+", "
        // Trimming first removes the trailing space, so the character cut next is the final comma.
        // An empty list gives "".
        concatFilesNames = concatFilesNames.trim()
        // Eliminar la última coma si la lista no está vacía
        if (concatFilesNames.isNotEmpty()) {
            concatFilesNames = concatFilesNames.substring(0, concatFilesNames.length - 1)
        }
        return concatFilesNames
    }

}
