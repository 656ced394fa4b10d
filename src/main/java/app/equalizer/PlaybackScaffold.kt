// SCAFFOLD (issue 4 replaces it): the player's names that MainService mode 1 uses, until the player lands.
package app.equalizer

typealias MediaPlayerHolder = MediaController

interface ErrorNotice {
    fun showErrorNotification()
}
