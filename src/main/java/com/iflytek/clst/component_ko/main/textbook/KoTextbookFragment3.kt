package com.iflytek.clst.component_ko.main.textbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.iflytek.clst.component_compose.common.PullStateContent
import com.iflytek.clst.component_ko.main.KoViewModel
import com.iflytek.clst.component_ko.ui.theme.ClstAndroidTheme
import com.iflytek.library_business.msg.NoneParamsMsgEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class KoTextbookFragment3 : Fragment() {


    companion object {

        fun newInstance(): KoTextbookFragment3 {
            return KoTextbookFragment3()
        }
    }

    private val koViewModel: KoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        //接收首页刷新列表事件
        LiveEventBus.get("tb_msg_key_fresh_home_list", NoneParamsMsgEvent::class.java)
            .observe(this.viewLifecycleOwner,
                object : Observer<NoneParamsMsgEvent> {
                    override fun onChanged(t: NoneParamsMsgEvent?) {
                        koViewModel.loadTextbookData()
                    }
                })

        // Unlike the refresh observer, this one is not bound to any lifecycle, so it keeps calling
        // into the view model after this fragment's view is destroyed, and each call of
        // onCreateView registers another one.
        LiveEventBus.get("KEY_NEXT_CLASS", NoneParamsMsgEvent::class.java)
            .observeForever(object : Observer<NoneParamsMsgEvent> {
                override fun onChanged(t: NoneParamsMsgEvent?) {
                    // Moves to the textbook after curIndex, for example from 2 to 3.
                    koViewModel.openTextBook(koViewModel.curIndex + 1)
                }
            })

        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view rather than the window, so a
            // recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {

                ClstAndroidTheme {

                    PullStateContent(
                        koViewModel.isLoadingData(),
                        loadData = { koViewModel.loadTextbookData() },
                    ) {
                        MountainContent(
                            koViewModel,
                            { showSelectDialog() },
                            {
                                activity?.finish()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed when returning from another screen.
        koViewModel.loadTextbookData()
    }

    private fun showSelectDialog() {
        // The child fragment manager ties the dialog to this fragment.
        KoTextbookSelectDialog(false).show(childFragmentManager, "KoTextbookSelectDialog")
    }


}
