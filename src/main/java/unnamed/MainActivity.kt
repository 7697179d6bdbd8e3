/*
 * The app's start: builds the database holder, the repository, the display-settings store
 * and the screens' holders, shows the main list screen through the UI host and switches screens the
 * way the screens' callbacks lead; Back returns to the main screen. Backup export and import go
 * through the create/open document requests.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainActivity : Activity() {
    private val handler = Handler(Looper.getMainLooper())
    val scope = CoroutineScope(SupervisorJob() + object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) {
            handler.post(block)
        }
    })
    private var screenJob = Job()
    lateinit var host: UiHost
    lateinit var repository: Repository
    lateinit var settings: DataStoreCore
    lateinit var items: ItemsViewModel
    lateinit var backup: ImportViewModel
    lateinit var widget: Widget
    private val aisles: List<Aisle> = Aisle.entries

    /* The active list's id (0 until the lists are read). */
    val activeList = State(0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = Repository(AppDatabase(this, "shopping.db"))
        settings = SettingsStore.open(this)
        items = ItemsViewModel(repository)
        backup = ImportViewModel(contentResolver, items.messages, repository)
        widget = Widget(repository)
        host = UiHost(this)
        scope.launch { settings.data.collect { host.feedback = (it as DisplaySettings).config.feedbackEnabled } }
        scope.launch {
            // a fresh install gets one list to fill
            val lists = repository.lists.first()
            if (lists.isEmpty()) run(CoroutineStep(repository, ShoppingList(name = "SHOPPING"), null, 1)).join()
            activeList.setValue((lists.firstOrNull()?.list?.id) ?: repository.repo.loadLists().first().id)
            showMain()
        }
        showMain()
    }

    @Deprecated("Back returns to the main screen")
    override fun onBackPressed() = showMain()

    override fun onDestroy() {
        scope.coroutineContext[Job]?.cancel()
        super.onDestroy()
    }

    /* Starts a renamed suspend block (a CoroutineStep and the like) in the activity's scope. */
    fun run(block: Any?): Job = Launcher.launch(scope, null, block, 3)

    /* A state kept in step with a flow while the current screen is shown. */
    private fun watch(flow: Flow<*>, initial: Any?): State = State(initial).also { s ->
        scope.launch(screenJob) { flow.collect { s.setValue(it) } }
    }

    /* A new screen: the flows the old one watched are no longer followed, the old status line goes. */
    private fun fresh(): CoroutineScope {
        screenJob.cancel()
        screenJob = Job()
        items.messages.current.value = null
        return CoroutineScope(scope.coroutineContext + screenJob)
    }

    /* Shows a screen: the body is composed on every pass, with the status line under it. */
    private fun show(body: (UiComposer) -> Unit) {
        val message = watch(items.messages.current, null)
        host.setContent { _, c, _ ->
            val composer = c as UiComposer
            body(composer)
            val m = message.value as Message?
            composer.startGroup(if (m == null) 1 else 2)
            if (m != null) {
                UiKit.coloredLabel(m.text, null, if (m.isError) Palette.TERMINAL.alert else 0L, composer, 0, 0)
                if (m.undo != null) UiKit.textButton("UNDO", { scope.launch { items.messages.undo() } }, null, 0L, composer, 0, 0)
            }
            composer.end(false)
            Unit
        }
    }

    /* A confirm dialog (CallbackAction 0 confirms, 1 cancels) shown while open is true. */
    private fun confirm(c: UiComposer, open: Boolean, question: String, callback: DialogCallback) {
        c.startGroup(if (open) 3 else 4)
        if (open) {
            UiKit.sectionLabel(question, null, c, 0, 0)
            UiKit.textButton("CONFIRM", CallbackAction(callback, 0), null, Palette.TERMINAL.danger, c, 0, 0)
            UiKit.textButton("CANCEL", CallbackAction(callback, 1), null, 0L, c, 0, 0)
        }
        c.end(false)
    }

    /* The main list screen: the active list's entries by aisle, the add field and the menu; the
     * display settings decide read-only (shopping mode) and the wide layout. */
    fun showMain() {
        val screen = fresh()
        val options = settings.data.stateIn(screen, SharingStarted.Eagerly, DisplaySettings.DEFAULT)
        val dictionary = Dictionary(repository, activeList.value as Long, screen, options)
        val open = ActionHandler { if (it == "settings") showSettings() else if (it == "catalog") showLearned() else showLists() }
        val states = List(6) { State(if (it == 0 || it == 5) false else if (it == 1) "" else null) }
        show { c ->
            val config = (options.value as DisplaySettings).config
            SettingsContent(config.readOnly, states[0], dictionary, config.wideLayout && resources.configuration.screenWidthDp >= 600,
                SettingsCallbacks { showEdit(it as Long) }, false, open, { showLists() }, states[1], states[2],
                ThemeConfig(Palette.TERMINAL), states[3], ContentModifier(EmptyModifier.INSTANCE), ActionScope("ITEM NAME_"),
                states[4], states[5], SlotContent("[ SETTINGS ]", "settings")).invoke(UiKit.SCOPE, c, 0)
        }
    }

    /* The lists: switch, rename, create and delete (with a confirm; the last list stays). */
    fun showLists() {
        fresh()
        val lists = watch(repository.lists, emptyList<ListSummary>())
        val newName = State("")
        val editName = State("")
        val renaming = State(null)
        val pending = State(null)
        val onCreate = { name: Any? ->
            repository.normalizeListName(name as String)?.let { run(CoroutineStep(repository, ShoppingList(name = it), null, 1)) }
        }
        val onRename = { id: Any?, name: Any? ->
            scope.launch {
                val list = widget.list(flowOf(id as Long)).first() as ShoppingList
                repository.normalizeListName(name as String)?.let { run(CoroutineStep(repository, list.copy(name = it), null, 1)) }
            }
        }
        val onDelete = object : DialogCallback {
            override fun onConfirm() {
                val list = pending.value as ShoppingList
                pending.setValue(null)
                scope.launch {
                    if (MultiItemCheck(repository, list.id).check() && activeList.value == list.id) {
                        activeList.setValue(repository.repo.loadLists().first().id)
                    }
                }
            }

            override fun onCancel() = pending.setValue(null)
        }
        show { c ->
            ListsScreenContent(Theme(), lists.value as List<*>, newName, onCreate, activeList.value as Long, onRename, editName,
                renaming, Palette.TERMINAL, { activeList.setValue(it) }, { showMain() }, pending)
                .invoke(UiKit.SCOPE, c, 0)
            val p = pending.value as ShoppingList?
            confirm(c, p != null, "DELETE LIST ${p?.name}?", onDelete)
        }
    }

    /* The learned items (catalog): aisle choice, delete with undo, reset frequencies. */
    fun showLearned() {
        fresh()
        val learned = watch(repository.learned, emptyList<LearnedItem>())
        val reset = State(false)
        val selected = State(null)
        val onAisle = object : Function2<Any?, Any?, Any?> {
            override fun invoke(item: Any?, aisle: Any?): Any? = scope.launch { repository.dao.setAisle(item as LearnedItem, aisle as Aisle) }
        }
        val onReset = object : DialogCallback {
            override fun onConfirm() {
                reset.setValue(false)
                scope.launch { repository.dao.resetCounts() }
            }

            override fun onCancel() = reset.setValue(false)
        }
        show { c ->
            ListScreenContent(ScreenStyle(), learned.value as List<*>, Palette.TERMINAL, reset, aisles, onAisle, selected,
                { run(CoroutineStep(items, it, null, 18)) }).invoke(UiKit.SCOPE, c, 0)
            confirm(c, reset.value == true, "RESET FREQUENCIES?", onReset)
        }
    }

    /* The edit form of one item; SAVE learns the word (LearnedWordSync) and goes back. */
    fun showEdit(id: Long) {
        scope.launch {
            val item = widget.item(flowOf(id)).first() as ItemEntry? ?: return@launch
            val name = State(item.name)
            val note = State(item.note ?: "")
            val aisle = State(CompanionObject.aisleFor(item.aisleKey))
            fresh()
            val onSave = { n: Any?, no: Any?, a: Any? ->
                scope.launch {
                    val r = LearnedWordSync(repository, id, n as String, a as Aisle, no as String).run()
                    if (r is DuplicateEntry) items.messages.show("ALREADY ON THE LIST: " + r.existing.text, true)
                }
            }
            show { c ->
                ListScreenContent(ScreenStyle(), name, note, aisles, aisle, onSave, { showMain() }, null)
                    .invoke(UiKit.SCOPE, c, 0)
            }
        }
    }

    /* The display settings, kept in the settings store; catalog, aisles and backup. */
    fun showSettings() {
        fresh()
        val current = watch(settings.data, DisplaySettings.DEFAULT)
        show { c ->
            ListScreenContent(current.value as DisplaySettings,
                { cfg -> scope.launch { settings.updateData { DisplaySettings(cfg as SettingsConfig, (it as DisplaySettings).textSize) } } },
                { size -> scope.launch { settings.updateData { DisplaySettings((it as DisplaySettings).config, size as TextSize) } } },
                ScreenStyle(),
                { request(Intent.ACTION_CREATE_DOCUMENT, EXPORT) },
                { request(Intent.ACTION_OPEN_DOCUMENT, IMPORT) },
                { showLearned() },
                { showAisles() }).invoke(UiKit.SCOPE, c, 0)
        }
    }

    /* The aisle order: UP moves an aisle one place up and saves the order (CoroutineStep 19). */
    fun showAisles() {
        fresh()
        val order = watch(repository.aisleOrder, emptyList<GroupSpec>())
        show { c ->
            UiKit.sectionLabel("// AISLES", null, c, 0, 0)
            val list = (order.value as List<GroupSpec>).map { it.group }
            c.startGroup(list.size)
            list.forEachIndexed { i, a ->
                UiKit.textButton("UP  " + a.label, {
                    if (i > 0) run(CoroutineStep(items, list.toMutableList().apply { add(i - 1, removeAt(i)) }, null, 19))
                }, null, 0L, c, 0, 0)
            }
            c.end(false)
        }
    }

    private fun request(action: String, code: Int) {
        val intent = Intent(action).addCategory(Intent.CATEGORY_OPENABLE).setType("application/json")
        if (code == EXPORT) intent.putExtra(Intent.EXTRA_TITLE, "shopping-backup.json")
        @Suppress("DEPRECATION")
        startActivityForResult(intent, code)
    }

    @Deprecated("Document results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data ?: return
        if (resultCode != RESULT_OK) return
        if (requestCode == EXPORT) backup.exportTo(scope, uri) else if (requestCode == IMPORT) backup.importFrom(scope, uri)
    }

    companion object {
        const val EXPORT = 1
        const val IMPORT = 2
    }
}
