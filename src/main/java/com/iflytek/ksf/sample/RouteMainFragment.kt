/*
 * A sample page that routing opens, with SampleLayoutBinding inflated as its view and Args as the
 * parcelable form of its arguments.
 */
package com.iflytek.ksf.sample

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.iflytek.ksf.databinding.SampleLayoutBinding
import com.iflytek.ksf.view.KsfFragment
import kotlinx.parcelize.Parcelize

/** The samples' routed page; its arguments are read as [Args] (RouteArgsDelegate, RouteArgsProvider). */
class RouteMainFragment : KsfFragment<SampleLayoutBinding>() {

    /**
     * Both fields have defaults, so Args() can be built with no values.
     */
    @Parcelize
    data class Args(val userName: String = "", val userAge: Int = 0) : Parcelable

    /**
     * false keeps the inflater from attaching the root, because the fragment manager adds the
     * returned view to container itself.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SampleLayoutBinding.inflate(inflater, container, false)

    override fun setup() {
    }
}
