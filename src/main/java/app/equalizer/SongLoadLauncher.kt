/*
 * Runs songLoadAction on the view model's loadDispatcher and suspends until it completes.
 */
package app.equalizer

import kotlinx.coroutines.withContext

internal suspend fun songLoadLauncher(viewModel: LibraryViewModel) =
    withContext(viewModel.loadDispatcher) { songLoadAction(viewModel) }
