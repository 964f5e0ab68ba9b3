/*
 * Shows the practice parts of one exam level and one segment, taken from the launching intent's
 * extras, and starts a practice session when a part is tapped. setup configures the top bar and
 * looks up the part count for the level and segment pair in a fixed table. It then registers one
 * row type with the adapter and submits one row per part. A tap asks the view model to initialise
 * a practice, and the observed result becomes QuestionParams handed to the examination helper
 * inside withLogin.
 */
package com.iflytek.clst.hsk.exam.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.iflytek.clst.hsk.R
import com.iflytek.clst.hsk.databinding.HskPartItemBinding
import com.iflytek.clst.hsk.databinding.HskSegmentActivityBinding
import com.iflytek.clst.hsk.exam.entity.InitPracticeResult
import com.iflytek.clst.hsk.exam.entity.MockLevel
import com.iflytek.clst.hsk.exam.hsk.HSKLogEvent
import com.iflytek.clst.question.LogicTypes
import com.iflytek.clst.question.MockTypes
import com.iflytek.clst.question.PartTypes
import com.iflytek.clst.question.QuestionParams
import com.iflytek.clst.question.QuestionRouter
import com.iflytek.clst.question.SceneTypes
import com.iflytek.clst.question.SegmentTypes
import com.iflytek.clst.question.examination.ExaminationHelper
import com.iflytek.clst.question.examination.MarkStatusTypes
import com.iflytek.clst.question.examination.MockLevelTypes
import com.iflytek.ksf.component.finishActivity
import com.iflytek.ksf.component.lazyNoLeak
import com.iflytek.ksf.component.onClick
import com.iflytek.ksf.component.viewModelOf
import com.iflytek.ksf.component.getString as resString
import com.iflytek.ksf.view.KsfActivity
import com.iflytek.library_business.extensions.immersion
import com.iflytek.library_business.extensions.withLogin
import com.telvarix.kadapter.KSubTypeSetup
import com.telvarix.kadapter.extensions.LayoutManagers
import com.telvarix.kadapter.extensions.asModel
import com.telvarix.kadapter.extensions.dataSetOf
import com.telvarix.kadapter.extensions.setupAdapter
import com.telvarix.kadapter.extensions.submit
import com.telvarix.kadapter.extensions.viewTypeOf

class HSKSegmentActivity : KsfActivity<HskSegmentActivityBinding>() {

  /**
   * Read on first access; a missing MOCK_TYPE extra is passed to MockTypes.from as an empty
   * string.
   */
  private val mockType: MockTypes by lazy {
    MockTypes.from(ctx.arguments.getString(MOCK_TYPE, ""))
  }

  private val levelName: String by lazy {
    ctx.arguments.getString(KEY_LEVEL, "")
  }

  /**
   * Read without a default, so it is null when the KEY_ICON_URL extra is absent.
   */
  private val iconUrl: String? by lazy {
    ctx.arguments.getString(KEY_ICON_URL)
  }

  private val segmentCode: String by lazy {
    ctx.arguments.getString(KEY_SEGMENT_CODE, "")
  }

  private val viewModel: SegmentViewModel by viewModelOf<SegmentViewModel>()

  /**
   * Number of parts per level and segment; setup shows one row per part, so for example HSK3
   * writing gives two rows. A pair missing from this table gives zero rows.
   */
  private val segmentConfigs = listOf(
    SegmentConfig(MockLevel.HSK1.type, SegmentTypes.Listen.segmentCode, 4),//	听力
    SegmentConfig(MockLevel.HSK1.type, SegmentTypes.Read.segmentCode, 4),//	阅读
    SegmentConfig(MockLevel.HSK2.type, SegmentTypes.Listen.segmentCode, 4),//	听力
    SegmentConfig(MockLevel.HSK2.type, SegmentTypes.Read.segmentCode, 4),//	阅读
    SegmentConfig(MockLevel.HSK3.type, SegmentTypes.Listen.segmentCode, 4),//	听力
    SegmentConfig(MockLevel.HSK3.type, SegmentTypes.Read.segmentCode, 3),//	阅读
    SegmentConfig(MockLevel.HSK3.type, SegmentTypes.Write.segmentCode, 2),//	写作
    SegmentConfig(MockLevel.HSK4.type, SegmentTypes.Listen.segmentCode, 3),//	听力
    SegmentConfig(MockLevel.HSK4.type, SegmentTypes.Read.segmentCode, 3),//	阅读
    SegmentConfig(MockLevel.HSK4.type, SegmentTypes.Write.segmentCode, 2),//	写作
    SegmentConfig(MockLevel.HSK5.type, SegmentTypes.Listen.segmentCode, 2),//	听力
    SegmentConfig(MockLevel.HSK5.type, SegmentTypes.Read.segmentCode, 3),//	阅读
    SegmentConfig(MockLevel.HSK5.type, SegmentTypes.Write.segmentCode, 2),//	写作
    SegmentConfig(MockLevel.HSK6.type, SegmentTypes.Listen.segmentCode, 3),//	听力
    SegmentConfig(MockLevel.HSK6.type, SegmentTypes.Read.segmentCode, 4),//	阅读
    SegmentConfig(MockLevel.HSK6.type, SegmentTypes.Write.segmentCode, 1),//	写作
    SegmentConfig(MockLevel.YCT1.type, SegmentTypes.Listen.segmentCode, 4),//	听力
    SegmentConfig(MockLevel.YCT1.type, SegmentTypes.Read.segmentCode, 3),//考试内容：阅读
  )

  /**
   * levelName holds a MockLevel type value and is compared with the KEY_LEVEL extra.
   */
  data class SegmentConfig(
    val levelName: String,
    val segmentCode: String,
    val partCount: Int
  )

  /**
   * Built on first use, which happens in the tap flow after setup.
   */
  private val examinationHelper: ExaminationHelper by lazyNoLeak(this) {
    ExaminationHelper(this)
  }

  override fun onCreateViewBinding(inflater: LayoutInflater): HskSegmentActivityBinding {
    return HskSegmentActivityBinding.inflate(inflater)
  }

  /**
   * iconUrl holds a drawable resource id, not a URL; part is the 1-based part number passed to
   * initPractice.
   */
  data class PartItem(
    @DrawableRes val iconUrl: Int,
    val title: String,
    val segmentCode: String,
    val levelName: String,
    val part: Int
  )

  override fun setup() {
    bindingView.topBar.apply {
      topTitleTv.setText(
        getString(R.string.hsk_part_practice_title2)
      )
      backIv.onClick { finishActivity() }
      menuTv.visibility = View.VISIBLE
      menuTv.setText(
        getString(R.string.hsk_practice_record)
      )
      // The record screen gets the same mock type, level and segment code this screen was opened
      // with.
      menuTv.onClick {
        HSKRecordActivity.start(
          context = ctx.context,
          mockType = mockType.type,
          level = levelName,
          segmentCode = segmentCode
        )
      }
      this@HSKSegmentActivity.immersion { titleBar(root) }
    }

    /**
     * Both the segment code and the level must match; with no match the part count falls back to 0
     * and the list stays empty.
     */
    val segmentConfig = segmentConfigs.find {
      it.segmentCode == this@HSKSegmentActivity.segmentCode &&
          it.levelName == this@HSKSegmentActivity.levelName
    }
    val partCount = segmentConfig?.partCount ?: 0

    val ds = dataSetOf()
    setupAdapter {
      // register the part item type under its own view type
      val viewType = viewTypeOf()
      // The PartItem class and the setup added by addTypeInternal below must share this one
      // viewType value for PartItem models to be bound by partSetup.
      classViewTypeRegistry.put(PartItem::class.java, viewType)
      val partSetup = KSubTypeSetup<PartItem, HskPartItemBinding>(HskPartItemBinding::class.java)
      partSetup.bind {
        binding.titleTv.setText(item.title)
        binding.coverIv.setBackgroundResource(item.iconUrl)

      }
      // Each tap starts a new initPractice call and observes its result with the activity's
      // lifecycle owner, so repeated taps add further observers.
      partSetup.onClick {
        viewModel.initPractice(
          item.segmentCode,
          item.levelName,
          item.part
        ).observe(ctx.lifecycleOwner) { result ->
          clickGoAnswerOnPracticeMode(result, item)
        }
      }
      addTypeInternal(partSetup.build(), viewType)
      // Attaches the data set with a linear layout; the rows themselves arrive through the submit
      // below.
      attachTo(ds, bindingView.contentRv, LayoutManagers.Linear(ctx.context))
    }


    ds.submit {
      // Parts are numbered from 1; for HSK4 listening the table gives 3, so parts 1, 2 and 3 are
      // added.
      for (i in 1..partCount) {
        val segmentType = SegmentTypes.from(segmentCode)
        val partType = PartTypes.from(i)
        // The icon follows the level number; any number outside 1 to 6 falls back to the level 1
        // icon.
        val iconRes = when (MockLevelTypes.from(levelName).levelNumber) {
          1 -> R.drawable.ic_hsk1
          2 -> R.drawable.ic_hsk2
          3 -> R.drawable.ic_hsk3
          4 -> R.drawable.ic_hsk4
          5 -> R.drawable.ic_hsk5
          6 -> R.drawable.ic_hsk6
          else -> R.drawable.ic_hsk1
        }
        // The title joins the localized segment name and part name with one space.
        add(
          PartItem(
            iconUrl = iconRes,
            title = resString(segmentType.nameStringRes) + " " + resString(partType.nameStringRes),
            segmentCode = segmentCode,
            levelName = levelName,
            part = i
          ).asModel()
        )
      }
    }
  }

  /**
   * A null result ends the call without opening anything; otherwise the session is built only
   * after withLogin runs its block.
   */
  internal fun clickGoAnswerOnPracticeMode(result: InitPracticeResult?, partItem: PartItem) {
    val initPracticeResult = result ?: return
    withLogin {
      val question = MockLevel.from(levelName)
      // Paper, examination and resource fields come from the initialised practice, and the level
      // comes from the screen's level, not from the tapped item. Integer.parseInt throws
      // NumberFormatException when version is not a decimal integer string.
      val params = QuestionParams(
        logicType = LogicTypes.MockSpecialTrain.type,
        sceneType = SceneTypes.Answer.type,
        mockType = mockType.type,
        mockLevelType = question.type,
        paperId = initPracticeResult.paperId,
        examinationId = initPracticeResult.examination_id,
        segmentCode = partItem.segmentCode,
        part = partItem.part,
        markStatus = MarkStatusTypes.None.type,
        showTimer = true,
        showSubmit = true,
        resourceUrl = initPracticeResult.resourceUrl,
        resourceVersion = Integer.parseInt(initPracticeResult.version),
      )

      // The three known segment codes map to localized subject names; any other code is logged as
      // the raw code.
      HSKLogEvent.postEventMockExamZXClick(
        attachIdStr = initPracticeResult.paperId,
        subjectName = when (partItem.segmentCode) {
          SegmentTypes.Listen.segmentCode -> resString(R.string.hsk_listening_practice)
          SegmentTypes.Read.segmentCode -> resString(R.string.hsk_reading_practice)
          SegmentTypes.Write.segmentCode -> resString(R.string.hsk_writing_practice)
          else->partItem.segmentCode
        }
      )
      // The completion callback is empty, so nothing on this screen reacts when the examination
      // starts.
      examinationHelper.startExamination(params) {}
    }

  }

  /**
   * Builds a smaller QuestionParams without scene type, mark status or resource fields and opens
   * it through QuestionRouter rather than the examination helper.
   */
  private fun openAnswer(
    segmentCode: String,
    part: Int,
    paperId: String,
    examinationId: String,
    logicTypes: LogicTypes
  ) {
    val question = MockLevel.from(levelName)

    val params = QuestionParams(
      logicType = logicTypes.type,
      mockType = mockType.type,
      mockLevelType = question.type,
      paperId = paperId,
      examinationId = examinationId,
      segmentCode = segmentCode,
      part = part,
      showTimer = true,
      showSubmit = true
    )
    QuestionRouter.openAnswer(params)
  }

  /**
   * These keys are the same ones the lazy properties above read, so start and those properties
   * must stay in step.
   */
  companion object {
    const val MOCK_TYPE = "MOCK_TYPE"
    const val KEY_LEVEL = "KEY_LEVEL"
    const val KEY_SEGMENT_CODE = "KEY_SEGMENT_CODE"
    const val KEY_ICON_URL = "KEY_ICON_URL"

    /**
     * The intent is built and started only inside withLogin, and all four values are stored as
     * string extras.
     */
    fun start(
      context: Context,
      mockType: String,
      level: String,
      segmentCode: String,
      icon: String
    ) {
      withLogin {
        val intent = Intent(context, HSKSegmentActivity::class.java).apply {
          putExtra(KEY_LEVEL, level)
          putExtra(KEY_ICON_URL, icon)
          putExtra(MOCK_TYPE, mockType)
          putExtra(KEY_SEGMENT_CODE, segmentCode)
        }
        context.startActivity(intent)
      }
    }
  }

}
