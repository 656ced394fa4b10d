package widget

import menu.MenuItemModel
import menu.MenuModel
import menu.PresenterCallback

/** Presents a menu in a bar and tells its callback. */
class ActionPresenter(@JvmField val menu: MenuModel?, @JvmField var callback: PresenterCallback?)

/** Told when the pointer enters or leaves a menu item. */
interface ItemHoverListener {
    fun onHoverEnter(menu: MenuModel, item: MenuItemModel)
    fun onHoverExit(menu: MenuModel, item: MenuItemModel)
}
