/*
 * Translates a fixed list of English theft follow-up lines into Japanese. Each check asks whether
 * the line starts with one fixed prefix and ends with one fixed suffix, then splices the text
 * between them into a Japanese sentence. The checks run top to bottom and the first fit wins. A
 * line that fits none is returned unchanged, and null returns null.
 */
package com.ralvelia.kingdoms.legacy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsTheftFollowupDynamicPayloadMixin {

    /**
     * Returns the text between prefix and suffix, or null when either one is missing. The end
     * check rejects lines where the two overlap: with prefix "ab", suffix "bc" and line "abc", end
     * is 1, which is less than 2, so the result is null and not a bad substring range. An empty
     * middle is returned as "", not null.
     */
    private static String mid(String line, String prefix, String suffix) {
        if (line == null || !line.startsWith(prefix) || !line.endsWith(suffix)) return null;
        int end = line.length() - suffix.length();
        if (end < prefix.length()) return null;
        return line.substring(prefix.length(), end);
    }

    public static String translate(String line) {
        if (line == null) return null;
        String value;
        if ((value = mid(line, "You stole ", ". If you expected the village to file that under small mistakes, you misread us.")) != null) return "" + value + "を盗みましたね。村がそれを小さな失敗で済ませると思っていたなら、私たちを見誤っています。";
        if ((value = mid(line, "You took ", ". Do not dress theft up as confusion.")) != null) return "" + value + "を持っていきました。盗みを『間違えただけ』みたいに言い換えないでください。";
        // With an empty prefix, any line ending in this suffix matches, even a line that is only
        // the suffix, which yields the Japanese sentence with nothing before it.
        if ((value = mid(line, "", " went missing with your name close behind it.")) != null) return "" + value + "がなくなった直後に、あなたの名前が挙がりました。";
        if ((value = mid(line, "I do not care how useful ", " looked to you. It was not yours.")) != null) return "" + value + "がどれだけ役に立ちそうに見えても関係ありません。あなたの物ではなかった。";
        if ((value = mid(line, "You made ", " part of your reputation.")) != null) return "" + value + "を盗んだことまで、あなたの評判の一部になりました。";
        // Three checks share the prefix "The ", so only their suffixes tell them apart. Each one
        // rejects lines whose ending differs.
        if ((value = mid(line, "The ", " bothered me because I thought better of you. I would like to be right again.")) != null) return "" + value + "のことが余計につらいのは、あなたならそんなことをしないと思っていたからです。またその考えが正しかったと思えるようになりたい。";
        if ((value = mid(line, "The ", " hurt because trust was standing nearby.")) != null) return "" + value + "の件がつらいのは、そこに信頼があったからです。";
        if ((value = mid(line, "I keep thinking about the ", ", and about who I thought you were.")) != null) return "" + value + "のことと、あなたをどんな人だと思っていたのかを何度も考えています。";
        if ((value = mid(line, "The ", " can be replaced. The ease I felt around you is harder.")) != null) return "" + value + "なら代わりを用意できます。でも、あなたのそばで安心できた気持ちを取り戻すのはもっと難しい。";
        if ((value = mid(line, "Someone said you took ", ". Are you giving it back?")) != null) return "" + value + "を取ったって誰かが言ってたよ。返すの？";
        if ((value = mid(line, "They said ", " was not yours. Is that true?")) != null) return "" + value + "はあなたのじゃなかったって聞いたよ。本当？";
        if ((value = mid(line, "Are you bringing back the ", ", or should I tell someone?")) != null) return "" + value + "を返しに来たの？ それとも誰か呼んだほうがいい？";
        if ((value = mid(line, "People are talking about the ", ". That usually means trouble.")) != null) return "みんな" + value + "の話をしてるよ。こういうときは、だいたい何か問題があるんだ。";
        return line;
    }
}
