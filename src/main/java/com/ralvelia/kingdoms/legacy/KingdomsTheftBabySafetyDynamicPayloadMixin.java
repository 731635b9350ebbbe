/*
 * Translates a fixed set of English retaliation lines, each with one {item_stack} slot, into
 * Japanese. Each template is compiled into an anchored regex once, when the class initialises.
 * translate tries the rules in array order and returns the first match's Japanese text with the
 * captured item text put back in. A line that matches no rule comes back unchanged. The Mixin
 * annotations with @Pseudo let the class name the payload type as its target even when that type
 * is not present at runtime.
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
public abstract class KingdomsTheftBabySafetyDynamicPayloadMixin {

    /**
     * Group 1 is the bare placeholder name, which is limited to letters, digits and underscores,
     * so any other braced text in a template stays literal.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Rules are built here once, during class initialisation, so no regex is compiled per call.
     * translate stops at the first rule in this array that matches, so array order decides which
     * rule wins.
     */
    private static final Rule[] RULES = new Rule[] {
        new Rule("First you take {item_stack} from the chest, now you try and take it from me,", "最初はチェストから{item_stack}を盗み、今度は私から取ろうとするのですか。"),
        new Rule("That was already confiscated once. Taking {item_stack} from my pack does not make it yours.", "それは一度没収されたものです。私の持ち物から{item_stack}を取っても、あなたの物にはなりません。"),
        new Rule("I put {item_stack} away because you took it from village stores. Do not make me say this twice.", "村の備蓄から盗んだから、{item_stack}は私が預かったのです。二度も言わせないでください。"),
        new Rule("The village already had to take {item_stack} back from you. Leave it where I put it.", "村はすでにあなたから{item_stack}を取り戻しました。私が置いた場所から動かさないでください。"),
        new Rule("I already warned you about taking confiscated goods. Keep your hands off {item_stack}.", "没収品に手を出すなと、もう警告しました。{item_stack}に触らないでください。"),
        new Rule("No more warnings. Chest, villager, chest again. You chose this over {item_stack}.", "もう警告はありません。チェスト、村人、そしてまたチェスト。あなたは{item_stack}のためにここまでやったのです。"),
        new Rule("Three times is enough. The village is done asking for {item_stack} back.", "三度目でもう十分です。もう村は{item_stack}を返してくれとは頼みません。"),
        new Rule("You keep stealing what we already took back. Now you answer for {item_stack}.", "こちらが取り戻した物を、何度も盗むのですね。今度は{item_stack}の件で責任を取ってもらいます。"),
        new Rule("First the chest, then my inventory, now {item_stack} again. No more words.", "最初はチェスト、次は私の持ち物、そして今度はまた{item_stack}ですか。もう話すことはありません。"),
        new Rule("You had two chances to stop reaching for {item_stack}. You wasted both.", "{item_stack}に手を出すのをやめる機会を二度与えました。どちらも無駄にしましたね。"),
        new Rule("The guards are coming. Drop {item_stack} and keep your hands where we can see them.", "衛兵が来ます。{item_stack}を置いて、両手を見えるところに出してください。"),
        new Rule("That is the last time you touch {item_stack}.", "{item_stack}に触れるのはこれが最後です。"),
        new Rule("Return {item_stack} before someone gets hurt.", "誰かが傷つく前に、{item_stack}を返してください。"),
        new Rule("The whole village knows what you did with {item_stack}.", "{item_stack}をどうしたか、村中が知っています。"),
        new Rule("Put {item_stack} on the ground and step back.", "{item_stack}を地面に置いて、下がってください。"),
        new Rule("There is nowhere left to hide {item_stack}.", "もう{item_stack}を隠せる場所はありません。"),
        new Rule("Enough. Hand over {item_stack}.", "もう十分です。{item_stack}を渡してください。")
    };

    public static String translate(String line) {
        // A null line, or any line containing '<', is returned as is without trying a single rule.
        if (line == null || line.indexOf('<') >= 0) return line;
        for (Rule rule : RULES) {
            // apply returns null when its pattern does not match the whole line, which moves the
            // loop on to the next rule.
            String value = rule.apply(line);
            if (value != null) return value;
        }
        return line;
    }

    // Turns a template with {name} placeholders into an anchored regex with one capture group per placeholder.
    private static final class Rule {
        /**
         * This pattern is anchored at both ends and is matched with matches(), so only a whole
         * line that fits the template succeeds.
         */
        private final Pattern pattern;
        /**
         * Placeholder names are kept in the order they appear, so names[i] pairs with capture
         * group i + 1.
         */
        private final String[] names;
        private final String target;

        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder regex = new StringBuilder("^");
            List<String> captured = new ArrayList<>();
            int cursor = 0;
            while (matcher.find()) {
                // Literal text is quoted so that '.' and ',' match only themselves. Each
                // placeholder becomes a lazy (.+?), which needs at least one character, so an
                // empty item name makes the rule fail. For example, "Put {item_stack} on the
                // ground and step back." becomes ^\QPut \E(.+?)\Q on the ground and step back.\E$.
                regex.append(Pattern.quote(source.substring(cursor, matcher.start()))).append("(.+?)");
                captured.add(matcher.group(1));
                cursor = matcher.end();
            }
            // The text after the last placeholder is appended here. For a template with no
            // placeholders, this is the whole source string.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = captured.toArray(String[]::new);
            this.target = target;
        }

        String apply(String line) {
            Matcher matcher = pattern.matcher(line);
            if (!matcher.matches()) return null;
            String value = target;
            for (int i = 0; i < names.length; i++) {
                // A char '{' plus a String concatenates to the literal placeholder text. replace
                // swaps every occurrence of it, so "Enough. Hand over Bread." captures "Bread",
                // and Bread is put into the Japanese target.
                value = value.replace('{' + names[i] + '}', matcher.group(i + 1));
            }
            return value;
        }
    }
}
