package com.cyvivex.hancciar.utils.camera2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import com.cyvivex.hancciar.view.base.BaseApplication
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.concurrent.thread

/**
 * Saving pictures (camera shots, video covers) as JPEG files in a folder of the app's files, off
 * the UI thread; the callbacks run on that thread too. A file is named by the time it was saved.
 */
object BitmapUtils {

    /**
     * Saves a camera shot turned by rotation degrees. func gets the file's path and name.
     */
    fun savePic(byte: ByteArray, dirName: String, rotation: Int, func: (String, String) -> Unit, errorFunc: () -> Unit) {
        thread {
            try {
                val bytes = if (rotation % 360 == 0) byte else {
                    val source = BitmapFactory.decodeByteArray(byte, 0, byte.size)
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    toByteArray(Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true))
                }
                val file = write(bytes, dirName)
                func(file.absolutePath, file.name)
            } catch (e: Exception) {
                e.printStackTrace()
                errorFunc()
            }
        }
    }

    /**
     * Saves JPEG bytes as they are into the folder dirName. func gets the file's path and name,
     * errorFunc the error's message.
     */
    @JvmStatic
    fun savePicNoRotate(bytes: ByteArray, dirName: String, func: (String, String) -> Unit, errorFunc: (String) -> Unit) {
        thread {
            try {
                val file = write(bytes, dirName)
                func(file.absolutePath, file.name)
            } catch (e: Exception) {
                e.printStackTrace()
                errorFunc(e.message ?: "")
            }
        }
    }

    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    /**
     * The picture as Base64 of its JPEG (quality 80), as the server's picture check takes it.
     */
    @JvmStatic
    fun Bitmap2StrByBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }

    private fun write(bytes: ByteArray, dirName: String): File {
        val app = BaseApplication.getInstance()
        val dir = app.getExternalFilesDir(dirName) ?: File(app.filesDir, dirName)
        dir.mkdirs()
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        file.writeBytes(bytes)
        return file
    }
}
