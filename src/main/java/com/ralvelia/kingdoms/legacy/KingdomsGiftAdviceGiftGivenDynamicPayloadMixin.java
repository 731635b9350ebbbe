/*
 * Translates fixed English gift-advice and gift-giving lines into Japanese, keeping the variable
 * parts such as the gift subject, the failed gift and the suggested alternative. Each entry in
 * RULES pairs an English template with a Japanese target. At class load, each template is compiled
 * into an anchored regex whose capture groups stand for its {name} placeholders. translate tries
 * the rules in array order; the first one whose regex matches the whole text has its captured
 * values copied into the Japanese target. If no rule matches, the text comes back unchanged.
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
public abstract class KingdomsGiftAdviceGiftGivenDynamicPayloadMixin {
    /**
     * Placeholder names may only hold ASCII letters, digits and underscores, so braces around any
     * other text stay literal in the compiled regex.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Array order is match priority, since translate returns on the first rule that matches; every
     * pattern is compiled once, when the class initialises.
     */
    private static final Rule[] RULES = {
        new Rule("Did they? Maybe {gift_subject} would prefer {alternative_gift}. Or perhaps the timing was wrong.", "{gift_subject}はどうでした？ もしかすると{alternative_gift}の方が好みかもしれません。あるいは、渡すタイミングが悪かったのかも。"),
        new Rule("Advice is not a promise. Still, {alternative_gift} should go over better with {gift_subject}.", "助言は保証ではありません。それでも、{gift_subject}には{alternative_gift}の方が喜ばれるはずです。"),
        new Rule("If {gift_item} went poorly, do not press it. Bring {alternative_gift} instead.", "{gift_item}がうまくいかなかったなら、無理に押さないでください。代わりに{alternative_gift}を持っていきましょう。"),
        new Rule("Maybe I misread it. Maybe you delivered it badly. Either way, try {alternative_gift}.", "私の読み違いだったのかもしれませんし、渡し方が悪かったのかもしれません。どちらにせよ、{alternative_gift}を試してみてください。"),
        new Rule("{gift_subject} did not like {gift_item}. Learn from it and adjust.", "{gift_subject}は{gift_item}が好きではなかったんですね。それを踏まえて選び直しましょう。"),
        new Rule("The safer answer now is {alternative_gift}.", "今なら{alternative_gift}の方が無難です。"),
        new Rule("That does not mean every gift is hopeless. Try {alternative_gift}.", "だからといって、どんな贈り物も駄目というわけではありません。{alternative_gift}を試してみてください。"),
        new Rule("I would not bring {gift_item} again. Not to {gift_subject}.", "{gift_item}はもう持っていかない方がいいです。少なくとも{gift_subject}には。"),
        new Rule("Try {alternative_gift}. And maybe ask more carefully next time.", "{alternative_gift}を試してみましょう。それと次は、もう少し丁寧に聞いてみるといいかもしれません。"),
        new Rule("{gift_subject} may dislike the whole idea of gifts, not only the {gift_item}.", "{gift_subject}は{gift_item}だけでなく、贈り物そのものが好きではないのかもしれません。"),
        new Rule("Wait until the mood has settled before trying {alternative_gift}.", "気持ちが落ち着くまで待ってから、{alternative_gift}を試してください。"),
        new Rule("Do not arrive with {alternative_gift} as though it erases the first mistake.", "最初の失敗を帳消しにするつもりで、いきなり{alternative_gift}を持っていかないでください。"),
        new Rule("Pay attention to what {gift_subject} keeps nearby before choosing again.", "次に選ぶ前に、{gift_subject}が普段そばに置いている物をよく見てください。"),
        new Rule("The {gift_item} taught us what to avoid. That is all I can promise.", "{gift_item}のおかげで、避けるべき物は分かりました。今言えるのはそれくらいです。"),
        new Rule("Leave {gift_subject} some room before you test another piece of advice.", "次の助言を試す前に、{gift_subject}へ少し距離を置く時間をあげてください。"),
        new Rule("So {gift_item} went badly. Try {alternative_gift} if you want my better guess.", "{gift_item}はうまくいかなかったんですね。もう少しましな予想が欲しいなら、{alternative_gift}を試してみてください。"),
        new Rule("If you want better results, stop bringing {gift_item}.", "もっと良い反応が欲しいなら、{gift_item}を持っていくのはやめましょう。"),
        new Rule("Try {alternative_gift}. That is the best answer I have.", "{alternative_gift}を試してみてください。今のところ、それが私にできる一番の答えです。"),
        new Rule("{gift_subject} did not like it. Now you know.", "{gift_subject}は気に入らなかったんですね。これではっきりしました。"),
        new Rule("Do not force {gift_item} where it clearly is not wanted.", "明らかに望まれていないところへ、{gift_item}を無理に押しつけないでください。"),
        new Rule("The lesson seems simple enough. {alternative_gift} next time.", "答えは単純そうです。次は{alternative_gift}です。"),
        new Rule("{alternative_gift} is the safer path. Take it or do not.", "{alternative_gift}の方が無難です。選ぶかどうかはあなた次第ですが。"),
        new Rule("Now you know exactly where {gift_subject} stands on the {gift_item}.", "これで、{gift_subject}が{gift_item}をどう思っているかははっきり分かりましたね。"),
        new Rule("You ignored the warning signs and the {gift_item} failed. Learn from that.", "嫌がっている兆しを見落として、{gift_item}は失敗しました。そこから学んでください。"),
        new Rule("Do not rush back to {gift_subject} with another unwanted thing.", "また望まれていない物を持って、急いで{gift_subject}のところへ戻らないでください。"),
        new Rule("{alternative_gift} might work, but your judgment still matters.", "{alternative_gift}ならうまくいくかもしれませんが、最後はあなたの判断です。"),
        new Rule("The advice was a guess. Giving the {gift_item} was your decision.", "助言はあくまで予想です。{gift_item}を渡すと決めたのはあなたです。"),
        new Rule("Wait until {gift_subject} actually wants to speak with you again.", "{gift_subject}が本当にまた話したいと思うまで待ってください。"),
        new Rule("You came back to blame me? Try {alternative_gift} next time and call it even.", "私を責めに戻ってきたんですか？ 次は{alternative_gift}を試して、それでこの話は終わりにしましょう。"),
        new Rule("If you wanted certainty, you should have asked {gift_subject} directly.", "確実さが欲しかったなら、最初から{gift_subject}本人に聞くべきでした。"),
        new Rule("Try {alternative_gift}. Or keep guessing badly. Your choice.", "{alternative_gift}を試してください。それとも、このまま当てずっぽうを続けますか。好きにしてください。"),
        new Rule("Fine. The better guess is {alternative_gift}.", "分かりました。よりましな予想は{alternative_gift}です。"),
        new Rule("Maybe {gift_item} was wrong. Maybe your timing was. Try {alternative_gift}.", "{gift_item}が悪かったのかもしれませんし、渡すタイミングが悪かったのかもしれません。次は{alternative_gift}を試してください。"),
        new Rule("Next time, bring {alternative_gift} and less blame.", "次は{alternative_gift}を持っていって、責任転嫁は控えてください。"),
        new Rule("Go speak to {gift_subject} instead of turning this into an argument with me.", "私と口論するより、{gift_subject}と直接話してください。"),
        new Rule("Do not put your decision on me because {gift_subject} rejected it.", "{gift_subject}に断られたからといって、自分で決めたことを私のせいにしないでください。"),
        new Rule("You chose when and how to give the {gift_item}. Own that part.", "{gift_item}をいつ、どう渡すか決めたのはあなたです。その部分は自分で引き受けてください。"),
        new Rule("Blaming me will not make {alternative_gift} any more welcome.", "私を責めても、{alternative_gift}が喜ばれやすくなるわけではありません。"),
        new Rule("If you spoke to {gift_subject} the way you are speaking now, I see the problem.", "今のような話し方を{gift_subject}にもしたのなら、うまくいかなかった理由が分かります。"),
        new Rule("Ask {gift_subject} what went wrong instead of demanding an answer from me.", "私に答えを迫るのではなく、何が悪かったのか{gift_subject}本人に聞いてください。"),
        new Rule("Maybe I misremembered. Maybe you asked the wrong person. Either way, {alternative_gift} is safer.", "私の記憶違いだったのかもしれませんし、聞く相手を間違えたのかもしれません。どちらにせよ、{alternative_gift}の方が無難です。"),
        new Rule("Try {alternative_gift}. It should be less likely to sour the room.", "{alternative_gift}を試してみてください。場の空気を悪くする可能性は、その方が低いはずです。"),
        new Rule("Gift advice can be slippery. Use {alternative_gift} next time.", "贈り物の助言は当てにならないこともあります。次は{alternative_gift}にしてみてください。"),
        new Rule("If {gift_subject} disliked {gift_item}, do not make them explain it twice.", "{gift_subject}が{gift_item}を嫌がったなら、もう一度説明させるようなことはしないでください。"),
        new Rule("Let the first attempt be the lesson. Bring {alternative_gift}.", "最初の失敗を教訓にしましょう。次は{alternative_gift}を持っていってください。"),
        new Rule("Next time, choose {alternative_gift} and step carefully.", "次は{alternative_gift}を選んで、慎重にいきましょう。"),
        new Rule("Respect the answer {gift_subject} already gave you about the {gift_item}.", "{gift_subject}が{gift_item}についてすでに示した答えを尊重してください。"),
        new Rule("Give {gift_subject} time before you mention {alternative_gift}.", "{alternative_gift}の話を出す前に、{gift_subject}へ時間をあげてください。"),
        new Rule("The way you offered the {gift_item} could have changed the answer.", "{gift_item}の渡し方次第で、反応が変わった可能性もあります。"),
        new Rule("{alternative_gift} is only an option, not a promise.", "{alternative_gift}は選択肢の一つにすぎません。うまくいく保証ではありません。"),
        new Rule("Watch what {gift_subject} chooses for themselves.", "{gift_subject}が自分で選んでいる物をよく見てください。"),
        new Rule("I wanted you to have {gift_item}. Good neighbors share what they can.", "あなたに{gift_item}を持っていてほしかったんです。良い隣人なら、分けられる物は分け合うものです。"),
        new Rule("{gift_item} should serve you well. Consider it thanks from this village.", "{gift_item}なら役に立つでしょう。この村からのお礼だと思ってください。"),
        new Rule("Here. {gift_item} may be useful on the road.", "ほら、{gift_item}です。旅の途中で役に立つかもしれません。"),
        new Rule("Take {gift_item}. You have done right by us.", "{gift_item}を受け取ってください。あなたは私たちによくしてくれました。"),
        new Rule("I kept this {gift_item} aside because it looked suited to you.", "あなたに合いそうだったので、この{gift_item}を取っておきました。"),
        new Rule("Take the {gift_item} before I find an excuse to keep it.", "私が惜しくなる前に、その{gift_item}を持っていってください。"),
        new Rule("You may need the {gift_item} more than anyone staying safely here.", "ここで安全に暮らしている誰よりも、あなたの方が{gift_item}を必要とするかもしれません。"),
        new Rule("I noticed your supplies were short, so I found you a {gift_item}.", "物資が少なくなっているようだったので、{gift_item}を用意しました。"),
        new Rule("The village agreed that you should have the {gift_item}.", "村のみんなで、あなたにこの{gift_item}を渡そうと決めました。"),
        new Rule("I hope the {gift_item} makes the next part of your journey easier.", "この{gift_item}が、これからの旅を少しでも楽にしてくれるといいですね。")
    };

    /**
     * Returns null for null input and otherwise never returns null, because a non-matching text is
     * returned as given.
     */
    public static String translate(String text) {
        // Text containing markup is left untouched
        if (text == null || text.indexOf('<') >= 0) return text;
        for (Rule rule : RULES) {
            // Rule.apply signals "no match" with null, so a real translation is always non-null.
            String result = rule.apply(text);
            if (result != null) return result;
        }
        // Reached when the text differs from every template in any literal character, e.g. an
        // extra trailing space or different punctuation.
        return text;
    }

    /**
     * Immutable pairing of a compiled English pattern with its Japanese target; names[i] is the
     * placeholder that capture group i + 1 fills.
     */
    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;
        Rule(String template, String target) {
            // Turns each {name} placeholder into a lazy capture group; the literal parts are quoted
            Matcher matcher = TOKEN.matcher(template);
            // The leading ^ and the trailing $ appended below make the pattern describe the whole
            // line, so a template never matches inside a longer sentence.
            StringBuilder regex = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            // Index just past the previous placeholder, marking where the next literal run starts.
            int last = 0;
            while (matcher.find()) {
                // Quoting is required because the templates hold regex metacharacters: unquoted,
                // "Did they?" would make the final "y" optional and "." would match any character.
                regex.append(Pattern.quote(template.substring(last, matcher.start())));
                // Lazy .+? needs at least one character, so an empty value never matches; with two
                // placeholders the first takes the shortest span that still lets the rest match.
                // For "If the smith disliked bread, do not make them explain it twice.", group 1
                // is "the smith" and group 2 is "bread". By default . does not cross line
                // terminators, so multi-line values fail.
                regex.append("(.+?)");
                // Groups are numbered by their opening parenthesis, and quoted literals add none,
                // so this list stays aligned with group numbers.
                names.add(matcher.group(1));
                last = matcher.end();
            }
            // Appends the text after the last placeholder; when the template has no placeholders,
            // this single quoted run is the whole pattern and only an exact copy of the template
            // matches.
            regex.append(Pattern.quote(template.substring(last))).append("$");
            pattern = Pattern.compile(regex.toString());
            this.names = names.toArray(String[]::new);
            this.target = target;
        }
        /**
         * Returns null when the pattern does not match the entire text, otherwise the target with
         * placeholders filled.
         */
        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) return null;
            String result = target;
            // String.replace is literal and replaces every occurrence, so a value holding $ or a
            // backslash is copied as is, and a placeholder used twice in the target gets the same
            // value both times. If a name appeared twice in the template, the first iteration
            // would fill every occurrence and the later capture would find nothing left to
            // replace.
            for (int i = 0; i < names.length; i++) result = result.replace("{" + names[i] + "}", matcher.group(i + 1));
            // Any placeholder in the target that is not among this template's names remains in the
            // output as literal {name} text.
            return result;
        }
    }

}
