/*
 * Activity whose whole content is a SurfaceView showing the camera preview, with each preview
 * frame run through a ZXing QR reader. A decoded text is parsed by GoogleAuthInfoClass.parseUri
 * into an AccountEntry, which is returned with RESULT_OK under the "entries" extra before the
 * activity finishes. The camera is opened in onResume and released in onPause, and the surface
 * callback attaches the preview display once the surface exists.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.Toast
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry

/** Camera QR scanner: decodes preview frames and returns the account as the "entries" extra. */
@Suppress("DEPRECATION")
class ScannerActivity : BaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    /**
     * Last decoded text that failed to parse, kept so the same bad code does not toast on every
     * frame.
     */
    private var lastText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val surface = SurfaceView(this)
        setContentView(surface)
        surface.holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        disableScreenShot(isSSEnabled)
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // there is none; camera then stays null and the later calls on it are skipped.
        camera = Camera.open()?.also {
            it.setPreviewCallback(this)
            it.startPreview()
        }
    }

    override fun onPause() {
        // The preview callback is cleared before release so no frame is delivered for a released
        // camera.
        camera?.setPreviewCallback(null)
        camera?.release()
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
        camera?.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    // Frames come in the camera's default NV21 format, whose first width*height bytes are luminance.
    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
        val size = cam.parameters.previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // Frames without a readable QR code are dropped silently, and the next frame tries
            // again.
            return
        }
        try {
            val entry = AccountEntry(GoogleAuthInfoClass.parseUri(text))
            setResult(RESULT_OK, Intent().putExtra("entries", entry))
            finish()
        } catch (e: Exception) {
            // A code that is no account is reported once; scanning goes on.
            if (text != lastText) Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            lastText = text
        }
    }
}
