/*
 * Shows mock exam levels in a three-column grid under full-width section headers, lets the user
 * pick one and submits the choice. The view model supplies the data set, the selection component
 * and the load and submit calls, and the activity wires them to the adapter and the state layout.
 * Loading runs once during setup and again from the error state's retry callback. Submitting
 * closes the screen only when the result carries data.
 */
package com.iflytek.clst.hsk.home

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.iflytek.clst.hsk.MockLevelType
import com.iflytek.clst.hsk.UISection
import com.iflytek.clst.hsk.databinding.HskSelectItemBinding
import com.iflytek.clst.hsk.databinding.HskSelectLevelActivityBinding
import com.iflytek.clst.hsk.databinding.HskSelectSectionBinding
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.LayoutState
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.getString
import com.iflytek.ksf.component.onClickSuspend
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory
import com.iflytek.library_business.SpaceInsetComponent
import com.iflytek.library_business.SpaceInsetTypes
import com.iflytek.library_business.TopBarKt
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.SpanSize
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.viewTypeOf

class SelectMockLevelActivity : KsfActivity<HskSelectLevelActivityBinding>() {

    /**
     * Built on first use with the intent extras, or an empty bundle when there is no intent, and
     * added as a lifecycle observer only if the view model implements LifecycleObserver.
     */
    private val viewModel: SelectMockLevelViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(if (intent == null) bundleOf() else intent.extras)
        ).get(SelectMockLevelViewModel::class.java).also {
            if (it is LifecycleObserver) {
                lifecycle.addObserver(it)
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater): HskSelectLevelActivityBinding {
        return HskSelectLevelActivityBinding.inflate(inflater)
    }

    override fun setup() {
        with(TopBarKt) {
            bindingView.topBar.setup {
                immersionTopBar(ctx.activity)
                back(ctx.activity)
                showDivider(false)
            }
        }
        bindingView.submitBtn.onClickSuspend(lifecycleScope) {
            // Only the first component of the result is read; a null value keeps the screen open
            // so the user can try again.
            val (data) = viewModel.setLevel()
            if (data != null) {
                finish()
            }
        }
        setupAdapter {
            val selectorComponent = viewModel.selectorComponent

            // Section headers span the whole row
            val sectionViewType = viewTypeOf()
            // Mapping each item class to its own view type lets the adapter choose a layout from
            // the class of every item in the data set.
            classViewTypeRegistry.put(UISection::class.java, sectionViewType)
            val sectionSetup = KSubTypeSetup<UISection, HskSelectSectionBinding>(HskSelectSectionBinding::class.java)
            sectionSetup.config { spanSize = SpanSize.ALL }
            sectionSetup.bind {
                binding.titleTv.text = item.title
            }
            addTypeInternal(sectionSetup.build(), sectionViewType)

            // Selectable level items, one grid cell each
            val levelViewType = viewTypeOf()
            classViewTypeRegistry.put(MockLevelType.LevelItem::class.java, levelViewType)
            val levelSetup = KSubTypeSetup<MockLevelType.LevelItem, HskSelectItemBinding>(HskSelectItemBinding::class.java)
            // With three grid columns, a span of one puts three levels on each row, while headers
            // take a whole row.
            levelSetup.config { spanSize = 1 }
            levelSetup.bind {
                // The raw level name is mapped through MockLevelTypes, and the displayed text
                // comes from that type's name resource.
                val levelType = MockLevelTypes.from(item.levelName)
                binding.titleTv.text = levelType.name.getString()
                // Selection is read on every bind, so a rebound cell always reflects the
                // selector's current choice.
                binding.root.isSelected = selectorComponent.isSelected(model)
            }
            levelSetup.onClick {
                selectorComponent.select(model)
            }
            addTypeInternal(levelSetup.build(), levelViewType)

            addComponent(SpaceInsetComponent(SpaceInsetTypes.GridSpace(20.dp2px, 10.dp2px)))
            addComponent(selectorComponent)
            attachTo(
                viewModel.dataSet,
                bindingView.contentRv,
                GridLayoutManager(ctx.context, 3)
            )
        }

        // Retrying from the error state repeats the same load as the initial call.
        bindingView.stateLayout.setStateCallback(LayoutState.Error) {
            getLevelList()
        }
        getLevelList()
    }

    private fun getLevelList() {
        viewModel.getLevelList().apply {
            // Each async state is forwarded to the state layout, which switches between loading,
            // error and content views.
            onState(lifecycleScope) {
                bindingView.stateLayout.onAsync(it)
            }
            onSuccess().onState(lifecycleScope) {
            }
        }
    }
}
