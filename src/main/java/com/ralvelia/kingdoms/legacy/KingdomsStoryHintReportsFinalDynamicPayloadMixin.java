/*
 * Translates fixed English dialogue lines about a discovered place into Japanese, and leaves any
 * other text as it is. Each entry in RULES pairs an English template with a Japanese one, and each
 * template contains a single {target_article} placeholder. When the class is initialised, each
 * English template is compiled into an anchored regex. translate tries the rules in array order
 * and returns the first full match. The matched place name loses a leading English article and is
 * then put into the Japanese template.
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
public abstract class KingdomsStoryHintReportsFinalDynamicPayloadMixin {
    /**
     * Matches a placeholder such as {target_article}, and group 1 is the bare name. This field
     * must stay above RULES: static fields are initialised in textual order and the Rule
     * constructor reads TOKEN, so moving it below RULES would leave it null during construction.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");
    /**
     * Each English template is anchored at both ends, so its fixed text before and after the
     * placeholder must match exactly. For example, "You found an Old Tower. Ruins always have more
     * memory than walls." matches only the first entry and yields "Old Towerを見つけたか。遺跡というのは、…". If
     * several entries could match the same text, the earlier one wins.
     */
    private static final Rule[] RULES = {
        new Rule("You found {target_article}. Ruins always have more memory than walls.", "{target_article}を見つけたか。遺跡というのは、壁より多くの記憶を残しているものだ。"),
        new Rule("{target_article}, then. Broken places still know how to keep secrets.", "{target_article}か。壊れた場所でも、秘密を抱える術は残っている。"),
        new Rule("You confirmed {target_article}. The past is never quite as empty as it pretends.", "{target_article}、確認済みか。過去というものは、見かけほど空っぽじゃない。"),
        new Rule("So {target_article} was real. I wonder what story broke there first.", "{target_article}は本当にあったのか。最初にそこで壊れたのは、どんな物語だったんだろうな。"),
        new Rule("You reached {target_article}. Some places are leftovers, but not harmless ones.", "{target_article}までたどり着いたか。残骸だからといって、無害とは限らない。"),
        new Rule("{target_article} may be broken, but that does not mean it is finished.", "{target_article}は壊れていても、それで終わったとは限らない。"),
       new Rule("Did you find writing at {target_article}, or only stones too worn to answer?", "{target_article}で文字は見つけたか？ それとも、答えられないほど風化した石ばかりだったか？"),
                new Rule("Anything left inside {target_article} survived both its owners and the years.", "{target_article}の中に残っていたものは、持ち主も年月も生き延びたものだ。"),
                new Rule("If {target_article} offered shelter, remember that something else may already use it.", "{target_article}が雨宿りに使えそうでも、すでに別の何かが住み着いているかもしれないことは忘れるな。"),
                new Rule("Finding {target_article} adds a place to the map and a question to our history.", "{target_article}を見つけたことで、地図には一つ場所が増え、私たちの歴史には一つ問いが増えた。"),
                new Rule("{target_article}. Sounds like the rumor was testing your judgment before the place did.", "{target_article}か。どうやら場所そのものより先に、噂がお前の判断力を試していたようだな。"),
                new Rule("You found {target_article}. Whoever built it trusted challenge more than comfort.", "{target_article}を見つけたか。造った者は、安楽より試練を重んじていたらしい。"),
                new Rule("{target_article}, confirmed. A place like that does not invite travelers. It measures them.", "{target_article}、確認済みか。ああいう場所は旅人を招くんじゃない。力量を測るんだ。"),
                new Rule("So the tale of {target_article} was true. I hope you brought back more than bruises.", "{target_article}の話は本当だったのか。あざ以外のものも持ち帰れたといいが。"),
                new Rule("You reached {target_article}. I would call that brave, but brave and foolish share a fence.", "{target_article}まで行ったか。勇敢とは言えるが、勇気と無謀は隣り合わせだ。"),
                new Rule("{target_article} is real, then. I hope you respected its teeth.", "{target_article}は本当にあるのか。あの場所の牙を甘く見なかったならいいが。"),
                new Rule("You came back from {target_article}. That means the place tested you and did not keep you.", "{target_article}から戻ってきたか。あの場所はお前を試し、それでも手放したわけだ。"),

        new Rule("Did the copper in {target_article} shine, or had the damp turned it green?", "{target_article}の銅は輝いていたか？ それとも湿気で緑青が出ていたか？"),
        new Rule("If spawners still work inside {target_article}, count the exits before starting a fight.", "{target_article}の中でスポナーがまだ動くなら、戦いを始める前に出口を数えておけ。"),
        new Rule("Whatever reward waits in {target_article} was placed behind danger on purpose.", "{target_article}にどんな報酬が待っていても、危険の向こうに置かれたのには理由がある。"),
        new Rule("You found {target_article}. Good. The story has somewhere solid to stand now.", "{target_article}を見つけたか。よし。これで話にも確かな足場ができた。"),
        new Rule("{target_article}, confirmed. I will pass that along with fewer maybes.", "{target_article}、確認済みか。これからは曖昧な言い方を減らして伝えられるな。"),
        new Rule("You reached {target_article}. A place is different once someone here has seen it.", "{target_article}までたどり着いたか。この村の誰かが実際に見た場所となれば、意味も変わってくる。"),
        new Rule("{target_article}. I will remember the name with a little more certainty now.", "{target_article}か。これからはもう少し確信を持って、その名を覚えておける。"),
        new Rule("Good. Now {target_article} has a place in our knowing, not just our guessing.", "よし。これで{target_article}は、推測の中ではなく、私たちが知っている場所になった。"),
        new Rule("{target_article} is real. That makes the road to it matter.", "{target_article}は本当にある。なら、そこへ続く道にも意味がある。"),
        new Rule("What stood at the entrance to {target_article}? That detail may help others recognize it.", "{target_article}の入口には何があった？ その特徴があれば、次に行く者も見分けやすい。"),
        new Rule("Now we can put {target_article} on a map instead of passing around guesses.", "これで推測を言い合うだけでなく、{target_article}を地図に載せられる。"),
        new Rule("Your route tells us how to reach {target_article}. Your condition tells us how hard the road was.", "お前の道筋を聞けば{target_article}への行き方が分かる。戻ってきた姿を見れば、道の厳しさも分かる。"),
        new Rule("Did you see signs that anyone still uses {target_article}?", "{target_article}を今も誰かが使っている形跡はあったか？"),
        new Rule("Finding {target_article} settles one question and opens several better ones.", "{target_article}を見つけたことで一つの疑問には答えが出たが、もっと良い問いがいくつも増えた。"),
        new Rule("Tell me which landmark appeared before {target_article}. It could keep someone from walking past.", "{target_article}の手前で、何が目印になった？ それが分かれば、次の人が通り過ぎずに済む。"),
        new Rule("The road back from {target_article} deserves as much attention as the road there.", "{target_article}から戻る道も、そこへ向かう道と同じくらい注意しておく価値がある。"),
        new Rule("So {target_article} was real. That makes the story heavier.", "{target_article}は本当にあったのか。これで話にも重みが出る。"),
        new Rule("{target_article} is real, then. Good to know, and better to know from someone who returned.", "{target_article}は本当にあるのか。分かってよかったし、無事に戻った者から聞けたのはなおさらだ。"),
        new Rule("What you saw at {target_article} matters more than what the rumor promised.", "{target_article}でお前が実際に見たものの方が、噂が約束していたものより大事だ。"),
        new Rule("Now anyone asking about {target_article} can hear an answer from someone who went.", "これで{target_article}について尋ねる者には、実際に行った人の話を聞かせられる。")
    };

    // Text containing '<' is left untouched; otherwise the first matching rule wins.
    public static String translate(String text) {
        if (text == null || text.indexOf('<') >= 0) return text;
        // A null result from apply means that rule did not match, so the search moves on to the
        // next rule.
        for (Rule rule : RULES) {
            String translated = rule.apply(text);
            if (translated != null) return translated;
        }
        // When no rule matches, the unchanged English text is returned.
        return text;
    }

    /**
     * The prefix test is case-insensitive, but the text is cut from the original, so the rest
     * keeps its case: "An Ancient Vault" becomes "Ancient Vault". A word such as "Anvil Hall" is
     * kept whole because "an" must be followed by a space. Other words like "the" are not removed,
     * and a null value becomes an empty string.
     */
    private static String stripArticle(String article) {
        if (article == null) return "";
        // Locale.ROOT keeps lower-casing independent of the default locale, so rules such as the
        // Turkish dotless i do not change the prefix test.
        String lower = article.toLowerCase(Locale.ROOT);
        if (lower.startsWith("an ")) return article.substring(3);
        if (lower.startsWith("a ")) return article.substring(2);
        return article;
    }

    /**
     * Holds one compiled English pattern, the placeholder names in capture-group order, and the
     * Japanese template that receives the captured text.
     */
    private static final class Rule {
        private final Pattern pattern;
        private final String[] names;
        private final String target;

        // Turns the source template into an anchored regex, one capture group per {name} placeholder.
        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder regex = new StringBuilder("^");
            List<String> names = new ArrayList<>();
            int cursor = 0;
            while (matcher.find()) {
                // Quoting makes punctuation in the English text, such as '.' and '?', match
                // literally instead of acting as regex syntax. When a template starts with a
                // placeholder, the quoted segment is empty.
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())));
                // The reluctant group needs at least one character, so a line with an empty place
                // name does not match. The trailing $ still forces the group to stretch to the
                // fixed text that follows.
                regex.append("(.+?)");
                names.add(matcher.group(1));
                cursor = matcher.end();
            }
            // The text after the last placeholder is quoted and closed with $, so "You found
            // {target_article}. Ruins…" becomes ^\QYou found \E(.+?)\Q. Ruins … walls.\E$.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            this.pattern = Pattern.compile(regex.toString());
            // Names are stored in the order they were found, so names[i] belongs to capture group
            // i + 1.
            this.names = names.toArray(String[]::new);
            this.target = target;
        }

        String apply(String source) {
            Matcher matcher = pattern.matcher(source);
            if (!matcher.matches()) return null;
            String value = target;
            for (int i = 0; i < names.length; i++) {
                // Group 0 is the whole match, so placeholder groups start at 1.
                String group = matcher.group(i + 1);
                if ("target_article".equals(names[i])) group = stripArticle(group);
                // String.replace swaps every literal occurrence without regex handling, so a
                // captured name containing '$' or '\' is inserted unchanged. If the Japanese
                // template lacks the placeholder, the captured text is dropped.
                value = value.replace("{" + names[i] + "}", group);
            }
            return value;
        }
    }
}
