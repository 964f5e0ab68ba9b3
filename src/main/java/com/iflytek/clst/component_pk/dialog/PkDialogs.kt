/*
 * Shows arena message dialogs built on one layout with a title, a message and two buttons. The
 * base fragment inflates it, keeps its root and makes both buttons dismiss. Each subclass, in
 * onViewCreated, fills the texts through texts() and may swap the button listeners; this works
 * because onViewCreated runs after onCreateView has set root. Values come from arguments written
 * by newInstance, except in the network-error dialog, which takes its actions through setters.
 */
package com.iflytek.clst.component_pk.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.iflytek.clst.component_pk.R

/** A plain arena message: a title, a text and buttons; subclasses fill them. */
abstract class PkMessageDialog : DialogFragment() {
    /**
     * Set only in onCreateView; texts() reads it, so calling texts() any earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.pk_dialog_message, container, false)
        root.findViewById<View>(R.id.cancel_btn).setOnClickListener { dismiss() }
        root.findViewById<View>(R.id.ok_btn).setOnClickListener { dismiss() }
        return root
    }

    protected fun texts(title: CharSequence, message: CharSequence) {
        root.findViewById<TextView>(R.id.title_tv).text = title
        root.findViewById<TextView>(R.id.message_tv).text = message
    }

    /**
     * The isAdded check makes this a no-op for a dialog that is not attached, and
     * dismissAllowingStateLoss avoids the exception dismiss() raises once the host's state is
     * saved.
     */
    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }
}

/** The arena could not be reached: try again, or leave the arena. */
class NetErrorDialog : PkMessageDialog() {
    /**
     * Kept only on this instance, not in arguments: a fragment the system recreates has both set
     * to null, and its buttons then only dismiss.
     */
    private var again: (() -> Unit)? = null
    private var quit: (() -> Unit)? = null

    fun setOnAgainClick(block: () -> Unit) { again = block }

    fun setOnQuitClick(block: () -> Unit) { quit = block }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        texts(getString(R.string.pk_net_error_title), getString(com.iflytek.library_business.R.string.common_str_check_net))
        view.findViewById<TextView>(R.id.ok_btn).apply {
            setText(R.string.pk_try_again)
            // Replaces the listener set in onCreateView; the dialog is dismissed first, then the
            // optional retry action runs.
            setOnClickListener { dismiss(); again?.invoke() }
        }
        view.findViewById<TextView>(R.id.cancel_btn).apply {
            setText(R.string.pk_quit)
            visibility = View.VISIBLE
            setOnClickListener { dismiss(); quit?.invoke() }
        }
    }

    companion object {
        fun newInstance() = NetErrorDialog()
    }
}

/** How the pinyin contest's questions go. */
class QuestionDetailDialog : PkMessageDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        texts(getString(R.string.pk_question_type), getString(R.string.pk_pinyin_question_insc))
    }

    companion object {
        fun newInstance() = QuestionDetailDialog()
    }
}

/** A title and an explanation given by the caller (the poetry contest's questions). */
class UpgradeInstructionDialog : PkMessageDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing key yields empty text; requireArguments throws IllegalStateException if the
        // dialog was built without newInstance.
        texts(requireArguments().getString(TITLE, ""), requireArguments().getString(DESC, ""))
    }

    companion object {
        private const val TITLE = "title"
        private const val DESC = "desc"

        fun newInstance(title: String, desc: String) = UpgradeInstructionDialog().apply {
            arguments = Bundle().apply { putString(TITLE, title); putString(DESC, desc) }
        }
    }
}

/** The user's rank overall and in their school, their points and the points the next level needs. */
class UserLevelInfoDialog : PkMessageDialog() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val a = requireArguments()
        // Format arguments go rank, rank total, school rank, school total, points, next; e.g.
        // newInstance(3, 120, 80, 500, 7, 40) formats 3, 500, 7, 40, 120, 80, so the factory's
        // parameter order differs from the string's.
        texts(
            getString(R.string.pk_my_ranking),
            getString(
                R.string.pk_ranking_info,
                a.getInt(RANK), a.getInt(RANK_TOTAL), a.getInt(SCHOOL_RANK), a.getInt(SCHOOL_TOTAL),
                a.getInt(TOTAL), a.getInt(NEXT)
            )
        )
    }

    companion object {
        private const val RANK = "rank"
        private const val TOTAL = "total"
        private const val NEXT = "next"
        private const val RANK_TOTAL = "rank_total"
        private const val SCHOOL_RANK = "school_rank"
        private const val SCHOOL_TOTAL = "school_total"

        fun newInstance(rank: Int, totalCount: Int, nextCount: Int, rankTotal: Int, schoolRanking: Int, schoolRankingTotal: Int) =
            UserLevelInfoDialog().apply {
                arguments = Bundle().apply {
                    putInt(RANK, rank); putInt(TOTAL, totalCount); putInt(NEXT, nextCount)
                    putInt(RANK_TOTAL, rankTotal); putInt(SCHOOL_RANK, schoolRanking); putInt(SCHOOL_TOTAL, schoolRankingTotal)
                }
            }
    }
}
