/*
 * Translates English greetings about how long the player has been away into Japanese. translate
 * tries four phrase templates and three number patterns in a fixed order, and it returns the first
 * translation produced or else the input unchanged. The phrase templates use between to cut out
 * the middle text and pass it to agoJapanese, and a phrase template counts as matched only if that
 * text is a known time phrase. The number patterns copy their digits straight into the result.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo @Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsReturnAfterAbsenceDynamicPayloadMixin {
    /**
     * Each pattern accepts "day" or "days" with any number, and the output always uses 日, so "1
     * day" and "3 days" are both rendered by the count alone.
     */
    private static final Pattern AWAY = Pattern.compile("^You have been away for ([0-9]+) (?:day|days)\\. How was the road\\?$");
    private static final Pattern REMEMBER = Pattern.compile("^I remember your face, even after ([0-9]+) (?:day|days)\\.$");
    private static final Pattern COUNTED = Pattern.compile("^I counted ([0-9]+) (?:day|days)\\. I think\\.$");

    // Returns the text between prefix p and suffix q, or null if they are missing or overlap.
    private static String between(String s, String p, String q) {
        if (s == null || !s.startsWith(p) || !s.endsWith(q)) return null;
        int e = s.length() - q.length();
        if (e < p.length()) return null;
        return s.substring(p.length(), e);
    }

    // Converts an English "time ago" phrase to Japanese; null if the phrase is not recognised.
    private static String agoJapanese(String ago) {
        if (ago == null) return null;
        if (ago.equals("a while ago")) return "しばらく前";
        if (ago.equals("today")) return "今日";
        if (ago.equals("yesterday")) return "昨日";
        if (ago.equals("about a week ago")) return "1週間ほど前";
        if (ago.equals("about a month ago")) return "1か月ほど前";
        // Only the plural forms are recognised here: "3 days ago" gives 3日前, while "1 day ago"
        // matches none of these patterns and returns null.
        Matcher m = Pattern.compile("^([0-9]+) days ago$").matcher(ago);
        if (m.matches()) return m.group(1) + "日前";
        m = Pattern.compile("^([0-9]+) weeks ago$").matcher(ago);
        if (m.matches()) return m.group(1) + "週間前";
        m = Pattern.compile("^([0-9]+) months ago$").matcher(ago);
        if (m.matches()) return m.group(1) + "か月前";
        return null;
    }

    public static String translate(String s) {
        if (s == null) return null;
        String body = between(s, "There you are. It has been ", ".");
        if (body != null) {
            String ja = agoJapanese(body);
            // Example: "There you are. It has been yesterday." gives the body "yesterday" and so
            // 昨日. An unknown body falls through to the later checks, none of which can match this
            // prefix, so the English text comes back.
            if (ja != null) return "いたんですね。最後に会ったのは" + ja + "でしたね。";
        }
        Matcher m = AWAY.matcher(s);
        if (m.matches()) return m.group(1) + "日も留守にしていましたね。旅はどうでした？";
        body = between(s, "The village has not seen you since ", ".");
        if (body != null) {
            String ja = agoJapanese(body);
            if (ja != null) return "村であなたを見かけるのは、" + ja + "以来ですね。";
        }
        m = REMEMBER.matcher(s);
        if (m.matches()) return m.group(1) + "日ぶりでも、顔は覚えています。";
        body = between(s, "It feels longer than ", " since we spoke.");
        if (body != null) {
            String ja = agoJapanese(body);
            if (ja != null) return "最後に話したのが" + ja + "だなんて、もっと前のことのように感じます。";
        }
        m = COUNTED.matcher(s);
        if (m.matches()) return m.group(1) + "日、数えてたよ。たぶん。";
        body = between(s, "Where did you go for ", "?");
        if (body != null) {
            String ja = agoJapanese(body);
            if (ja != null) return "最後に会ったのが" + ja + "だけど、どこへ行ってたの？";
        }
        return s;
    }
}
