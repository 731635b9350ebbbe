/*
 * Rewrites English villager notices about request limits, cooldowns and outstanding costs as
 * Japanese. translate first tests seven anchored regexes, each capturing one count that is copied
 * as digits into the Japanese text. It then tries two prefix/suffix templates through mid, whose
 * middle text is inserted untranslated. The first match wins, and null, markup or unmatched text
 * is returned as is.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshLimitDynamicPayloadMixin {
  /**
   * ACTIVE_A and ACTIVE_B are two English wordings that produce the same Japanese sentence. Each
   * noun alternation accepts singular or plural, so "1 active orders" also matches.
   */
  private static final Pattern ACTIVE_A =
      Pattern.compile("^You already have ([0-9]+) active (?:request|requests|order|orders)\\.$");
  private static final Pattern ACTIVE_B =
      Pattern.compile("^You have ([0-9]+) active (?:request|requests|order|orders) already\\.$");
  private static final Pattern SPECIAL_LIMIT =
      Pattern.compile("^My limit is ([0-9]+) Special (?:order|orders|request|requests) at once\\.$");
  private static final Pattern SPECIAL_MAX =
      Pattern.compile("^The most I can manage (?:is|are) ([0-9]+) Special (?:order|orders|request|requests)\\.$");
  private static final Pattern REQUEST_LIMIT =
      Pattern.compile("^The request limit is ([0-9]+) (?:request|requests|order|orders)\\.$");
  private static final Pattern REQUEST_MAX =
      Pattern.compile("^The most I can track (?:is|are) ([0-9]+) active (?:request|requests|order|orders)\\.$");
  private static final Pattern COOLDOWN =
      Pattern.compile("^I need ([0-9]+) more (?:day|days) before taking another Special Order\\.$");

  /**
   * Returns null on a missing prefix or suffix, or when they overlap in a short source. It returns
   * an empty string when the source is exactly prefix plus suffix.
   */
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
    m = ACTIVE_A.matcher(message);
    if (m.matches()) return "すでに有効な依頼が" + m.group(1) + "件あります。";
    m = SPECIAL_LIMIT.matcher(message);
    if (m.matches()) return "一度に管理できる特別注文は" + m.group(1) + "件までです。";
    m = SPECIAL_MAX.matcher(message);
    if (m.matches()) return "管理できる特別注文は最大" + m.group(1) + "件です。";
    m = ACTIVE_B.matcher(message);
    if (m.matches()) return "すでに有効な依頼が" + m.group(1) + "件あります。";
    m = REQUEST_LIMIT.matcher(message);
    if (m.matches()) return "依頼の上限は" + m.group(1) + "件です。";
    m = REQUEST_MAX.matcher(message);
    if (m.matches()) return "追跡できる有効な依頼は最大" + m.group(1) + "件です。";
    m = COOLDOWN.matcher(message);
    if (m.matches()) return "次の特別注文を受けるまであと" + m.group(1) + "日必要です。";

    // This is tried only after every regex fails. With a suffix of just ".", any message starting
    // with this prefix is caught: "The order still needs 3 iron." gives cost "3 iron".
    String cost = mid(message, "The order still needs ", ".");
    if (cost != null) return "この注文にはまだ" + cost + "が必要です。";
    cost = mid(message, "Once ", " is covered, I can start the work.");
    if (cost != null) return cost + "が揃えば作業を始められます。";
    return message;
  }
}
