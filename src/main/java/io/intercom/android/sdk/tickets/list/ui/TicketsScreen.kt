/*
 * Renders the tickets list screen as a Scaffold whose top bar colors and icon come from the
 * caller's arguments and the messenger mode, and whose body switches on the TicketsScreenUiState
 * variant. Content is handed to TicketsScreenContent, which builds a LazyColumn of paged rows
 * followed by optional error and loading-more footers. Every body view gets the Scaffold padding
 * so it sits below the top bar.
 */
package io.intercom.android.sdk.tickets.list.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import io.intercom.android.sdk.m5.components.TopActionBar
import io.intercom.android.sdk.m5.isConversationalMessengerEnabled
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState
import io.intercom.android.sdk.ui.theme.IntercomTheme
import io.intercom.android.sdk.utilities.generateTextColor

@Composable
fun TicketsScreen(
    uiState: TicketsScreenUiState,
    onBackButtonClick: () -> Unit,
    onTicketClick: (ticketId: String) -> Unit = {},
    wasLaunchedFromConversationalMessenger: Boolean = false,
    topBarBackgroundColor: Color? = null
) {
    // The elvis applies to the whole if-expression: an explicit color wins, otherwise white when
    // the conversational messenger is enabled, otherwise null.
    val resolvedTopBarBackgroundColor = topBarBackgroundColor
        ?: if (isConversationalMessengerEnabled()) Color.White else null
    // Text color is derived only when a background was resolved; with null, both colors fall back
    // to the theme's header and onHeader.
    val resolvedTopBarTextColor = resolvedTopBarBackgroundColor?.let { generateTextColor(it) }
    val contentColor = resolvedTopBarTextColor ?: IntercomTheme.colors.onHeader

    Scaffold(
        modifier = Modifier.testTag("tickets_screen"),
        topBar = {
            TopActionBar(
                title = uiState.screenLabel,
                onActionClick = onBackButtonClick,
                icon = if (wasLaunchedFromConversationalMessenger) {
                    // The chevron-down icon comes from the ui module's R class, unlike the back
                    // icon below.
                    io.intercom.android.sdk.ui.R.drawable.intercom_ic_chevron_down
                } else {
                    io.intercom.android.sdk.R.drawable.intercom_back
                },
                backgroundColor = resolvedTopBarBackgroundColor ?: IntercomTheme.colors.header,
                contentColor = contentColor
            )
        }
    ) { paddingValues ->
        when (uiState) {
            is TicketsScreenUiState.Initial,
            is TicketsScreenUiState.Loading -> {
                // Initial and Loading share the same loading view.
                TicketsLoadingScreen(modifier = Modifier.padding(paddingValues))
            }
            is TicketsScreenUiState.Error -> {
                TicketsErrorScreen(
                    errorState = uiState.errorState,
                    modifier = Modifier.padding(paddingValues)
                )
            }
            is TicketsScreenUiState.Empty -> {
                TicketsEmptyScreen(
                    emptyState = uiState.emptyState,
                    modifier = Modifier.padding(paddingValues)
                )
            }
            is TicketsScreenUiState.Content -> {
                TicketsScreenContent(
                    uiState = uiState,
                    paddingValues = paddingValues,
                    onClick = onTicketClick
                )
            }
        }
    }
}

@Composable
fun TicketsScreenContent(
    uiState: TicketsScreenUiState.Content,
    paddingValues: PaddingValues,
    onClick: (ticketId: String) -> Unit = {}
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = paddingValues
    ) {
        // One row is emitted per paged item count; the index is not passed to the row.
        items(uiState.lazyPagingTickets.itemCount) {
            TicketsScreenContentItem(
                uiState = uiState,
                onClick = onClick
            )
        }

        // The error footer follows the rows whenever errorState is set, and the loading footer can
        // appear after it in the same list.
        uiState.errorState?.let { errorState ->
            item {
                TicketsScreenContentErrorItem(
                    errorState = errorState
                )
            }
        }

        if (uiState.isLoadingMore) {
            item {
                TicketsScreenContentLoadingItem()
            }
        }
    }
}
