package com.sylero.questry.client.quests.screen.components

import com.sylero.questry.client.quests.screen.config.QuestBookTheme
import com.sylero.questry.client.quests.screen.data.QuestBookState
import com.sylero.questry.client.quests.screen.logic.QuestBookUtil
import com.sylero.questry.client.utils.RoundedRect
import com.mojang.blaze3d.platform.cursor.CursorTypes

import net.minecraft.client.gui.GuiGraphicsExtractor

/**
 * Manages the quest book's tab buttons and tab pagination arrows.
 */
internal class QuestBookTabs(private val state: QuestBookState) {

    // #region State
    val tabButtons: MutableList<QuestLineTabButton> = mutableListOf()
    // #endregion

    // #region Tab Button Setup
    fun rebuildTabButtons() {
        // The click handler and the tab's indexDiff read selectedTabIndex when they run, so a
        // selection change shows without rebuilding the buttons.
        val visibleTabs = state.visibleTabs()
        visibleTabs.forEachIndexed { displayIndex, (absoluteIndex, tab) ->
            // absoluteIndex is the actual index in the state's full tab list.

            val tabButton = QuestLineTabButton(
                state.tabLeft + (displayIndex * QuestBookTheme.TAB_WIDTH), // (px) Tabs sit side by side.
                state.bookTop - QuestBookTheme.TAB_HEIGHT + 3, // (px) Anchors button above book frame.
                QuestBookTheme.TAB_WIDTH, // (px)  W  Standard tab button pixel dimension
                QuestBookTheme.TAB_HEIGHT, // (px) H  Standard tab button pixel dimension
                tab.questLine,
                { absoluteIndex - state.selectedTabIndex }, // Extracts difference from selection.
                { displayIndex == 0 },           // First visible tab.
                { displayIndex == visibleTabs.lastIndex }, // Last visible tab.
                {
                    // The new index is set first, and then the dependent selection and chapter
                    // state is reset.
                    state.selectedTabIndex =
                        absoluteIndex   // Snaps state to the clicked tab.
                    state.resetTabSelection()
                    state.resetChapterNavigation()
                })

            // Buttons are appended, so any buttons already in tabButtons stay in the list.
            tabButtons.add(tabButton)
        }
    } // function rebuildTabButtons
    // #endregion

    // #region Tab Pagination Controls
    fun drawTabPagination(
        graphics: GuiGraphicsExtractor,
        mouseX: Int,
        mouseY: Int
    ) {
        // Arrow zones are cleared so that no click or hover matches an arrow that is not drawn.
        if (state.tabs.size <= QuestBookTheme.MAX_VISIBLE_TABS) {
            state.tabArrowZones = emptyList()
            return // No pagination needed when all tabs fit.
        }

        // Renders tab pagination buttons above the main book.

        // #region Button State
        val canPrev = state.canNavigateTabPagePrevious()
        val canNext = state.canNavigateTabPageNext()
        // #endregion

        val buttonSize = 14 // (px)
        val padding = 12    // (px)
        // With padding 12, arrows span from bookTop - 17 to bookTop - 3 (buttonY - 5 plus 14 px).
        val buttonY = state.bookTop - padding // (px)
        val prevButtonX = state.bookLeft                 // Anchors at left edge.
        val spanRightEdge = state.bookLeft + QuestBookTheme.BOOK_WIDTH
        // The arrow's right edge is at bookLeft + 362, so it starts at bookLeft + 348.
        val nextButtonX = spanRightEdge - buttonSize  // Anchors at right edge.

        // #region Rendering
        if (canPrev) {
            // Left arrow.
            RoundedRect.fillRounded(
                graphics, // GuiGraphicsExtractor
                prevButtonX, // (px)
                buttonY - 5, // (px)
                buttonSize, // (px)
                buttonSize, // (px)
                1, // (px) Corner radius
                QuestBookTheme.BACKGROUND_COLOR
            )
            RoundedRect.border(
                graphics, // GuiGraphicsExtractor
                prevButtonX, // (px)
                buttonY - 5, // (px)
                buttonSize, // (px)
                buttonSize, // (px)
                1, // (px) Corner radius
                QuestBookTheme.BORDER_COLOR
            )

            graphics.text(
                QuestBookTheme.questryFont,
                "◀",
                prevButtonX + 4, // (px) Centers character.
                buttonY - 1,
                QuestBookTheme.BORDER_COLOR, // Renders matching border color text.
                false // No shadow.
            )
        }
        if (canNext) {
            // Right arrow.
            RoundedRect.fillRounded(
                graphics, // GuiGraphicsExtractor
                nextButtonX, // (px)
                buttonY - 5, // (px)
                buttonSize, // (px)
                buttonSize, // (px)
                1, // (px) Corner radius
                QuestBookTheme.BACKGROUND_COLOR
            )
            RoundedRect.border(
                graphics, // GuiGraphicsExtractor
                nextButtonX, // (px)
                buttonY - 5, // (px)
                buttonSize, // (px)
                buttonSize, // (px)
                1, // (px) Corner radius
                QuestBookTheme.BORDER_COLOR
            )

            graphics.text(
                QuestBookTheme.questryFont,
                "▶",
                nextButtonX + 4, // (px) Centers character.
                buttonY - 1,
                QuestBookTheme.BORDER_COLOR, // Renders matching border color text.
                false // No shadow.
            )
        }

        // Only the zones of drawn arrows are published, so a hidden arrow's area takes no hover or
        // click.
        state.tabArrowZones = listOfNotNull(
            QuestBookState.TabArrowZone(prevButtonX, (buttonY - 5), prevButtonX + buttonSize,
                buttonY - 5 + buttonSize,
                false).takeIf { canPrev },
            QuestBookState.TabArrowZone(nextButtonX, (buttonY - 5), nextButtonX + buttonSize,
                buttonY - 5 + buttonSize,
                true).takeIf { canNext }
        )

        // The hover test uses the zones set just above.
        val hoveringArrow = state.tabArrowZones.any { zone ->
            QuestBookUtil.isPointerInZone(mouseX, mouseY, zone)
        }
        if (hoveringArrow) graphics.requestCursor(CursorTypes.POINTING_HAND)
        // #endregion
    } // function drawTabPagination
    // #endregion
}
