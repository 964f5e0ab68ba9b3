/*
 * Loads the image at the preview item's path into the view. The position must be a valid index
 * into the list.
 */
package com.iflytek.clst.question.items

import android.widget.ImageView
import com.iflytek.ksf.component.load

class PreviewImageLoader(
    private val medias: List<SelfSetOpenTypeQuestionFragment.PreviewItem>
) : (ImageView, Int) -> Unit {

    override fun invoke(imageView: ImageView, position: Int) {
        imageView.load(medias[position].path)
    }
}
