// Stand-in for Minecraft's InteractionResult.
package net.minecraft.world;

/**
 * Only SUCCESS and FAIL exist here; the game also has PASS.
 */
public sealed interface InteractionResult permits InteractionResult.Success, InteractionResult.Fail {
    Success SUCCESS = new Success();
    Fail FAIL = new Fail();

    record Success() implements InteractionResult {}

    record Fail() implements InteractionResult {}
}
