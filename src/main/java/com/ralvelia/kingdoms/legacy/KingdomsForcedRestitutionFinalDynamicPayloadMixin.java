/*
 * Translates three English payment lines into Japanese. Each Rule turns its English template into
 * an anchored regex once, with one capture group per {name} placeholder. translate tries the rules
 * in array order and fills the first match's captures into that rule's Japanese template, or
 * returns the input unchanged when no rule matches.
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
public abstract class KingdomsForcedRestitutionFinalDynamicPayloadMixin {

    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    private static final Rule[] RULES = {
        new Rule(
            "You do not have {payment_count} {payment_items}. Then choose another answer.",
            "{payment_items}を{payment_count}個持っていません。なら、別の答えを選んでください。"
        ),
        new Rule(
            "No. That is not the {payment_count} {payment_items} owed.",
            "いいえ。それでは、支払うべき{payment_items}を{payment_count}個にはなっていません。"
        ),
        new Rule(
            "You offered {payment_count} {payment_items}, and that is what this requires.",
            "あなたが提示したのは{payment_items}を{payment_count}個です。必要なのもその分です。"
        )
    };

    public static String translate(String value) {
        // Null and any text containing '<' pass through untouched. An empty string matches no
        // rule, so it also comes back as is.
        if (value == null || value.indexOf('<') >= 0) return value;
        for (Rule rule : RULES) {
            String translated = rule.apply(value);
            if (translated != null) return translated;
        }
        return value;
    }

    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;
        Rule(String source, String target) {
            Matcher m = TOKEN.matcher(source);
            StringBuilder p = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            int cursor = 0;
            while (m.find()) {
                // Quoting keeps the periods in the source literal, and each placeholder becomes a
                // lazy group. In "You do not have 3 Iron Ingot. Then choose another answer." group
                // 1 stops at "3" and group 2 takes "Iron Ingot".
                p.append(Pattern.quote(source.substring(cursor, m.start()))).append("(.+?)");
                names.add(m.group(1));
                cursor = m.end();
            }
            p.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(p.toString());
            this.names = names.toArray(new String[0]);
            this.target = target;
        }
        String apply(String value) {
            Matcher m = this.pattern.matcher(value);
            if (!m.matches()) return null;
            String result = this.target;
            // Group i + 1 pairs with names[i] because both follow source order, so the Japanese
            // template may place the placeholders in a different order.
            for (int i = 0; i < this.names.length; i++) result = result.replace("{" + this.names[i] + "}", m.group(i + 1));
            return result;
        }
    }
}
