/*
 * Emits the invitation-record section inside a ConstraintLayout, stacking a title with the record
 * count, a header row of column labels, and a lazy list of records. invoke must run inside the
 * layout whose scope is passed in. It resets that scope, creates fresh references, and calls
 * onHelpersChanged when the scope's helper hash differs after composing. The file-level
 * suppression lets it reach scope members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.iflytek.clst.user.invitation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.iflytek.clst.user.R

class MyInviteRecordConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val recordList: List<InvitedData>,
) {
    @Composable
    fun invoke() {
        // This value is taken before the reset and compared at the end. A different value triggers
        // onHelpersChanged.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope first lets createRefs start over on each recomposition instead of
        // adding to the references from the last pass.
        scope.reset()
        val (titleRef, listTitleRef, contentRef) = scope.createRefs()
        // Example: three records give the localized title followed by a full-width parenthesized
        // 3.
        val title = stringResource(id = R.string.my_invitations) + "（${recordList.size}）"
        SectionTitle(
            modifier = with(scope) { Modifier.constrainAs(titleRef, TitleRowConstraints) },
            title = title
        )
        // The header row sits below the section title
        val listTitleConstraints = remember<ConstrainScope.() -> Unit>(titleRef) {
            {
                // Linking both start and end to the parent centers the header horizontally. Keying
                // remember on titleRef keeps this block across recompositions.
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
        // The header reuses the row layout with column labels. isTab is true here, unlike
        // the data rows.
        MyInviteRecordItem(
            modifier = with(scope) { Modifier.constrainAs(listTitleRef, listTitleConstraints) },
            name = stringResource(id = R.string.user_name),
            type = stringResource(id = R.string.rewards),
            time = stringResource(id = R.string.time),
            bgColor = Color(0xFFB5FFF5).copy(alpha = 0.06f),
            isTab = true
        )
        // The record list sits below the header row
        val contentConstraints = remember<ConstrainScope.() -> Unit>(listTitleRef) {
            {
                top.linkTo(listTitleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
        // MyInviteRecordListContent can be passed as the content because it implements the
        // LazyListScope lambda type.
        LazyColumn(
            modifier = with(scope) { Modifier.constrainAs(contentRef, contentConstraints) },
            content = MyInviteRecordListContent(
                recordList = recordList
            )
        )
        // Reading the hash again after all the constrainAs calls picks up any helpers those calls
        // registered.
        val newHelperHashCode = scope.helpersHashCode
        if (newHelperHashCode != helpersHashCode) {
            // This runs during composition, so the callback fires on every pass where the hash
            // changes, not just once.
            onHelpersChanged()
        }
    }
}
