/*
 * Shows the AI course levels as a two-column grid, lets the user pick exactly one, and saves that
 * choice. Loading goes through the view model's tabList: its progress drives the state layout, and
 * on success the items fill the grid and the saved level is preselected. Submitting saves the
 * selection, closes the screen and posts a home-list refresh message on the bus.
 */
package com.iflytek.clst.component_main.homepage

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.clst.component_main.databinding.MainSelectItem2Binding
import com.iflytek.clst.component_main.databinding.MainSelectLevelActivityBinding
import com.iflytek.ksf.component.BusKt
import com.iflytek.ksf.component.LayoutState
import com.iflytek.ksf.component.dp2px
import com.iflytek.ksf.component.onClickSuspend
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.ksf.viewmodel.ViewModelFactory
import com.iflytek.library_business.SpaceInsetComponent
import com.iflytek.library_business.SpaceInsetTypes
import com.iflytek.library_business.TopBarKt
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.SelectorTypes
import com.telvarix.kadapter.component.KSelectorComponent
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class SelectAILevelActivity : KsfActivity<MainSelectLevelActivityBinding>() {

  override fun onCreateViewBinding(inflater: LayoutInflater): MainSelectLevelActivityBinding {
    return MainSelectLevelActivityBinding.inflate(inflater)
  }

  /**
   * Backing list for the grid; it is only filled from the success branch of getTabList.
   */
  private val dataSet = dataSetOf()
  /**
   * Single mode keeps at most one item selected; both the submit handler and the item binding read
   * it.
   */
  val selectorComponent = KSelectorComponent(SelectorTypes.Single)

  /**
   * The view model is built on first use from the intent extras, or from an empty bundle when
   * there is no intent.
   */
  private val viewModel by lazy {
    val args = when {
      intent == null -> bundleOf()
      else -> intent.extras
    }
    val model = ViewModelProvider(this, ViewModelFactory(args)).get(SelectAIViewModel::class.java)
    if (model is LifecycleObserver) {
      lifecycle.addObserver(model)
    }
    model
  }

  override fun setup() {
    with(TopBarKt) {
      bindingView.topBar.setup {
        immersionTopBar(ctx.activity)
        back(ctx.activity)
        showDivider(false)
      }
    }
    bindingView.submitBtn.onClickSuspend(lifecycleScope, {
      val current = selectorComponent.current()
      // With no selection, submit does nothing; the item's data is cast to AICourseTab, which is
      // the only registered item type.
      val item = current?.let { it.data as AICourseTab } ?: return@onClickSuspend
      val (result) = viewModel.setLevel(item)
      // Only a non-null first component of the returned future closes the screen and triggers the
      // home refresh.
      if (result != null) {
        finish()
        BusKt.busRoute.getOrCreate(String::class.java)
            .post(lifecycleScope, "REFRESH_HOME_AICOURSE_LIST")
      }
    })
    setupAdapter {
      viewTypeOf().let { viewType ->
        classViewTypeRegistry.put(AICourseTab::class.java, viewType)
        val typeSetup = KSubTypeSetup<AICourseTab, MainSelectItem2Binding>(MainSelectItem2Binding::class.java)
        typeSetup.config { spanSize = 1 }
        typeSetup.bind {
          binding.titleTv.text = item.name
          // Rebinding reflects the selector's state on the root view, so a newly selected item
          // shows as selected and the old one no longer does.
          binding.root.isSelected = selectorComponent.isSelected(model)
        }
        typeSetup.onClick {
          selectorComponent.select(model)
        }
        addTypeInternal(typeSetup.build(), viewType)
      }
      addComponent(selectorComponent)
      addComponent(
        SpaceInsetComponent(
            SpaceInsetTypes.GridSpace(
                20.dp2px,
                15.dp2px,
            )
        )
      )
      // Each item has span size 1 in a 2-span grid, so two levels fit on each row.
      attachTo(dataSet, bindingView.contentRv, GridLayoutManager(ctx.context, 2, RecyclerView.VERTICAL, false))
    }
    // On the error state, a retry reloads the list through the same path as the first load.
    bindingView.stateLayout.setStateCallback(LayoutState.Error) {
      getTabList()
    }
    getTabList()
  }

  private fun getTabList() {
    // tabList is a getter, so each call here starts a new load and attaches new observers.
    viewModel.tabList.apply {
      onState(lifecycleScope) { bindingView.stateLayout.onAsync(it) }
      onSuccess().onState(lifecycleScope) {
        dataSet.submit {
          addAll(it.asModels())
        }
        // Preselect the level whose id matches the saved default
        val defaultModel = dataSet.snapshot().firstOrNull {
          // The saved id is a string, so a tab with id 7 matches the stored value "7".
          viewModel.defaultLevelId.value == "${(it.data as AICourseTab).id}"
        } ?: return@onState
        selectorComponent.select(defaultModel)
      }
    }
  }

}
