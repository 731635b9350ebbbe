/*
 * Translates known English hireling contract messages into Japanese, rewriting amounts, durations
 * and role lists into Japanese form. translate checks the text against the RULES table in order.
 * Each Rule turns its English template into an anchored regex whose groups capture the {token}
 * values. On the first match, apply writes those values into the Japanese template after passing
 * each through normalize, which picks a currency, day or role-list helper by token name. Input
 * that does not fit a helper's expected shape is returned unchanged, and all fields are final and
 * set at class initialisation, so translate keeps no state between calls.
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
public abstract class KingdomsHireContractsTermsDynamicPayloadMixin {

    /**
     * Finds {name} placeholders in a template; group 1 is the bare name, limited to letters,
     * digits and underscores, so {refund_amount} yields refund_amount.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Accepts only a whole count followed by day or days, for example "3 days" or "1 day", with
     * group 1 holding the digits. "1 days" also matches, while "2.5 days" or "3 hours" does not.
     */
    private static final Pattern DAYS = Pattern.compile("^([0-9]+) days?$");
    /**
     * Splits a count from the rest of the text at the first space: for "12 emeralds", group 1 is
     * 12 and group 2 is emeralds. The count must be digits only.
     */
    private static final Pattern CURRENCY = Pattern.compile("^([0-9]+) (.+)$");

    /**
     * translate checks these in array order and stops at the first match, so a new rule must not
     * sit after a broader one that would capture the same text. Each English source and Japanese
     * target should use the same token names, because a target placeholder whose name is absent
     * from the source stays as literal {name} text.
     */
    private static final Rule[] RULES = {
            new Rule(
                    "Then our contract is ended. I have returned {refund_amount}.",
                    "では契約は終了です。{refund_amount}を返しました。"),
            new Rule(
                    "Very well. Our agreement ends here, and you receive {refund_amount} back.",
                    "承知しました。契約はここで終了し、{refund_amount}を返金します。"),
            new Rule(
                    "Understood. The contract is over. Here is {refund_amount} returned to you.",
                    "了解しました。契約は終了です。{refund_amount}をお返しします。"),
            new Rule(
                    "All right. We are finished with this contract, and {refund_amount} has been refunded.",
                    "分かりました。この契約は終了し、{refund_amount}を返金しました。"),
            new Rule(
                    "Then that is the end of our arrangement. You get {refund_amount} back.",
                    "では、これで私たちの契約は終わりです。{refund_amount}をお返しします。"),
            new Rule(
                    "Very well. I am released from the contract, and {refund_amount} is returned.",
                    "承知しました。私は契約から解放され、{refund_amount}を返金します。"),
            new Rule(
                    "Our contract ends now. I have refunded {refund_amount}.",
                    "契約は今ここで終了です。{refund_amount}を返金しました。"),
            new Rule(
                    "Understood. That closes our agreement, with {refund_amount} returned to you.",
                    "了解しました。これで契約は終了し、{refund_amount}をお返しします。"),
            new Rule(
                    "All right. The contract is done, and you are refunded {refund_amount}.",
                    "分かりました。契約は終了し、{refund_amount}を返金します。"),
            new Rule(
                    "Then we part ways here. The contract is ended, and {refund_amount} comes back to you.",
                    "ではここで別れましょう。契約は終了し、{refund_amount}をお返しします。"),
            new Rule(
                    "Then our contract is ended, and I have returned {refund_amount}, because the time and cost both matter.",
                    "では契約は終了です。時間も費用も大事ですから、{refund_amount}を返しました。"),
            new Rule(
                    "Very well, and our agreement ends here, and you receive {refund_amount} back, so neither of us has to guess later.",
                    "承知しました。契約はここで終了し、{refund_amount}をお返しします。あとで認識違いが起きないようにしておきましょう。"),
            new Rule(
                    "Understood, and the contract is over, and here is {refund_amount} returned to you, and I have not forgotten the conditions.",
                    "了解しました。契約は終了です。条件も忘れていません。{refund_amount}をお返しします。"),
            new Rule(
                    "All right, and we are finished with this contract, and {refund_amount} has been refunded, while there is still time on the agreement.",
                    "分かりました。契約期間はまだ残っていますが、この契約は終了し、{refund_amount}を返金します。"),
            new Rule(
                    "Then that is the end of our arrangement, and you get {refund_amount} back, because I agreed to those terms openly.",
                    "では、これで私たちの契約は終わりです。その条件にきちんと同意していたので、{refund_amount}をお返しします。"),
            new Rule(
                    "Very well, and I am released from the contract, and {refund_amount} is returned, and I will tell you before anything changes. Payment and time both matter in a fair contract.",
                    "承知しました。私は契約から解放され、{refund_amount}を返金します。何か変わるときは事前に伝えます。公平な契約では、支払いも時間も大切です。"),
            new Rule(
                    "Our contract ends now, and I have refunded {refund_amount}, so the whole arrangement stays fair.",
                    "契約は今ここで終了です。取り決めを公平に保つため、{refund_amount}を返金しました。"),
            new Rule(
                    "Understood, and that closes our agreement, with {refund_amount} returned to you, until my service under this contract is complete.",
                    "了解しました。これで契約は終了し、{refund_amount}をお返しします。契約で予定していた残りの期間分も、これで精算です。"),
            new Rule(
                    "All right, and the contract is done, and you are refunded {refund_amount}, because hired work deserves a clear answer.",
                    "分かりました。雇われ仕事には明確な決着が必要ですから、契約を終了し、{refund_amount}を返金します。"),
            new Rule(
                    "Then we part ways here, and the contract is ended, and {refund_amount} comes back to you, and that is the agreement as I understand it. The contract lasts only as long as we agreed.",
                    "ではここで別れましょう。契約は終了し、{refund_amount}をお返しします。私の理解でも、それが取り決めです。契約は合意した期間だけ有効です。"),
            new Rule(
                    "Our contract has {time_remaining} left.",
                    "契約の残りは{time_remaining}です。"),
            new Rule(
                    "You still have my service for {time_remaining}.",
                    "あと{time_remaining}は、あなたのために働きます。"),
            new Rule(
                    "I am hired for another {time_remaining}.",
                    "あと{time_remaining}雇われています。"),
            new Rule(
                    "The agreement runs for {time_remaining} more.",
                    "契約はあと{time_remaining}続きます。"),
            new Rule(
                    "My remaining time with you is {time_remaining}.",
                    "あなたとの契約期間は残り{time_remaining}です。"),
            new Rule(
                    "We work together for {time_remaining} yet.",
                    "あと{time_remaining}は一緒に働きます。"),
            new Rule(
                    "I stay on this job for {time_remaining}.",
                    "この仕事はあと{time_remaining}続けます。"),
            new Rule(
                    "The contract clock shows {time_remaining}.",
                    "契約の残り時間は{time_remaining}です。"),
            new Rule(
                    "I owe you {time_remaining} of work.",
                    "あと{time_remaining}分の仕事をする契約です。"),
            new Rule(
                    "Our paid time remaining is {time_remaining}.",
                    "支払い済みの契約期間は残り{time_remaining}です。"),
            new Rule(
                    "I will be in your employ for {time_remaining} longer.",
                    "あと{time_remaining}はあなたに雇われています。"),
            new Rule(
                    "We reach the end of this hire in {time_remaining}.",
                    "この雇用契約はあと{time_remaining}で終了します。"),
            new Rule(
                    "My term is not over for {time_remaining}.",
                    "契約期間が終わるまで、まだ{time_remaining}あります。"),
            new Rule(
                    "There is {time_remaining} still on our arrangement.",
                    "私たちの取り決めはまだ{time_remaining}残っています。"),
            new Rule(
                    "You can count on me through the next {time_remaining}.",
                    "あと{time_remaining}は私を頼ってください。"),
            new Rule(
                    "The work agreement expires after {time_remaining}.",
                    "この雇用契約は{time_remaining}後に終了します。"),
            new Rule(
                    "I remain under contract until {time_remaining} has passed.",
                    "{time_remaining}が過ぎるまでは契約中です。"),
            new Rule(
                    "Our time together has {time_remaining} to run.",
                    "私たちの契約期間はあと{time_remaining}です。"),
            new Rule(
                    "The hire is active for {time_remaining} beyond today.",
                    "この雇用契約は今日からさらに{time_remaining}有効です。"),
            new Rule(
                    "I have {time_remaining} before this job releases me.",
                    "この仕事の契約が終わるまで、あと{time_remaining}です。"),
            new Rule(
                    "I can work as {available_roles}. Pick the role and length of hire, starting at {contract_cost} per day. You may reassign me later.",
                    "私は{available_roles}として働けます。役割と契約期間を選んでください。料金は1日{contract_cost}からで、あとから担当を変更することもできます。"),
            new Rule(
                    "My available jobs are {available_roles}. Choose what you need before setting the term. Rates begin at {contract_cost} daily, and the role can change.",
                    "対応できる仕事は{available_roles}です。期間を決める前に必要な仕事を選んでください。料金は1日{contract_cost}からで、役割は変更できます。"),
            new Rule(
                    "For {contract_cost} a day to start, you may hire me for {available_roles}. We settle the duty first and the duration second. Reassignment is allowed.",
                    "1日{contract_cost}から、{available_roles}として雇えます。まず担当を決め、次に期間を決めます。あとから担当変更も可能です。"),
            new Rule(
                    "The work I offer includes {available_roles}. Tell me the role, decide how long, and expect a starting daily cost of {contract_cost}. The job is not permanent.",
                    "引き受けられる仕事は{available_roles}です。役割を指定し、期間を決めてください。1日の基本料金は{contract_cost}からです。この仕事は固定ではありません。"),
            new Rule(
                    "You have a choice of {available_roles}. Once you select the assignment, we can price the term from {contract_cost} per day. I can switch duties afterward.",
                    "選べる役割は{available_roles}です。担当を選んだら、1日{contract_cost}から期間分の料金を決めます。あとで仕事を切り替えることもできます。"),
            new Rule(
                    "I am taking contracts for {available_roles}. Name the work before the number of days. My rate starts at {contract_cost}, with later role changes available.",
                    "{available_roles}の仕事を受けています。まず仕事内容を選び、そのあと日数を決めてください。料金は{contract_cost}からで、あとから役割も変更できます。"),
            new Rule(
                    "Here is what I can do for you. {available_roles}. The first decision is the job, then the term. Daily pay begins at {contract_cost}, and you can revise the assignment.",
                    "私にできる仕事は{available_roles}です。まず仕事を選び、次に期間を決めます。日当は{contract_cost}からで、担当はあとから変更できます。"),
            new Rule(
                    "My services cover {available_roles}. We choose one, agree on the days, and start from {contract_cost} each day. If your needs change, so can my role.",
                    "対応できる役割は{available_roles}です。ひとつ選び、日数を決めましょう。料金は1日{contract_cost}からで、必要が変われば役割も変えられます。"),
            new Rule(
                    "You may put me to work in {available_roles}. Select my duty before buying time. The base price is {contract_cost} a day, and reassignment remains open.",
                    "{available_roles}の仕事を任せられます。契約期間を決める前に担当を選んでください。基本料金は1日{contract_cost}で、あとから再配置できます。"),
            new Rule(
                    "I can fill any of these roles. {available_roles}. After you choose, set the contract length. It begins at {contract_cost} daily, though you may change my work later.",
                    "この中のどの役割でも担当できます。{available_roles}。選んだあと契約期間を決めてください。料金は1日{contract_cost}からで、仕事はあとから変更できます。"),
            new Rule(
                    "The choices for my contract are {available_roles}. Work comes first, duration follows, and the opening rate is {contract_cost} per day. My assignment may be updated.",
                    "契約で選べる仕事は{available_roles}です。まず仕事、そのあと期間を決めます。開始料金は1日{contract_cost}で、担当はあとから変更できます。"),
            new Rule(
                    "I am available to handle {available_roles}. Decide where I fit, then how long you need me. Pay starts at {contract_cost} each day, with room to change jobs.",
                    "{available_roles}を担当できます。どの仕事にするか決めてから、必要な期間を決めてください。料金は1日{contract_cost}からで、途中で仕事を変更できます。"),
            new Rule(
                    "You can hire me to cover {available_roles}. I need the position before the term. The daily rate begins at {contract_cost}, and a later transfer is fine.",
                    "{available_roles}の仕事で雇えます。期間の前に担当を決めてください。日当は{contract_cost}からで、あとから別の役割へ移しても構いません。"),
            new Rule(
                    "These are the jobs I will accept. {available_roles}. Choose one and then choose the days. Each day starts at {contract_cost}, but the original role need not stay fixed.",
                    "引き受ける仕事は{available_roles}です。ひとつ選び、そのあと日数を選んでください。1日{contract_cost}からで、最初の役割に固定される必要はありません。"),
            new Rule(
                    "My working options are {available_roles}. Give me an assignment before arranging the schedule. The base daily charge is {contract_cost}, and you can move me to another role.",
                    "選べる仕事は{available_roles}です。予定を組む前に担当を決めてください。基本日当は{contract_cost}で、別の役割へ変更できます。"),
            new Rule(
                    "I can lend a hand with {available_roles}. Tell me which kind of help, then purchase the time. Costs start at {contract_cost} per day, with reassignment possible.",
                    "{available_roles}を手伝えます。どんな仕事が必要か決めてから、期間を決めてください。料金は1日{contract_cost}からで、再配置も可能です。"),
            new Rule(
                    "The offer covers {available_roles}. Set my task first and the contract length after that. I charge from {contract_cost} a day, and I can take a different duty later.",
                    "契約対象は{available_roles}です。まず仕事を決め、次に契約期間を決めます。料金は1日{contract_cost}からで、あとから別の担当もできます。"),
            new Rule(
                    "If you are hiring, I can serve in {available_roles}. We begin by choosing my role, then the days. The starting rate is {contract_cost} daily, and nothing prevents a later change.",
                    "雇うなら、{available_roles}を担当できます。まず役割、次に日数を決めます。料金は1日{contract_cost}からで、あとから変更しても問題ありません。"),
            new Rule(
                    "My contract can be written for {available_roles}. Pick the position before deciding the term. Daily payment begins at {contract_cost}, while future reassignment stays your choice.",
                    "{available_roles}の役割で契約できます。期間を決める前に担当を選んでください。日当は{contract_cost}からで、将来の担当変更もあなたが決められます。"),
            new Rule(
                    "I am ready for work in {available_roles}. Choose the job now and the length next. The price starts at {contract_cost} each day, and you may give me another role afterward.",
                    "{available_roles}の仕事をする準備ができています。まず役割、次に期間を決めてください。料金は1日{contract_cost}からで、あとから別の仕事を任せることもできます。")
    };

    // Text containing markup ('<') is passed through untouched.
    public static String translate(String text) {
        // Null comes back as null rather than raising, and the '<' test runs before any regex, so
        // tagged text never reaches RULES.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        // Each rule's regex is anchored at both ends, so a rule matches only when the whole text
        // fits its fixed wording; text worded differently falls through to the next rule.
        for (Rule rule : RULES) {
            String translated = rule.apply(text);
            if (translated != null) {
                return translated;
            }
        }
        // No rule matched, so the English text is returned as given and unknown messages still
        // display, untranslated.
        return text;
    }

    /**
     * Maps a captured value to its Japanese form according to the token it came from. Names with
     * no case here, and any value the chosen helper cannot parse, pass through unchanged. Values
     * coming from Rule.apply are never null, since each (.+?) group must capture at least one
     * character for the match to succeed.
     */
    private static String normalize(String name, String value) {
        if (value == null) {
            return null;
        }
        return switch (name) {
            // Refunds and daily rates share one format, so "4 emeralds" becomes エメラルド4個 in either
            // slot.
            case "refund_amount", "contract_cost" -> normalizeCurrency(value);
            case "time_remaining" -> normalizeTime(value);
            case "available_roles" -> normalizeRoles(value);
            default -> value;
        };
    }

    /**
     * Rewrites a day count with the Japanese day suffix, so "3 days" becomes 3日. Any other
     * duration text, such as hours or mixed units, is left in English.
     */
    private static String normalizeTime(String text) {
        Matcher matcher = DAYS.matcher(text);
        return matcher.matches() ? matcher.group(1) + "日" : text;
    }

    /**
     * Emerald counts get the native counter form, so "12 emeralds" becomes エメラルド12個. Any other
     * item keeps its English name with the count after a multiplication sign, so "3 iron_ingot"
     * becomes iron_ingot×3. Text that does not start with digits and a space, such as "free", is
     * returned as is.
     */
    private static String normalizeCurrency(String text) {
        Matcher matcher = CURRENCY.matcher(text);
        if (!matcher.matches()) {
            return text;
        }
        String amount = matcher.group(1);
        String item = matcher.group(2);
        // Only the exact lowercase words emerald and emeralds count here; "Emeralds" takes the
        // generic item×count branch.
        if (item.equals("emerald") || item.equals("emeralds")) {
            return "エメラルド" + amount + "個";
        }
        return item + "×" + amount;
    }

    /**
     * Rejoins a comma-separated role list with the Japanese enumeration comma, translating each
     * entry, so "Combat, Cook, Animal Handling" becomes 戦闘、調理、動物飼育. The separator must be exactly
     * a comma followed by a space: "Combat,Cook" stays one entry and, matching no role, is kept
     * whole. An empty string splits into one empty entry and yields an empty result.
     */
    private static String normalizeRoles(String text) {
        String[] roles = text.split(", ");
        StringBuilder translated = new StringBuilder();
        for (int index = 0; index < roles.length; index++) {
            if (index > 0) {
                translated.append("、");
            }
            translated.append(role(roles[index]));
        }
        return translated.toString();
    }

    /**
     * Case-sensitive lookup of a single role name; unknown names, including lowercase variants,
     * stay in English so a new role still displays.
     */
    private static String role(String value) {
        return switch (value) {
            case "Combat" -> "戦闘";
            case "Cook" -> "調理";
            case "Smelter" -> "精錬";
            case "Courier" -> "配達";
            case "Hunting" -> "狩猟";
            case "Mining" -> "採掘";
            case "Logging" -> "伐採";
            case "Farming" -> "農業";
            case "Fishing" -> "釣り";
            case "Brewing" -> "醸造";
            case "Craftsman" -> "職人";
            case "Builder" -> "建築";
            case "Animal Handling" -> "動物飼育";
            case "Nitwit" -> "無職";
            default -> value;
        };
    }

    /**
     * Pairs one English template with its Japanese rendering. The compiled regex and token names
     * are fixed at construction and reused by every translate call.
     */
    private static final class Rule {

        private final Pattern pattern;
        /**
         * Token names in the order they appear in the English source; entry i corresponds to regex
         * group i + 1.
         */
        private final String[] names;
        /**
         * Japanese template whose {name} placeholders apply fills by name, so their order may
         * differ from the source.
         */
        private final String target;

        // Builds an anchored regex with one lazy group per {token} in the source text.
        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder pattern = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            // cursor marks where the last handled token ended, so each substring covers only the
            // literal run before the next token.
            int cursor = 0;
            while (matcher.find()) {
                // Literal text between tokens is quoted so periods and commas match themselves;
                // unquoted, each '.' would match any character. For "Our contract has
                // {time_remaining} left." this builds ^, the quoted "Our contract has ", then
                // (.+?), before the suffix is added below.
                pattern.append(Pattern.quote(source.substring(cursor, matcher.start()))).append("(.+?)");
                names.add(matcher.group(1));
                cursor = matcher.end();
            }
            // Appends the literal text after the last token, " left." in the example above, then
            // the end anchor. A source with no tokens becomes one quoted literal that matches only
            // that exact string.
            pattern.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(pattern.toString());
            this.names = names.toArray(String[]::new);
            this.target = target;
        }

        /**
         * Returns null when the text does not fit this template, which translate reads as a signal
         * to try the next rule; otherwise returns the target with each token filled.
         */
        String apply(String text) {
            Matcher matcher = pattern.matcher(text);
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            // Groups are read by source position but written by name. For "For {contract_cost} a
            // day to start, you may hire me for {available_roles}...", group 1 holds the cost and
            // group 2 the roles, and each lands in its own placeholder in the Japanese text
            // whatever their order there. String.replace substitutes every occurrence, so a
            // placeholder repeated in the target gets the same value each time.
            for (int index = 0; index < names.length; index++) {
                result = result.replace("{" + names[index] + "}",
                        normalize(names[index], matcher.group(index + 1)));
            }
            return result;
        }
    }
}
