/*
 * Rewrites English villager status remarks as Japanese: how long an order still needs, a
 * remembered trade slot, and what was checked. translate tries three anchored regexes in order and
 * returns the first match, otherwise the message unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTradeRefreshStatusDynamicPayloadMixin {
  /**
   * Group 3 is set only for the "N more days" alternative, which is why the two fixed phrases are
   * tested first. "The sword still needs 4 more days." gives order "The sword" and count "4".
   */
  private static final Pattern STATUS_TIME =
      Pattern.compile("^(.+) still needs (ready now|1 more day|([0-9]+) more days)\\.$");
  private static final Pattern SLOT =
      Pattern.compile("^I have not forgotten the trade in slot ([0-9]+)\\.$");
  private static final Pattern CHECKED =
      Pattern.compile("^I checked (.+) before giving you this answer\\.$");

  public static String translate(String message) {
    // Messages containing markup are returned unchanged.
    if (message == null || message.indexOf('<') >= 0) return message;
    Matcher m;
    m = STATUS_TIME.matcher(message);
    if (m.matches()) {
      String order = m.group(1);
      String duration = m.group(2);
      if ("ready now".equals(duration)) return order + "はもう受け取れる状態です。";
      if ("1 more day".equals(duration)) return order + "の準備にはあと1日かかります。";
      return order + "の準備にはあと" + m.group(3) + "日かかります。";
    }
    m = SLOT.matcher(message);
    if (m.matches()) return "取引枠" + m.group(1) + "の取引も忘れていません。";
    m = CHECKED.matcher(message);
    if (m.matches()) return "この回答をする前に、" + m.group(1) + "の状況を確認しました。";
    return message;
  }
}
