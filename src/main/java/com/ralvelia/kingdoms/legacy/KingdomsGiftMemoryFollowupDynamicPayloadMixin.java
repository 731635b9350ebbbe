/*
 * Rewrites known English gift follow-up sentences, in which only a villager name and a gift item
 * vary, into Japanese while carrying the varying parts over unchanged. When the class initializes,
 * each English template is compiled into an anchored regex whose placeholders become capture
 * groups. translate then tries these patterns in array order and fills the captures of the first
 * match into that rule's Japanese template. No state changes after initialization, so later calls
 * only read the static tables. The @Pseudo Mixin annotation names its target class only by string,
 * so that class need not be present when this code is built.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Japanese translations for the dynamic gift memory lines carried by the
 * villager interaction notice payload.
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsGiftMemoryFollowupDynamicPayloadMixin {
    /**
     * Matches a placeholder such as {gift_item}, with group 1 holding the bare name. Only letters,
     * digits and underscores count, so braces around any other text stay literal in the built
     * regex.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Each pair is an English template and its Japanese target. Order matters because translate
     * stops at the first rule that matches. A placeholder that a target uses but its source lacks
     * is never replaced and stays as literal braces in the output.
     */
    private static final Rule[] RULES = new Rule[] {
        new Rule("{villager_name} seemed pleased with that {gift_item}.", "{villager_name}は、あの{gift_item}を喜んでいたようです。"),
        new Rule("I heard {villager_name} found a good use for that {gift_item}.", "聞いた話では、{villager_name}はあの{gift_item}をうまく活用しているそうです。"),
        new Rule("That {gift_item} was a kind choice for {villager_name}.", "{gift_item}は、{villager_name}への気の利いた贈り物でした。"),
        new Rule("{villager_name} took the {gift_item} well enough.", "{villager_name}は、{gift_item}をそれなりに喜んで受け取ったようです。"),
        new Rule("The {gift_item} suited {villager_name} better than most gifts would.", "{gift_item}は、たいていの贈り物より{villager_name}によく合っていました。"),
        new Rule("That was a useful gift for {villager_name}.", "あれは{villager_name}にとって役立つ贈り物でした。"),
        new Rule("People noticed that {villager_name} appreciated the {gift_item}.", "{villager_name}が{gift_item}を気に入っていたことには、みんな気づいていました。"),
        new Rule("That {gift_item} landed kindly enough.", "{gift_item}は、好意的に受け取られたようです。"),
        new Rule("{villager_name} seemed glad to have it.", "{villager_name}は、もらえて嬉しそうでした。"),
        new Rule("{villager_name} has already put the {gift_item} to work.", "{villager_name}はもう{gift_item}を使っています。"),
        new Rule("I heard the {gift_item} saved {villager_name} a trip to the market.", "聞いた話では、{gift_item}のおかげで{villager_name}は市場へ行かずに済んだそうです。"),
        new Rule("{villager_name} keeps the {gift_item} close at hand, which says enough.", "{villager_name}が{gift_item}をいつも手元に置いていることが、何よりの答えでしょう。"),
        new Rule("The quality of the {gift_item} impressed {villager_name}.", "{gift_item}の品質には、{villager_name}も感心していました。"),
        new Rule("You gave {villager_name} something that fit into everyday life without trouble.", "{villager_name}の日常に無理なく馴染む物を贈ったんですね。"),
        new Rule("The {gift_item} was a pleasant surprise rather than a grand event.", "{gift_item}は大げさな贈り物ではありませんが、嬉しい驚きだったようです。"),
        new Rule("{villager_name} mentioned your gift while recommending a {gift_item} to someone else.", "{villager_name}は誰かに{gift_item}を勧めるとき、あなたの贈り物の話をしていました。"),
        new Rule("No one had to explain the {gift_item} to {villager_name}. It made sense immediately.", "{gift_item}のことを{villager_name}に説明する必要はありませんでした。すぐに使い道が分かったようです。"),
        new Rule("Your choice for {villager_name} was practical without feeling cold.", "{villager_name}への贈り物は、実用的でありながら味気なくない、良い選び方でした。"),
        new Rule("I heard about the {gift_item} you gave {villager_name}. Interesting choice.", "{villager_name}に{gift_item}を贈ったそうですね。なかなか変わった選び方です。"),
        new Rule("{villager_name} seemed unsure what to make of that {gift_item}.", "{villager_name}は、その{gift_item}をどう受け取ればいいのか迷っていたようです。"),
        new Rule("That {gift_item} gave {villager_name} something to think about.", "{gift_item}は、{villager_name}に少し考えさせる贈り物だったようです。"),
        new Rule("{villager_name} did not seem upset by it, just uncertain.", "{villager_name}は嫌がってはいませんでした。ただ、戸惑っていたようです。"),
        new Rule("The {gift_item} was not expected, from what I heard.", "聞いた話では、{gift_item}は予想外だったそうです。"),
        new Rule("I think {villager_name} is still deciding how to feel about the {gift_item}.", "{villager_name}はまだ、{gift_item}をどう感じるか決めかねていると思います。"),
        new Rule("{villager_name} accepted the {gift_item}, but I would not call it a perfect fit.", "{villager_name}は{gift_item}を受け取りましたが、ぴったりだったとは言えません。"),
        new Rule("The {gift_item} made people curious, if nothing else.", "少なくとも、{gift_item}にはみんな興味を持ったようです。"),
        new Rule("{villager_name} tried the {gift_item}, though I do not think a decision was reached.", "{villager_name}は{gift_item}を試したそうですが、気に入ったかどうかはまだ決めかねているようです。"),
        new Rule("The {gift_item} is waiting on a shelf while {villager_name} looks for a use.", "{villager_name}が使い道を探している間、{gift_item}は棚で待っています。"),
        new Rule("People keep asking why you chose the {gift_item} for {villager_name}.", "どうして{villager_name}に{gift_item}を選んだのか、みんなまだ話題にしています。"),
        new Rule("{villager_name} accepted it politely and changed the subject.", "{villager_name}は礼儀正しく受け取って、そのまま話題を変えたそうです。"),
        new Rule("Someone else may get more use from that {gift_item} if {villager_name} passes it along.", "{villager_name}が手放すなら、{gift_item}をもっと活用できる人がいるかもしれません。"),
        new Rule("{villager_name} seemed to appreciate the effort more than the {gift_item}.", "{villager_name}は、{gift_item}そのものより贈ろうとした気持ちをありがたく思っていたようです。"),
        new Rule("The {gift_item} may suit {villager_name} later, but it does not seem to fit now.", "{gift_item}も、いつかは{villager_name}に合うかもしれませんが、今はまだそう見えません。"),
        new Rule("Next time, asking {villager_name} a question first might make the gift easier to understand.", "次は先に{villager_name}へ少し聞いておけば、贈り物の意図も伝わりやすいかもしれません。"),
        new Rule("{villager_name} did not sound pleased about that {gift_item}.", "{villager_name}は、あの{gift_item}をあまり喜んでいなかったようです。"),
        new Rule("I heard that {gift_item} did not sit well with {villager_name}.", "{gift_item}は{villager_name}にはどうにも受け入れにくかったと聞きました。"),
        new Rule("{villager_name} remembers the {gift_item}, and not in the way you might hope.", "{villager_name}は{gift_item}のことを覚えています。あなたが望むような意味ではありませんが。"),
        new Rule("That {gift_item} was a poor fit for {villager_name}.", "{gift_item}は{villager_name}には合わない贈り物でした。"),
        new Rule("If you meant well, the {gift_item} did not show it clearly.", "善意で選んだのだとしても、{gift_item}からはそれがうまく伝わりませんでした。"),
        new Rule("{villager_name} seemed uncomfortable with the {gift_item}.", "{villager_name}は{gift_item}を不快に感じていたようです。"),
        new Rule("I would avoid giving {villager_name} another {gift_item}.", "{villager_name}にまた{gift_item}を贈るのはやめた方がいいでしょう。"),
        new Rule("{villager_name} put the {gift_item} away rather than keep looking at it.", "{villager_name}は、{gift_item}を見続けたくなくてしまい込んだそうです。"),
        new Rule("The gift made it seem as if you had never listened to {villager_name}.", "あの贈り物のせいで、あなたは{villager_name}の話をまるで聞いていなかったように見えました。"),
        new Rule("{villager_name} was polite about the {gift_item}, but only because others were present.", "{villager_name}が{gift_item}に礼儀正しく接したのは、ほかの人がいたからでしょう。"),
        new Rule("I heard the visit ended soon after you handed over the {gift_item}.", "{gift_item}を渡してから間もなく、訪問は終わったと聞きました。"),
        new Rule("That {gift_item} has already been passed to someone who can stand it.", "その{gift_item}はもう、気にせず使える人の手に渡っています。"),
        new Rule("Your choice made an ordinary exchange uncomfortable for {villager_name}.", "あなたの選び方のせいで、{villager_name}との普通のやり取りまで気まずくなりました。"),
        new Rule("Arriving with nothing would have gone better than bringing that {gift_item}.", "あの{gift_item}を持ってくるくらいなら、手ぶらで来た方がまだ良かったでしょう。"),
        new Rule("{villager_name} may be slower to trust your next friendly gesture.", "{villager_name}は、次にあなたが親しげに接してきても、以前より慎重になるかもしれません。"),
        new Rule("Ask what someone wants before handing {villager_name} another gift.", "また{villager_name}に贈り物をするなら、先に何が欲しいか聞いた方がいいです。"),
        new Rule("That {gift_item} sounded like an insult to {villager_name}.", "その{gift_item}は、{villager_name}には侮辱のような贈り物だったと聞きました。"),
        new Rule("The village has not forgotten what that {gift_item} meant to {villager_name}.", "その{gift_item}が{villager_name}にとって何を意味したのか、村のみんなも忘れていません。"),
        new Rule("{villager_name} did not take the {gift_item} as kindness.", "{villager_name}は、{gift_item}を親切とは受け取りませんでした。"),
        new Rule("That gift turned the air cold around {villager_name}.", "あの贈り物で、{villager_name}の周りの空気まで冷え切りました。"),
        new Rule("Some gifts do damage. That {gift_item} was one of them.", "人を傷つける贈り物もあります。{gift_item}はその一つでした。"),
        new Rule("If you meant peace, {gift_item} was the wrong messenger.", "仲直りのつもりだったなら、{gift_item}は伝え方を完全に間違えていました。"),
        new Rule("People are still talking about that {gift_item}, and not kindly.", "みんな今でも{gift_item}のことを話しています。良い意味ではありません。"),
        new Rule("{villager_name} had every reason to be upset.", "{villager_name}が腹を立てたのも当然です。"),
        new Rule("{villager_name} wanted the {gift_item} out of the house immediately.", "{villager_name}は、{gift_item}をすぐ家から出したがっていました。"),
        new Rule("What you gave {villager_name} made other people question whether you can be trusted.", "{villager_name}に渡した物のせいで、ほかの人まであなたを信用していいのか疑うようになりました。"),
        new Rule("Neighbors now warn one another about gifts like that {gift_item}.", "近所では今、あの{gift_item}のような贈り物には気をつけるよう、お互いに注意しています。"),
        new Rule("{villager_name} deserves an apology without excuses attached.", "{villager_name}には、言い訳抜きの謝罪が必要です。"),
        new Rule("No one here should have to refuse a {gift_item} to feel safe.", "ここでは、安心するために{gift_item}を断らなければならない人がいてはいけません。"),
        new Rule("People saw {villager_name} go quiet when the {gift_item} appeared.", "{gift_item}が出てきたとき、{villager_name}が黙り込んだのをみんな見ていました。"),
        new Rule("Bring another {gift_item} here and someone may ask you to leave.", "また{gift_item}をここへ持ってきたら、帰るよう言われるかもしれません。"),
        new Rule("You lost goodwill in this village when you treated that {gift_item} like a kindness.", "あの{gift_item}を親切のつもりで渡したことで、この村から向けられていた好意を失いました。"),
        new Rule("{gift_item} is exactly the kind of gift I remember kindly.", "{gift_item}は、思い出すたび嬉しくなるような贈り物です。"),
        new Rule("This {gift_item} feels chosen, not just handed over.", "この{gift_item}は、ただ渡したのではなく、ちゃんと私のために選んでくれた感じがします。"),
        new Rule("I know exactly where I want to keep this {gift_item}.", "この{gift_item}をどこに置きたいか、もう決めています。"),
        new Rule("I will take good care of the {gift_item}.", "{gift_item}は大切にします。"),
        new Rule("Thank you. {gift_item} is a good gift.", "ありがとう。{gift_item}は良い贈り物です。"),
        new Rule("{gift_item} suits me better than you may know.", "{gift_item}は、あなたが思っている以上に私に合っています。"),
        new Rule("The {gift_item} is welcome here.", "{gift_item}なら喜んで受け取ります。"),
        new Rule("I know where the {gift_item} will be useful first.", "{gift_item}をまずどこで役立てるか、もう分かっています。"),
        new Rule("I had not thought to get a {gift_item}, but I am glad to have one.", "{gift_item}を自分で手に入れようとは考えていませんでしたが、もらえて嬉しいです。"),
        new Rule("The {gift_item} is nicer than the one I would have chosen for myself.", "{gift_item}は、自分で選んでいた物よりずっと良いです。"),
    };

    /**
     * Returns null for null input. It returns the input unchanged when the input contains markup
     * or no rule matches, so the result differs from the input only when some template matches the
     * whole text.
     */
    public static String translate(String text) {
        // Text containing markup is left untouched.
        if (text == null || text.indexOf('<') >= 0) return text;
        // Rules are tried in declaration order, and the first non-null result wins. If two
        // templates could match the same sentence, the earlier one takes it.
        for (Rule rule : RULES) {
            String translated = rule.apply(text);
            if (translated != null) return translated;
        }
        // Untranslated text is passed through as is rather than dropped.
        return text;
    }

    /**
     * Holds one template compiled once: a regex for recognizing the English sentence, the
     * placeholder names in capture order, and the Japanese text to fill.
     */
    private static final class Rule {
        private final Pattern pattern;
        /**
         * Entry i is the name captured by regex group i + 1, in the order the placeholders appear
         * in the source.
         */
        private final String[] names;
        private final String target;

        /**
         * For "{villager_name} took the {gift_item} well enough." the loop quotes the empty
         * prefix, adds a group, quotes " took the ", adds a second group, then quotes " well
         * enough." and closes the pattern. This gives names [villager_name, gift_item]. "Cleric
         * took the Bread well enough." then becomes "Clericは、Breadをそれなりに喜んで受け取ったようです。"
         */
        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            // The ^ here and the $ appended at the end anchor the whole template, so a sentence
            // that only contains a template somewhere inside it does not match.
            StringBuilder regex = new StringBuilder("^");
            List<String> captured = new ArrayList<>();
            // cursor marks the end of the last placeholder consumed, so the next substring is the
            // literal text between placeholders.
            int cursor = 0;
            while (matcher.find()) {
                // Pattern.quote keeps the literal periods and other punctuation from acting as
                // regex syntax, so the final "." matches only a period.
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())));
                // Each value needs at least one character, and "." does not match line
                // terminators, so an empty or multi-line name or item makes this rule fail. The
                // group is lazy, so if a value contains the literal text that follows it, the
                // first group takes the shortest split that still lets the rest of the template
                // match.
                regex.append("(.+?)");
                captured.add(matcher.group(1));
                cursor = matcher.end();
            }
            // Appends the text after the last placeholder. A template with no placeholders
            // therefore compiles to an exact, quoted whole-sentence pattern with no groups.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = captured.toArray(new String[0]);
            this.target = target;
        }

        /**
         * Returns null when the text is not exactly this template, which tells translate to try
         * the next rule. Otherwise it returns the target with every placeholder filled.
         */
        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            // matches() requires the entire input to fit the pattern, not just a prefix.
            if (!matcher.matches()) return null;
            String translated = target;
            // Replaces every occurrence of each placeholder in the target, using the captured
            // value from the same position. String.replace treats both arguments literally, so
            // characters such as $ or backslash in a name are inserted as they are.
            for (int i = 0; i < names.length; i++) {
                translated = translated.replace("{" + names[i] + "}", matcher.group(i + 1));
            }
            return translated;
        }
    }
}
