/*
 * Translates fixed English villager lines about a gift or a trade payment being taken back into
 * Japanese, and carries over the item name found where each line has its placeholder. Each
 * English/Japanese pair in RULES becomes a Rule when the class loads, which compiles the English
 * into an anchored regex. translate tries the rules in array order and returns the first match.
 * Null input, input containing '<', and input no rule matches are returned unchanged.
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
public abstract class KingdomsGiftTakenBackDynamicPayloadMixin {
    /**
     * Matches a placeholder such as {gift_item}; group 1 is the bare name, made only of letters,
     * digits and underscores.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Each English line holds one placeholder, and its Japanese line uses the same name, so apply
     * can substitute it. Order matters only if two patterns could match the same text, since the
     * first match wins.
     */
    private static final Rule[] RULES = {new Rule("So the {gift_item} was only kindness on loan?","では、その{gift_item}は一時的に貸しただけの「親切」だったのですか？"), new Rule("I thought that {gift_item} was given. I see I was wrong.","その{gift_item}は贈られた物だと思っていました。私の勘違いだったようですね。"), new Rule("The {gift_item} was yours to give, yes. It was not kind to take back.","確かに{gift_item}はあなたが贈った物です。でも、取り返すのは親切とは言えません。"), new Rule("Did you change your mind, or was the {gift_item} never truly meant for me?","気が変わったのですか？ それとも、その{gift_item}は最初から本当に私へ贈るつもりではなかったのですか？"), new Rule("I had already found a place for the {gift_item}. Now there is only an empty spot.","もう{gift_item}を置く場所まで決めていたのに、今はそこが空いているだけです。"), new Rule("I will not argue over the {gift_item}, but I will remember this choice.","{gift_item}をめぐって争うつもりはありません。ただ、この選択は覚えておきます。"), new Rule("The value of the {gift_item} matters less than the trust you just removed.","{gift_item}そのものの価値より、今あなたが失った信頼の方が大きいです。"), new Rule("Put the {gift_item} back before this gets worse.","これ以上こじれる前に、{gift_item}を戻してください。"), new Rule("I saw you take the {gift_item} from where I kept it.","私が置いていた場所から、あなたが{gift_item}を取るのを見ました。"), new Rule("Returning the {gift_item} now may keep this from becoming a larger matter.","今{gift_item}を返せば、これ以上大きな問題にならずに済むかもしれません。"), new Rule("Do not leave with the {gift_item}. This is your final warning.","{gift_item}を持ったまま立ち去らないでください。これが最後の警告です。"), new Rule("That {trade_item} was payment, not a pouch you left with me.","その{trade_item}は支払いです。私に預けていた物ではありません。"), new Rule("That {trade_item} stopped being yours when the trade was done.","取引が成立した時点で、その{trade_item}はもうあなたの物ではありません。"), new Rule("I already counted the {trade_item} into what this stall earned today.","その{trade_item}は、もう今日の店の売上として数えています。"), new Rule("The {trade_item} belongs with the goods you already carried away.","その{trade_item}は、あなたがすでに持ち帰った品の代金です。"), new Rule("Return the {trade_item} and decide whether your reputation is worth more.","{trade_item}を返してください。自分の評判とどちらが大切か考えることです。"), new Rule("I know my accounts. That {trade_item} was not owed to you.","帳簿の内容は把握しています。その{trade_item}をあなたに返す理由はありません。"), new Rule("My ledger says that {trade_item} belongs here.","私の帳簿では、その{trade_item}はここにあるべき物です。"), new Rule("Put the {trade_item} back before the village hears more.","村中に話が広がる前に、{trade_item}を戻してください。"), new Rule("I saw you take the {trade_item} from a sale that was not yours.","あなたが、自分とは無関係な取引の{trade_item}を取るのを見ました。"), new Rule("The person who paid that {trade_item} trusted me to finish the exchange.","その{trade_item}を払った人は、私が取引を最後まできちんと済ませると信じていました。"), new Rule("Do not walk away with the {trade_item}. Everyone here knows it is stolen.","{trade_item}を持ったまま立ち去らないでください。ここにいる全員が、それが盗まれた物だと分かっています。")};

    public static String translate(String source) {
        // Text containing markup ('<') is left untouched.
        if (source == null || source.indexOf('<') >= 0) return source;
        // apply returns null on no match, so the loop moves on to the next rule.
        for (Rule rule : RULES) {
            String translated = rule.apply(source);
            if (translated != null) return translated;
        }
        return source;
    }

    /**
     * Holds one line as a compiled regex, the placeholder names in the order they appear, and the
     * Japanese text to fill in.
     */
    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String template;

        Rule(String english, String japanese) {
            // Turn each {name} placeholder into a lazy capture group; the rest is matched literally.
            Matcher matcher = TOKEN.matcher(english);
            StringBuilder regex = new StringBuilder("^");
            List<String> found = new ArrayList<>();
            int last = 0;
            while (matcher.find()) {
                // Quoting keeps '?', '.' and other regex characters in the English text literal.
                regex.append(Pattern.quote(english.substring(last, matcher.start())));
                // A lazy group must take at least one character. Because of the anchors and the
                // quoted text that follows, it still stretches to the start of that text. For "Put
                // the Diamond back before this gets worse." it captures "Diamond".
                regex.append("(.+?)");
                found.add(matcher.group(1));
                last = matcher.end();
            }
            regex.append(Pattern.quote(english.substring(last))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            // Name i corresponds to capture group i + 1, because groups were appended in the same
            // order.
            this.names = found.toArray(String[]::new);
            this.template = japanese;
        }

        String apply(String source) {
            Matcher matcher = pattern.matcher(source);
            // matches() needs the whole input to fit, so text before or after the sentence makes
            // the rule fail.
            if (!matcher.matches()) return null;
            String result = template;
            for (int i = 0; i < names.length; ++i) {
                // String.replace is literal, so captured text containing '$' or '\' is inserted as
                // it is. Every copy of the placeholder is replaced. The example above gives
                // "これ以上こじれる前に、Diamondを戻してください。".
                result = result.replace("{" + names[i] + "}", matcher.group(i + 1));
            }
            return result;
        }
    }
}
