/*
 * Translates English notice lines that carry one variable piece (a place name, a block count or an
 * item name) into Japanese by matching each line against fixed prefix and suffix templates.
 * translate checks the templates one after another. It returns the Japanese sentence for the first
 * template that matches, with the captured piece inserted, or the input unchanged if none does.
 * mid and two do the matching: mid captures the text between a prefix and a suffix, and two also
 * splits that text at a separator for the one template with two pieces. The class is a pseudo
 * mixin on a target named only by a string, with remapping off, and it keeps no state.
 */
package com.ralvelia.kingdoms.legacy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo @Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsRecruitmentDynamicPayloadMixin {
    // Returns the text between prefix p and suffix q, or null if s does not have both.
    private static String mid(String s, String p, String q) {
        // A null input, a missing prefix or a missing suffix all give null, which translate reads
        // as "try the next template".
        if (s == null || !s.startsWith(p) || !s.endsWith(q)) return null;
        // A prefix and suffix that overlap in s are no match either.
        if (s.length() - q.length() < p.length()) return null;
        return s.substring(p.length(), s.length() - q.length());
    }

    // Strips prefix p and suffix q, then splits the rest at the first sep into two parts.
    private static String[] two(String s, String p, String sep, String q) {
        if (s == null || !s.startsWith(p) || !s.endsWith(q)) return null;
        // This is the same overlap guard as in mid, so the start index of the substring below is
        // never past its end index.
        if (s.length() - q.length() < p.length()) return null;
        String m = s.substring(p.length(), s.length() - q.length());
        // The split happens at the first occurrence of sep, so any later occurrence stays inside
        // the second part. No occurrence at all means no match.
        int i = m.indexOf(sep);
        if (i < 0) return null;
        return new String[]{m.substring(0, i), m.substring(i + sep.length())};
    }

    /**
     * A null input gives a null output. Otherwise the templates are tried from top to bottom and
     * the first match wins, so a new template must go where no earlier template can claim its
     * sentences.
     */
    public static String translate(String s) {
        if (s == null) return null;
        String part;
        String[] parts;
        if ((part = mid(s, "Remember when you made me follow you across ", "? I still know that road by ache alone.")) != null) return part + "を横断させられたときのこと、覚えてる？ あの道は足の痛みだけでも思い出せるよ。";
        if ((part = mid(s, "I remember ", ". Some places stay in your feet after you leave.")) != null) return part + "のことは覚えてる。離れたあとも、足に残る場所ってあるんだ。";
        // A template with an empty prefix matches any string that ends in its suffix. The isEmpty
        // check keeps the bare suffix on its own from producing a sentence with nothing in front
        // of it.
        if ((part = mid(s, "", " was a long lesson in asking where we are going first.")) != null && !part.isEmpty()) return part + "では、先に行き先を聞くべきだって長い時間をかけて学んだよ。";
        if ((part = mid(s, "I still think about ", " when my legs start complaining.")) != null) return "脚が文句を言い始めると、今でも" + part + "のことを思い出す。";
        if ((part = mid(s, "You led me through ", ", and I learned that scenery can be tiring.")) != null) return part + "を連れ回されて、景色だって疲れるものだと学んだよ。";
        if ((part = mid(s, "", " looked different once I had to cross it on foot.")) != null && !part.isEmpty()) return "歩いて横断することになったら、" + part + "はそれまでと違って見えた。";
        if ((part = mid(s, "I remember the sounds of ", " more than I expected.")) != null) return part + "の音を、思っていた以上によく覚えてる。";
        if ((part = mid(s, "Some paths through ", " feel longer after you have already walked them.")) != null) return part + "の道には、一度歩いたあとだとかえって長く感じる場所がある。";
        if ((part = mid(s, "I know ", " better than I planned to.")) != null) return "予定していた以上に" + part + "に詳しくなったよ。";
        if ((part = mid(s, "Next time you mention ", ", I may sit down first.")) != null) return "次に" + part + "って言われたら、まず座るかもしれない。";
        if ((part = mid(s, "", " looked different once I knew how far we still had to go.")) != null && !part.isEmpty()) return "残りの距離を知ってから見る" + part + "は、ずいぶん違って見えた。";
        if ((part = mid(s, "I learned which parts of ", " are worse after sunset.")) != null) return part + "のどこが日没後に厄介になるかも覚えた。";
        if ((part = mid(s, "You walked ahead while I tried not to lose the path through ", ".")) != null) return "あなたが先を歩く間、私は" + part + "の道を見失わないよう必死だった。";
        if ((part = mid(s, "I still remember where we stopped to rest in ", ".")) != null) return part + "でどこに止まって休んだか、今でも覚えてる。";
        if ((part = mid(s, "The weather across ", " changed faster than I expected.")) != null) return part + "では、思ったより天気が早く変わった。";
        if ((part = mid(s, "I packed for a short walk, not a full crossing of ", ".")) != null) return "短い散歩のつもりで準備したんだ。" + part + "を横断するつもりじゃなかった。";
        if ((part = mid(s, "There were moments in ", " when the village felt impossibly far away.")) != null) return part + "では、村が信じられないほど遠く感じる瞬間があった。";
        if ((part = mid(s, "I know a safer route through ", " now.")) != null) return "今なら" + part + "を通る、もっと安全なルートを知ってる。";
        if ((part = mid(s, "We brought half of ", " home on our boots.")) != null) return "ブーツに" + part + "の半分くらいくっつけて帰ってきた気分だった。";
        if ((part = mid(s, "If we cross ", " again, I am choosing where we camp.")) != null) return "また" + part + "を横断するなら、野営地は私が選ぶ。";
        // From here the captured piece is a block count and is placed before ブロック as it stands.
        // Nothing parses it, so any text in that slot is copied through.
        if ((part = mid(s, "Remember when you made me follow you over ", " blocks? My legs complained for days.")) != null) return part + "ブロックもついて来させたときのこと、覚えてる？ 数日間、脚がずっと文句を言ってた。";
        if ((part = mid(s, "", " blocks is a long way to wonder if you chose the right guide.")) != null && !part.isEmpty()) return part + "ブロックも歩くと、案内役を間違えたんじゃないかと考える時間がたっぷりある。";
        if ((part = mid(s, "My legs remember those ", " blocks with unnecessary detail.")) != null) return "私の脚は、あの" + part + "ブロックを必要以上に細かく覚えてる。";
        if ((part = mid(s, "After ", " blocks, even flat ground starts feeling personal.")) != null) return part + "ブロックも歩くと、平らな地面にまで個人的な恨みを感じてくる。";
        if ((part = mid(s, "I learned exactly how long ", " blocks can feel when you are following someone.")) != null) return "誰かについて歩く" + part + "ブロックが、どれほど長く感じるかよく分かった。";
        if ((part = mid(s, "", " blocks gave me plenty of time to question your sense of direction.")) != null && !part.isEmpty()) return part + "ブロックもあったから、あなたの方向感覚を疑う時間は十分だった。";
        if ((part = mid(s, "There are shorter ways to build trust than dragging someone ", " blocks.")) != null) return "誰かを" + part + "ブロック引き回すより、短時間で信頼を築く方法はいくらでもある。";
        if ((part = mid(s, "My boots never forgave that ", " block walk.")) != null) return "私のブーツは、あの" + part + "ブロックの徒歩を今でも許してない。";
        if ((part = mid(s, "I can walk far, but I would like warning before ", " blocks.")) != null) return "遠くまで歩けるけど、" + part + "ブロックなら先に言ってほしい。";
        if ((part = mid(s, "That boat trip was part of a ", " block outing. Water did some of the work, but not enough.")) != null) return "あの船旅も" + part + "ブロックの外出の一部だった。水も少し運んでくれたけど、十分じゃなかった。";
        if ((part = mid(s, "That boat helped with ", " blocks of trouble, but not enough to make it easy.")) != null) return "あの船は" + part + "ブロックの苦労を少し減らした。でも楽になるほどではなかった。";
        if ((part = mid(s, "", " blocks sounds shorter when water does some of the carrying.")) != null && !part.isEmpty()) return "水が少し運んでくれると、" + part + "ブロックも短く聞こえるね。";
        if ((part = mid(s, "Even with a boat, ", " blocks is a long way to follow someone.")) != null) return "船があっても、誰かについて" + part + "ブロック進むのは長い旅だ。";
        // The only two-piece template: "120 blocks is still 120 blocks, even with a floating
        // shortcut." splits into ["120", "120"] and gives 船で近道しても、120ブロックは120ブロックだ。 If the two
        // counts differ, the line falls through the remaining templates and is returned in
        // English.
        if ((parts = two(s, "", " blocks is still ", " blocks, even with a floating shortcut.")) != null && parts[0].equals(parts[1])) return "船で近道しても、" + parts[0] + "ブロックは" + parts[0] + "ブロックだ。";
        if ((part = mid(s, "The boat spared our feet, but ", " blocks is still a long journey.")) != null) return "船で足は休めたけど、" + part + "ブロックはやっぱり長旅だ。";
        if ((part = mid(s, "The boat helped, but it did not make ", " blocks feel close.")) != null) return "船は助かったけど、" + part + "ブロックが近く感じるほどではなかった。";
        // The last four templates capture an item name. The two that start with "The " are told
        // apart only by their suffixes.
        if ((part = mid(s, "The ", " earned its place. I noticed that more than I expected.")) != null) return part + "は持ってきた価値があった。思っていた以上に実感したよ。";
        if ((part = mid(s, "The ", " did what it needed to do when the moment turned sharp.")) != null) return "危険な瞬間に、" + part + "は必要な役目を果たしてくれた。";
        if ((part = mid(s, "That ", " made the difference between panic and action.")) != null) return part + "があったおかげで、パニックにならず動けた。";
        if ((part = mid(s, "I trust the ", " more now. It proved itself when it counted.")) != null) return "今では" + part + "を前より信頼してる。肝心なときに役立つと証明してくれた。";
        // No template matched, so the English text is returned exactly as it was given.
        return s;
    }
}
