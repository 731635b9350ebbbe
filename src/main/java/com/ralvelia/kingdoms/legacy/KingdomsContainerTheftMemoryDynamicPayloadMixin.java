/*
 * Rewrites fixed English sentences that recall an earlier container theft into paired target
 * templates. Each Rule compiles its source into an anchored pattern in which every brace token is
 * a lazy group. translate returns the first rule's rewrite in array order, or the text unchanged.
 * Because Rule construction reads TOKEN, TOKEN must remain above RULES.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Mixin may skip this target when the class is absent. The target name is used unmapped.
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsContainerTheftMemoryDynamicPayloadMixin {
    /**
     * Recognizes placeholders such as {stolen_item}, and captures the name without the braces.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Several sources hold two tokens whose targets swap their order; names keeps the source order
     * so that each capture still reaches its own placeholder.
     */
    private static final Rule[] RULES = {
        new Rule("That {stolen_item} from the {stolen_container}, I have not forgotten.",
            "{stolen_container}\u304b\u3089\u306a\u304f\u306a\u3063\u305f{stolen_item}\u306e\u3053\u3068\u306f\u3001\u5fd8\u308c\u3066\u3044\u307e\u305b\u3093\u3002"),
        new Rule("Trust is counted in small things. Last time, it was counted in {stolen_stack}.",
            "\u4fe1\u983c\u306f\u5c0f\u3055\u306a\u884c\u3044\u3067\u6c7a\u307e\u308a\u307e\u3059\u3002\u524d\u56de\u306f{stolen_stack}\u306e\u4ef6\u3067\u3057\u305f\u3002"),
        new Rule("I remember the {stolen_container}, the missing {stolen_item}, and your face beside both.",
            "{stolen_container}\u3082\u3001\u306a\u304f\u306a\u3063\u305f{stolen_item}\u3082\u3001\u305d\u306e\u305d\u3070\u306b\u3044\u305f\u3042\u306a\u305f\u306e\u9854\u3082\u899a\u3048\u3066\u3044\u307e\u3059\u3002"),
        new Rule("If you came to make right with the {stolen_item}, start by keeping your hands visible.",
            "{stolen_item}\u306e\u4ef6\u3092\u511f\u3044\u306b\u6765\u305f\u306e\u306a\u3089\u3001\u307e\u305a\u4e21\u624b\u3092\u898b\u3048\u308b\u3068\u3053\u308d\u306b\u7f6e\u3044\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("The {stolen_stack} was not yours, and pretending otherwise will not help you here.",
            "{stolen_stack}\u306f\u3042\u306a\u305f\u306e\u7269\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u81ea\u5206\u306e\u7269\u3060\u3063\u305f\u3075\u308a\u3092\u3057\u3066\u3082\u3001\u3053\u3053\u3067\u306f\u901a\u308a\u307e\u305b\u3093\u3002"),
        new Rule("A stolen {stolen_item} leaves more behind than an empty space.",
            "{stolen_item}\u3092\u76d7\u3081\u3070\u3001\u6b8b\u308b\u306e\u306f\u7a7a\u3044\u305f\u5834\u6240\u3060\u3051\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002"),
        new Rule("I know exactly how many {stolen_item} belonged there.",
            "\u305d\u3053\u306b{stolen_item}\u304c\u3044\u304f\u3064\u3042\u3063\u305f\u306e\u304b\u3001\u6b63\u78ba\u306b\u899a\u3048\u3066\u3044\u307e\u3059\u3002"),
        new Rule("Keep away from the {stolen_container} while we talk.",
            "\u8a71\u3057\u3066\u3044\u308b\u9593\u306f\u3001{stolen_container}\u304b\u3089\u96e2\u308c\u3066\u3044\u3066\u304f\u3060\u3055\u3044\u3002"),
        new Rule("Around here, a missing {stolen_item} becomes everybody's story.",
            "\u3053\u306e\u6751\u3067\u306f\u3001{stolen_item}\u304c\u306a\u304f\u306a\u308c\u3070\u7686\u306e\u77e5\u308b\u8a71\u306b\u306a\u308a\u307e\u3059\u3002"),
        new Rule("People here share bread, tools, and warnings. After that {stolen_stack}, you became the warning.",
            "\u3053\u306e\u6751\u3067\u306f\u30d1\u30f3\u3082\u9053\u5177\u3082\u8b66\u544a\u3082\u5206\u3051\u5408\u3044\u307e\u3059\u3002{stolen_stack}\u306e\u4ef6\u4ee5\u6765\u3001\u8b66\u6212\u3055\u308c\u308b\u306e\u306f\u3042\u306a\u305f\u3067\u3059\u3002"),
        new Rule("You may think {stolen_stack} was a small thing. Villages do not measure trust that way.",
            "{stolen_stack}\u304f\u3089\u3044\u5927\u3057\u305f\u3053\u3068\u3067\u306f\u306a\u3044\u3068\u601d\u3063\u3066\u3044\u308b\u304b\u3082\u3057\u308c\u307e\u305b\u3093\u3002\u3067\u3082\u3001\u6751\u3067\u306f\u4fe1\u983c\u3092\u305d\u3093\u306a\u3075\u3046\u306b\u306f\u6e2c\u308a\u307e\u305b\u3093\u3002"),
        new Rule("The story of that {stolen_item} arrived before you did.",
            "\u3042\u306e{stolen_item}\u306e\u8a71\u306f\u3001\u3042\u306a\u305f\u3088\u308a\u5148\u306b\u3053\u3053\u3078\u5c4a\u3044\u3066\u3044\u307e\u3057\u305f\u3002"),
        new Rule("The whole market heard about the missing {stolen_item}.",
            "\u306a\u304f\u306a\u3063\u305f{stolen_item}\u306e\u8a71\u306f\u3001\u5e02\u5834\u4e2d\u306b\u5e83\u307e\u3063\u3066\u3044\u307e\u3059\u3002")
    };

    public static String translate(String text) {
        // Null, and any string with '<' in it, bypass every rule.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        // Stops at the first rule that matches the whole text; later rules are not tried.
        for (Rule rule : RULES) {
            String replacement = rule.apply(text);
            if (replacement != null) {
                return replacement;
            }
        }
        return text;
    }

    /**
     * Pairs a source pattern with a target template; names[i] names capture group i + 1.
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
            // Each gap of literal text is quoted, and each token is compiled to a lazy group. A
            // token name that occurs twice would get two groups, and the target would receive only
            // the first capture, because the first replace already consumes every copy of that
            // placeholder.
            while (matcher.find()) {
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())));
                regex.append("(.+?)");
                tokenNames.add(matcher.group(1));
                cursor = matcher.end();
            }
            // With no token found, the pattern is simply the quoted source between ^ and $.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = tokenNames.toArray(String[]::new);
            this.target = target;
        }

        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            // A miss yields null, which is the signal translate checks.
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            for (int index = 0; index < names.length; index++) {
                result = result.replace("{" + names[index] + "}", matcher.group(index + 1));
            }
            return result;
        }
    }
}
