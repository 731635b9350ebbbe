/*
 * Translates English villager lines about settling a conflict into Japanese. Each line is
 * recognised by a fixed prefix and suffix, and the variable text between them is placed into a
 * Japanese sentence. The checks run in order, the first match is returned, and unmatched text
 * comes back unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsPacifyDynamicPayloadMixin {
    /**
     * Returns the text between prefix and suffix, or null unless the source has both without
     * their overlapping. The middle may be empty, and source must not be null.
     */
    private static String between(String source, String prefix, String suffix) {
        // The length check stops the prefix and suffix from sharing characters. A string that only
        // looks as if it has both, because they overlap, is rejected instead of producing a
        // reversed substring.
        if (source.startsWith(prefix) && source.endsWith(suffix)
                && source.length() - suffix.length() >= prefix.length())
            return source.substring(prefix.length(), source.length() - suffix.length());
        return null;
    }

    public static String translate(String source) {
        String value;
        // For "You need 3 Emeralds, not another excuse.", the 9-character prefix and the
        // 21-character suffix are cut off, which leaves "3 Emeralds".
        if ((value = between(source, "That is not enough. Bring ", " if you want this settled.")) != null)
            return "それでは足りません。これを収めたいなら、" + value + "を持ってきてください。";
        // This suffix is a single ".", so value is everything up to the final period.
        if ((value = between(source, "A small offer will not calm a large mistake. I need ", ".")) != null)
            return "大きな過ちを小さな申し出では鎮められません。" + value + "が必要です。";
        if ((value = between(source, "If you mean to settle this, bring the full ", ".")) != null)
            return "本当にこれを収めるつもりなら、必要な" + value + "をすべて持ってきてください。";
        if ((value = between(source, "Bring the full ", " if you want peace.")) != null)
            return "和解したいなら、必要な" + value + "をすべて持ってきてください。";
        if ((value = between(source, "You need ", ", not another excuse.")) != null)
            return "必要なのは言い訳ではなく、" + value + "です。";
        // This shares the "Keep " prefix with the check at 98, and the two are told apart only by
        // their suffixes.
        if ((value = between(source, "Keep ", ". This is not the kind of hurt they can fix.")) != null)
            return value + "はしまっておいてください。これはそれで癒せる傷ではありません。";
        if ((value = between(source, "The damage is heavier than those ", ".")) != null)
            return "受けた傷は、その" + value + "より重いものです。";
        if ((value = between(source, "Keep ", ". This is not ready to mend.")) != null)
            return value + "はしまっておいてください。まだ修復できる段階ではありません。";
        if ((value = between(source, "Your ", " do not make me feel safer.")) != null)
            return "あなたの" + value + "を見ても、安心はできません。";
        if ((value = between(source, "I cannot accept ", " while I am still afraid of you.")) != null)
            return "まだあなたが怖いのに、" + value + "を受け取ることはできません。";
        if ((value = between(source, "Please leave the ", " where they are.")) != null)
            return "その" + value + "はそこに置いたままにしてください。";
        // Text that fits none of the patterns, including those with an empty prefix match but the
        // wrong ending, is returned as it came in.
        return source;
    }

}
