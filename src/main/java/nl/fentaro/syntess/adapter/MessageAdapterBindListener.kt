/*
 * Glide request listener that, once a bitmap is ready, writes it under fileName into
 * DKCChatsOntvangen through saveImage and then posts the saved file's URI to the holder's
 * received-picture view on the main looper. Failures pass through to Glide unchanged. The adapter
 * supplies the context used to resolve the activity for saving.
 */
package nl.fentaro.syntess.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import nl.fentaro.syntess.prefs.getActivity
import nl.fentaro.syntess.prefs.saveImage
import nl.fentaro.syntess.syntessurl.DKCChatsOntvangen

class MessageAdapterBindListener(
    private val fileName: String,
    private val adapter: MessageAdapter,
    private val messageViewHolder: MessageAdapter.MessageViewHolder) : RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        val folder = DKCChatsOntvangen
        Log.e("Ready fileName", fileName)
        val activity: Activity? = adapter.context.getActivity()
        val outputFileUri =
            saveImage(activity!!, resource!!, fileName, folder)
        val fileNameUri = Uri.parse(outputFileUri)
        // Posting keeps the view change on the main thread. The returned false still lets Glide
        // hand the bitmap to its target.
        Handler(Looper.getMainLooper()).post { messageViewHolder.messageReceiverPicture.setImageURI(
            fileNameUri
        ) }
        return false
    }
}
