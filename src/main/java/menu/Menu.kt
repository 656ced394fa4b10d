package menu

import android.os.Handler
import android.os.Looper

/** A menu; a submenu's root is the root of its parent. */
open class MenuModel {
    @JvmField
    var isOpen = true

    /** The submenu that the last item action opened. */
    @JvmField
    var openedSubMenu: SubMenuModel? = null

    open fun rootMenu(): MenuModel = this

    fun close(animate: Boolean) {
        isOpen = false
    }

    /** Opens the item's submenu; [flags] 4 keeps this menu open. */
    fun performItemAction(item: MenuItemModel, flags: Int): Boolean {
        // An item without a submenu changes nothing and returns false.
        val subMenu = item.subMenu ?: return false
        subMenu.isOpen = true
        openedSubMenu = subMenu
        // Flag 4 is tested as a bit, so other bits are ignored; without it this menu closes after
        // the submenu opens.
        if (flags and 4 == 0) close(true)
        return true
    }
}

class SubMenuModel(@JvmField val parentMenu: MenuModel) : MenuModel() {
    /**
     * Follows parentMenu up until a menu that is not a submenu returns itself.
     */
    override fun rootMenu() = parentMenu.rootMenu()
}

/** A menu item, with the submenu it opens if any. */
class MenuItemModel(@JvmField val isEnabled: Boolean, @JvmField val subMenu: SubMenuModel?)

/** A menu that a cascading popup shows. */
class ShownMenuInfo(@JvmField val menu: MenuModel)

/** A popup showing menus side by side; hovering opens the next one after a delay. */
class CascadingPopup {
    @JvmField
    val hoverHandler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus = ArrayList<ShownMenuInfo>()
}

/** Told when a menu closes or a submenu opens. */
interface PresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}
