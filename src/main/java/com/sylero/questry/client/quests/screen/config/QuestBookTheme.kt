/*
 * Holds the shared layout sizes and colours for the quest book screen, read directly by drawing
 * code such as the rewards page. Colours are 0xAARRGGBB literals converted to Int, and their FF
 * alpha makes them fully opaque.
 */
package com.sylero.questry.client.quests.screen.config

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font

object QuestBookTheme {
    // Cover / tabs / header layout
    const val COVER_OUTER_COLOR = 0xFF6B2E2E.toInt()
    const val COVER_INNER_COLOR = 0xFF8B4444.toInt()
    const val COVER_OUTER_MARGIN = 8
    const val COVER_INNER_MARGIN = 4
    const val BOOK_WIDTH = 362
    /**
     * Together with HEADER_HEIGHT this fixes the rewards content panel at 180 - 24 - 16 = 140
     * pixels tall.
     */
    const val BOOK_HEIGHT = 180
    const val PAGE_GAP = 2
    const val TAB_HEIGHT = 24
    const val TAB_WIDTH = 30
    const val TABS_MARGIN = 16
    const val MAX_VISIBLE_TABS = 11

    // Layout
    const val HEADER_HEIGHT = 24
    const val BADGE_MARGIN = 4
    const val BADGE_HEIGHT = 20
    const val BADGE_TEXT_PADDING = 4
    const val ARROW_HITBOX_PADDING = 5

    // Colors
    const val BACKGROUND_COLOR = 0xFFFFD7A8.toInt()
    const val BORDER_COLOR = 0xFF493333.toInt()
    const val TEXT_COLOR = 0xFF493333.toInt()
    const val WHITE_BACKGROUND_COLOR = 0xFFFAE5BB.toInt()
    const val LIGHT_BACKGROUND_COLOR = 0xFFE5B67F.toInt()
    const val DARK_BACKGROUND_COLOR = 0xFFC7895D.toInt()

    const val ROW_HEIGHT = 24

    // Fonts
    // Use the default in-game font
    val questryFont: Font
        get() = Minecraft.getInstance().font
}
