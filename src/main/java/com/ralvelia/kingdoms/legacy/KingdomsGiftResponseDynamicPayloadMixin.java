/*
 * Maps English gift-response lines, each holding one {gift_item} placeholder, to Japanese lines
 * that carry the same item text. Static initialization compiles every entry of RULES into an
 * anchored regex whose lazy groups capture the placeholder text. translate walks the rules in
 * array order and returns the first match's filled Japanese template, or the input unchanged.
 * @Pseudo lets the named payload class be absent at load time, and with remap off the target name
 * is used exactly as written.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsGiftResponseDynamicPayloadMixin {

    /**
     * Matches a placeholder such as {gift_item}. Group 1 is the bare name, which Rule keeps so it
     * can find the same placeholder in the Japanese text.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Rules that open with {gift_item}, such as "{gift_item} is not much use to me.", accept any
     * leading text. Where two templates could both match a line, the one earlier in this list is
     * used.
     */
    private static final Rule[] RULES = {
        new Rule(
            "Thank you. I will find a place for {gift_item}.",
            "ありがとう。{gift_item}を置く場所を探します。"
        ),
        new Rule(
            "{gift_item} is unexpected, but not unwelcome.",
            "{gift_item}は予想外ですが、嫌ではありません。"
        ),
        new Rule(
            "I suppose {gift_item} could be useful.",
            "{gift_item}なら何かに使えるかもしれません。"
        ),
        new Rule(
            "Let me set the {gift_item} aside until I find a use for it.",
            "使い道が見つかるまで、その{gift_item}はいったん置いておきます。"
        ),
        new Rule(
            "The {gift_item} has certainly surprised me.",
            "{gift_item}には確かに驚かされました。"
        ),
        new Rule(
            "Perhaps the {gift_item} will make more sense tomorrow.",
            "明日になれば、その{gift_item}の意味ももう少し分かるかもしれません。"
        ),
        new Rule(
            "I do not have much use for {gift_item}.",
            "{gift_item}はあまり使い道がありません。"
        ),
        new Rule(
            "I would not have chosen {gift_item}.",
            "私なら{gift_item}は選びませんでした。"
        ),
        new Rule(
            "{gift_item} is not much use to me.",
            "{gift_item}は私にはあまり役に立ちません。"
        ),
        new Rule(
            "{gift_item} is a difficult gift to accept warmly.",
            "{gift_item}は、素直に喜んで受け取るのが難しい贈り物です。"
        ),
        new Rule(
            "Please do not mistake politeness for excitement about the {gift_item}.",
            "礼儀正しくしているだけで、{gift_item}を喜んでいるとは思わないでください。"
        ),
        new Rule(
            "The {gift_item} can stay, but it will not stay close.",
            "{gift_item}は受け取りますが、手元には置かないでしょう。"
        ),
        new Rule(
            "The wrapping was pleasant. The {gift_item} was not.",
            "包みは素敵でした。でも{gift_item}はそうではありません。"
        ),
        new Rule(
            "Keep this kind of {gift_item} in mind as something to avoid for me.",
            "私にはこういう{gift_item}を避けた方がいいと覚えておいてください。"
        ),
        new Rule(
            "No. {gift_item} is a poor thing to hand someone.",
            "いいえ。{gift_item}は人に贈るような物ではありません。"
        ),
        new Rule(
            "Do not call {gift_item} kindness.",
            "{gift_item}を親切だなんて呼ばないでください。"
        ),
        new Rule(
            "{gift_item} is the wrong thing to place in my hands.",
            "{gift_item}を私の手に渡すべきではありません。"
        ),
        new Rule(
            "Get the {gift_item} out of my sight.",
            "{gift_item}を見えないところへ持っていってください。"
        ),
        new Rule(
            "You crossed a line the moment you chose the {gift_item}.",
            "{gift_item}を選んだ時点で、一線を越えています。"
        ),
        new Rule(
            "You chose carefully. {gift_item} means a lot for work like mine.",
            "よく考えて選んでくれたんですね。{gift_item}は、私のような仕事にはとてもありがたいです。"
        ),
        new Rule(
            "This {gift_item} will serve me well. Thank you.",
            "この{gift_item}は仕事で大いに役立ちます。ありがとう。"
        ),
        new Rule(
            "I have the perfect place for this {gift_item} beside my best tools.",
            "一番大事な道具の隣に、この{gift_item}を置くのにぴったりの場所があります。"
        ),
        new Rule(
            "I will maintain the {gift_item} properly. Good equipment deserves that.",
            "{gift_item}はきちんと手入れします。良い道具にはそれだけの価値があります。"
        ),
        new Rule(
            "This {gift_item} will not sit idle for long.",
            "この{gift_item}はすぐに出番が来るでしょう。"
        ),
        new Rule(
            "The {gift_item} can go straight into my working kit.",
            "{gift_item}はそのまま仕事道具に加えられます。"
        ),
        new Rule(
            "I had managed without a {gift_item}, but the work will be easier now.",
            "{gift_item}なしでもやってきましたが、これからは仕事が楽になります。"
        ),
        new Rule(
            "The {gift_item} is better made than the one I planned to buy.",
            "{gift_item}は、買おうと思っていた物より作りが良いです。"
        ),
        new Rule(
            "Thank you. The {gift_item} gives me something to think about.",
            "ありがとう。その{gift_item}は少し考えさせられますね。"
        ),
        new Rule(
            "The {gift_item} can wait in storage until a suitable job appears.",
            "ちょうどいい仕事が来るまで、その{gift_item}は保管しておきます。"
        ),
        new Rule(
            "I will test the {gift_item} before deciding whether it belongs in my kit.",
            "{gift_item}が仕事道具に加えられるか、試してから決めます。"
        ),
        new Rule(
            "Perhaps the next unusual job will give the {gift_item} a purpose.",
            "次に変わった仕事が来たら、その{gift_item}にも使い道が見つかるかもしれません。"
        )
    };

    public static String translate(String value) {
        // Null and any line containing '<' are returned as given without trying a rule. An empty
        // line matches nothing, because every template has literal text and its group needs at
        // least one character.
        if (value == null || value.indexOf('<') >= 0) return value;
        for (Rule rule : RULES) {
            String translated = rule.apply(value);
            // apply returns null on a miss, so the loop moves on to the next rule.
            if (translated != null) return translated;
        }
        // Lines that no rule matches keep their original text.
        return value;
    }

    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;
        /**
         * The regex is built and compiled here, so each rule pays that cost only once, when RULES
         * is initialized.
         */
        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder out = new StringBuilder("^"); List<String> names = new ArrayList<>(); int cursor = 0;
            // Literal runs are quoted so that punctuation such as '.' matches itself. Each
            // placeholder adds a lazy (.+?) group and records its name in the same order. For "Get
            // the {gift_item} out of my sight." the regex becomes ^, quoted "Get the ", (.+?),
            // quoted " out of my sight.", then $.
            while (matcher.find()) { out.append(Pattern.quote(source.substring(cursor, matcher.start()))); out.append("(.+?)"); names.add(matcher.group(1)); cursor = matcher.end(); }
            // The literal after the last placeholder is quoted and placed before $, so text after
            // the item must match it exactly.
            out.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(out.toString()); this.names = names.toArray(new String[0]); this.target = target;
        }
        String apply(String value) {
            // Returns null rather than the input, so that translate can tell a miss from a
            // translation.
            Matcher matcher = this.pattern.matcher(value); if (!matcher.matches()) return null;
            // Each captured group replaces every copy of its placeholder in the Japanese template.
            // "Get the Golden Apple out of my sight." captures "Golden Apple" and yields "Golden
            // Appleを見えないところへ持っていってください。".
            String out = this.target; for (int i = 0; i < this.names.length; i++) out = out.replace("{" + this.names[i] + "}", matcher.group(i + 1)); return out;
        }
    }
}
