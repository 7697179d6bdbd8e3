/*
 * The main list screen's state holder: the entries of one list, the aisle order, the learned items
 * the search looks through, the status line and the display options, as state flows fed from the
 * repository; and the item actions its panes call (add by name, check/uncheck, delete).
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class Dictionary(
    @JvmField val repository: Repository, @JvmField val listId: Long, private val scope: CoroutineScope,
    @JvmField val optionsFlow: StateFlow<*>
) {
    @JvmField
    val entriesFlow: StateFlow<List<SettingItem>> = state(Widget(repository).items(flowOf(listId)).map { l ->
        (l as List<ItemEntry>).map { SettingItem(it.id, it.name, it.normalizedName, it.aisleKey, it.checked) }
    })

    @JvmField
    val groupOrderFlow: StateFlow<List<GroupSpec>> = state(repository.aisleOrder)

    @JvmField
    val searchItemsFlow: StateFlow<List<LearnedItem>> = state(repository.learned)

    @JvmField
    val messages = Messages()

    @JvmField
    val statusFlow: StateFlow<Message?> = messages.current

    private fun <T> state(flow: Flow<List<T>>) = flow.stateIn(scope, SharingStarted.Eagerly, emptyList())

    /* Adds a name to the list (a checked item of that name comes back). */
    fun add(name: String): Job = scope.launch {
        addItemByName(repository, name, listId, null)
        messages.show("ADDED: $name", false)
    }

    fun check(item: SettingItem): Job = scope.launch {
        (SequenceResizeJob(repository, item.id, !item.checked, null) as suspend () -> Any?)()
    }

    fun delete(item: SettingItem): Job = scope.launch {
        repository.database.write("items") { DbQuery(item.id, 10)(it) }
        messages.show("DELETED: ${item.name}", false)
    }
}

/* One entry of the list: its item id, name, matching key, aisle name and checked flag. */
class SettingItem(
    @JvmField val id: Long, @JvmField val name: String, @JvmField val key: String, @JvmField val groupName: String,
    @JvmField val checked: Boolean
)

/* One aisle section of the list. */
class GroupedItems(@JvmField val group: Aisle, @JvmField val items: List<*>)

/* The main screen's colours. */
class ThemeConfig(@JvmField val palette: Palette)

/* What the panes call back: edit the item of an id. */
class SettingsCallbacks(@JvmField val onEdit: Function1<Any?, Any?>)

/* The screen switch of the menu and footer: open is called with the screen's name. */
class ActionHandler(@JvmField val open: Function1<Any?, Any?>)

/* The hint of the selection card's input field. */
class ActionScope(@JvmField val hint: String)

/* The footer button: its label and the screen it opens. */
class SlotContent(@JvmField val label: String, @JvmField val screen: String)

/* The selection card's own modifier. */
class ContentModifier(@JvmField val modifier: UiModifier)
