package tasks

import menu.MenuItemModel
import menu.MenuModel
import menu.ShownMenuInfo

/**
 * Kind 8: the delayed open of a hovered item's menu: the menu shown after the hovered one closes,
 * then an enabled item opens its submenu, keeping [menu] open.
 */
class TaggedRunnable(
    private val owner: Any,
    private val next: ShownMenuInfo?,
    private val item: MenuItemModel,
    private val menu: MenuModel,
    val kind: Int,
    private val animate: Boolean,
) : Runnable {
    override fun run() {
        // A null next closes nothing.
        next?.menu?.close(animate)
        // A disabled item only closes the next menu.
        if (item.isEnabled) menu.performItemAction(item, 4)
    }
}
