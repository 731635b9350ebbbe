/*
 * Rewrites whole sentences of fixed English dialogue into paired target templates, and carries the
 * text found at each placeholder into the result. Each Rule turns its English source into an
 * anchored regex with one lazy capture group per brace token. translate tries the rules in array
 * order and returns the first rewrite, or the input unchanged when no rule matches. The only
 * shared state is static and fixed once the class is initialized. TOKEN must stay declared above
 * RULES, because the Rule constructors read TOKEN while RULES is built, and static fields
 * initialize in textual order.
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
public abstract class KingdomsContainerInterjectionFollowupDynamicPayloadMixin {
    /**
     * Group 1 is the bare name inside the braces. Braces around anything other than ASCII letters,
     * digits or underscores, such as a space or a hyphen, are not a token and stay literal text in
     * the pattern.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Order decides ties, since the first rule that matches the whole input wins. A target may
     * reorder tokens or drop them: the {stolen_count_word} rule keeps only {stolen_count}, and the
     * {stolen_item_pronoun} target has no token at all.
     */
    private static final Rule[] RULES = {
        new Rule("I was close enough to recognize {stolen_item_reference} in your hands.",
            "\u624b\u306b\u6301\u3063\u3066\u3044\u305f\u3082\u306e\u304c\u76d7\u54c1\u3060\u3068\u5206\u304b\u308b\u307b\u3069\u8fd1\u304f\u3067\u898b\u3066\u3044\u307e\u3057\u305f\u3002"),
        new Rule("That {stolen_container} was full before you opened it.",
            "\u3042\u306a\u305f\u304c\u958b\u3051\u308b\u524d\u3001{stolen_container}\u306b\u306f\u7269\u304c\u8a70\u307e\u3063\u3066\u3044\u307e\u3057\u305f\u3002"),
        new Rule("I followed you outside and never lost sight of {stolen_stack}.",
            "\u5916\u307e\u3067\u8ffd\u3044\u304b\u3051\u3066\u3001{stolen_stack}\u304b\u3089\u4e00\u5ea6\u3082\u76ee\u3092\u96e2\u3057\u3066\u3044\u307e\u305b\u3093\u3002"),
        new Rule("I can point to the exact place where {stolen_stack} belonged.",
            "{stolen_stack}\u304c\u7f6e\u304b\u308c\u3066\u3044\u305f\u5834\u6240\u3092\u6b63\u78ba\u306b\u793a\u305b\u307e\u3059\u3002"),
        new Rule("The goods in your pack still bear the dust from that {stolen_container}.",
            "\u6301\u3061\u7269\u306b\u3042\u308b\u54c1\u306b\u306f\u3001\u307e\u3060{stolen_container}\u306e\u57c3\u304c\u3064\u3044\u3066\u3044\u307e\u3059\u3002"),
        new Rule("I watched you walk from {stolen_container} to the door with full hands.",
            "{stolen_container}\u304b\u3089\u6249\u307e\u3067\u3001\u4e21\u624b\u3044\u3063\u3071\u3044\u306b\u7269\u3092\u6301\u3063\u3066\u6b69\u304f\u3068\u3053\u308d\u3092\u898b\u3066\u3044\u307e\u3057\u305f\u3002"),
        new Rule("I watched {stolen_items} cross the square from {stolen_container}.",
            "{stolen_container}\u304b\u3089\u5e83\u5834\u3092\u6a2a\u5207\u3063\u3066{stolen_items}\u3092\u904b\u3076\u3068\u3053\u308d\u3092\u898b\u307e\u3057\u305f\u3002"),
        new Rule("Nobody here is guessing about those {stolen_count} {stolen_count_word}.",
            "\u305d\u306e{stolen_count}\u500b\u306b\u3064\u3044\u3066\u3001\u8ab0\u3082\u61b6\u6e2c\u3067\u8a71\u3057\u3066\u3044\u308b\u308f\u3051\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002"),
        new Rule("The crowd noticed when you tried to hide {stolen_stack}.",
            "{stolen_stack}\u3092\u96a0\u305d\u3046\u3068\u3057\u305f\u306e\u3092\u7686\u304c\u898b\u3066\u3044\u307e\u3057\u305f\u3002"),
        new Rule("Put {stolen_item_pronoun} back before the whole square gathers.",
            "\u5e83\u5834\u4e2d\u306e\u4eba\u304c\u96c6\u307e\u308b\u524d\u306b\u3001\u305d\u308c\u3092\u623b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("The empty place in {stolen_container} matches what you carry.",
            "{stolen_container}\u306e\u7a7a\u3044\u305f\u5834\u6240\u3068\u3001\u3042\u306a\u305f\u304c\u6301\u3063\u3066\u3044\u308b\u7269\u304c\u4e00\u81f4\u3057\u3066\u3044\u307e\u3059\u3002"),
        new Rule("I saw you glance behind yourself after taking {stolen_stack}.",
            "{stolen_stack}\u3092\u53d6\u3063\u305f\u3042\u3068\u3001\u5f8c\u308d\u3092\u632f\u308a\u8fd4\u308b\u306e\u3092\u898b\u307e\u3057\u305f\u3002"),
        new Rule("I watched you open {stolen_container}. Your hands were full when you turned away.",
            "{stolen_container}\u3092\u958b\u3051\u308b\u306e\u3092\u898b\u307e\u3057\u305f\u3002\u80cc\u3092\u5411\u3051\u305f\u3068\u304d\u306b\u306f\u4e21\u624b\u304c\u3044\u3063\u3071\u3044\u3067\u3057\u305f\u3002"),
        new Rule("Set down {stolen_stack} and let this end without a chase.",
            "{stolen_stack}\u3092\u7f6e\u3044\u3066\u304f\u3060\u3055\u3044\u3002\u8ffd\u3044\u304b\u3051\u308b\u3053\u3068\u306b\u306a\u308b\u524d\u306b\u3001\u3053\u3053\u3067\u7d42\u308f\u3089\u305b\u307e\u3057\u3087\u3046\u3002"),
        new Rule("I am saying the same thing. Close {container} and explain what you need.",
            "\u79c1\u3082\u540c\u3058\u3053\u3068\u3092\u8a00\u3044\u307e\u3059\u3002{container}\u3092\u9589\u3081\u3066\u3001\u4f55\u304c\u5fc5\u8981\u306a\u306e\u304b\u8aac\u660e\u3057\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("The {container} is under village care, not open for travelers to browse.",
            "{container}\u306f\u6751\u304c\u7ba1\u7406\u3057\u3066\u3044\u307e\u3059\u3002\u65c5\u4eba\u304c\u52dd\u624b\u306b\u4e2d\u3092\u898b\u308b\u305f\u3081\u306e\u3082\u306e\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002"),
        new Rule("Keep both hands clear of the {container}.",
            "\u4e21\u624b\u3092{container}\u304b\u3089\u96e2\u3057\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("Another voice will not change the rule. Close {container} and ask first.",
            "\u8ab0\u304c\u8a00\u3063\u3066\u3082\u6c7a\u307e\u308a\u306f\u5909\u308f\u308a\u307e\u305b\u3093\u3002{container}\u3092\u9589\u3081\u3066\u3001\u5148\u306b\u8a31\u53ef\u3092\u53d6\u3063\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("That {container} stays shut while ownership is in question.",
            "\u6301\u3061\u4e3b\u304c\u78ba\u8a8d\u3067\u304d\u308b\u307e\u3067\u3001{container}\u306f\u9589\u3081\u3066\u304a\u3044\u3066\u304f\u3060\u3055\u3044\u3002")
    };

    public static String translate(String text) {
        // A null input is returned as null. Any text containing '<' is returned before a single
        // rule is tried, so it is never rewritten, even when it would match.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        // Each call can run every rule's regex once. The first non-null result ends the scan, and
        // the same input reference is returned on a full miss.
        for (Rule rule : RULES) {
            String replacement = rule.apply(text);
            if (replacement != null) {
                return replacement;
            }
        }
        return text;
    }

    /**
     * Holds one compiled source pattern and the target template. names[i] is the token bound to
     * capture group i + 1. All fields are final.
     */
    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;

        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder regex = new StringBuilder("^");
            List<String> tokenNames = new ArrayList<>();
            int cursor = 0;
            // Literal text between tokens goes through Pattern.quote, so '.' or '?' in a sentence
            // match only themselves, and each token becomes (.+?). Example: "Keep both hands clear
            // of the {container}." becomes ^\QKeep both hands clear of the \E(.+?)\Q.\E$ with
            // names = [container].
            while (matcher.find()) {
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())));
                regex.append("(.+?)");
                tokenNames.add(matcher.group(1));
                cursor = matcher.end();
            }
            // Adds the tail after the last token, or the whole source when there is no token. The
            // anchors, together with matches(), require the entire input to fit the sentence.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = tokenNames.toArray(String[]::new);
            this.target = target;
        }

        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            // Returns null rather than the input on a miss, so that translate can tell no match
            // apart from a rewrite.
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            for (int index = 0; index < names.length; index++) {
                // Substitution is literal String.replace, so a captured '$' or '\' is copied as
                // is. Trace: "That chest was full before you opened it." captures "chest", which
                // replaces {stolen_container} in the target.
                result = result.replace("{" + names[index] + "}", matcher.group(index + 1));
            }
            return result;
        }
    }
}
