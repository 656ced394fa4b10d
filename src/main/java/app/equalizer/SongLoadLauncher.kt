package app.equalizer

import kotlinx.coroutines.withContext

//<URID|157972328947349772>
internal suspend fun songLoadLauncher(viewModel: LibraryViewModel) =
    withContext(viewModel.loadDispatcher) { songLoadAction(viewModel) }
