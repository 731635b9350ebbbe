/*
 * Translates English stat names in item tooltips into Japanese after the other tooltip handlers
 * have run, and leaves numbers and other text unchanged. On the first non-empty tooltip, resolve
 * finds Component's literal, getStyle and setStyle methods by reflection. If literal cannot be
 * found, the handler turns itself off for good. A line whose text changes is replaced with a new
 * literal that keeps the old line's style, and a failure on one line leaves that line as it was.
 */
package com.ralvelia;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ItemTooltipEvent でツールチップ中の英語の修飾語（Crit Rate / Weapon Crit Rate 等）を日本語化する。
 * 数値は変えず、文字列だけ訳す。
 * 最低優先度で実行し、Component のメソッドは reflection で解決する。
 */
@Mod.EventBusSubscriber(modid = RalveLia.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TooltipPatch {

    /** 完全一致を避け部分一致（contains）で置換。長い語を先に置く（最長一致）。 */
    private static final Map<String, String> REPLACEMENTS = new LinkedHashMap<>();
    static {
        // Order matters because the replacements run one after another. "+5% Weapon Crit Rate"
        // becomes "+5% 武器クリティカル率" here, so the later "Crit Rate" key no longer matches. With the
        // short key first, the result would be "+5% Weapon クリティカル率".
        REPLACEMENTS.put("Weapon Crit Rate", "武器クリティカル率");
        REPLACEMENTS.put("Weapon Crit Damage", "武器クリティカルダメージ");
        REPLACEMENTS.put("Spell Crit Rate", "呪文クリティカル率");
        REPLACEMENTS.put("Spell Crit Damage", "呪文クリティカルダメージ");
        REPLACEMENTS.put("Crit Rate", "クリティカル率");
        REPLACEMENTS.put("Crit Damage", "クリティカルダメージ");
        REPLACEMENTS.put("Armor Penetration", "防具貫通");
        REPLACEMENTS.put("Toughness Penetration", "強靭さ貫通");
        REPLACEMENTS.put("Regeneration Rate", "自然回復速度");
        REPLACEMENTS.put("Arrow Knock Back", "矢のノックバック");
        REPLACEMENTS.put("Arrow Speed", "矢の速度");
    }

    /**
     * resolved is set before the lookups, so resolve runs only once even when they fail, and
     * disabled then stops every later tooltip.
     */
    private static boolean resolved = false;
    private static boolean disabled = false;
    private static Method mLiteral;   // Component.literal / m_237113_ (String)
    private static Method mGetStyle;  // getStyle / m_7383_ ()
    private static Method mSetStyle;  // setStyle / m_6270_ (Style)

    /**
     * Debug logging is on only when the variable equals "1", and debugCount caps the logged lines
     * at 40.
     */
    private static final boolean DEBUG = "1".equals(System.getenv("RALVELIA_DEBUG"));
    private static int debugCount = 0;

    /**
     * Returns the first public method found under any of the names that takes the given parameter
     * types, or null if there is none.
     */
    private static Method find(Class<?> c, String[] names, Class<?>... params) {
        for (String n : names) {
            try { return c.getMethod(n, params); } catch (Throwable ignored) {}
        }
        return null;
    }

    private static void resolve() {
        if (resolved) return;
        resolved = true;
        mLiteral = find(Component.class, new String[]{"m_237113_", "literal"}, String.class);
        mGetStyle = find(Component.class, new String[]{"m_7383_", "getStyle"});
        if (mLiteral == null) {
            disabled = true;
            return;
        }
        // setStyle is looked up on the type that literal returns, with getStyle's return type as
        // its parameter, so a missing getStyle leaves styling off.
        Class<?> mc = mLiteral.getReturnType();
        if (mGetStyle != null) {
            mSetStyle = find(mc, new String[]{"m_6270_", "setStyle"}, mGetStyle.getReturnType());
        }
        if (DEBUG) System.out.println("[ralvelia] literal=" + mLiteral + " getStyle=" + mGetStyle + " setStyle=" + mSetStyle);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTooltip(ItemTooltipEvent event) {
        if (disabled) return;
        List<Component> tip;
        try {
            tip = event.getToolTip();
        } catch (Throwable t) {
            return;
        }
        if (tip == null || tip.isEmpty()) return;
        resolve();
        // Checked again because the resolve call just made may have disabled the handler.
        if (disabled) return;

        for (int i = 0; i < tip.size(); i++) {
            try {
                Component c = tip.get(i);
                if (c == null) continue;
                // getString flattens the line, child parts included, so the rebuilt literal holds
                // plain text and only the outer style is carried over.
                String text = c.getString();
                if (text == null || text.isEmpty()) continue;

                String nt = text;
                for (Map.Entry<String, String> e : REPLACEMENTS.entrySet()) {
                    if (nt.contains(e.getKey())) nt = nt.replace(e.getKey(), e.getValue());
                }
                if (nt.equals(text)) {
                    if (DEBUG && debugCount < 40 && text.matches(".*[A-Za-z]{3,}.*")) {
                        debugCount++;
                        System.out.println("[ralvelia] 未置換の行: " + text);
                    }
                    continue;
                }

                Object nc = mLiteral.invoke(null, nt);
                if (nc instanceof Component) {
                    if (mGetStyle != null && mSetStyle != null) {
                        try {
                            Object st = mGetStyle.invoke(c);
                            if (st != null) {
                                Object r = mSetStyle.invoke(nc, st);
                                // If setStyle does not return a Component, nc is kept as it is.
                                if (r instanceof Component) nc = r;
                            }
                        } catch (Throwable ignored) {}
                    }
                    // If literal returned something other than a Component, the line stays
                    // unchanged.
                    tip.set(i, (Component) nc);
                }
            } catch (Throwable ignored) {
                // この行は置換をスキップ（原文のまま残す）
            }
        }
    }
}
