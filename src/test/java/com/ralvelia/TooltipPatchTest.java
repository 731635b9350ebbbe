/*
 * Tests the tooltip handler's English-to-Japanese stat renaming. It checks that the longest
 * matching name is used, that numbers and the line's style survive, that every occurrence in a
 * line changes, and that unmatched lines and empty tooltips stay as they were.
 */
package com.ralvelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.Test;

class TooltipPatchTest {

    @Test
    void statNamesBecomeJapaneseKeepingNumbersAndStyle() {
        Style gold = new Style("gold");
        // Kept as a reference so that assertSame can prove an unmatched line keeps the very same
        // object.
        Component unmatched = Component.literal("Durability 100");
        // Must be a mutable list, because the handler replaces entries in place. List.of on its
        // own is immutable.
        List<Component> tooltip = new ArrayList<>(List.of(
                Component.literal("Weapon Crit Rate +5%").setStyle(gold),
                Component.literal("Armor Penetration 10"),
                unmatched));

        TooltipPatch.onTooltip(new ItemTooltipEvent(tooltip));

        // The longest key wins: not "Weapon クリティカル率".
        assertEquals("武器クリティカル率 +5%", tooltip.get(0).getString());
        // Style is a record, so this compares the colour. The rewritten line still carries gold.
        assertEquals(gold, tooltip.get(0).getStyle());
        assertEquals("防具貫通 10", tooltip.get(1).getString());
        assertSame(unmatched, tooltip.get(2));
    }

    @Test
    void everyOccurrenceIsReplacedAndAnEmptyTooltipIsLeftAlone() {
        // Two occurrences in one line check that the handler replaces all of them, not only the
        // first.
        List<Component> tooltip = new ArrayList<>(List.of(Component.literal("Crit Rate 5 / Crit Rate 7")));
        TooltipPatch.onTooltip(new ItemTooltipEvent(tooltip));
        assertEquals("クリティカル率 5 / クリティカル率 7", tooltip.get(0).getString());

        List<Component> empty = new ArrayList<>();
        TooltipPatch.onTooltip(new ItemTooltipEvent(empty));
        assertTrue(empty.isEmpty());
    }
}
