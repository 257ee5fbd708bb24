package com.sylero.questry.client.quests.screen.data

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.features.definition.Chapter
import com.sylero.questry.features.definition.Quest
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.world.item.ItemStack
import kotlin.math.exp
import kotlin.math.roundToInt

/**
 * Estado mutable del libro de misiones.
 *
 * Esta clase almacena:
 * - La selección actual de pestaña y capítulo
 * - Estado de navegación de páginas
 * - Estado del scroll de misiones y de descripción
 * - Estado del modo de reclamación de recompensas
 * - Zonas de interacción calculadas durante el render
 */
class QuestBookState {

    /**
     * The tabs are built once, when this state is created, in registry order. Tab indices refer to
     * this list.
     */
    val tabs: List<QuestBookTab> = QuestRegistry.getAllQuestLines().map { QuestBookTab(questLine = it) }

    // Dimensiones proporcionadas por el layout en cada frame de render.
    var bookLeft: Int = 0
    var bookTop: Int = 0
    var pageWidth: Int = 0

    // Selección de pestaña principal
    var selectedTabIndex: Int = 0

    // Paginación de pestañas (paginación cuando hay más de 11 pestañas)
    var tabPageIndex: Int = 0

    /** Zonas de clic para las flechas de paginación de pestañas. */
    var tabArrowZones: List<TabArrowZone> = emptyList()

    /** La misión actualmente expandida en la lista de misiones, o `null`. */
    var selectedQuest: Quest? = null

    /**
     * Índice del capítulo actualmente visible.
     * `null` significa que muestra el capítulo activo más reciente (predeterminado).
     */
    var viewedChapterIndex: Int? = null

    // Scroll de misiones
    var scrollTarget = 0

    // Interpolación de scroll suave
    var scrollSmooth: Double = 0.0

    // Scroll de descripción (independiente del scroll de misiones)
    var descriptionScrollTarget = 0
    var descriptionScrollSmooth: Double = 0.0

    /**
     * The first dt is measured from construction and is capped by the clamp in updateSmoothScroll.
     */
    private var lastUpdateNanos: Long = System.nanoTime()

    /**
     * Zonas de clic para los botones de flecha de capítulo.
     * Cada entrada es: (x0, y0, x1, y1, isNext).
     */
    var arrowZones: List<ArrowZone> = emptyList()

    /** Zona del botón de reclamar recompensas en el panel del descriptor. */
    var claimButtonZone: ClaimButtonZone? = null

    /** Zona del botón "Completar" que aparece en el panel del descriptor. */
    var manualCompleteButtonZone: ManualCompleteButtonZone? = null

    /** Zona del bloque de icono de recompensa en el panel del descriptor. */
    var rewardIconZone: RewardIconZone? = null

    /**
     * Zonas de activación por hover para las partidas de objetivos.
     * Cada zona contiene entradas visuales específicas del objetivo para una ventana emergente.
     */
    var objectiveHoverZones: List<ObjectiveHoverZone> = emptyList()

    /** Zonas de interacción por línea para las filas de misiones en la lista de misiones. */
    var questRowZones: List<QuestRowZone> = emptyList()

    /** Si el panel del descriptor está mostrando actualmente la vista de selección de recompensas. */
    var rewardClaimModeActive: Boolean = false

    /** Índice de la opción de recompensa actualmente seleccionada, o `null` si no hay ninguna. */
    var selectedRewardIndex: Int? = null

    /**
     * Zonas de activación para opciones de recompensa.
     * Cada entrada: (x0, y0, x1, y1, índiceDeRecompensa).
     */
    var rewardOptionZones: List<RewardOptionZone> = emptyList()

    /**
     * Examples: 11 tabs give 0, 12 tabs give 1, and no tabs give 0.
     */
    fun maxTabPageIndex(): Int = ((tabs.size - 1) / MAX_VISIBLE_TABS).coerceAtLeast(0)
    fun canNavigateTabPagePrevious(): Boolean = tabPageIndex > 0
    fun canNavigateTabPageNext(): Boolean = tabPageIndex < maxTabPageIndex()

    fun navigateTabPagePrevious() {
        // The clamps keep the page in range even when called while navigation is not possible.
        tabPageIndex = (tabPageIndex - 1).coerceAtLeast(0)
        selectFirstVisibleTab()
    }

    fun navigateTabPageNext() {
        tabPageIndex = (tabPageIndex + 1).coerceAtMost(maxTabPageIndex())
        selectFirstVisibleTab()
    }

    fun visibleTabs(): List<IndexedValue<QuestBookTab>> {
        val start = tabPageIndex * MAX_VISIBLE_TABS
        // withIndex runs before paging, so each entry keeps its index in tabs, which is what
        // selectedTabIndex expects. Page 1 yields indices 11 to 21.
        return tabs.withIndex().toList().drop(start).take(MAX_VISIBLE_TABS)
    }

    private fun selectFirstVisibleTab() {
        // With no visible tabs, the selection and navigation state are left untouched.
        val firstIndex = visibleTabs().firstOrNull()?.index ?: return
        selectedTabIndex = firstIndex
        resetTabSelection()
        resetChapterNavigation()
    }

    val selectedTab: QuestBookTab? get() = tabs.getOrNull(selectedTabIndex)
    val tabLeft: Int get() = bookLeft + QuestBookTheme.TABS_MARGIN
    /**
     * Rounding turns the fractional eased position into a whole-pixel offset.
     */
    val scrollOffset: Int get() = scrollSmooth.roundToInt()
    val descriptionScrollOffset: Int get() = descriptionScrollSmooth.roundToInt()

    /**
     * Devuelve el capítulo activo para [tab].
     * Usa [ClientActiveChapters] para el estado real de progreso, recurriendo al primer capítulo
     * cuando no hay un capítulo activo conocido.
     */
    fun activeChapter(tab: QuestBookTab): Chapter? {
        val chapterId = ClientActiveChapters.activeChapterIdFor(tab.questLine.id)
        return if (chapterId == null) {
            tab.questLine.chapters.firstOrNull()
        } else {
            // A known id that matches no chapter gives null here, not the first chapter.
            tab.questLine.chapters.firstOrNull { it.id == chapterId }
        }
    }

    /**
     * Devuelve el capítulo actualmente *visible* para [tab].
     * El capítulo activo es el más reciente visible; el jugador puede navegar hacia atrás
     * hasta capítulos anteriores pero no más allá del activo.
     */
    fun displayedChapter(tab: QuestBookTab): Chapter? {
        val chapters = tab.questLine.chapters
        // This is -1 when no chapter matches the active one, and maxIndex then falls back to the
        // last chapter.
        val activeIndex = chapters.indexOfFirst { it.id == activeChapter(tab)?.id }
        val maxIndex = if (activeIndex >= 0) activeIndex else chapters.lastIndex
        // With no chapters, lastIndex is -1, and coerceIn(0, -1) would throw. The lower clamp
        // keeps the range valid, and getOrNull then returns null.
        val index = (viewedChapterIndex ?: maxIndex).coerceIn(0, maxIndex.coerceAtLeast(0))
        return chapters.getOrNull(index)
    }

    /** Devuelve `true` si hay un capítulo anterior visible más atrás. */
    fun canNavigatePrevious(tab: QuestBookTab): Boolean {
        val chapters = tab.questLine.chapters
        val activeIndex = chapters.indexOfFirst { it.id == activeChapter(tab)?.id }
        val maxIndex = if (activeIndex >= 0) activeIndex else chapters.lastIndex
        // Returns false for an empty chapter list, since maxIndex is then -1.
        return (viewedChapterIndex ?: maxIndex) > 0
    }

    /** Navega atrás en el capítulo visible (hasta `0`). */
    fun navigatePrevious(tab: QuestBookTab) {
        val chapters = tab.questLine.chapters
        val activeIndex = chapters.indexOfFirst { it.id == activeChapter(tab)?.id }
        val maxIndex = if (activeIndex >= 0) activeIndex else chapters.lastIndex
        // A null index means "at the active chapter", so stepping back starts from maxIndex.
        viewedChapterIndex = ((viewedChapterIndex ?: maxIndex) - 1).coerceAtLeast(0)
    }

    /** Devuelve `true` si hay un capítulo posterior visible hasta el capítulo activo. */
    fun canNavigateNext(tab: QuestBookTab): Boolean {
        val chapters = tab.questLine.chapters
        val activeIndex = chapters.indexOfFirst { it.id == activeChapter(tab)?.id }
        val maxIndex = if (activeIndex >= 0) activeIndex else chapters.lastIndex
        return (viewedChapterIndex ?: maxIndex) < maxIndex
    }

    /** Navega adelante en el capítulo visible (hasta el capítulo activo). */
    fun navigateNext(tab: QuestBookTab) {
        val chapters = tab.questLine.chapters
        val activeIndex = chapters.indexOfFirst { it.id == activeChapter(tab)?.id }
        val maxIndex = if (activeIndex >= 0) activeIndex else chapters.lastIndex
        // This stores an explicit index even on reaching maxIndex. If the active chapter later
        // advances, the view stays put until resetChapterNavigation sets it back to null.
        viewedChapterIndex = ((viewedChapterIndex ?: maxIndex) + 1).coerceAtMost(maxIndex)
    }

    /** Avanza la interpolación de scroll suave según el tiempo transcurrido desde la última llamada. */
    fun updateSmoothScroll() {
        val now = System.nanoTime()
        // Elapsed time is capped at 0.1 s, so a long pause or the first call after construction
        // moves the scroll by at most one step's worth instead of jumping straight to the target.
        val dt = ((now - lastUpdateNanos) / 1_000_000_000.0).coerceAtMost(0.1)
        lastUpdateNanos = now
        // Frame-rate independent exponential easing. At 60 fps, dt ≈ 0.0167 gives 1 - e^(-0.233) ≈
        // 0.21 of the remaining distance per frame. At the 0.1 s cap it gives 1 - e^(-1.4) ≈ 0.75.
        val smoothing = 1.0 - exp(-SMOOTH_SPEED * dt)
        scrollSmooth += (scrollTarget - scrollSmooth) * smoothing
        descriptionScrollSmooth += (descriptionScrollTarget - descriptionScrollSmooth) * smoothing
    }

    /** Entra en el modo de selección de recompensas. */
    fun enterRewardClaimMode() {
        rewardClaimModeActive = true
        selectedRewardIndex = null
    }

    /** Sale del modo de selección de recompensas y borra todos los datos temporales relacionados. */
    fun exitRewardClaimMode() {
        rewardClaimModeActive = false
        selectedRewardIndex = null
        rewardOptionZones = emptyList()
        // The claim button zone is cleared together with the option zones, so a click before the
        // next render cannot reach a stale button.
        claimButtonZone = null
    }

    /**
     * Clearing viewedChapterIndex makes the book show the active chapter again.
     */
    fun resetChapterNavigation() { viewedChapterIndex = null; resetQuestScroll(); resetDescriptionScroll() }
    fun resetTabSelection() { selectedQuest = null; resetQuestScroll() }
    fun resetQuestScroll() { scrollTarget = 0; scrollSmooth = 0.0 }
    /**
     * This also leaves reward claim mode, so any chapter or tab change drops a pending reward
     * selection.
     */
    fun resetDescriptionScroll() { descriptionScrollTarget = 0; descriptionScrollSmooth = 0.0; exitRewardClaimMode() }

    /** Zona de clic para los botones de flecha de navegación de pestañas. */
    data class TabArrowZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val isNext: Boolean,
    )

    /** Zona de clic clicable para los botones de flecha de navegación de capítulos. */
    data class ArrowZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val isNext: Boolean,
    )

    /** Datos clicables del botón Reclamar. */
    data class ClaimButtonZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val quest: Quest,
    )

    /** Datos clicables del botón Completar en el panel del descriptor. */
    data class ManualCompleteButtonZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val quest: Quest,
    )

    /** Zona del bloque de icono de recompensa. */
    data class RewardIconZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val quest: Quest,
    )

    /** Zona de hover de un objetivo con las entradas de su ventana emergente. */
    data class ObjectiveHoverZone(
        val x0: Int,
        val y0: Int,
        val x1: Int,
        val y1: Int,
        val entries: List<PopupEntry>,
    )

    /** Una fila única dentro de la ventana emergente de hover. */
    data class PopupEntry(
        val stack: ItemStack,
        val displayName: String,
    )

    /** Zona clicable para una fila de misión en la lista de misiones. */
    data class QuestRowZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val quest: Quest,
    )

    /**
     * Zona clicable para una opción de recompensa.
     * Cada entrada: indice de recompensa más el área clicable total.
     */
    data class RewardOptionZone(
        val x0: Int, val y0: Int, val x1: Int, val y1: Int,
        val index: Int,
    )

    companion object {
        /**
         * Tabs per page. Paging starts at the twelfth tab.
         */
        private const val MAX_VISIBLE_TABS = 11
        private const val SMOOTH_SPEED = 14.0
    }
}
