package com.iflytek.clst.component_ko.ui.learningrecord

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.iflytek.clst.component_ko.R

/** The first load is done and there is nothing to show. */
val LazyPagingItems<*>.hasNoData: Boolean
    get() = loadState.refresh is LoadState.NotLoading && itemCount == 0

/** A further page is loading. */
fun LazyPagingItems<*>.isAppending(): Boolean = loadState.append is LoadState.Loading

/** Loading a further page failed. */
fun LazyPagingItems<*>.isError(): Boolean = loadState.append is LoadState.Error

/** The first load (or a pull to refresh) failed. */
val LazyPagingItems<*>.isRefreshingError: Boolean
    @JvmName("refreshingError") get() = loadState.refresh is LoadState.Error

/** The function form of [isRefreshingError]. */
fun LazyPagingItems<*>.isRefreshingError(): Boolean = loadState.refresh is LoadState.Error

/** The list's footer when the user has no records yet. */
@Composable
fun EmptyHistoryContent() {
    Text(
        text = stringResource(id = R.string.ko_learning_record_empty),
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}

/** The list's footer while a further page loads. */
@Composable
fun LoadingMoreState() {
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

/** The list's footer when a page failed to load: the message and a retry that loads it again. */
@Composable
fun learningRecordErrorContent(pager: LazyPagingItems<*>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = stringResource(id = R.string.bus_load_failed))
        androidx.compose.material3.TextButton(onClick = { pager.retry() }) {
            Text(text = stringResource(id = R.string.ko_retry))
        }
    }
}
