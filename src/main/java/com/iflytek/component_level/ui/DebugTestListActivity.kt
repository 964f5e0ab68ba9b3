/*
 * Shows a debug list of level test papers and lets each one be downloaded and opened in the answer
 * screen. The view model owns the data set that the RecyclerView adapter is attached to, and
 * observing its list LiveData is what starts loading that data set. Tapping a row passes its paper
 * entity to startDownloadResource. When the download finishes, the resource directory is resolved
 * with the same module name and paper id, and the question router opens that directory in dev
 * mode.
 */
package com.iflytek.component_level.ui

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.ResourceReader
import com.iflytek.component_level.R
import com.iflytek.component_level.databinding.LevelDebugItemBinding
import com.iflytek.component_level.databinding.LevelDebugListBinding
import com.iflytek.clst.question.ResourceDownloader
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.entity.LevelPaperApiEntity
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.viewTypeOf

class DebugTestListActivity : KsfActivity<LevelDebugListBinding>() {

    /**
     * Lazily obtained from the activity's ViewModelProvider, so the adapter's data set and the
     * list LiveData both come from the same view model instance.
     */
    val viewModel by lazy { ViewModelProvider(this)[DebugTestViewModel::class.java] }

    override fun onCreateViewBinding(inflater: LayoutInflater): LevelDebugListBinding {
        return LevelDebugListBinding.inflate(inflater)
    }

    private val resourceManager by lazy { ResourceDownloader() }

    override fun setup() {
        // Registers a single row type: each LevelPaperApiEntity is shown with its title and paper
        // URL, and a click on it starts the download.
        setupAdapter {
            val viewType = viewTypeOf()
            // Maps the entity class to the view type, so models of that class in the data set are
            // rendered with the setup built below.
            classViewTypeRegistry.put(LevelPaperApiEntity::class.java, viewType)
            val itemSetup = KSubTypeSetup<LevelPaperApiEntity, LevelDebugItemBinding>(LevelDebugItemBinding::class.java)
            itemSetup.bind {
                binding.nameTv.text = item.title
                binding.urlTv.text = item.paperUrl
            }
            itemSetup.onClick {
                startDownloadResource(item)
            }
            addTypeInternal(itemSetup.build(), viewType)
            attachTo(
                viewModel.dataSet,
                bindingView.contentRv,
                LayoutManagers.Linear(ctx.context)
            )
        }

        bindingView.contentRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // The observer body is empty on purpose: observing activates the liveData builder in the
        // view model, which fetches the list and fills dataSet. Without this call, no request is
        // made.
        viewModel.list.observe(this) {

        }
    }

    // Downloads the paper's resources, then opens them as a level test
    private fun startDownloadResource(data: LevelPaperApiEntity) {
        // Downloads into module "/level" under the paper id as the resource code, with the paper's
        // version. The trailing lambda runs once the download completes.
        resourceManager.startDownload(
            this,
            data.paperUrl,
            "/level", data.paperId.toString(), data.version
        ) {
            // Uses the same "/level" module and paper id string as the download. For example,
            // paperId 42 gives resCode "42", so the path resolves to the directory that was just
            // downloaded.
            val questionDir = ResourceReader.getResDir(
                moduleName = "/level",
                resCode = data.paperId.toString()
            ).absolutePath

            QuestionRouter.openAnswer(
                QuestionParams(
                    LogicTypes.LevelTest.type,
                    topTitle = com.iflytek.ksf.component.getString(R.string.level_top_bar_title),
                    dirPath = questionDir,
                    primaryId = data.paperId.toString(),
                    isDevMode = true,
                    handleBy = true
                )
            )
        }
    }
}
