/*
 * Shows the mock-exam list for one level inside a parent fragment that owns the shared
 * PaperListViewModel. Mock type and level come from the fragment arguments. setup shows the
 * loading view, builds a three-type adapter (practice card, section title, paper) on the recycler
 * view, and then subscribes to the parent's paper list. onResume asks the view model for papers,
 * and the observer rebuilds the data set from the papers of this level. Tapping a paper goes
 * through a login check and the paper's resource status before startExam builds QuestionParams and
 * hands them to ExaminationHelper.
 */
package com.iflytek.clst.hsk.exam.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskLevelCardBinding
import com.iflytek.clst.hsk.databinding.HskPaperItemBinding
import com.iflytek.clst.hsk.databinding.HskPaperListItemFragmentBinding
import com.iflytek.clst.hsk.databinding.HskSectionTitleBinding
import com.iflytek.clst.hsk.exam.entity.MockLevel
import com.iflytek.clst.hsk.exam.entity.PaperEntity
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.QuestionLangEntity
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.ILogger
import com.iflytek.ksf.component.parentFragmentViewModelOf
import com.iflytek.ksf.component.useLogger
import com.iflytek.ksf.component.getString as resourceString
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.string
import com.iflytek.ksf.view.KsfFragment
import com.iflytek.library_business.extensions.withLogin
import com.iflytek.library_business.utils.JsonParser
import com.iflytek.library_business.utils.loadImageWithUrl
import com.telvarix.kadapter.KItemAdapter
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.asModels
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class LevelItemMockFragment : KsfFragment<HskPaperListItemFragmentBinding>() {

    private val logger: ILogger by useLogger()

    /**
     * If the arguments carry no KEY_MOCK_TYPE, the HSK type string is used, so mockType resolves
     * to the HSK entry when the key is missing.
     */
    internal val mockType by lazy { MockTypes.from(ctx.arguments.getString("KEY_MOCK_TYPE", MockTypes.HSK.type)) }

    /**
     * A missing KEY_LEVEL_TYPE is passed to MockLevel.from as an empty string.
     */
    internal val levelType by lazy {
        val levelType = ctx.arguments.getString("KEY_LEVEL_TYPE", "")
        MockLevel.from(levelType)
    }

    companion object {
        fun newInstance(params: Bundle): LevelItemMockFragment {
            return LevelItemMockFragment().apply {
                arguments = params
            }
        }
    }

    /**
     * The adapter is attached to this data set in setup, and setupViewModel later clears and
     * refills it.
     */
    private val dataSet = dataSetOf()

    private val viewModel by parentFragmentViewModelOf<PaperListViewModel>()

    /**
     * Created on first use, which is the first call to startExam.
     */
    private val examinationHelper by lazyNoLeak { ExaminationHelper(this) }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): HskPaperListItemFragmentBinding {
        return HskPaperListItemFragmentBinding.inflate(inflater, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setup() {
        // The loading view stays up until the paper-list observer runs while the fragment is at
        // least RESUMED.
        showLoading(true)
        // Each row model class is registered in classViewTypeRegistry under its own view type, and
        // that same type is passed to addTypeInternal, so the adapter picks a layout from the
        // model's class. The two calls must use matching types, or rows of that class will not
        // find their binding.
        val adapterSetup = setupAdapter {
            val cardViewType = viewTypeOf()
            classViewTypeRegistry[HSKCard::class.java] = cardViewType
            val cardSetup = KSubTypeSetup<HSKCard, HskLevelCardBinding>(HskLevelCardBinding::class.java)
            // All six buttons pass mockType, the card's level and a segment code. The three answer
            // buttons open HSKSegmentActivity and also pass the card icon, while the three record
            // buttons open HSKRecordActivity without it.
            cardSetup.bind {
                val context = ctx.context
                // Levels without a writing part hide the writing card
                if (levelType == MockLevel.HSK1 || levelType == MockLevel.HSK2 || levelType == MockLevel.YCT1) {
                    binding.writeCard.visibility = View.GONE
                }
                binding.listenAnswer.onClick {
                    HSKSegmentActivity.start(context, mockType.type, item.level, SegmentTypes.Listen.segmentCode, item.icon)
                }
                binding.readAnswer.onClick {
                    HSKSegmentActivity.start(context, mockType.type, item.level, SegmentTypes.Read.segmentCode, item.icon)
                }
                binding.writeAnswer.onClick {
                    HSKSegmentActivity.start(context, mockType.type, item.level, SegmentTypes.Write.segmentCode, item.icon)
                }
                binding.listenRecord.onClick {
                    HSKRecordActivity.start(context, mockType.type, item.level, SegmentTypes.Listen.segmentCode)
                }
                binding.readRecord.onClick {
                    HSKRecordActivity.start(context, mockType.type, item.level, SegmentTypes.Read.segmentCode)
                }
                binding.writeRecord.onClick {
                    HSKRecordActivity.start(context, mockType.type, item.level, SegmentTypes.Write.segmentCode)
                }
            }
            // addTypeInternal takes adapters typed on Any, hence the unchecked cast suppressed on
            // setup.
            addTypeInternal(cardSetup.build() as KItemAdapter<Any, *>, cardViewType)
            val sectionViewType = viewTypeOf()
            classViewTypeRegistry[HSKSection::class.java] = sectionViewType
            val sectionSetup = KSubTypeSetup<HSKSection, HskSectionTitleBinding>(HskSectionTitleBinding::class.java)
            sectionSetup.bind {
                binding.titleTv.text = item.title
            }
            addTypeInternal(sectionSetup.build() as KItemAdapter<Any, *>, sectionViewType)
            val paperViewType = viewTypeOf()
            classViewTypeRegistry[PaperEntity::class.java] = paperViewType
            val paperSetup = KSubTypeSetup<PaperEntity, HskPaperItemBinding>(HskPaperItemBinding::class.java)
            // A tap needs a login first, and then the paper's resourceStatusTypes decides through
            // onResourceClicked whether startExam runs.
            paperSetup.onClick {
                withLogin {
                    with(item.resourceStatusTypes) {
                        onResourceClicked {
                            startExam(item)
                        }
                    }
                }
            }
            paperSetup.bind {
                item.iconUrl?.also {
                    loadImageWithUrl(viewCtx, it, binding.coverIv)
                }
                // If nameTrans is null, the title is not set here at all. A blank nameTrans skips
                // JSON parsing, and a null or blank localized text falls back to item.name.
                item.nameTrans?.also {
                    val langEntity = if (!it.isBlank()) {
                        JsonParser.gson.fromJson(it, QuestionLangEntity::class.java)
                    } else {
                        null
                    }
                    binding.titleTv.text = langEntity?.text()?.takeIf { it.isNotBlank() } ?: item.name
                }
                binding.vipIv.visibility = if (item.resourceStatusTypes.isLocked()) View.VISIBLE else View.GONE
                // Status 1 shows the score with both values truncated by toInt, so 85.6 of 100.0
                // is shown as 85 and 100. Status 0 shows the not-complete tag. Any other value
                // hides the label with INVISIBLE, which keeps its space in the row.
                val status = item.emulatePaperStatus
                when {
                    status == 1 -> {
                        binding.stateTv.visibility = View.VISIBLE
                        binding.stateTv.setTextColor(ContextCompat.getColor(viewCtx, R.color.hsk_complete_color))
                        binding.stateTv.text = string(
                            R.string.ko_paper_complete_tag, item.emulateScoreTotal?.toInt(),
                            item.scoreFull?.toInt()
                        )
                    }

                    status == 0 -> {
                        binding.stateTv.visibility = View.VISIBLE
                        binding.stateTv.setText(R.string.ko_no_complete_tag)
                        binding.stateTv.setTextColor(ContextCompat.getColor(viewCtx, R.color.hsk_no_complete_color))
                    }

                    else -> {
                        binding.stateTv.visibility = View.INVISIBLE
                    }
                }

            }
            addTypeInternal(paperSetup.build() as KItemAdapter<Any, *>, paperViewType)
        }
        // With no item animator, the clear-and-refill done in setupViewModel is drawn without
        // change animations.
        bindingView.contentRv.itemAnimator = null
        adapterSetup.attachTo(dataSet, bindingView.contentRv, LayoutManagers.Linear(requireContext()))
        // The observer is registered only after the adapter is attached to dataSet, so the first
        // submitted list already has a recycler view to fill.
        setupViewModel()
    }


    internal fun startExam(item: PaperEntity) {
        // The level entry is looked up from mockType and the level number. When that entry reports
        // support, its own mockType replaces the fragment's in the params below.
        val levelTypes = MockLevelTypes.from(mockType, levelType.number)
        // The paper version is parsed leniently: "3" gives 3, while a non-numeric value such as
        // "v3" gives 0. A null resourceUrl becomes an empty string.
        val params = QuestionParams(
            logicType = LogicTypes.MockSimulate.type,
            mockLevelType = levelType.type,
            takeTestTime = item.timeFull,
            mockType = levelTypes.takeIf { it.support }?.mockType?.type ?: mockType.type,
            paperId = item.paperId.toString(),
            paperTitle = item.nameInLang.orEmpty(),
            resourceUrl = item.resourceUrl ?: "",
            resourceVersion = item.version.toIntOrNull() ?: 0,
            sceneType = SceneTypes.UnKnow.type,
            emulatePaperStatus = item.emulatePaperStatus.toString(),
            markStatus = MarkStatusTypes.None.type,
            isNeedInit = true, isNeedToken = true
        )
        examinationHelper.startExamination(params) {}
    }

    /**
     * Row model for the practice card; level carries levelType.type, and icon carries the first
     * paper's iconUrl.
     */
    data class HSKCard(val level: String, val icon: String)

    data class HSKSection(val title: String)

    @Suppress("UNCHECKED_CAST")
    fun setupViewModel() {
        viewModel.paperList.observe(this) {
            // Only papers whose levelName equals levelType.type are kept. A null or empty result
            // leaves the current rows untouched.
            val paperList = it?.filter { it.levelName == levelType.type }
            if (!paperList.isNullOrEmpty()) {
                dataSet.submit {
                    clear()
                    // For HSK and YCT levels the order is: practice title, practice card, simulate
                    // title, then the papers. Other mock types get only the simulate title and the
                    // papers.
                    if (levelType.mockType == MockTypes.HSK || levelType.mockType == MockTypes.YCT) {
                        add(HSKSection(resourceString(R.string.ko_ai_specialized_exercises)).asModel())
                        add(HSKCard(levelType.type, paperList[0].iconUrl ?: "").asModel())
                    }
                    add(HSKSection(resourceString(R.string.hsk_simulate_title)).asModel())
                    addAll(paperList.asModels())
                }
            }
            // An emission that arrives while the fragment is below RESUMED leaves the loading view
            // showing.
            if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                showLoading(false)
            }
        }
    }

    private fun showLoading(visible: Boolean) {
        // INVISIBLE keeps the list's layout space while loading, whereas the loading container is
        // removed from layout with GONE when hidden.
        bindingView.contentRv.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        bindingView.loadingContainer.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The mock type is resolved again from its type string, and its serverType selects which
        // papers to request.
        val mockTypes = MockTypes.from(mockType.type)
        // The returned LiveData is observed with an empty body; the rows themselves are built only
        // from viewModel.paperList in setupViewModel.
        viewModel.getPaperList(mockTypes.serverType).observe(this) { }
    }
}
