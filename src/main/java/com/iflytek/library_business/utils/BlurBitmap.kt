/*
 * Produces a blurred copy of a bitmap by shrinking it to 40% per side and running the RenderScript
 * intrinsic Gaussian blur with radius 15 over it. The result stays at the reduced size, and all
 * RenderScript objects are destroyed before returning.
 */
package com.iflytek.library_business.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

object BlurBitmap {

    // Specifies how much to scale the received image on each axis before bluring.
    private const val BITMAP_SCALE = 0.4f
    // The radius of the blur effect.
    private const val BLUR_RADIUS = 15f

    fun blur(context: Context?, image: Bitmap): Bitmap {
        val radius = BLUR_RADIUS
        // For example a 1000 by 500 image is blurred at 400 by 200.
        val width = (image.width * BITMAP_SCALE).roundToInt()
        val height = (image.height * BITMAP_SCALE).roundToInt()

        val inputBitmap = Bitmap.createScaledBitmap(image, width, height, false)
        // The output bitmap only supplies same-sized storage; its pixels are overwritten by
        // copyTo.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val renderScript = RenderScript.create(context)
        val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        val tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)
        theIntrinsic.setRadius(radius)
        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        renderScript.destroy()

        return outputBitmap
    }

}
