/*
 * Builds the app's informational AlertDialogs for denied permissions, low storage, over-long
 * videos, missing files, unsent forms, missing location or trip data, and preoperational
 * confirmations. Each function wraps the caller's context in the button style theme and builds the
 * dialog, but returns it without showing it, so the caller must call show(). Most use the shared
 * information title and an accept button that dismisses. Others hand control back through a lambda
 * that runs when the positive button is pressed.
 */
package com.co.melrevio.view.fragments.editrack.dialogs

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.co.melrevio.R
import com.co.melrevio.tools.SystemUtils

object SystemDialog {

    //1. PERMISOS NO OTORGADOS
    fun showPermissionDeniedDialog(
        context: Context,
        permissionDenied: String,
        showNegativeButton: Boolean = true
    ): AlertDialog {
        // The theme wrapper is used only for the builder. Strings and the settings call below use
        // the caller's original context.
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        // The key picks the explanation. "BarCode" and "QR" share one text. "Gallery" and the
        // fallback change wording by API level: below 33 they name the files and multimedia
        // permission, and from 33 on they name photos and videos. Any unknown key, including a
        // differently cased one, falls to the attachments text.
        val message = when(permissionDenied) {
            "Sign" -> "Se requiere el permiso de: 'Archivos y contenido multimedia' para generar la firma."
            "BarCode" -> "Se requiere el permiso de: 'Cámara' para escanear códigos QR o códigos de barra."
            "QR" -> "Se requiere el permiso de: 'Cámara' para escanear códigos QR o códigos de barra."
            "ReadPhoneState" -> "Se requiere el permiso de: 'Teléfono' para verificar el acceso a la red móvil."
            "Pdf" -> "Se requiere el permiso de: 'Archivos y contenido multimedia' para acceder a los archivos."
            "Gallery" -> if(Build.VERSION.SDK_INT < 33) "Se requiere el permiso de: 'Archivos y contenido multimedia' para acceder a las imágenes o vídeos de la galería o tomadas con la cámara." else "Se requiere el permiso de: 'Fotos y vídeos' para acceder a las imágenes o vídeos de la galería."
            "Camera" -> "Se requiere el permiso de: 'Cámara' para tomar fotos o grabar vídeos."
            else -> if(Build.VERSION.SDK_INT < 33) "Se requiere el permiso de: 'Archivos y contenido multimedia' para acceder y enviar los archivos adjuntos en el formulario." else "Se requiere el permiso de: 'Fotos y vídeos' para acceder y enviar los archivos adjuntos en el formulario."
        }
        builder.setTitle(title)
        // Every variant gets the same closing instruction to grant the permission in app settings.
        builder.setMessage("$message\n\nPor favor, otorga el permiso en la configuración de la aplicación")

        // Pressing this opens the app's settings screen through SystemUtils with the caller's
        // context. AlertDialog then closes itself.
        builder.setPositiveButton("Configuración") { _, _ ->
            // Abrir la configuración de la aplicación
            SystemUtils.openAppSettings(context)
        }
        // A null listener makes Cancel just close the dialog. Passing false leaves only the
        // settings button.
        if (showNegativeButton) builder.setNegativeButton("Cancelar", null)
        return builder.create()
    }

    //2. ESPACIO LIBRE INSUFICIENTE
    fun showInsufficientFreeSpaceDialog(
        context: Context,
        availableMegabytes: Double
    ): AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // The Double is printed with its default formatting, so 12.5 shows as "12.5 MB aprox." and
        // no rounding is applied.
        builder.setMessage("No hay espacio suficiente para guardar el archivo:\n\nEspacio libre disponible: $availableMegabytes MB aprox.")

        // Configurar botón de aceptar
        builder.setPositiveButton(R.string.agree) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        return builder.create()
    }

    //3. DURACIÓN DE VÍDEO NO PERMITIDA
    fun showMaxVideoLengthDialog(
        context: Context,
        videoDuration: Long
    ): AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // The 45-second limit is fixed text here and is not compared with videoDuration, which is
        // shown exactly as passed, in seconds.
        builder.setMessage("El vídeo seleccionado excede el límite de duracion que es de:\n\n45 segundos\n\nDuración del vídeo seleccionado:\n\n$videoDuration segundos")
        // Configurar botón de aceptar
        builder.setPositiveButton(R.string.agree) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        return builder.create()
    }

    //4. ARCHIVO A GALERÍA O LOCAL NO ENCONTRADO
    fun showFileNotFoundDialog(
        context: Context,
        fileType: String
    ): AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // Only the exact value "Video" selects the gallery-video text. Any other fileType gets the
        // local-storage file text.
        val message = if(fileType == "Video"){
            "No se pudo obtener la información del vídeo seleccionado:\n\nAsegúrate de seleccionar el vídeo de la App 'Galería' instalada de tu dispositivo"
        } else "No se pudo obtener la información del archivo seleccionado:\n\nAsegúrate de seleccionar el archivo del almacenaniento local de tu dispositivo"
        builder.setMessage(message)
        // Configurar botón de aceptar
        builder.setPositiveButton(R.string.agree) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        return builder.create()
    }

    //5. PERMISO NOTIFICACIONES DENEGADO
    fun showNotificationPermissionDeniedDialog(
        context: Context,
        saveDataAndGoSettings: () -> Unit
    ): AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        builder.setMessage("Se requiere el permiso de: 'Notificaciones' para mantenerte informado del envío de datos de tus formularios.\n\nPor favor, otorga el permiso en la configuración de la aplicación")
        // Configurar botón para otorgar el permiso.
        builder.setPositiveButton("Configuración") { _, _ ->
            saveDataAndGoSettings()
        }
        return builder.create()
    }

    //6. ENVIAR FORMULARIO ACTUAL
    fun showConfirmCurrentFormDialog(
        context: Context,
        frmType: String,
        showCurrentFormIfExists: () -> Unit
    ) : AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // frmType appears twice in the message and again in the button label, so "X" gives
        // "Continuar X".
        builder.setMessage("Tienes un '$frmType' sin enviar\nPara diligenciar un '$frmType' nuevo debes enviar el que empezaste")
        // Configurar botón de enviar formulario actual
        builder.setPositiveButton("Continuar $frmType") { _, _ ->
            showCurrentFormIfExists()
        }
        return builder.create()
    }

    //7. SIN PERMISOS DE UBICACIÓN
    fun showNoLocationAccessDialog(
        context: Context,
        msg: String
    ) : AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // The message comes entirely from the caller, so this function only adds the title and the
        // accept button.
        builder.setMessage(msg)
        // Configurar botón de aceptar
        builder.setPositiveButton(R.string.agree) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        return builder.create()
    }

    //8. TIPO DE TRAYECTO O MÓVIL NO ESCOGIDO
    fun showTravelOrMobileNotFoundDialog(
        context: Context,
        msg: String
    ): AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        val title = context.getString(R.string.information)
        builder.setTitle(title)
        // Built the same way as the location dialog: the caller's text, the information title and
        // an accept button.
        builder.setMessage(msg)
        // Configurar botón de aceptar
        builder.setPositiveButton(R.string.agree) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        return builder.create()
    }

    /**
     * Confirms sending a preoperational check despite the warning in message, and it uses its own
     * fixed title instead of the information string. Cancel only dismisses. The positive button
     * dismisses first and then calls savePreoperational, so the save runs after the dialog is
     * closed.
     */
    fun showPreoperationalAlertDialog(
        context: Context,
        message: String,
        savePreoperational: () -> Unit
    ) : AlertDialog {
        val wrappedContext = ContextThemeWrapper(context, R.style.AlertDialogButtonStyle)
        val builder = AlertDialog.Builder(wrappedContext)
        builder.setTitle("Chequeo preoperacional")
        builder.setMessage(message)
        builder.setNegativeButton("Cancelar") { dialog, _ -> dialog.dismiss() }
        builder.setPositiveButton("Enviar de todos modos") { dialog, _ ->
            dialog.dismiss()
            savePreoperational()
        }
        return builder.create()
    }
}
