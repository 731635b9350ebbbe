/*
 * Rewrites English ledger and Special Order requirement notices as Japanese. translate checks
 * three anchored count regexes, then two prefix/suffix templates via mid. It returns the first
 * hit, and otherwise the message unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshRequirementsDynamicPayloadMixin {
  private static final Pattern ACTIVE_LEDGER =
      Pattern.compile("^You have ([0-9]+) active (?:request|requests|order|orders) on my ledger\\.$");
  private static final Pattern MAX_LEDGER =
      Pattern.compile("^The maximum is ([0-9]+) (?:request|requests|order|orders) on this ledger\\.$");
  /**
   * This wording has no "taking" before "another Special Order", so it matches a different
   * sentence from the cooldown pattern of the limit notices.
   */
  private static final Pattern COOLDOWN =
      Pattern.compile("^I need ([0-9]+) more (?:day|days) before another Special Order\\.$");

  private static String mid(String source, String prefix, String suffix) {
    if (source == null || !source.startsWith(prefix) || !source.endsWith(suffix)) return null;
    int end = source.length() - suffix.length();
    if (end < prefix.length()) return null;
    return source.substring(prefix.length(), end);
  }

  public static String translate(String message) {
    // Messages containing markup are returned unchanged.
    if (message == null || message.indexOf('<') >= 0) return message;
    Matcher m;
    // Counts are copied as digits. The noun alternation maps singular and plural forms to the same
    // sentence.
    m = ACTIVE_LEDGER.matcher(message);
    if (m.matches()) return "私の台帳には有効な依頼が" + m.group(1) + "件あります。";
    m = MAX_LEDGER.matcher(message);
    if (m.matches()) return "この台帳で扱える依頼は最大" + m.group(1) + "件です。";
    m = COOLDOWN.matcher(message);
    if (m.matches()) return "次の特別注文まであと" + m.group(1) + "日必要です。";

    // An empty cost, as when the message is exactly the prefix plus suffix, is rejected. It then
    // falls through to the next template and finally to the unchanged message.
    String cost = mid(message, "I need ", " before the Special Order can begin.");
    if (cost != null && !cost.isEmpty()) return "特別注文を始めるには" + cost + "が必要です。";
    cost = mid(message, "The work starts as soon as ", " is covered.");
    if (cost != null && !cost.isEmpty()) return cost + "が揃い次第、作業を始めます。";
    return message;
  }
}
