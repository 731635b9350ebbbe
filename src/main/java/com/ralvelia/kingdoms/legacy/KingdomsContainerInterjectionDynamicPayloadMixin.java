/*
 * Translates a fixed set of English villager lines into Japanese while keeping whatever text was
 * filled into their placeholders. The flow runs through translate: null input and text containing
 * '<' pass through unchanged, then the repeated-theft sentence is checked by its own pattern, then
 * each Rule is tried in array order and the first match wins. Anything unmatched is returned
 * unchanged. Each Rule turns its English template into an anchored regex once, at class
 * initialisation, and apply copies the captured values into the Japanese template by token name;
 * all shared state is static and set only once.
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
public abstract class KingdomsContainerInterjectionDynamicPayloadMixin {
    /**
     * Group 1 is the placeholder name without braces, limited to ASCII letters, digits and
     * underscores, so a token such as {stolen_count_word} is recognised whole.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Handled outside the rules because each of the three phrases needs its own Japanese sentence
     * rather than a value copied into one template.
     */
    private static final Pattern THEFT_AGAIN = Pattern.compile(
            "^You were caught (this time|again|yet again), and this time there are two witnesses\\.$");

    private static final Rule[] RULES = {
        new Rule(
                "I can vouch for {player}. Keep the {container} tidy and take only what you need.",
                "{player}なら私が保証します。{container}を散らかさず、必要な物だけ取ってください。"),
        new Rule(
                "{player} helped repair our farms after the last attack. I trust them near our stores.",
                "{player}はこの前の襲撃のあと、畑の修復を手伝ってくれました。倉庫のそばにいても心配ありません。"),
        new Rule(
                "I'll answer for {player} if anything goes missing.",
                "何かなくなったら、{player}については私が責任を持ちます。"),
        new Rule(
                "That {container} holds supplies, not secrets. Let {player} check it.",
                "{container}に入っているのは物資であって秘密ではありません。{player}に確認させてあげてください。"),
        new Rule(
                "I saw what {player} did for our neighbors. They have earned the benefit of the doubt.",
                "{player}が近所の人たちのためにしてくれたことを見ました。疑うより信じるだけの理由があります。"),
        new Rule(
                "I trust {player} to put back anything they do not use.",
                "{player}なら、使わない物はきちんと戻してくれると信じています。"),
        new Rule(
                "Give them a moment at the {container}. I'll stay and make sure all is well.",
                "{container}を確認する時間を少しあげてください。私も残って、問題がないか見ています。"),
        new Rule(
                "The village owes {player} more than a suspicious stare.",
                "村が{player}に返すべきものは、疑いの目なんかではありません。"),
        new Rule(
                "I would speak against a thief. Today, I am speaking for {player}.",
                "盗人なら私は止めます。でも今日は{player}の味方をします。"),
        new Rule(
                "The {container} can be sorted again. Earned trust is harder to mend.",
                "{container}はあとで整理し直せます。でも一度得た信頼を修復する方が難しい。"),
        new Rule(
                "Not this time, {player}. Close the {container} and ask before reaching.",
                "今回はだめです、{player}。{container}を閉めて、手を出す前に許可を取ってください。"),
        new Rule(
                "That {container} is under my care today, so the answer is no.",
                "今日は{container}を私が管理しています。だから答えはだめです。"),
        new Rule(
                "You have standing here, but no one offered you the contents of that {container}.",
                "この村で信頼されていても、{container}の中身まで自由にしていいとは誰も言っていません。"),
        new Rule(
                "People trust me to guard this {container}. I will not break my word for you.",
                "私は{container}を守るよう任されています。あなたのためにその約束を破るわけにはいきません。"),
        new Rule(
                "Ask the owner, {player}. My trust cannot replace theirs.",
                "持ち主に聞いてください、{player}。私があなたを信頼していても、その人の許可の代わりにはなりません。"),
        new Rule(
                "Stand down. If {player} needs the {container}, we should hear them out.",
                "構えないで。{player}が{container}を必要としているなら、まず話を聞くべきです。"),
        new Rule(
                "{player} has earned our faith in battle and in peace.",
                "{player}は戦いでも平時でも、私たちの信頼を勝ち取ってきました。"),
        new Rule(
                "If something there can help {player} protect us, it is well spent.",
                "そこに{player}が私たちを守る助けになる物があるなら、使ってもらう価値があります。"),
        new Rule(
                "The village chose to trust {player}. This is hardly the moment to forget.",
                "村は{player}を信じると決めました。今さらそれを忘れる場面ではありません。"),
        new Rule(
                "Let the {container} open. We owe its contents to the safety {player} provides.",
                "{container}を開けさせてください。中身くらい、{player}が守ってくれていることへの返礼にしてもいいでしょう。"),
        new Rule(
                "Put away that suspicion. {player} has never treated our trust lightly.",
                "疑うのはやめてください。{player}は私たちの信頼を軽んじたことがありません。"),
        new Rule(
                "Listen first. There may be good reason for opening that {container}.",
                "まず話を聞きましょう。{container}を開けたのには、何か理由があるのかもしれません。"),
        new Rule(
                "If {previous_villager} vouches for you, I will stand down. Keep the {container} tidy.",
                "{previous_villager}が保証するなら、私は引きます。{container}を散らかさないでください。"),
        new Rule(
                "All right, {player}. I trust {previous_villager}'s judgment.",
                "分かりました、{player}。{previous_villager}の判断を信じます。"),
        new Rule(
                "{previous_villager} has never misled me about a guest.",
                "{previous_villager}が客について私を誤魔化したことはありません。"),
        new Rule(
                "You may continue. {previous_villager} has taken responsibility for this.",
                "続けて構いません。{previous_villager}が責任を持つと言っています。"),
        new Rule(
                "Then there is no quarrel between us, {player}.",
                "それなら、もう争う理由はありません、{player}。"),
        new Rule(
                "Go ahead, but do not make {previous_villager} regret speaking up.",
                "続けてください。ただし、{previous_villager}がかばったことを後悔させないでください。"),
        new Rule(
                "The {container} can stay open. Please put everything back where you found it.",
                "{container}は開けたまま構いません。見つけた場所へきちんと戻してください。"),
        new Rule(
                "I know when to listen to someone I respect. Thank you, {previous_villager}.",
                "信頼する人の言葉には耳を傾けるべきだと分かっています。ありがとう、{previous_villager}。"),
        new Rule(
                "No offense was meant, {player}. I only needed a reason to trust this.",
                "悪く言うつもりはありませんでした、{player}。ただ、信用する理由が必要だったんです。"),
        new Rule(
                "As you say. The {container} is open to our liege.",
                "おっしゃるとおりです。{container}は領主様にお任せします。"),
        new Rule(
                "Forgive my suspicion, {player}. I should have recognized you.",
                "疑ってしまい申し訳ありません、{player}。気づくべきでした。"),
        new Rule(
                "I understand now. The {container} is at your disposal.",
                "分かりました。{container}はご自由にお使いください。"),
        new Rule(
                "I will close the lid when you are finished, {player}.",
                "終わったら私が蓋を閉めます、{player}。"),
        new Rule(
                "I watched {stolen_count} {stolen_count_word} leave {stolen_container} in your hands.",
                "{stolen_container}から{stolen_count}個持ち出すところを、この目で見ました。"),
        new Rule(
                "Those {stolen_items} did not wander out of storage on their own.",
                "{stolen_items}が勝手に保管場所から出てきたわけではありません。"),
        new Rule(
                "I have witnessed this {witnessed_container_thefts} {container_theft_time_word} now.",
                "これで盗みを目撃したのは{witnessed_container_thefts}回目です。"),
        new Rule(
                "More than one pair of eyes followed you from that {stolen_container}.",
                "{stolen_container}を離れるあなたを見ていたのは、1人だけではありません。"),
        new Rule(
                "I heard the latch and turned in time to see {stolen_item_pronoun}.",
                "留め金の音を聞いて振り向いたら、ちょうど盗むところが見えました。"),
        new Rule(
                "Return {stolen_stack} before this becomes a matter for the guard.",
                "衛兵沙汰になる前に、{stolen_stack}を返してください。"),
        new Rule(
                "I helped count that store this morning. {stolen_count} {stolen_count_word} are gone.",
                "今朝その保管場所を数えました。{stolen_count}個なくなっています。"),
        new Rule(
                "Set {stolen_item_pronoun} down and admit the truth.",
                "それを置いて、正直に認めてください。"),
        new Rule(
                "I saw you leave {stolen_container} with {stolen_items}.",
                "{stolen_container}から{stolen_items}を持って出るところを見ました。")
    };

    public static String translate(String value) {
        // Text containing markup is passed through unchanged
        if (value == null || value.indexOf('<') >= 0) {
            return value;
        }

        Matcher theftAgain = THEFT_AGAIN.matcher(value);
        // matches() needs the whole string to fit, so this sentence inside a longer message falls
        // through to the rules.
        if (theftAgain.matches()) {
            return switch (theftAgain.group(1)) {
            case "this time" -> "今回は見つかりました。しかも目撃者が2人います。";
            case "again" -> "また見つかりました。しかも今回は目撃者が2人います。";
            case "yet again" -> "またしても見つかりました。しかも今回は目撃者が2人います。";
            default -> value;
            };
        }

        // This is a linear scan. apply returns null for a non-match, which is the signal to try
        // the next rule.
        for (Rule rule : RULES) {
            String translated = rule.apply(value);
            if (translated != null) {
                return translated;
            }
        }
        // Unknown lines stay in English rather than failing.
        return value;
    }

    /**
     * Holds one compiled English pattern, the placeholder names in the order they appear, and the
     * Japanese template they map into.
     */
    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;

        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder pattern = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            int cursor = 0;
            while (matcher.find()) {
                // Quoting keeps '.', '?', apostrophes and parentheses in the English text literal
                // instead of being read as regex syntax.
                pattern.append(Pattern.quote(source.substring(cursor, matcher.start())));
                pattern.append("(.+?)");
                names.add(matcher.group(1));
                cursor = matcher.end();
            }
            // The text after the last token, or the whole template if it has none, is matched
            // literally up to the end anchor. A rule with no tokens therefore matches only its
            // exact sentence.
            pattern.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(pattern.toString());
            // Position i here matches capture group i + 1 in apply.
            this.names = names.toArray(String[]::new);
            this.target = target;
        }

        /**
         * Returns null rather than the input on a miss, so translate can tell "no rule" apart from
         * a translation that happens to equal the input.
         */
        String apply(String value) {
            Matcher matcher = pattern.matcher(value);
            if (!matcher.matches()) {
                return null;
            }

            String translated = target;
            for (int i = 0; i < names.length; i++) {
                // String.replace is literal, so '$' or '\' in captured text is inserted unchanged,
                // and every occurrence of the token in the target is filled.
                translated = translated.replace("{" + names[i] + "}", matcher.group(i + 1));
            }
            return translated;
        }
    }
}
