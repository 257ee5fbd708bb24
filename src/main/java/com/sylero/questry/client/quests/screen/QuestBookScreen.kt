/*
 * Hosts the quest book screen and wires one shared QuestBookState into a layout, a mouse handler
 * and the tab component. Initialisation asks the server for statistics, centres the book and
 * rebuilds the tab buttons. Each background pass advances smooth scrolling, then draws the cover,
 * the pages, the tab pagination, the left page, a divider and one of two right-page views. The
 * left page's unlock tooltip is drawn last so it sits above everything else. Clicks reach the
 * mouse handler before the default widget handling, scrolls go only to the handler, and the screen
 * does not pause the game.
 */
package com.sylero.questry.client.quests.screen

import com.sylero.questry.client.quests.screen.components.QuestBookLayout
import com.sylero.questry.client.quests.screen.components.QuestBookMouseHandler
import com.sylero.questry.client.quests.screen.components.QuestBookTabs
import com.sylero.questry.client.quests.screen.components.background.QuestBookCover
import com.sylero.questry.client.quests.screen.components.background.QuestBookPagesBackground
import com.sylero.questry.client.quests.screen.components.left.QuestBookLeftPage
import com.sylero.questry.client.quests.screen.components.right.QuestBookRightPage
import com.sylero.questry.client.quests.screen.components.right.QuestBookRightPageRewards
import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket

class QuestBookScreen : Screen(Component.literal("Questry")) {

    /**
     * This state object holds book position, selection, scroll and hit zones, and the handler, the
     * tabs and every per-frame component read or change it.
     */
    private val state = QuestBookState()
    private val layout = QuestBookLayout(rowHeight = QuestBookTheme.ROW_HEIGHT)
    /**
     * Passing rebuildTabButtons lets a tab page change replace the screen's registered tab
     * widgets.
     */
    private val mouseHandler = QuestBookMouseHandler(state, layout, ::rebuildTabButtons)
    private val tabs = QuestBookTabs(state)

    override fun init() {
        // Request statistics from the server whenever the screen initializes.
        Minecraft.getInstance().connection?.send(
            ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_STATS)
        )

        // The book is centred: if the screen is 100 pixels wider than BOOK_WIDTH, bookLeft is 50.
        state.bookLeft = (width  - QuestBookTheme.BOOK_WIDTH)  / 2
        state.bookTop  = (height - QuestBookTheme.BOOK_HEIGHT) / 2
        // The page width is fixed at 180, and the divider, the right page and scroll hit areas all
        // measure from it.
        state.pageWidth = 180
        rebuildTabButtons()
    }

    // ---- Widget management ------------------------------------------------

    fun rebuildTabButtons() {
        // The old buttons are removed from the screen before the list is cleared; otherwise they
        // would stay registered with no way to remove them.
        tabs.tabButtons.forEach { removeWidget(it) }
        tabs.tabButtons.clear()
        tabs.rebuildTabButtons()
        tabs.tabButtons.forEach { addRenderableWidget(it) }
    }

    // ---- Rendering --------------------------------------------------------

    override fun extractBackground(graphics: GuiGraphicsExtractor, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick)
        // The smooth scroll is updated before any page is drawn, so the whole frame uses the same
        // offsets.
        state.updateSmoothScroll()

        // Draw components are built anew each frame from the current state and keep nothing
        // between frames.
        QuestBookCover(state).draw(graphics)
        QuestBookPagesBackground(state).draw(graphics)
        tabs.drawTabPagination(graphics, mouseX, mouseY)

        val leftPageComponent = QuestBookLeftPage(state, layout)
        // The tooltip is only returned here, and drawing it waits until the right page is done.
        val tooltip = leftPageComponent.draw(graphics, mouseX, mouseY)

        // Divider between pages.
        graphics.fill(
            state.bookLeft + state.pageWidth,
            state.bookTop + 2,
            state.bookLeft + state.pageWidth + QuestBookTheme.PAGE_GAP,
            state.bookTop + QuestBookTheme.BOOK_HEIGHT - 2,
            QuestBookTheme.LIGHT_BACKGROUND_COLOR
        )

        // The rewards view needs a selected quest; with none selected, the screen shows the normal
        // right page even in claim mode.
        if (state.rewardClaimModeActive && state.selectedQuest != null) {
            QuestBookRightPageRewards(state).draw(graphics, mouseX, mouseY)
        } else {
            QuestBookRightPage(state).draw(graphics, mouseX, mouseY)
        }

        // The tooltip is drawn last so the right page cannot cover it.
        if (tooltip != null) {
            leftPageComponent.drawUnlockTooltip(graphics, tooltip)
        }
    }

    // ---- Input ------------------------------------------------------------

    override fun mouseClicked(event: MouseButtonEvent, doubleClick: Boolean): Boolean {
        // The handler's result is ignored, and the default handling still runs so the tab button
        // widgets get their clicks.
        mouseHandler.handleMouseClicked(event)
        return super.mouseClicked(event, doubleClick)
    }

    /**
     * Scrolls go only to the handler, so the default scroll handling never runs.
     */
    override fun mouseScrolled(mouseX: Double, mouseY: Double, scrollX: Double, scrollY: Double): Boolean =
        mouseHandler.handleMouseScrolled(mouseX, mouseY, scrollX, scrollY)

    // ---- Misc -------------------------------------------------------------

    override fun isPauseScreen(): Boolean = false
}
