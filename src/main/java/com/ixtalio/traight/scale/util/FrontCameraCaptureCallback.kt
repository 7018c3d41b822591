/*
 * A capture callback that adds nothing to its base class; FrontCameraHelper passes it with each
 * repeating preview request.
 */
package com.ixtalio.traight.scale.util

import android.hardware.camera2.CameraCaptureSession

internal class FrontCameraCaptureCallback : CameraCaptureSession.CaptureCallback()
