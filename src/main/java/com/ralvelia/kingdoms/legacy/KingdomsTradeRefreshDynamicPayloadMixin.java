/*
 * Translates English trade-refresh notices into Japanese with the same prefix/suffix matching. The
 * first matching sentence wins, and unmatched lines are returned unchanged. The last four
 * sentences also pass their captured text through summaryJapanese, which rewrites a counted "the N
 * trades you wanted" summary into Japanese. Any other summary is left in English.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshDynamicPayloadMixin {
    /**
     * The count must be one or more ASCII digits, and the whole summary must match. For example,
     * "the 3 trades you wanted" captures 3.
     */
    private static final Pattern MULTI_SUMMARY =
        Pattern.compile("^the ([0-9]+) trades you wanted$");

    /**
     * Returns the text between prefix and suffix, or null if either is missing. The null also
     * covers the case where they overlap within a short line.
     */
    private static String mid(String line, String prefix, String suffix) {
        if (line == null || !line.startsWith(prefix) || !line.endsWith(suffix)) return null;
        int end = line.length() - suffix.length();
        if (end < prefix.length()) return null;
        return line.substring(prefix.length(), end);
    }

    /**
     * Only the counted-trades form is translated: "the 3 trades you wanted" becomes 希望していた3件の取引.
     * Any other summary is returned as is and then embedded in the Japanese sentence.
     */
    private static String summaryJapanese(String summary) {
        if (summary == null) return null;
        Matcher multi = MULTI_SUMMARY.matcher(summary);
        if (multi.matches()) return "希望していた" + multi.group(1) + "件の取引";
        return summary;
    }

    public static String translate(String line) {
        if (line == null) return null;
        String value;
        if ((value = mid(line, "I will review the ", " offer tonight.")) != null) return value + "の取引内容を今夜見直します。";
        if ((value = mid(line, "The ", " trade is back on my ledger.")) != null) return value + "の取引を台帳に戻しました。";
        // The suffix here is only ".", so the prefix alone decides the match. The same holds for
        // the checks that follow with a "." suffix.
        if ((value = mid(line, "I will ask my suppliers what could replace ", ".")) != null) return value + "の代わりに何を用意できるか、仕入れ先に聞いてみます。";
        if ((value = mid(line, "Leave the ", " offer with me for now.")) != null) return value + "の取引は、ひとまず私に任せてください。";
        if ((value = mid(line, "Your request is noted under ", ".")) != null) return value + "の項目に、あなたの依頼を記録しました。";
        if ((value = mid(line, "Your standing here gives you a choice for ", ".")) != null) return "この村でのあなたの評判なら、" + value + "の取引について選択肢があります。";
        if ((value = mid(line, "The ", " offer can change in two different ways.")) != null) return value + "の取引は、2通りの方法で変更できます。";
        if ((value = mid(line, "I can review ", " tonight without an extra order.")) != null) return "追加注文なしなら、" + value + "の取引を今夜見直せます。";
        // The empty prefix would let a line that is exactly " is ready at my counter." yield "".
        // The isEmpty test sends that line on to the later checks, and the line comes back
        // unchanged unless one of them matches.
        if ((value = mid(line, "", " is ready at my counter.")) != null && !value.isEmpty()) return summaryJapanese(value) + "は店に用意してあります。";
        if ((value = mid(line, "Come take a look at ", ".")) != null) return summaryJapanese(value) + "を見に来てください。";
        if ((value = mid(line, "I kept ", " aside for you.")) != null) return summaryJapanese(value) + "はあなたのために取り置いてあります。";
        if ((value = mid(line, "I finished arranging ", " this morning.")) != null) return "今朝、" + summaryJapanese(value) + "の準備を終えました。";
        return line;
    }
}
