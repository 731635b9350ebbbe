/*
 * Translates known English notice sentences into Japanese for the mixin target named below,
 * matching each incoming string against a fixed table of sentence templates. Each Rule compiles
 * its English template once, at class initialisation, into an anchored regex whose placeholders
 * become capture groups. translate tries the rules in array order and takes the first one that
 * matches the whole string. The captured text is then substituted into the Japanese template, with
 * a leading English article removed first. Strings that match no rule come back unchanged, so the
 * method can be applied to any message without losing text it does not recognise.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(
    targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload",
    remap = false
)
public abstract class KingdomsStoryHintStructureDangerDynamicPayloadMixin {
    /**
     * Matches a placeholder such as {target_article}; group 1 is the bare name, limited to
     * letters, digits and underscore.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Each entry pairs an English template with its Japanese output, and both use the same
     * placeholder name. Order only matters if two templates could match one string, because
     * translate returns the first hit. The English literals are anchored and distinct here, so a
     * given sentence matches at most one of them.
     */
    private static final Rule[] RULES = new Rule[] { new
Rule("You found {target_article}. The sea hides things, but apparently not from you.",
"{target_article}を見つけたか。海は多くを隠すが、お前からは隠しきれなかったようだな。"), new
Rule("{target_article}, confirmed. I do not trust water that keeps architecture.",
"{target_article}、確認済みか。建物を抱え込むような水は信用したくないな。"), new
Rule("You reached {target_article}. I hope the water let you leave with all your thoughts intact.",
"{target_article}までたどり着いたか。水の中で正気まで置いてこなかったなら何よりだ。"), new
Rule("{target_article} is real, then. I will think twice before trusting calm water.",
"{target_article}は本当にあるのか。穏やかな水でも、これからは少し疑って見ることにしよう。"), new
Rule("Did guardians circle {target_article}? The sea rarely leaves old stone undefended.",
"{target_article}の周りにガーディアンはいたか？ 海は古い石造りを無防備にはしておかないものだ。"), new
Rule("Plan your air before you return to {target_article}. Curiosity cannot breathe for you.",
"また{target_article}へ行くなら、先に呼吸の算段をしておけ。好奇心は代わりに息をしてくれない。"), new
Rule("The currents around {target_article} may pull harder than the open water suggests.",
"{target_article}の周りの潮流は、見た目以上に強いかもしれない。"), new
Rule("Now sailors can give the waters above {target_article} a wider berth.",
"これで船乗りも、{target_article}の上の海域を大きく避けて通れる。"), new
Rule("You found {target_article}, but the depth may keep most people from ever seeing it.",
"{target_article}を見つけても、あの深さでは実際に目にできる者はそう多くないだろう。"), new
Rule("Mark where you entered the water. The surface can hide your route back from {target_article}.",
"水に入った場所には印を付けておけ。水面は{target_article}から戻る道まで隠してしまう。"), new
Rule("I wonder what the builders of {target_article} feared enough to sink behind those walls.",
"{target_article}を造った者は、何をそれほど恐れてあの壁の奥へ沈んだんだろうな。"), new
Rule("Any treasure inside {target_article} belongs second to the need to reach air again.",
"{target_article}にどんな宝があっても、まずは水面まで戻ることの方が大事だ。"), new
Rule("You found {target_article}. Timber below ground always means a story went too deep.",
"{target_article}を見つけたか。地下に木材が残っている場所には、深く掘りすぎた物語があるものだ。"), new
Rule("{target_article}, then. The ground remembers every hand that tried to hollow it out.",
"{target_article}か。地面は、そこをくり抜こうとした者たちの手を今も覚えているんだろうな。"), new
Rule("You found {target_article}. Listen twice before trusting old supports.",
"{target_article}を見つけたか。古い支柱を信じる前に、よく音を聞け。"), new
Rule("So the beams were real. Places like {target_article} always sound tired.",
"梁は本当にあったわけだな。{target_article}みたいな場所は、いつも疲れた音を立てる。"), new
Rule("{target_article}. That is a road made by people who forgot roads should see daylight.",
"{target_article}か。道は日の光を見るものだということを忘れた人間が造った道だな。"), new
Rule("{target_article} is real, then. That makes the ground below us feel busier.",
"{target_article}は本当にあるのか。そう聞くと、足元の地中まで落ち着かなく感じるな。"), new
Rule("You came back from {target_article}. Good. Not every tunnel gives people back.",
"{target_article}から戻ってきたか。よかった。入った者を返してくれない坑道もある。"), new
Rule("Did the rails in {target_article} lead anywhere, or only deeper into trouble?",
"{target_article}の線路はどこかへ続いていたか？ それとも、もっと深い厄介事へ向かうだけだったか？"), new
Rule("Mark every turn if you enter {target_article} again. Old mines make circles feel like roads.",
"また{target_article}へ入るなら、曲がり角ごとに印を付けろ。古い鉱山では、同じ所を回っていても道に見える。"), new
Rule("Whatever ore remains in {target_article} was left behind for a reason.",
"{target_article}に鉱石が残っているなら、誰かが残していった理由もあるはずだ。"), new
Rule("The echoes in {target_article} may tell you which tunnels are open and which are hungry.",
"{target_article}の反響を聞けば、どの坑道が通れて、どれが危険なのか分かることもある。"), new
Rule("Finding {target_article} does not make its supports safe. Test them before trusting them.",
"{target_article}を見つけたからといって、支柱まで安全になったわけじゃない。信用する前に確かめろ。"), new
Rule("You came back from {target_article}. Speak softly. Even memory might echo down there.",
"{target_article}から戻ってきたか。声を落とせ。記憶でさえ、あの深みでは響くかもしれない。"), new
Rule("{target_article}, confirmed. That is not a discovery I would celebrate loudly.",
"{target_article}、確認したか。大声で祝うような発見じゃないな。"), new
Rule("You found {target_article}. I hope you left more silence there than you took.",
"{target_article}を見つけたか。持ち帰った音より、向こうに残した静けさの方が多いといいが。"), new
Rule("Do not make a campfire tale of {target_article}. Some stories wake things.",
"{target_article}を焚き火の笑い話にするな。語れば目を覚ますものもある。"), new
Rule("{target_article} is real. Then quiet has a shape, and it is down there.",
"{target_article}は本当にあるのか。なら、静寂にも形があって、それはあの地下にあるわけだ。"), new
Rule("If you heard shrieking near {target_article}, do not answer it with another step.",
"{target_article}の近くで金切り声を聞いたなら、もう一歩進んで返事をするような真似はするな。"), new
Rule("Leave the treasures of {target_article} alone if taking them means waking the dark.",
"{target_article}の宝を取るせいで闇を起こすことになるなら、放っておけ。"), new
Rule("The safest tale about {target_article} may be the one told in a whisper.",
"{target_article}について一番安全に語るなら、ささやき声で話すのがいいかもしれないな。"), new
Rule("Mark {target_article} as a place to avoid, not a prize for the curious.",
"{target_article}には「行くべき場所」ではなく「避けるべき場所」と印を付けておけ。"), new
Rule("We can learn from {target_article} without sending anyone else down there.",
"誰かをもう一度あそこへ送り込まなくても、{target_article}から学べることはある。"), new
Rule("{target_article}, then. That is not just a rumor. That is a door waiting under the world.",
"{target_article}か。もう噂だけじゃない。世界の下で誰かを待っている扉だ。"), new
Rule("You found {target_article}. Some stone does not mark a place. It marks a question.",
"{target_article}を見つけたか。場所を示す石もあれば、問いを突き付ける石もある。"), new
Rule("{target_article}, confirmed. I wonder how long it has been waiting for footsteps.",
"{target_article}、確認済みか。どれほど長い間、誰かの足音を待っていたんだろうな。"), new
Rule("So the path led to {target_article}. That sounds less like a destination than a warning.",
"道は{target_article}へ続いていたわけか。目的地というより、警告に聞こえるな。"), new
Rule("You reached {target_article}. Some roads go outward. That one pulls down.",
"{target_article}まで行ったか。外へ伸びる道もあれば、下へ引き込む道もある。"), new
Rule("{target_article} is real, then. I do not like how important that sounds.",
"{target_article}は本当にあるのか。その重要さを感じさせる響きは好きじゃないな。"), new
Rule("Did the corridors of {target_article} circle back on themselves?",
"{target_article}の廊下は、ぐるりと回って元の場所へ戻るようになっていたか？"), new
Rule("The stairs into {target_article} may be easier to descend than to find again.",
"{target_article}へ下りる階段は、降りるよりもう一度見つける方が難しいかもしれない。"), new
Rule("Whoever built {target_article} expected its purpose to outlive them.",
"{target_article}を造った者は、その目的が自分たちより長く残ると考えていたんだろう。"), new
Rule("The route matters now. Others may need to reach {target_article} without digging blind.",
"これで道そのものにも意味が出た。誰かが{target_article}へ行くとき、闇雲に掘らずに済むかもしれない。"), new
Rule("Finding the walls of {target_article} may only be the first question under the ground.",
"{target_article}の壁を見つけたことは、地下にある最初の問いを見つけただけなのかもしれない。"), new
Rule("You found {target_article} and came back. I will not ask what the heat sounded like.",
"{target_article}を見つけて戻ってきたか。あの熱がどんな音を立てていたかまでは聞かないでおこう。"), new
Rule("{target_article}, real enough to find and harsh enough to remember.",
"{target_article}か。見つけられるほど確かで、忘れられないほど過酷な場所だったわけだ。"), new
Rule("You confirmed {target_article}. Some places make even a rumor smell of smoke.",
"{target_article}を確認したか。噂にまで煙の臭いが染み付くような場所もあるものだ。"), new
Rule("So {target_article} was there. Good. I prefer knowing where the dangerous roads start.",
"{target_article}は本当にあったのか。よし。危険な道がどこから始まるか分かっている方がいい。"), new
Rule("You came back from {target_article}. I would call that lucky, skilled, or both.",
"{target_article}から戻ってきたか。運がよかったのか、腕がよかったのか、その両方だろう。"), new
Rule("{target_article} is real, then. I hope you did not breathe too deeply there.",
"{target_article}は本当にあるのか。あそこで深く息を吸いすぎていないといいが。"), new
Rule("Did the route to {target_article} cross open lava or stay on solid ground?",
"{target_article}への道は、むき出しの溶岩の上を通ったのか？ それとも固い地面だけで行けたか？"), new
Rule("Anything living near {target_article} has learned rules that do not favor visitors.",
"{target_article}の近くで生きているものは、訪問者に優しくないルールに慣れている。"), new
Rule("Tell me what supplies survived the journey to {target_article}. Others may need that lesson.",
"{target_article}への旅で、どの物資が無事に役立ったか教えてくれ。次に行く者の助けになる。"), new
Rule("Do not let valuable ruins near {target_article} make you forget the lava underfoot.",
"{target_article}の近くに価値ある遺跡があっても、足元の溶岩を忘れるな。"), new
Rule("We should record which turns led to {target_article} before the memory blurs into smoke.",
"記憶が煙のように薄れる前に、どの曲がり角が{target_article}へ続いていたか記録しておこう。"), new
Rule("{target_article}. Good to know. A warned road is kinder than an unwarned one.",
"{target_article}か。分かってよかった。危険を知っている道は、知らない道よりずっとましだ。"), new
Rule("You found {target_article}. Then we know which horizon to mistrust.",
"{target_article}を見つけたか。これで、どの方角を警戒すべきか分かる。"), new
Rule("{target_article}, confirmed. Towers are louder than they look.",
"{target_article}、確認済みだな。塔というのは見た目以上に存在を主張するものだ。"), new
Rule("You reached {target_article}. I hope they saw less of you than you saw of them.",
"{target_article}まで行ったか。お前が見たほどには、向こうから見られていないといいが。"), new
Rule("{target_article} is real, then. We will keep sharper eyes that way.",
"{target_article}は本当にあるのか。なら、あちらの方角には今まで以上に目を光らせよう。"), new
Rule("How many patrols did you see around {target_article}? One quiet tower can hide a busy road.",
"{target_article}の周りには何隊くらい巡回していた？ 静かな塔でも、その周りの道まで静かとは限らない。"), new
Rule("We should warn travelers which approach to {target_article} leaves them exposed.",
"旅人には、{target_article}へのどの近づき方が見つかりやすいか警告しておいた方がいい。"), new
Rule("If there were captives near {target_article}, someone may need to plan a careful rescue.",
"{target_article}の近くに捕虜がいたなら、誰かが慎重な救出を考えなければならないかもしれない。"), new
Rule("Did they spot you near {target_article}? We should know whether they expect company now.",
"{target_article}の近くで見つかったか？ 向こうが今こちらを警戒しているのか、知っておいた方がいい。"), new
Rule("The road past {target_article} may need watchers of our own.",
"{target_article}のそばを通る道には、こちらからも見張りを置く必要があるかもしれない。"), new
Rule("Next time, watch {target_article} from cover before deciding it is quiet.",
"次に行くなら、{target_article}が静かだと決めつける前に、物陰から様子を見ろ。") };

    /**
     * Returns null for null input. Otherwise it returns either the translated sentence or the
     * original string unchanged.
     */
    public static String translate(String value) {
        // Any string containing '<' is passed through untranslated, even if its text would
        // otherwise match a template.
        if (value == null || value.indexOf('<') >= 0) {
            return value;
        }
        // Linear scan over every rule; cost grows with the table size for each untranslated
        // string.
        for (Rule rule : RULES) {
            // Rule.apply signals "no match" with null, so a non-null result ends the search
            // immediately.
            String translated = rule.apply(value);
            if (translated != null) {
                return translated;
            }
        }
        // No template matched the whole string, so the original wording is kept.
        return value;
    }

    /**
     * Removes a leading English indefinite article so the bare name reads naturally inside the
     * Japanese sentence, which has no articles.
     */
    private static String stripArticle(String value) {
        // Null becomes an empty string rather than an exception; a matched capture group is never
        // null, so this only covers direct misuse.
        if (value == null) {
            return "";
        }
        // Locale.ROOT keeps the lowercase check independent of the default locale, so a
        // locale-specific case mapping cannot change the prefix test.
        String lower = value.toLowerCase(Locale.ROOT);
        // The prefix includes the space, so a word like "Another" is not cut. The substring is
        // taken from the original value, which keeps its capitalisation: "An Ancient City" becomes
        // "Ancient City".
        if (lower.startsWith("an ")) {
            return value.substring(3);
        }
        // Likewise "a Stronghold" becomes "Stronghold". "the" and other prefixes are left in
        // place.
        if (lower.startsWith("a ")) {
            return value.substring(2);
        }
        return value;
    }

    /**
     * One template pair compiled into a regex plus the ordered placeholder names it captures.
     */
    private static final class Rule {
        private final Pattern pattern;
        /**
         * names[i] is the placeholder bound to capture group i + 1 of pattern.
         */
        private final String[] names;
        private final String target;

        /**
         * Builds the regex by alternating quoted literal text with lazy capture groups, walking
         * the English template from left to right.
         */
        Rule(String english, String target) {
            Matcher matcher = TOKEN.matcher(english);
            // Anchoring at both ends means a message only matches when the whole sentence equals
            // the template, not when it merely contains it.
            StringBuilder regex = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            // End index of the last placeholder consumed; the text between it and the next
            // placeholder is copied literally.
            int last = 0;
            while (matcher.find()) {
                // Pattern.quote keeps periods, question marks and commas in the English sentence
                // from acting as regex operators.
                regex.append(Pattern.quote(english.substring(last, matcher.start())));
                // (.+?) requires at least one character. Because '.' does not match line
                // terminators by default, a multi-line name cannot fill the slot. Being lazy only
                // decides the split when several placeholders appear.
                regex.append("(.+?)");
                // A name that repeats in the template gets its own group and its own entry here.
                names.add(matcher.group(1));
                last = matcher.end();
            }
            // Trailing literal after the last placeholder. For "You found {target_article}. Listen
            // twice before trusting old supports." the regex becomes ^\QYou found \E(.+?)\Q.
            // Listen twice before trusting old supports.\E$.
            regex.append(Pattern.quote(english.substring(last))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = names.toArray(new String[0]);
            this.target = target;
        }

        /**
         * Returns null when the value does not match this template exactly; otherwise returns the
         * filled Japanese template.
         */
        String apply(String value) {
            Matcher matcher = pattern.matcher(value);
            // matches() requires the entire value to fit, consistent with the ^ and $ anchors.
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            // Fills placeholders in order. If a name appears twice, the first pass replaces every
            // occurrence in the Japanese template, so later passes for that name find nothing left
            // to change.
            for (int i = 0; i < names.length; i++) {
                String replacement = matcher.group(i + 1);
                // Only target_article gets its article stripped; any other placeholder name is
                // inserted exactly as captured.
                if ("target_article".equals(names[i])) {
                    replacement = stripArticle(replacement);
                }
                // String.replace treats both arguments literally, so characters such as $ or \ in
                // the captured name need no escaping. Tracing the earlier example, "You found a
                // Stronghold. Listen twice before trusting old supports." captures "a Stronghold",
                // strips it to "Stronghold", and yields "Strongholdを見つけたか。古い支柱を信じる前に、よく音を聞け。"
                result = result.replace("{" + names[i] + "}", replacement);
            }
            // Placeholders present in the Japanese text but absent from the English template stay
            // as literal braces.
            return result;
        }
    }
}
