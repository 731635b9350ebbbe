/*
 * Translates fixed English remarks about found places into Japanese by matching the whole string
 * against a table of templates. translate is the entry point: it lets null and markup-bearing text
 * through, then tries each Rule in RULES order, and the first rule whose pattern matches the
 * entire text supplies the result. Each Rule compiles its English template once, during class
 * initialization, into a regex whose groups capture the {name} placeholders, and on a match fills
 * those captured values into its Japanese target. Captures named target_article go through
 * stripArticle first, so a leading English article is not carried into the Japanese sentence. Text
 * that no rule matches comes back unchanged.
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
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsStoryHintReportDynamicPayloadMixin {
    /**
     * A placeholder is a name of ASCII letters, digits or underscores inside braces, such as
     * {target_article}. Braces around anything else, including spaces, stay literal template text.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    // Text containing markup ('<') is passed through untouched.
    public static String translate(String text) {
        // A null input comes back as null, not as an empty string.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        for (Rule rule : RULES) {
            String translated = rule.apply(text);
            if (translated != null) {
                return translated;
            }
        }
        // When no rule matches, the original English is returned unchanged.
        return text;
    }

    /**
     * Removes one leading English indefinite article so the captured name can stand alone inside
     * the Japanese sentence. A null argument yields an empty string.
     */
    private static String stripArticle(String text) {
        if (text == null) {
            return "";
        }
        // The lowercase copy is used only for the prefix test. The substring is cut from the
        // original text, so "An Old Mill" becomes "Old Mill" with its capitals kept. Only "a " and
        // "an " with a following space are removed, and extra spaces after the article remain.
        String lower = text.toLowerCase(Locale.ROOT);
        if (lower.startsWith("an ")) {
            return text.substring(3);
        }
        if (lower.startsWith("a ")) {
            return text.substring(2);
        }
        return text;
    }

    /**
     * One English template paired with its Japanese target. The compiled pattern and the
     * placeholder names are fixed at construction and shared read-only by every call to apply.
     */
    private static final class Rule {
        private final Pattern pattern;
        /**
         * Placeholder names in the order they appear in the template, which is also capture-group
         * order: names[i] belongs to group i + 1.
         */
        private final String[] names;
        private final String target;

        // Turns an English template with {name} placeholders into an anchored regex capturing each placeholder.
        Rule(String template, String target) {
            // Scans the template for placeholders, building the regex from the literal text
            // between them plus one capture group per placeholder.
            Matcher matcher = TOKEN.matcher(template);
            StringBuilder regex = new StringBuilder("^");
            List<String> tokenNames = new ArrayList<>();
            int last = 0;
            while (matcher.find()) {
                // Literal text is quoted, so template punctuation such as '.', '?' or ',' matches
                // itself and is not treated as regex syntax.
                regex.append(Pattern.quote(template.substring(last, matcher.start())));
                // The reluctant group must take at least one character, so an empty placeholder
                // value never matches. When a template has several placeholders, each group takes
                // the shortest span that still lets the rest of the pattern match.
                regex.append("(.+?)");
                tokenNames.add(matcher.group(1));
                last = matcher.end();
            }
            // The text after the last placeholder is appended as well, and the pattern is anchored
            // at both ends, so the whole input must equal the template apart from the captured
            // parts.
            regex.append(Pattern.quote(template.substring(last))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            this.names = tokenNames.toArray(String[]::new);
            this.target = target;
        }

        /**
         * Returns null when the source does not match. translate treats that null as a signal to
         * try the next rule, so a real translation must never be null.
         */
        String apply(String source) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.matches()) {
                return null;
            }
            String result = target;
            for (int i = 0; i < names.length; i++) {
                String value = matcher.group(i + 1);
                if ("target_article".equals(names[i])) {
                    value = stripArticle(value);
                }
                // String.replace substitutes every occurrence of the placeholder in the target. If
                // a name appeared twice in a template, the first capture would fill every copy and
                // the later group's value would go unused.
                result = result.replace("{" + names[i] + "}", value);
            }
            return result;
        }
    }

    /**
     * This array must stay declared after TOKEN. Static fields initialize in textual order, and
     * each Rule constructor reads TOKEN, so it would otherwise still be null. Array order is match
     * priority, because translate returns on the first matching rule.
     */
    private static final Rule[] RULES = new Rule[]{
            new Rule("So {target_article} was really there. Good. A rumor is lighter once it has footprints under it.", "なるほど、{target_article}は本当にあったのか。よし。誰かが実際に歩いたなら、噂にも重みが出る。"),
            new Rule("You reached {target_article}. The old talk had a road in it after all.", "{target_article}までたどり着いたか。昔からの話にも、本当に道が続いていたんだな。"),
            new Rule("Good. {target_article} is more than rumor now.", "よし。{target_article}はもう単なる噂じゃない。"),
            new Rule("You found {target_article}. I will pass that on with fewer maybes.", "{target_article}を見つけたか。これからは「たぶん」を少し減らして伝えられる。"),
            new Rule("{target_article}, confirmed. That makes the map in my head a little less foggy.", "{target_article}、確認済みだ。頭の中の地図が少し晴れたよ。"),
            new Rule("Good. Now when people speak of {target_article}, I can say someone actually reached it.", "よし。これから{target_article}の話をするときは、本当にたどり着いた者がいると言える。"),
            new Rule("What did the air feel like in {target_article}? Weather tells its own part of the story.", "{target_article}の空気はどんな感じだった？ 天気も土地の話の一部だ。"),
            new Rule("Bring back a plant from {target_article} next time. It may help others recognize the border.", "次に行くなら、{target_article}の植物を一つ持ち帰ってくれ。境目を見分ける助けになるかもしれない。"),
            new Rule("Now we can warn travelers what supplies suit the road to {target_article}.", "これで、{target_article}へ向かう旅人にどんな物資が必要か教えられる。"),
            new Rule("Did the animals behave differently in {target_article}? New land often has new rules.", "{target_article}では動物の様子も違ったか？ 土地が違えば、生き物の振る舞いも変わるものだ。"),
            new Rule("I will add {target_article} to the routes people can ask about here.", "{target_article}への道も、ここで尋ねられる行き先の一つとして覚えておこう。"),
            new Rule("The distance matters less now that you have shown the way to {target_article} can be walked.", "お前が実際に歩ける道だと示してくれたなら、{target_article}までの距離そのものはもうそれほど重要じゃない。"),
            new Rule("Your account of {target_article} may save the next traveler a wasted journey.", "{target_article}についてのお前の話で、次の旅人は無駄足を踏まずに済むかもしれない。"),
            new Rule("We should compare your route with the old maps. {target_article} may have been missing from them.", "古い地図とお前の道筋を比べてみよう。{target_article}はそこから抜け落ちていたのかもしれない。"),
            new Rule("Knowing {target_article} exists changes where hunters and traders might travel.", "{target_article}が実在すると分かれば、猟師や商人の行き先も変わるだろう。"),
            new Rule("You returned safely from {target_article}. That tells me as much about the route as the place.", "{target_article}から無事に戻った。それだけでも、その場所そのものと同じくらい道のことが分かる。"),
            new Rule("You found {target_article}. Then there are neighbors beyond the story, not just smoke and guessing.", "{target_article}を見つけたか。なら、煙や当てずっぽうの向こうには本当に隣人がいたわけだ。"),
            new Rule("{target_article} is real. The road between here and there matters now.", "{target_article}は実在する。これで、ここからそこまでの道にも意味が出てくる。"),
            new Rule("Another village at {target_article}. That is not a landmark, that is people.", "もう一つの村、{target_article}か。それはただの目印じゃない。人が暮らしている場所だ。"),
            new Rule("Good. If {target_article} is real, then so are its doors, its fields, and its worries.", "よし。{target_article}が本当にあるなら、そこには扉も畑も、そこで暮らす者の悩みもある。"),
            new Rule("You reached {target_article}. I hope they greeted you better than the wilderness did.", "{target_article}まで行ったのか。荒野よりはましな歓迎を受けたといいが。"),
            new Rule("{target_article} means more than distance now. It means neighbors.", "{target_article}は、もう単なる距離の話じゃない。そこには隣人がいる。"),
            new Rule("Did anyone in {target_article} say what they need? Trade begins with listening.", "{target_article}で何か必要なものを聞いたか？ 交易は話を聞くところから始まる。"),
            new Rule("We should send word to {target_article} before strangers tell them about us.", "よそ者から聞かされる前に、こちらから{target_article}へ知らせを送った方がいい。"),
            new Rule("Knowing the road to {target_article} could help both villages when supplies run short.", "{target_article}への道を知っていれば、物資が不足したとき両方の村を助けられるかもしれない。"),
            new Rule("If {target_article} has a bell, fields, and beds, then people there face the same worries we do.", "{target_article}に鐘と畑とベッドがあるなら、そこにいる者たちも私たちと同じ悩みを抱えている。"),
            new Rule("Tell our farmers what grows near {target_article}. Neighbors can teach each other useful things.", "農夫たちに、{target_article}の近くでは何が育つのか教えてやろう。隣人どうしなら学べることも多い。"),
            new Rule("Next time you visit {target_article}, carry news as well as goods.", "次に{target_article}へ行くなら、品物だけでなくこちらの知らせも持っていってくれ。"),
            new Rule("Children may grow up knowing people from {target_article}. That makes the distance feel smaller.", "いつか子どもたちが{target_article}の人々を知って育つかもしれない。そうなれば距離も近く感じるだろう。"),
            new Rule("We should learn whether the road to {target_article} stays passable through bad weather.", "悪天候でも{target_article}への道が通れるのか、確かめておきたいな。"),
            new Rule("{target_article}, confirmed. Old stone is easier to respect when someone comes back from it.", "{target_article}、確認できたか。古い石造りも、そこから誰かが無事に戻れば少しは敬意を払いたくなる。"),
            new Rule("So {target_article} was not just campfire talk. Careful with places that outlive their builders.", "なるほど、{target_article}は焚き火の噂話だけじゃなかったんだな。造った者より長く残る場所には気をつけろ。"),
            new Rule("You found {target_article}. I suppose old stone still knows how to call travelers in.", "{target_article}を見つけたか。古い石には今でも旅人を呼び寄せる力があるらしい。"),
            new Rule("{target_article}. Hm. Some thresholds should be crossed with one foot ready to leave.", "{target_article}か。うむ。こういう敷居は、いつでも引き返せるつもりでまたぐ方がいい。"),
            new Rule("Then the tale about {target_article} had teeth after all. I am glad they did not close on you.", "なら{target_article}の話には本当に牙があったわけだ。お前が噛まれずに済んでよかった。"),
            new Rule("{target_article} is real, then. That makes the old stories feel heavier.", "{target_article}は本当にあるのか。それを聞くと古い話も急に重く感じる。"),
            new Rule("You came back from {target_article}. That is the important part.", "{target_article}から戻ってきた。それが何より大事だ。"),
            new Rule("Did you see carvings at {target_article}? They may tell us who raised those walls.", "{target_article}で彫刻を見たか？ あの壁を誰が築いたのか分かる手掛かりになるかもしれない。"),
            new Rule("The entrance to {target_article} may be worth marking for anyone tempted to follow you.", "{target_article}の入口は、後を追おうとする者のために印を付けておく価値がありそうだ。"),
            new Rule("Whatever people worshiped there, they built {target_article} to outlast their own names.", "そこで何を信仰していたにせよ、造った者たちは自分たちの名前より長く残るよう{target_article}を築いたんだろう。"),
            new Rule("Finding {target_article} answers where it stands, not why it was made.", "{target_article}を見つけても、分かるのはどこにあるかだけだ。なぜ造られたかまでは答えてくれない。"),
            new Rule("Keep any relic from {target_article} away from curious children until someone understands it.", "{target_article}から持ち帰った遺物は、何か分かるまで好奇心の強い子どもたちから離しておけ。"),
            new Rule("I wonder whether the builders meant {target_article} to welcome visitors or frighten them away.", "造った者たちは、{target_article}で客を迎えたかったのか、それとも近づかせたくなかったのか。"),
            new Rule("If you return to {target_article}, bring more light and fewer assumptions.", "また{target_article}へ行くなら、明かりを多めに、思い込みは少なめに持っていけ。"),
            new Rule("The path through {target_article} matters. A safe entrance can become a trap on the way out.", "{target_article}の中で通った道も重要だ。安全に見える入口が、帰りには罠になることもある。"),
            new Rule("Write down what you saw while the details of {target_article} are still fresh.", "{target_article}の記憶が鮮明なうちに、見たものを書き留めておけ。"),
            new Rule("You reached {target_article} and returned. Some rumors are warnings wearing roofs.", "{target_article}まで行って戻ってきたか。屋根をかぶった警告みたいな噂もあるものだ。"),
            new Rule("{target_article}, found. There are houses that shelter folk, and houses that watch them.", "{target_article}を見つけたのか。人を守る家もあれば、人を見張っているような家もある。"),
            new Rule("You came back from {target_article}. That alone says the rumor deserved respect.", "{target_article}から戻った。それだけで、あの噂を軽く見てはいけなかったと分かる。"),
            new Rule("So {target_article} stands where they said. Some doors are better confirmed from outside.", "なるほど、{target_article}は言われた場所にあったのか。外から確かめるだけで十分な扉もある。"),
            new Rule("{target_article}. I will remember that name with the kind of caution it deserves.", "{target_article}か。その名は、十分な警戒心と一緒に覚えておこう。"),
            new Rule("{target_article} is real, then. That makes the woods around it feel colder.", "{target_article}は本当にあるのか。そう聞くと、その周りの森まで冷たく感じる。"),
            new Rule("If anything still lives in {target_article}, it knows the halls better than you ever will.", "もし{target_article}にまだ何かが住んでいるなら、お前よりずっとあの廊下を知り尽くしている。"),
            new Rule("We should warn woodcutters away from the route you took to {target_article}.", "{target_article}へ向かった道には、木こりが近づかないよう警告しておいた方がいい。"),
            new Rule("Did the windows of {target_article} show signs of movement, or only darkness?", "{target_article}の窓には何か動く気配があったか？ それとも暗闇だけだったか？"),
            new Rule("Your safe return means we can mark {target_article} without sending another person blind.", "お前が無事に戻ったなら、次の誰かを手探りで送り込まずに{target_article}へ印を付けられる。"),
            new Rule("Do not mistake an empty room in {target_article} for an empty house.", "{target_article}で空の部屋を見つけても、屋敷全体が空だとは思うな。"),
            new Rule("The woods around {target_article} may be as dangerous as whatever waits inside.", "{target_article}の周りの森も、中で待っている何かと同じくらい危険かもしれない。"),
            new Rule("I would rather know where {target_article} stands than wonder when its occupants might find us.", "{target_article}がどこにあるか分かっている方が、いつ住人の方からこちらを見つけるかと怯えるよりましだ。"),
            new Rule("Keep whatever you brought from {target_article} where we can watch it.", "{target_article}から何か持ち帰ったなら、こちらで目の届く所に置いておけ。")
    };
}
