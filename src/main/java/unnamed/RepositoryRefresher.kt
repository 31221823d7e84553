/*
 * Returns suspend blocks that refresh the primary store or sync the secondary store of the
 * repository.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun RepositoryOwner.refreshRepository(): suspend CoroutineScope.() -> Unit = {
    repository.primaryStore.refresh()
}

fun RepositoryOwner.refreshRepositoryAlternate(): suspend CoroutineScope.() -> Unit = {
    repository.secondaryStore.sync()
}
