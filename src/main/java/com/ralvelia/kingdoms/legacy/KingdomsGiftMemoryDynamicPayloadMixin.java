/*
 * Translates English gift-memory lines into Japanese by matching each incoming string against a
 * table of English templates and filling the matched values into the paired Japanese template. The
 * class is a Mixin that names its target payload class by string, and @Pseudo lets that target be
 * absent. Each Rule turns its English template into an anchored regex once, when the class
 * initialises: every {name} placeholder becomes a capture group. translate then tries the rules in
 * array order and returns the first result that is not null. Null strings, strings containing '<',
 * and strings that match no rule are returned unchanged.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * 旧 Kingdoms 版の追加翻訳。Villager Retaliation の通知ペイロードに含まれる贈り物の記憶セリフを扱う。
 * 村人名と贈り物名は変数として再注入し、文章構造と感情の種類は維持する。
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsGiftMemoryDynamicPayloadMixin
{
    /**
     * A placeholder is braces around one or more ASCII letters, digits or underscores, and group 1
     * is the bare name. Braced text containing other characters, such as a hyphen or a space, does
     * not match. The Rule constructor keeps it as literal text.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    private static final Rule[] RULES = new Rule[]{
        // 喜
        new Rule(
            "That {gift_item} you gave me still makes me smile.",
            "あなたにもらった{gift_item}を思い出すと、今でも笑顔になります。"),
        new Rule(
            "I remember the {gift_item}. That was thoughtful of you.",
            "{gift_item}のことは覚えています。あれは心のこもった贈り物でした。"),
        new Rule(
            "You chose that {gift_item} like someone who had been paying attention.",
            "私のことをよく見てくれていたからこそ、{gift_item}を選んだのでしょう。"),
        new Rule(
            "Some gifts keep their warmth. That {gift_item} did.",
            "温かさが残る贈り物もあります。{gift_item}がそうでした。"),
        new Rule(
            "I have not forgotten the care behind that {gift_item}.",
            "{gift_item}に込められていた心遣いを、今も忘れていません。"),
        new Rule(
            "That {gift_item} meant more than I knew how to say at the time.",
            "{gift_item}は、あのとき言葉にできなかったくらい大切なものでした。"),
        new Rule(
            "Every now and then, I think about that {gift_item} and smile again.",
            "時々{gift_item}のことを思い出して、また笑顔になります。"),
        new Rule(
            "I gave the {gift_item} a place where I see it every morning.",
            "{gift_item}は、毎朝目に入る場所に置いてあります。"),
        new Rule(
            "The {gift_item} helped on a day when I needed something good.",
            "良いことが一つでも欲しかった日に、{gift_item}が支えになりました。"),
        new Rule(
            "I showed the {gift_item} to a friend because I was proud to have it.",
            "{gift_item}をもらえたのが嬉しくて、友人にも見せました。"),
        new Rule(
            "When I think of your visit, the {gift_item} is the first detail that returns.",
            "あなたが訪ねてきた日のことを思い出すと、まず{gift_item}のことが浮かびます。"),
        new Rule(
            "You caught me completely off guard with that {gift_item}.",
            "{gift_item}には本当に驚かされました。まったく予想していませんでした。"),
        new Rule(
            "I have cared for the {gift_item} as carefully as you chose it.",
            "あなたが選んでくれたのと同じくらい大切に、{gift_item}を扱っています。"),
        new Rule(
            "The {gift_item} arrived at exactly the right time for me.",
            "{gift_item}は、私にとって本当にちょうどいい時に届きました。"),
        new Rule(
            "You understood my taste when you picked the {gift_item}. Few people do.",
            "{gift_item}を選んだとき、あなたは私の好みを分かっていました。そういう人は多くありません。"),
        new Rule(
            "That {gift_item} made trusting your intentions feel easy.",
            "{gift_item}のおかげで、あなたの善意を素直に信じられました。"),
        new Rule(
            "I hope I can return the feeling that came with the {gift_item} someday.",
            "いつか、{gift_item}をもらったときの嬉しさを、私からも返せたらと思います。"),

        // 使える・便利
        new Rule(
            "That {gift_item} you gave me was useful. Thank you again.",
            "あなたにもらった{gift_item}は役に立ちました。改めて、ありがとう。"),
        new Rule(
            "I have made good use of that {gift_item}.",
            "{gift_item}はしっかり活用しています。"),
        new Rule(
            "The {gift_item} was a kind choice. Thank you.",
            "{gift_item}は心遣いのある選び方でした。ありがとう。"),
        new Rule(
            "That {gift_item} has already proven helpful.",
            "{gift_item}はもう役に立っています。"),
        new Rule(
            "You chose well with that {gift_item}.",
            "{gift_item}を選んだのは正解でした。"),
        new Rule(
            "I appreciate the {gift_item}. Practical kindness still counts as kindness.",
            "{gift_item}には感謝しています。実用的な親切だって、立派な親切です。"),
        new Rule(
            "The {gift_item} fit better than I expected.",
            "{gift_item}は思っていた以上に私に合いました。"),
        new Rule(
            "I have kept that {gift_item} close enough to matter.",
            "{gift_item}は、必要なときすぐ手に取れるところに置いてあります。"),
        new Rule(
            "The {gift_item} found a regular place in my day.",
            "{gift_item}は、いつもの暮らしの中ですっかり定番になりました。"),
        new Rule(
            "I lent the {gift_item} to someone once and made sure it came straight back.",
            "一度{gift_item}を人に貸しましたが、ちゃんとすぐ返してもらいました。"),
        new Rule(
            "You saved me the trouble of finding a {gift_item} for myself.",
            "自分で{gift_item}を探す手間が省けました。"),
        new Rule(
            "The {gift_item} has held up well. You chose better quality than I expected.",
            "{gift_item}は今もしっかり使えています。思っていた以上に良い物を選んでくれました。"),
        new Rule(
            "I did not know I needed the {gift_item} until I started using it.",
            "使い始めるまで、自分に{gift_item}が必要だとは気づいていませんでした。"),
        new Rule(
            "That {gift_item} was easy to appreciate without making a fuss over it.",
            "{gift_item}は、気負わず素直にありがたいと思える贈り物でした。"),
        new Rule(
            "I remember your gift whenever the {gift_item} solves a small problem.",
            "{gift_item}がちょっとした困りごとを解決してくれるたび、あなたの贈り物を思い出します。"),
        new Rule(
            "The {gift_item} suits the way I live rather nicely.",
            "{gift_item}は私の暮らし方によく合っています。"),
        new Rule(
            "I would gladly recommend a {gift_item} like that to someone else.",
            "{gift_item}のような物なら、ほかの人にも喜んで勧められます。"),

        // 保留・未評価
        new Rule(
            "I am still deciding what to do with that {gift_item} you gave me.",
            "もらった{gift_item}をどうするか、まだ考えているところです。"),
        new Rule(
            "The {gift_item} was unexpected. I am still considering it.",
            "{gift_item}は予想外でした。まだどう受け取るか考えています。"),
        new Rule(
            "I remember the {gift_item}. It gave me something to think about.",
            "{gift_item}のことは覚えています。少し考えさせられる贈り物でした。"),
        new Rule(
            "That {gift_item} was not what I expected, but I have not forgotten it.",
            "{gift_item}は想像していた物とは違いましたが、忘れてはいません。"),
        new Rule(
            "I have not quite found a place for the {gift_item} yet.",
            "{gift_item}を置く場所が、まだなかなか決まりません。"),
        new Rule(
            "The {gift_item} surprised me. Not badly, just more than I expected.",
            "{gift_item}には驚きました。悪い意味ではなく、思っていた以上に意外だったんです。"),
        new Rule(
            "I am still turning that {gift_item} over in my mind.",
            "今も{gift_item}のことをどう受け止めるか考えています。"),
        new Rule(
            "It was an unusual choice, that {gift_item}.",
            "{gift_item}とは、ずいぶん変わった物を選びましたね。"),
        new Rule(
            "I will admit, the {gift_item} made me pause.",
            "正直に言うと、{gift_item}を見て少し考え込みました。"),
        new Rule(
            "The {gift_item} is still waiting for me to decide what it means.",
            "{gift_item}は、どういう意味の贈り物なのか決めかねたまま置いてあります。"),
        new Rule(
            "I tried the {gift_item} once. I may need another try before I judge it.",
            "{gift_item}は一度試しました。判断するには、もう一度試した方がよさそうです。"),
        new Rule(
            "The {gift_item} is on a shelf until the right use comes along.",
            "{gift_item}は、ちょうどいい使い道が見つかるまで棚に置いてあります。"),
        new Rule(
            "I still wonder what made you choose that {gift_item} for me.",
            "どうして私に{gift_item}を選んだのか、今でも時々考えます。"),
        new Rule(
            "Your {gift_item} started more conversation than I expected.",
            "あなたの{gift_item}は、思っていた以上に話の種になりました。"),
        new Rule(
            "I may trade the {gift_item} if someone needs it more than I do.",
            "私より必要としている人がいれば、{gift_item}は交換に出すかもしれません。"),
        new Rule(
            "There was nothing wrong with the {gift_item}. It simply did not feel meant for me.",
            "{gift_item}自体に悪いところはありません。ただ、私向きには感じませんでした。"),
        new Rule(
            "I accepted the {gift_item} because the gesture mattered, even if the choice puzzled me.",
            "選び方には戸惑いましたが、気持ちが大事だと思って{gift_item}を受け取りました。"),
        new Rule(
            "The {gift_item} might make sense later. Some things take time to find their place.",
            "{gift_item}も、あとになれば意味が分かるかもしれません。居場所が見つかるまで時間のかかる物もあります。"),
        new Rule(
            "I have not thrown the {gift_item} away, if that is what you were wondering.",
            "気になっているなら言っておきますが、{gift_item}は捨てていません。"),

        // 悪い

        new Rule(
            "I remember that {gift_item}. Not fondly.",
            "{gift_item}のことは覚えています。良い思い出ではありません。"),
        new Rule(
            "That {gift_item} did not sit well with me.",
            "{gift_item}は、私にはどうにも受け入れにくいものでした。"),
        new Rule(
            "I remember the {gift_item}, and not in the way you might hope.",
            "{gift_item}のことは覚えています。あなたが望むような意味ではありませんが。"),
        new Rule(
            "That {gift_item} was not a choice I understood kindly.",
            "{gift_item}を好意的な贈り物として受け取ることはできませんでした。"),
        new Rule(
            "I would rather not receive another {gift_item}.",
            "もう{gift_item}は受け取りたくありません。"),
        new Rule(
            "The {gift_item} left a sour taste behind.",
            "{gift_item}のことを思い出すと、今でも嫌な気分が残ります。"),
        new Rule(
            "I know you gave me the {gift_item}. I also know how it felt.",
            "あなたが{gift_item}をくれたことも、それをどう感じたかも覚えています。"),
        new Rule(
            "If you meant well with the {gift_item}, it did not land that way.",
            "{gift_item}に善意を込めたつもりだったとしても、私にはそう伝わりませんでした。"),
        new Rule(
            "I put the {gift_item} out of sight rather than let it bother me.",
            "{gift_item}は、目に入って嫌な気分にならないよう見えない場所へしまいました。"),
        new Rule(
            "The {gift_item} told me you had guessed instead of asking.",
            "{gift_item}を見て、あなたは尋ねずに勝手に決めたのだと感じました。"),
        new Rule(
            "I accepted it politely, but the {gift_item} was never right for me.",
            "礼儀として受け取りましたが、{gift_item}は最後まで私には合いませんでした。"),
        new Rule(
            "Every time I saw the {gift_item}, I wanted the moment over again.",
            "{gift_item}を見るたび、あのときのことを早く忘れたいと思いました。"),
        new Rule(
            "I found someone else who could tolerate the {gift_item}. I could not.",
            "{gift_item}でも構わないという人はほかに見つかりました。私には無理でした。"),
        new Rule(
            "That {gift_item} made a simple visit needlessly uncomfortable.",
            "{gift_item}のせいで、ただの訪問が必要以上に気まずくなりました。"),
        new Rule(
            "I would rather you arrive empty-handed than bring another {gift_item}.",
            "また{gift_item}を持ってくるくらいなら、手ぶらで来てもらった方がましです。"),
        new Rule(
            "The problem was not the wrapping. It was the {gift_item} inside.",
            "問題は包み方ではありません。中身の{gift_item}です。"),
        new Rule(
            "Ask before choosing for me again. The {gift_item} was a poor lesson for both of us.",
            "次に私への贈り物を選ぶときは、先に聞いてください。{gift_item}はお互いにとって苦い教訓でした。"),
        new Rule(
            "I have not forgotten the {gift_item} you handed me.",
            "あなたから渡された{gift_item}のことは忘れていません。"),
        new Rule(
            "I have not forgotten what that {gift_item} meant.",
            "あの{gift_item}が何を意味していたのか、忘れていません。"),
        new Rule(
            "The {gift_item} was not kindness. Do not dress it up as that.",
            "{gift_item}は親切などではありません。そう見せかけないでください。"),
        new Rule(
            "I remember the {gift_item} clearly, and I wish I did not.",
            "{gift_item}のことははっきり覚えています。忘れられたらよかったのですが。"),
        new Rule(
            "If you wanted to hurt my trust, the {gift_item} helped.",
            "私の信頼を傷つけたかったのなら、{gift_item}は十分その役目を果たしました。"),
        new Rule(
            "That {gift_item} still sits badly in my memory.",
            "{gift_item}のことは今でも嫌な記憶として残っています。"),
        new Rule(
            "I got the {gift_item} out of my home as soon as I could.",
            "{gift_item}は、できるだけ早く家の外へ出しました。"),
        new Rule(
            "The {gift_item} changed how safe I felt around you.",
            "{gift_item}のせいで、あなたのそばにいて安全だと思えなくなりました。"),
        new Rule(
            "An apology would mean more than any excuse for that {gift_item}.",
            "{gift_item}について、どんな言い訳をするより謝ってくれた方がずっと意味があります。"),
        new Rule(
            "I should never have had to refuse something like the {gift_item}.",
            "{gift_item}のような物を、そもそも断らなければならない状況になるべきではありませんでした。"),
        new Rule(
            "That {gift_item} crossed a line you should have seen without being told.",
            "{gift_item}は、言われなくても分かるはずの一線を越えていました。"),
        new Rule(
            "I remember looking at the {gift_item} and wondering whether you knew me at all.",
            "{gift_item}を見ながら、あなたは本当に私のことを知っているのかと思いました。"),
        new Rule(
            "The harm was done before I could put the {gift_item} down.",
            "{gift_item}を置く前に、もう傷つけられていました。"),
        new Rule(
            "You will have to rebuild the trust that {gift_item} cost you.",
            "{gift_item}で失った信頼を、これから取り戻してもらうことになります。"),

        // 村人の嬉しさ
        new Rule(
            "{villager_name} still smiles about the {gift_item} you gave them.",
            "{villager_name}は、あなたにもらった{gift_item}の話をすると今でも笑顔になります。"),
        new Rule(
            "Word is that {gift_item} meant a lot to {villager_name}.",
            "{gift_item}は{villager_name}にとって、とても大切な贈り物だったそうです。"),
        new Rule(
            "{villager_name} spoke warmly about that {gift_item}.",
            "{villager_name}は、その{gift_item}のことを嬉しそうに話していました。"),
        new Rule(
            "That {gift_item} was a thoughtful choice for {villager_name}.",
            "{gift_item}は、{villager_name}のことをよく考えて選んだ贈り物でした。"),
        new Rule(
            "People noticed how well that {gift_item} suited {villager_name}.",
            "{gift_item}が{villager_name}によく合っていると、みんな気づいていました。"),
        new Rule(
            "{villager_name} seemed truly touched by the {gift_item}.",
            "{villager_name}は、その{gift_item}に本当に心を動かされたようでした。"),
        new Rule(
            "You chose well. The {gift_item} mattered to {villager_name}.",
            "良い物を選びましたね。{gift_item}は{villager_name}にとって大切な物になりました。"),
        new Rule(
            "That {gift_item} gave {villager_name} a reason to smile.",
            "{gift_item}のおかげで、{villager_name}は笑顔になれました。"),
        new Rule(
            "{villager_name} gave the {gift_item} a place of honor at home.",
            "{villager_name}は、家の目立つ場所に{gift_item}を大切に飾っています。"),
        new Rule(
            "The {gift_item} reached {villager_name} on a day when some kindness was badly needed.",
            "{villager_name}が誰かの優しさを本当に必要としていた日に、{gift_item}は届きました。"),
        new Rule(
            "I saw {villager_name} showing the {gift_item} to friends with a proud smile.",
            "{villager_name}が嬉しそうに友人へ{gift_item}を見せているのを見ました。"),
        new Rule(
            "Your choice told everyone that you had actually listened to {villager_name}.",
            "あなたが{villager_name}の話をちゃんと聞いていたことは、その選び方でみんなに伝わりました。"),
        new Rule(
            "{villager_name} has been taking special care of the {gift_item}.",
            "{villager_name}は{gift_item}を特に大切に扱っています。"),
        new Rule(
            "People trust your judgment more after seeing what the {gift_item} meant to {villager_name}.",
            "{gift_item}が{villager_name}にとってどれほど大切だったかを見て、みんなあなたの判断を以前より信頼しています。"),
        new Rule(
            "{villager_name} was surprised enough by the {gift_item} to go quiet for once.",
            "{villager_name}は{gift_item}に驚いて、珍しくしばらく言葉を失っていました。"),
        new Rule(
            "The {gift_item} has become part of a happy story {villager_name} keeps telling.",
            "{gift_item}は、{villager_name}が嬉しそうに何度も話す思い出の一部になりました。")
    };

    /**
     * Worked example: "That Bread you gave me was useful. Thank you again." fails every rule
     * before the first one in the useful group. It matches that rule with gift_item = "Bread" and
     * yields "あなたにもらったBreadは役に立ちました。改めて、ありがとう。". The captured value is inserted as-is and is never
     * translated itself.
     */
    public static String translate(String text)
    {
        // '<' を含む書式付きの文字列はそのまま返す
        if (text == null || text.indexOf('<') >= 0) return text;
        // Each call scans the rules linearly and runs one full regex match per rule until one
        // succeeds. An unmatched string therefore costs one attempt for every rule in the table.
        for (Rule rule : RULES)
        {
            // apply returns null only when its pattern fails, so any non-null value is a finished
            // translation.
            String translated = rule.apply(text);
            if (translated != null) return translated;
        }
        // An unmatched string comes back as the same object that was passed in. A caller can
        // therefore compare by identity to tell whether anything was translated.
        return text;
    }

    /**
     * Holds one English template compiled into a regex, the placeholder names in capture-group
     * order, and the Japanese template that receives the captured values.
     */
    private static final class Rule
    {
        /**
         * Starts with ^ and ends with $. Because apply also uses matches(), the whole input must
         * fit the template.
         */
        private final Pattern pattern;
        /**
         * names[i] belongs to capture group i + 1, listed in the order the placeholders appear in
         * the English source. A name repeated in the source appears here twice and gets two
         * separate groups.
         */
        private final String[] names;
        /**
         * The Japanese template. It may order the placeholders differently from the source,
         * because values are substituted by name, not by position.
         */
        private final String target;

        /**
         * Builds the regex by alternating quoted literal text with lazy groups. For
         * "{villager_name} spoke warmly about that {gift_item}." the result is ^ + quote("") +
         * (.+?) + quote(" spoke warmly about that ") + (.+?) + quote(".") + $, with names
         * [villager_name, gift_item].
         */
        Rule(String source, String target)
        {
            // Scans the English source for placeholders. This matcher is local, so building rules
            // does not share matcher state through the static TOKEN pattern.
            Matcher matcher = TOKEN.matcher(source);
            StringBuilder regex = new StringBuilder("^");
            List<String> foundNames = new ArrayList<>();
            // cursor is the end of the previous placeholder, or 0 before the first one. The
            // literal text before each placeholder runs from cursor to matcher.start().
            int cursor = 0;
            while (matcher.find())
            {
                // Quoting makes the English punctuation, such as '.', '?' and '-', match
                // literally. Each group (.+?) needs at least one character, so an empty gift or
                // villager name makes the rule fail.
                regex.append(Pattern.quote(source.substring(cursor, matcher.start()))).append("(.+?)");
                // The name is recorded in the same step that appends its group, which keeps
                // names[i] aligned with group i + 1.
                foundNames.add(matcher.group(1));
                // Moves past the closing brace, so the next literal segment starts right after the
                // placeholder.
                cursor = matcher.end();
            }
            // Appends the text after the last placeholder. In a source with no placeholders the
            // whole sentence is quoted, and the rule matches only that exact string.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            // Compiled once per rule at class initialisation, so apply never recompiles. Quoting
            // rules out a bad-syntax error from the literal text.
            this.pattern = Pattern.compile(regex.toString());
            // The array form lets apply index names and capture groups together.
            this.names = foundNames.toArray(String[]::new);
            this.target = target;
        }

        /**
         * Returns the Japanese template with every placeholder filled from this rule's captures,
         * or null when the English pattern does not fit the whole input.
         */
        String apply(String source)
        {
            Matcher matcher = pattern.matcher(source);
            // matches() demands a full-length match, so trailing or leading extra text makes this
            // rule fail and passes the input to the next rule.
            if (!matcher.matches()) return null;
            // Each call starts again from target. Because strings are immutable, the stored
            // template is never changed.
            String localized = target;
            // Substitutes in source order, one name per capture group.
            for (int i = 0; i < names.length; i++)
            {
                // String.replace swaps every literal occurrence of the braced name, so a
                // placeholder used twice in the target is filled twice. Each step searches the
                // whole current string, including text inserted by earlier names. A captured
                // villager name that itself contains "{gift_item}" is therefore also replaced by
                // the later gift value.
                localized = localized.replace("{" + names[i] + "}", matcher.group(i + 1));
            }
            // Any target placeholder whose name was not captured remains as literal braces in this
            // result.
            return localized;
        }
    }
}
