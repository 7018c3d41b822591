/*
 * Opens a device camera and streams its preview into a TextureView, with all camera work on a
 * private handler thread. init finds the camera and starts the thread, chooseCameraSize picks the
 * buffer size, and setupCallbacks installs a surface listener that calls openCamera once the
 * texture is available. The device callback then builds the preview surface and request and
 * creates a session, and the session's onConfigured starts the repeating request. release undoes
 * these steps in reverse order and quits the thread. The view's width and height at the time init
 * runs seed the preview size.
 */
package com.ixtalio.traight.scale.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.ixtalio.traight.scale.base.BaseActivity

class FrontCameraHelper(private val activity: BaseActivity, private val textureView: TextureView) {
    private lateinit var mCameraManager: CameraManager
    /**
     * Bound to the HandlerThread started in init; device, session and capture callbacks all run on
     * it, and release quits its looper.
     */
    private lateinit var mHandler: Handler
    /**
     * Starts as the view's dimensions and is replaced by a wider 16:9 camera output size when one
     * exists; onOpened uses it as the texture buffer size.
     */
    private lateinit var mSize: Size
    /**
     * Stays null when no camera matches or listing fails, and init then stops before it starts the
     * thread.
     */
    private var mCameraId: String? = null
    private var mCameraDevice: CameraDevice? = null
    private var mPreviewSurface: Surface? = null
    private var mPreviewBuilder: CaptureRequest.Builder? = null

    /**
     * Set in onConfigured; startPreview returns when it is null, and release closes and clears it.
     */
    private var mSession: CameraCaptureSession? = null
    private var mStateCallback: CameraDevice.StateCallback? = null
    private var mSessionStateCallback: CameraCaptureSession.StateCallback? = null
    private var mCaptureCallback: CameraCaptureSession.CaptureCallback? = null

    fun init() {
        mCameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        mSize = Size(textureView.width, textureView.height)
        try {
            // Takes the first camera whose lens reports LENS_FACING_BACK and stops looking; an
            // exception while listing leaves mCameraId null.
            for (cameraId in mCameraManager.cameraIdList) {
                val characteristics = mCameraManager.getCameraCharacteristics(cameraId)
                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    mCameraId = cameraId
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (mCameraId.isNullOrEmpty()) {
            activity.showToast("此设备不支持前摄像头！")
            return
        }
        val thread = HandlerThread("Photograph")
        thread.start()
        mHandler = Handler(thread.looper)
        chooseCameraSize()
    }

    fun release() {
        try {
            // The repeating request is stopped and in-flight captures are aborted before the
            // session is closed.
            mSession?.let {
                stopRepeating()
                it.abortCaptures()
                it.close()
                mSession = null
            }
            // The target is removed from the builder before its Surface is released, and both
            // fields are cleared only when both exist.
            mPreviewBuilder?.let { builder->
                mPreviewSurface?.let {
                    builder.removeTarget(it)
                    mPreviewBuilder = null
                    mPreviewSurface!!.release()
                    mPreviewSurface = null
                }
            }
            // Calls the destroyed hook of the installed listener directly; the listener set in
            // setupCallbacks only returns true.
            textureView.surfaceTextureListener?.onSurfaceTextureDestroyed(textureView.surfaceTexture!!)
            mStateCallback = null
            mSessionStateCallback = null
            mCaptureCallback = null
            // The device closes after its session, then pending messages are dropped and the
            // looper quits so the thread can end.
            mCameraDevice?.close()
            mHandler.removeCallbacksAndMessages(null)
            mHandler.looper.quitSafely()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun chooseCameraSize() {
        try {
            val cameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId!!)
            val streamConfigurationMap =
                cameraCharacteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
            val sizes = streamConfigurationMap!!.getOutputSizes(SurfaceTexture::class.java)
            // Keep the widest 16:9 output size that is wider than the view
            for (size in sizes) {
                // Float comparison: 1920x1080 gives the same float as 16f/9 and passes, while
                // 1440x1080 fails.
                if (size.width * 1f / size.height == 16f / 9) {
                    // Only widths are compared, so each accepted size must be wider than the
                    // current mSize. With a 1080-wide view, 1280x720 is skipped and 1920x1080
                    // replaces it, so the widest matching size wins.
                    if (mSize.width < size.width) {
                        mSize = size
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when size selection threw, and the view dimensions are then kept.
        setupCallbacks()
    }

    private fun setupCallbacks() {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // Opening waits for the texture because onOpened needs textureView.surfaceTexture
                // to build the preview Surface.
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        mStateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                mCameraDevice = camera
                try {
                    val texture = textureView.surfaceTexture
                    // The camera writes preview frames at this buffer size, which is the mSize
                    // chosen earlier.
                    texture?.setDefaultBufferSize(mSize.width, mSize.height)
                    mPreviewSurface = Surface(texture)
                    mPreviewBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                    // Continuous-picture autofocus and auto-flash exposure are set on the preview
                    // template, and the preview surface becomes its only target.
                    mPreviewBuilder!![CaptureRequest.CONTROL_AF_MODE] = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    mPreviewBuilder!![CaptureRequest.CONTROL_AE_MODE] = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                    mPreviewBuilder!!.addTarget(mPreviewSurface!!)
                    // mSessionStateCallback is already set here because setupCallbacks assigns it
                    // before the texture can trigger openCamera.
                    mCameraDevice!!.createCaptureSession(
                        listOf(mPreviewSurface),
                        mSessionStateCallback!!,
                        mHandler
                    )
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }

            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {
                activity.showToast("打开相机失败！")
            }
        }
        mSessionStateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigureFailed(session: CameraCaptureSession) {
                activity.showToast("打开相机失败！")
            }

            override fun onConfigured(session: CameraCaptureSession) {
                // The session is stored before startPreview runs, because startPreview returns
                // early when mSession is null.
                mSession = session
                startPreview()
            }
        }
        mCaptureCallback = FrontCameraCaptureCallback()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            // Passing mHandler makes the device callbacks arrive on the background thread rather
            // than the caller's thread.
            mCameraManager.openCamera(mCameraId!!, mStateCallback!!, mHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startPreview() {
        try {
            mSession?: return
            // Builds a fresh request from the shared builder each time, so settings changed on the
            // builder take effect on the next call.
            mSession!!.setRepeatingRequest(mPreviewBuilder!!.build(), mCaptureCallback, mHandler)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopRepeating() {
        try {
            // Does nothing when there is no session, and any error is only logged.
            mSession?.stopRepeating()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
