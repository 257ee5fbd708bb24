/*
 * Hands out quest rewards to a server player. It looks each quest up in QuestRegistry by id and
 * branches on its rewardType string. Quests typed "simple" pay every reward at once through
 * giveDirectRewards, while "choice" quests pay the single reward picked by index. Both paths go
 * through giveReward, which handles "item" and "experience" rewards and ignores any other type.
 */
package com.sylero.questry.features.logic

import com.sylero.questry.features.definition.Reward
import com.sylero.questry.registry.QuestRegistry
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import kotlin.jvm.optionals.getOrNull

object RewardDistributor {

    /**
     * An unknown quest id returns false.
     */
    fun canClaimDirectly(questId: String): Boolean {
        val quest = QuestRegistry.getQuest(questId) ?: return false
        return quest.rewardType != "choice"
    }

    fun giveDirectRewards(player: ServerPlayer, questId: String) {
        val quest = QuestRegistry.getQuest(questId) ?: return
        if (quest.rewardType != "simple") return
        for (reward in quest.rewards) {
            giveReward(player, reward)
        }
    }

    private fun giveReward(player: ServerPlayer, reward: Reward) {
        when (reward.type) {
            "item" -> {
                val itemId = reward.item ?: return
                // An id that parses but names no registered item skips this reward silently.
                val item = BuiltInRegistries.ITEM.get(Identifier.parse(itemId)).getOrNull()?.value() ?: return
                val stack = ItemStack(item, reward.count)
                // Drop the stack at the player's feet if the inventory is full
                if (!player.inventory.add(stack)) {
                    player.drop(stack, false)
                }
            }
            "experience" -> {
                player.giveExperiencePoints(reward.count)
            }
        }
    }

    fun giveChoiceReward(player: ServerPlayer, questId: String, chosenIndex: Int): Boolean {
        val quest = QuestRegistry.getQuest(questId) ?: return false
        if (quest.rewardType != "choice") return false
        // An index outside the rewards list returns false and gives nothing, e.g. index 3 on a
        // quest with two rewards.
        val reward = quest.rewards.getOrNull(chosenIndex) ?: return false
        giveReward(player, reward)
        return true
    }
}
