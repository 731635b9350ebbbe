/*
 * Rewrites English villager replies about placing Special Orders, their waiting days and cooldowns
 * as Japanese. translate interleaves anchored regexes, whose day count is copied as digits, with
 * prefix/suffix templates via mid, whose order text is inserted untranslated, and returns the
 * first hit. Several templates have an empty prefix, so they accept any text before their suffix,
 * and the check order decides which template claims a message. Null, markup or unmatched text is
 * returned unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshSpecialOrderDynamicPayloadMixin {
  private static final Pattern ARRANGE =
      Pattern.compile("^I can arrange (.+) in ([0-9]+) (?:day|days)\\.$");
  private static final Pattern AFTER_COOLDOWN =
      Pattern.compile("^After this order, the cooldown lasts ([0-9]+) (?:day|days)\\.$");
  private static final Pattern GIVE_DAYS =
      Pattern.compile("^Give me ([0-9]+) (?:day|days) to prepare it\\.$");
  private static final Pattern NEXT_WAIT =
      Pattern.compile("^The next Special Order must wait ([0-9]+) (?:day|days)\\.$");
  private static final Pattern REQUEST_TAKE =
      Pattern.compile("^The request should take ([0-9]+) (?:day|days)\\.$");
  private static final Pattern WAIT_AGAIN =
      Pattern.compile("^Wait ([0-9]+) (?:day|days) before asking again\\.$");
  private static final Pattern ORDER_NEEDS =
      Pattern.compile("^This order needs ([0-9]+) (?:day|days)\\.$");
  private static final Pattern WAIT_ANOTHER =
      Pattern.compile("^Wait ([0-9]+) (?:day|days) before adding another\\.$");
  private static final Pattern ACCEPTED_WAIT =
      Pattern.compile("^I accepted it for a wait of ([0-9]+) (?:day|days)\\.$");
  private static final Pattern COOLDOWN_QUEUE =
      Pattern.compile("^The cooldown is ([0-9]+) (?:day|days), though the full queue may take longer\\.$");

  /**
   * Returns null on a missing end or an overlapping prefix and suffix. With an empty prefix,
   * startsWith always holds, so only the suffix decides.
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
    // This is reused by every prefix/suffix check, and m likewise holds only the latest regex
    // attempt.
    String order;
    Matcher m;
    m = ARRANGE.matcher(message);
    if (m.matches()) return m.group(1) + "は" + m.group(2) + "日で手配できます。";
    m = AFTER_COOLDOWN.matcher(message);
    if (m.matches()) return "この注文の後、クールダウンは" + m.group(1) + "日間です。";

    order = mid(message, "I have checked that ", " is within my reach.");
    if (order != null) return order + "は手配可能だと確認済みです。";
    // With an empty prefix, the whole text before the suffix becomes the order: "Two iron blocks
    // is now on my order ledger." gives "Two iron blocks".
    order = mid(message, "", " is now on my order ledger.");
    if (order != null) return order + "を注文台帳に記載しました。";
    m = GIVE_DAYS.matcher(message);
    if (m.matches()) return "準備に" + m.group(1) + "日ください。";
    m = NEXT_WAIT.matcher(message);
    if (m.matches()) return "次の特別注文までは" + m.group(1) + "日待つ必要があります。";
    order = mid(message, "I know where ", " belongs when it arrives.");
    if (order != null) return order + "が届いたらどこに置くかも分かっています。";
    order = mid(message, "", " is your first active Special Order.");
    if (order != null) return order + "が現在有効な1件目の特別注文です。";
    m = REQUEST_TAKE.matcher(message);
    if (m.matches()) return "この依頼には" + m.group(1) + "日ほどかかります。";
    m = WAIT_AGAIN.matcher(message);
    if (m.matches()) return "次に依頼するまで" + m.group(1) + "日待ってください。";
    // The suffix is just ".", so any message starting with this prefix lands here, taking
    // everything up to the final period.
    order = mid(message, "I wrote your name beside ", ".");
    if (order != null) return order + "の横にあなたの名前を書きました。";
    order = mid(message, "", " is now your second active Special Order.");
    if (order != null) return order + "が現在有効な2件目の特別注文です。";
    m = ORDER_NEEDS.matcher(message);
    if (m.matches()) return "この注文には" + m.group(1) + "日必要です。";
    m = WAIT_ANOTHER.matcher(message);
    if (m.matches()) return "次を追加するまで" + m.group(1) + "日待ってください。";
    order = mid(message, "I marked ", " clearly to avoid a mix-up.");
    if (order != null) return "取り違えないよう" + order + "にはっきり印を付けました。";
    order = mid(message, "", " fills your third Special Order slot.");
    if (order != null) return order + "で3つ目の特別注文枠が埋まりました。";
    m = ACCEPTED_WAIT.matcher(message);
    if (m.matches()) return m.group(1) + "日の待ち時間で受け付けました。";
    m = COOLDOWN_QUEUE.matcher(message);
    if (m.matches()) return "クールダウンは" + m.group(1) + "日ですが、注文枠が空くまでにはさらにかかるかもしれません。";
    order = mid(message, "I marked ", " as the newest request.");
    if (order != null) return order + "を最新の依頼として記録しました。";
    return message;
  }
}
