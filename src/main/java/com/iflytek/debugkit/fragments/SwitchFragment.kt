/*
 * Shows two radio groups bound to DebugOption.gateWay and DebugOption.flavor: when the view is
 * created each group is checked to match the stored string, and afterwards every selection writes
 * the matching string back. The view comes from FragmentSwitchBinding, inflated in onCreateView
 * and passed to initView.
 */
package com.iflytek.debugkit.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.iflytek.debugkit.DebugOption
import com.iflytek.debugkit.R
import com.iflytek.debugkit.databinding.FragmentSwitchBinding

class SwitchFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val bindingView by lazy { FragmentSwitchBinding.inflate(inflater) }
        initView(bindingView)
        return bindingView.root
    }

    /**
     * Each group is checked before its listener is attached, so restoring the stored value does
     * not write it back; a stored value outside the listed strings leaves that group with no
     * button checked.
     */
    private fun initView(binding: FragmentSwitchBinding) {
        // gateway
        when (DebugOption.gateWay) {
            "test" -> {
                binding.gatewayRg.check(R.id.gateway_test_rb)
            }
            "prod" -> {
                binding.gatewayRg.check(R.id.gateway_prod_rb)
            }
            "dev" -> {
                binding.gatewayRg.check(R.id.gateway_dev_rb)
            }
        }
        // The button ids map to the same strings used in the restore branches above, so a value
        // chosen here matches one of them the next time the view is built.
        binding.gatewayRg.setOnCheckedChangeListener { _, checkId: Int ->
            when (checkId) {
                R.id.gateway_dev_rb -> {
                    DebugOption.gateWay = "dev"
                }
                R.id.gateway_test_rb -> {
                    DebugOption.gateWay = "test"
                }
                R.id.gateway_prod_rb -> {
                    DebugOption.gateWay = "prod"
                }
            }
        }

        // flavor
        when (DebugOption.flavor) {
            "foreign" -> {
                binding.flavorRg.check(R.id.flavor_foreign_rb)
            }
            "jphb" -> {
                binding.flavorRg.check(R.id.flavor_jphb_rb)
            }
            "ko" -> {
                binding.flavorRg.check(R.id.flavor_ko_rb)
            }
            "china" -> {
                binding.flavorRg.check(R.id.flavor_china_rb)
            }
        }
        // An id not listed here leaves DebugOption.flavor unchanged.
        binding.flavorRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.flavor_china_rb -> {
                    DebugOption.flavor = "china"
                }
                R.id.flavor_foreign_rb -> {
                    DebugOption.flavor = "foreign"
                }
                R.id.flavor_jphb_rb -> {
                    DebugOption.flavor = "jphb"
                }
                R.id.flavor_ko_rb -> {
                    DebugOption.flavor = "ko"
                }
            }
        }
    }
}
