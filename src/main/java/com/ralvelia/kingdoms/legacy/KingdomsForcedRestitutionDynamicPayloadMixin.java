/*
 * Rewrites English restitution and payment lines into paired target templates, and moves the
 * amount and the item text captured from the source into their places in the target. Each Rule
 * compiles its English source into an anchored regex in which {payment_count} and {payment_items}
 * are lazy capture groups. translate scans RULES in order and returns the first rewrite, or the
 * input itself. TOKEN has to be declared before RULES, because building RULES uses it.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * The target class may be absent, and its name is not remapped.
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsForcedRestitutionDynamicPayloadMixin {
    /**
     * Group 1 holds the token name, for example payment_count.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    private static final Rule[] RULES = {
        new Rule("Fine. Not free, but less. Pay {payment_count} {payment_items} and this can end cleanly.",
            "\u5206\u304b\u308a\u307e\u3057\u305f\u3002\u514d\u9664\u306f\u3057\u307e\u305b\u3093\u304c\u6e1b\u3089\u3057\u307e\u3059\u3002{payment_items}\u3092{payment_count}\u500b\u652f\u6255\u3048\u3070\u3001\u3053\u308c\u3067\u7a4f\u4fbf\u306b\u7d42\u308f\u3089\u305b\u307e\u3059\u3002"),
        new Rule("I will lower it this once. {payment_count} {payment_items}. Do not make me regret the mercy.",
            "\u4eca\u56de\u3060\u3051\u6e1b\u3089\u3057\u307e\u3059\u3002{payment_items}\u3092{payment_count}\u500b\u3067\u3059\u3002\u3053\u306e\u8b72\u6b69\u3092\u5f8c\u6094\u3055\u305b\u306a\u3044\u3067\u304f\u3060\u3055\u3044\u3002"),
        new Rule("That is as far as I bend. {payment_count} {payment_items}, and the matter rests.",
            "\u8b72\u308c\u308b\u306e\u306f\u3053\u3053\u307e\u3067\u3067\u3059\u3002{payment_items}\u3092{payment_count}\u500b\u3002\u305d\u308c\u3067\u3053\u306e\u4ef6\u306f\u7d42\u308f\u308a\u306b\u3057\u307e\u3059\u3002"),
        new Rule("I will meet you partway. {payment_count} {payment_items}, and we end this here.",
            "\u3053\u3061\u3089\u3082\u5c11\u3057\u8b72\u308a\u307e\u3059\u3002{payment_items}\u3092{payment_count}\u500b\u3002\u305d\u308c\u3067\u3053\u3053\u3067\u7d42\u308f\u308a\u306b\u3057\u307e\u3057\u3087\u3046\u3002"),
        new Rule("Fine. I will take {payment_count} {payment_items}. That is mercy, not forgetfulness.",
            "\u5206\u304b\u308a\u307e\u3057\u305f\u3002{payment_items}\u3092{payment_count}\u500b\u53d7\u3051\u53d6\u308a\u307e\u3059\u3002\u3053\u308c\u306f\u8b72\u6b69\u3067\u3042\u3063\u3066\u3001\u5fd8\u308c\u305f\u308f\u3051\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002"),
        new Rule("You made your case. {payment_count} {payment_items}, and this can settle.",
            "\u8a00\u3044\u5206\u306f\u5206\u304b\u308a\u307e\u3057\u305f\u3002{payment_items}\u3092{payment_count}\u500b\u3002\u305d\u308c\u3067\u6c7a\u7740\u306b\u3067\u304d\u307e\u3059\u3002"),
        new Rule("Pay {payment_count} {payment_items}. Less than before, but not nothing.",
            "{payment_items}\u3092{payment_count}\u500b\u652f\u6255\u3063\u3066\u304f\u3060\u3055\u3044\u3002\u524d\u3088\u308a\u5c11\u306a\u304f\u306f\u3057\u307e\u3057\u305f\u304c\u3001\u305f\u3060\u306b\u306f\u3057\u307e\u305b\u3093\u3002"),
        new Rule("You argued fairly. I will accept {payment_count} {payment_items}.",
            "\u7b4b\u3092\u901a\u3057\u3066\u4ea4\u6e09\u3057\u307e\u3057\u305f\u306d\u3002{payment_items}\u3092{payment_count}\u500b\u3067\u53d7\u3051\u5165\u308c\u307e\u3059\u3002"),
        new Rule("I can live with {payment_count} {payment_items}, provided you pay now.",
            "\u4eca\u3059\u3050\u6255\u3046\u306a\u3089\u3001{payment_items}\u3092{payment_count}\u500b\u3067\u53d7\u3051\u5165\u308c\u307e\u3059\u3002"),
        new Rule("All right. The new amount is {payment_count} {payment_items}.",
            "\u5206\u304b\u308a\u307e\u3057\u305f\u3002\u65b0\u3057\u3044\u984d\u306f{payment_items}\u3092{payment_count}\u500b\u3067\u3059\u3002"),
        new Rule("Bring {payment_count} {payment_items} and we can close this.",
            "{payment_items}\u3092{payment_count}\u500b\u6301\u3063\u3066\u304d\u3066\u304f\u3060\u3055\u3044\u3002\u305d\u308c\u3067\u3053\u306e\u4ef6\u3092\u7d42\u308f\u3089\u305b\u3089\u308c\u307e\u3059\u3002"),
        new Rule("The village can accept {payment_count} {payment_items} without calling the debt ignored.",
            "{payment_items}\u3092{payment_count}\u500b\u306a\u3089\u3001\u6751\u3068\u3057\u3066\u3082\u3001\u5f01\u511f\u3092\u3046\u3084\u3080\u3084\u306b\u3057\u305f\u3053\u3068\u306b\u306f\u305b\u305a\u53d7\u3051\u5165\u308c\u3089\u308c\u307e\u3059\u3002"),
        new Rule("Fine, here is {payment_count} {payment_items}",
            "\u5206\u304b\u308a\u307e\u3057\u305f\u3002{payment_items}\u3092{payment_count}\u500b\u3001\u3069\u3046\u305e"),
        new Rule("I will pay {payment_count} {payment_items}",
            "{payment_items}\u3092{payment_count}\u500b\u652f\u6255\u3044\u307e\u3059"),
        new Rule("Take the {payment_count} {payment_items}",
            "{payment_items}\u3092{payment_count}\u500b\u53d7\u3051\u53d6\u3063\u3066\u304f\u3060\u3055\u3044"),
        new Rule("I can cover {payment_count} {payment_items}",
            "{payment_items}\u3092{payment_count}\u500b\u306a\u3089\u6255\u3048\u307e\u3059")
    };

    public static String translate(String text) {
        // Text that is null or contains '<' is handed back without any rule being tried.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        // Returns on the first full match; a sentence that fits two rules always gets the earlier
        // one.
        for (Rule rule : RULES) {
            String replacement = rule.apply(text);
            if (replacement != null) {
                return replacement;
            }
        }
        return text;
    }

    /**
     * Keeps the compiled pattern, the token names in source order, and the target template.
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
            // The space between the two tokens stays a quoted literal, so the lazy count group
            // ends at the first space. For "Bring 12 gold ingots and we can close this." the
            // pattern gives count "12" and items "gold ingots".
            while (matcher.find()) {
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())));
                regex.append("(.+?)");
                tokenNames.add(matcher.group(1));
                cursor = matcher.end();
            }
            // The closing literal and the $ anchor keep a longer sentence from matching a shorter
            // rule by prefix alone.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = tokenNames.toArray(String[]::new);
            this.target = target;
        }

        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            // Both the sentence shape and all of its literal words must match, or the result is
            // null.
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            for (int index = 0; index < names.length; index++) {
                // Each {name} in the target takes the capture for that name. "Pay 3 wheat. Less
                // than before, but not nothing." puts "wheat" and "3" into the target, whatever
                // order the target gives them.
                result = result.replace("{" + names[index] + "}", matcher.group(index + 1));
            }
            return result;
        }
    }
}
