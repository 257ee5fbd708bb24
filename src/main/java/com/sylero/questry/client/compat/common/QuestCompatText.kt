package com.sylero.questry.client.compat.common

import net.minecraft.client.gui.Font

object QuestCompatText {
    /**
     * Text wider than maxWidth is cut and ends in "...", the whole still within maxWidth.
     */
    fun trimToWidth(font: Font, text: String, maxWidth: Int): String {
        if (font.width(text) <= maxWidth) return text
        return font.plainSubstrByWidth(text, maxWidth - font.width("...")) + "..."
    }
}
