/*
 * Rewrites a fixed set of English villager interjections about ready trades as Japanese sentences.
 * translate tries nine prefix/suffix templates in order, and mid cuts out the text between them.
 * summaryJapanese converts that text before it is placed into the matching Japanese template.
 * Null, markup, or a message that fits no template comes back unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshInterjectionDynamicPayloadMixin {
  private static final Pattern MULTI_SUMMARY =
      Pattern.compile("^the ([0-9]+) trades you wanted$");

  /**
   * Returns null when either end is missing. The length check keeps an overlapping prefix and
   * suffix away from substring: mid("ab", "ab", "b") has end 1, below the prefix length 2, so it
   * returns null. A source that is exactly prefix plus suffix yields an empty string.
   */
  private static String mid(String source, String prefix, String suffix) {
    if (source == null || !source.startsWith(prefix) || !source.endsWith(suffix)) return null;
    int end = source.length() - suffix.length();
    if (end < prefix.length()) return null;
    return source.substring(prefix.length(), end);
  }

  private static String summaryJapanese(String summary) {
    if (summary == null) return null;
    Matcher multi = MULTI_SUMMARY.matcher(summary);
    // For "the 3 trades you wanted", group 1 is "3", giving "希望していた3件の取引". Any other summary stays
    // in English inside the Japanese sentence.
    if (multi.matches()) return "希望していた" + multi.group(1) + "件の取引";
    return summary;
  }

  public static String translate(String message) {
    // Messages containing markup are returned unchanged.
    if (message == null || message.indexOf('<') >= 0) return message;
    String summary = mid(message, "Before I forget, ", " is waiting at my counter.");
    if (summary != null) return "忘れないうちに伝えておきます。" + summaryJapanese(summary) + "は店に用意してあります。";
    summary = mid(message, "Since orders came up, I should mention ", ".");
    if (summary != null) return "注文の話が出たので、" + summaryJapanese(summary) + "のことも伝えておきます。";
    summary = mid(message, "I can show you ", " when you are free.");
    if (summary != null) return "手が空いたら、" + summaryJapanese(summary) + "をお見せできます。";
    summary = mid(message, "Since everyone is gathered, ", " is ready too.");
    if (summary != null) return "みんな揃っているので伝えますが、" + summaryJapanese(summary) + "も準備できています。";
    summary = mid(message, "I finished ", " while you were away.");
    if (summary != null) return "あなたが留守の間に、" + summaryJapanese(summary) + "の準備を終えました。";
    summary = mid(message, "I waited my turn. ", " is ready.");
    if (summary != null) return "順番を待っていました。" + summaryJapanese(summary) + "の準備ができています。";
    summary = mid(message, "I have ", " waiting on the shelf.");
    if (summary != null) return summaryJapanese(summary) + "を棚に用意してあります。";
    summary = mid(message, "I finished ", " before the trouble started.");
    if (summary != null) return "騒ぎが始まる前に、" + summaryJapanese(summary) + "の準備を終えていました。";
    summary = mid(message, "This is a terrible moment, but ", " is ready.");
    if (summary != null) return "最悪のタイミングですが、" + summaryJapanese(summary) + "の準備はできています。";
    return message;
  }
}
