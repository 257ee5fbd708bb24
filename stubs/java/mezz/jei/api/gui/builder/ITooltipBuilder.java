// Stand-in for JEI's ITooltipBuilder (the real JEI API is not served here).
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.FormattedText;

public interface ITooltipBuilder {
    void add(FormattedText formattedText);
}
