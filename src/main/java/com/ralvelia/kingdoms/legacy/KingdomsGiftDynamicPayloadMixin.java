/*
 * Rewrites fixed English villager messages into Japanese by matching them against sentence
 * templates. translate tries the templates in a fixed order and returns on the first hit, putting
 * the captured item or names into a Japanese sentence; input that fits no template comes back
 * unchanged. Two private helpers do the matching: mid captures the text between a prefix and a
 * suffix, and two also splits that text at a middle separator. No state is kept, so each call
 * depends only on its argument.
 */
package com.ralvelia.kingdoms.legacy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsGiftDynamicPayloadMixin {

    /**
     * Returns the text strictly between prefix and suffix, or null when either end does not match.
     * An empty prefix matches any string, and the result may be empty when the message is exactly
     * prefix plus suffix.
     */
    private static String mid(String s, String prefix, String suffix) {
        if (!s.startsWith(prefix) || !s.endsWith(suffix)) return null;
        // A prefix and suffix that overlap in the text are no match either.
        if (s.length() - suffix.length() < prefix.length()) return null;
        // The length check above keeps these bounds ordered: for "aba" with prefix "ab" and suffix
        // "ba", the end index 1 would fall before the start index 2 and substring would throw
        // StringIndexOutOfBoundsException.
        return s.substring(prefix.length(), s.length() - suffix.length());
    }

    /**
     * Like mid, but the captured body must also contain middle, and it is returned as the two
     * pieces on either side of it. Either piece may be empty.
     */
    private static String[] two(String s, String prefix, String middle, String suffix) {
        if (!s.startsWith(prefix) || !s.endsWith(suffix)) return null;
        if (s.length() - suffix.length() < prefix.length()) return null;
        String body = s.substring(prefix.length(), s.length() - suffix.length());
        // indexOf finds the first occurrence, so if the first captured part itself contains the
        // separator, the split happens too early. For ", " in "If you are choosing for farmers,
        // bread is a thoughtful pick." the body "farmers, bread" splits into "farmers" and
        // "bread".
        int at = body.indexOf(middle);
        if (at < 0) return null;
        return new String[] { body.substring(0, at), body.substring(at + middle.length()) };
    }

    // Matches the English message against known templates and returns the Japanese text;
    // messages that match no template are returned unchanged.
    public static String translate(String english) {
        // Reused as the capture from each mid call. The assignment inside each if lets the test
        // and the capture share one expression.
        String item;

        if ((item = mid(english, "I still remember that ", ". Conversations get colder after that.")) != null) {
            return "あの" + item + "のことはまだ覚えています。それ以来、会話も冷たくなりました。";
        }
        if ((item = mid(english, "It is hard to speak plainly while remembering that ", ".")) != null) {
            return "あの" + item + "を思い出しながら、何事もなかったように話すのは難しいです。";
        }
        if ((item = mid(english, "That ", " stayed in my memory longer than the bruise did.")) != null) {
            return "あの" + item + "は、あざより長く記憶に残りました。";
        }
        if ((item = mid(english, "That ", " made a simple conversation feel less simple.")) != null) {
            return "あの" + item + "のせいで、ただ話すだけのことまで簡単ではなくなりました。";
        }
        if ((item = mid(english, "If I seem distant, that ", " is part of the reason.")) != null) {
            return "私がよそよそしく見えるなら、あの" + item + "も理由の一つです。";
        }
        if ((item = mid(english, "I remember the ", " more clearly than the argument before it.")) != null) {
            return "その前の言い争いより、" + item + "のことのほうをはっきり覚えています。";
        }
        if ((item = mid(english, "A friendly greeting does not erase the swing of a ", ".")) != null) {
            return "親しげに挨拶されても、" + item + "を振るわれた記憶は消えません。";
        }

        // With an empty prefix, mid matches any message ending in the suffix. The isEmpty test
        // rejects a message that is only the suffix, so it falls through to the later templates
        // instead of producing a sentence with no item.
        if ((item = mid(english, "", " is usually welcome. Simple, useful gifts travel well.")) != null && !item.isEmpty()) {
            return item + "ならたいてい喜ばれます。簡素でも役に立つ贈り物は好まれます。";
        }
        if ((item = mid(english, "Most villagers would be glad to receive ", ".")) != null) {
            return "たいていの村人は" + item + "をもらえば喜ぶでしょう。";
        }
        if ((item = mid(english, "If you are unsure, ", " is a kind choice.")) != null) {
            return "迷っているなら、" + item + "は無難で思いやりのある選択です。";
        }
        if ((item = mid(english, "A gift like ", " says you came with good intentions.")) != null) {
            return item + "のような贈り物なら、善意で来たことが伝わります。";
        }
        if ((item = mid(english, "Villagers remember practical kindness. ", " counts.")) != null) {
            return "村人は実用的な親切を覚えています。" + item + "もその一つです。";
        }
        if ((item = mid(english, "A village can usually find room for ", ".")) != null) {
            return "村ならたいてい" + item + "の使い道があります。";
        }
        if ((item = mid(english, "For most villagers, ", " is worth a smile.")) != null) {
            return "たいていの村人なら、" + item + "をもらえば笑顔になるでしょう。";
        }

        if ((item = mid(english, "", " makes a good peaceable gift.")) != null && !item.isEmpty()) {
            return item + "は穏やかな気持ちを伝える贈り物に向いています。";
        }
        if ((item = mid(english, "Bring ", " and most villagers will understand the gesture.")) != null) {
            return item + "を持っていけば、たいていの村人にはその気持ちが伝わります。";
        }
        if ((item = mid(english, "", " is welcome more often than not.")) != null && !item.isEmpty()) {
            return item + "はたいてい歓迎されます。";
        }
        if ((item = mid(english, "", " is the kind of present that earns its place quickly.")) != null && !item.isEmpty()) {
            return item + "は、すぐに役立って居場所を得るような贈り物です。";
        }
        if ((item = mid(english, "Most villagers can find a good use for ", ".")) != null) {
            return "たいていの村人なら" + item + "をうまく使えるでしょう。";
        }
        if ((item = mid(english, "A gift like ", " helps long after the moment of giving.")) != null) {
            return item + "のような贈り物は、渡したあとも長く役に立ちます。";
        }
        if ((item = mid(english, "", " suits village life better than anything flashy.")) != null && !item.isEmpty()) {
            return "派手な物より、" + item + "のほうが村暮らしにはよく合います。";
        }

        // These templates capture a single item and share the prefix "The " across several
        // suffixes. Only the suffix tells them apart, so reordering them does not change which one
        // matches.
        if ((item = mid(english, "Someone receiving ", " will probably use it before nightfall.")) != null) {
            return item + "を受け取った人なら、きっと日暮れ前には使うでしょう。";
        }
        if ((item = mid(english, "The ", " is still waiting. I hope it stays that way.")) != null) {
            return item + "はまだ出番を待っています。このまま出番がないことを願っています。";
        }
        if ((item = mid(english, "The ", " has stayed quiet so far, and I am grateful for that.")) != null) {
            return item + "は今のところ出番がありません。それをありがたく思っています。";
        }
        if ((item = mid(english, "The ", " gives me one less thing to fear on the road.")) != null) {
            return item + "があるだけで、道中で恐れることが一つ減ります。";
        }

        // The message has a single-dot suffix, so it matches any sentence with this exact prefix.
        // That is still specific, because the prefix is a full clause.
        if ((item = mid(english, "I still remember you trying to take my ", ".")) != null) {
            return item + "を盗もうとしたこと、まだ覚えています。";
        }
        // "<thing> from the <place>" is reordered to "<place>から<thing>"
        if (english.startsWith("You want an answer after the ") && english.endsWith("? Fine. Ask, but ask honestly.")) {
            // The prefix contains no "?", while the suffix starts with one, so the two cannot
            // overlap. Once both ends match, the end index is never smaller than the start index.
            String s = english.substring("You want an answer after the ".length(), english.length() - "? Fine. Ask, but ask honestly.".length());
            // Only the first " from the " is used as the split point. For "bread from the bakery",
            // idx is 5, and the output starts with "bakery" followed by "から" and then "bread".
            int idx = s.indexOf(" from the ");
            // When the separator is missing, this branch returns nothing and control goes on to
            // the remaining templates. These cannot match this prefix and suffix, so the message
            // ends up returned unchanged.
            if (idx >= 0) {
                return s.substring(idx + " from the ".length()) + "から" + s.substring(0, idx) + "を取った後で答えが欲しい？ いいでしょう。聞くなら正直に聞いてください。";
            }
        }
        // This shares its prefix with the "more clearly than the argument" template above. The
        // suffixes differ, so each message can meet at most one of the two.
        if ((item = mid(english, "I remember the ", ". I remember who reached for it too.")) != null) {
            return item + "のことも、それに手を伸ばした人も覚えています。";
        }
        if ((item = mid(english, "It is hard to talk normally with the ", " still on my mind.")) != null) {
            return item + "のことが頭から離れないうちは、普通に話すのは難しいです。";
        }
        if ((item = mid(english, "The ", " taught me to watch your hands before your words.")) != null) {
            return item + "の件で、言葉より先にあなたの手を見るようになりました。";
        }
        if ((item = mid(english, "If you wanted trust, the ", " was a poor place to start.")) != null) {
            return "信頼が欲しかったなら、" + item + "から始めるべきではありませんでした。";
        }

        // In the theft-related templates below, the captured text is placed where the Japanese
        // grammar needs it. Sometimes it goes first, and sometimes it follows a lead-in phrase.
        if ((item = mid(english, "You took my ", ". I want to hear why from you.")) != null) {
            return "私の" + item + "を取りましたね。なぜかあなたの口から聞きたいです。";
        }
        if ((item = mid(english, "Bring back the ", " and we can discuss what comes next.")) != null) {
            return item + "を返してください。それから今後のことを話しましょう。";
        }
        if ((item = mid(english, "Tell me where the ", " is now.")) != null) {
            return item + "が今どこにあるのか教えてください。";
        }
        if ((item = mid(english, "The village has heard about the ", ". People are watching you more closely now.")) != null) {
            return "村中が" + item + "のことを聞いています。今では皆、あなたを以前より注意深く見ています。";
        }
        if ((item = mid(english, "If you thought ", " would stay quiet, you do not know villages very well.")) != null) {
            return item + "のことが黙って済むと思ったなら、村というものを分かっていません。";
        }
        if ((item = mid(english, "People remember who takes from a ", " without permission.")) != null) {
            return "無断で" + item + "から物を取った人のことは、皆覚えています。";
        }
        if ((item = mid(english, "You can ask your question, but the story of ", " is standing beside you.")) != null) {
            return "質問は聞きます。でも、" + item + "を盗んだ話もあなたの隣に立っています。";
        }
        if ((item = mid(english, "Return ", " before this becomes a matter for the guards.")) != null) {
            return "衛兵沙汰になる前に" + item + "を返してください。";
        }
        if ((item = mid(english, "The ", " has been part of more conversations since you touched it.")) != null) {
            return "あなたが手を出してから、" + item + "のことが前よりずっと話題になっています。";
        }

        if ((item = mid(english, "I have heard about the ", ". That makes this greeting colder than it might have been.")) != null) {
            return item + "のことは聞いています。そのせいで、挨拶も本来より冷たくなります。";
        }
        if ((item = mid(english, "The village is small. A hand in the wrong ", " does not stay secret.")) != null) {
            return "村は狭いです。触るべきでない" + item + "に手を出せば、秘密にはできません。";
        }
        if ((item = mid(english, "A greeting is all I am offering while that ", " is still in memory.")) != null) {
            return "あの" + item + "のことをまだ覚えている間は、挨拶くらいしかできません。";
        }
        if ((item = mid(english, "Settle the matter at the ", ", then come back.")) != null) {
            return item + "の件を片付けてから、また来てください。";
        }

        // The next several templates have empty prefixes. They rely on the same isEmpty guard, so
        // a bare suffix with no item in front is not translated.
        if ((item = mid(english, "", " makes a poor gift. Most villagers would rather not handle it.")) != null && !item.isEmpty()) {
            return item + "は贈り物には向きません。たいていの村人は触りたくないでしょう。";
        }
        if ((item = mid(english, "", " sends the wrong message.")) != null && !item.isEmpty()) {
            return item + "では、意図と違う意味に受け取られます。";
        }
        if ((item = mid(english, "If you are trying to be kind, avoid ", ".")) != null) {
            return "親切のつもりなら、" + item + "は避けたほうがいいです。";
        }
        if ((item = mid(english, "", " is more warning than present.")) != null && !item.isEmpty()) {
            return item + "は贈り物というより警告に見えます。";
        }
        if ((item = mid(english, "Handing someone ", " is a quick way to sour the room.")) != null) {
            return item + "を手渡せば、あっという間に場の空気が悪くなります。";
        }
        if ((item = mid(english, "", " belongs somewhere else, not in someone's hands as a gift.")) != null && !item.isEmpty()) {
            return item + "は別の用途に使うもので、贈り物として人の手に渡すものではありません。";
        }
        if ((item = mid(english, "Most people here would call ", " a bad offering.")) != null) {
            return "ここでは、" + item + "をよくない贈り物だと思う人がほとんどです。";
        }
        if ((item = mid(english, "Better to arrive empty-handed than with ", ".")) != null) {
            return item + "を持ってくるくらいなら、手ぶらのほうがましです。";
        }
        if ((item = mid(english, "Do not wrap ", " and call it kindness.")) != null) {
            return item + "を包んで親切と呼ぶのはやめたほうがいいです。";
        }
        if ((item = mid(english, "", " is the kind of gift people remember for the wrong reason.")) != null && !item.isEmpty()) {
            return item + "は、悪い意味で記憶に残る贈り物です。";
        }
        if ((item = mid(english, "Most villagers would struggle to be pleased by ", ".")) != null) {
            return item + "をもらって喜べる村人は、ほとんどいないでしょう。";
        }
        if ((item = mid(english, "", " creates more trouble than gratitude as a present.")) != null && !item.isEmpty()) {
            return item + "は贈り物にすると、感謝より厄介事を生みます。";
        }
        if ((item = mid(english, "I would leave ", " out of any gift basket.")) != null) {
            return "贈り物を選ぶなら、" + item + "は入れません。";
        }
        if ((item = mid(english, "Giving ", " puts the receiver in an awkward position.")) != null) {
            return item + "を贈ると、受け取る側を困らせます。";
        }
        if ((item = mid(english, "You are more likely to get a frown than thanks for ", ".")) != null) {
            return item + "では、感謝より嫌な顔をされる可能性のほうが高いです。";
        }
        if ((item = mid(english, "Ask first if you are determined to give someone ", ".")) != null) {
            return item + "をどうしても贈りたいなら、先に本人へ聞いてください。";
        }
        if ((item = mid(english, "There are easier ways to show kindness than handing over ", ".")) != null) {
            return item + "を渡すより、もっと分かりやすく親切を示す方法があります。";
        }

        // Holds the two captures from two(), with index 0 the text before the middle separator and
        // index 1 the text after it.
        String[] a;
        // Example: "If you are choosing for farmers, bread is a thoughtful pick." yields a[0]
        // "farmers" and a[1] "bread". The Japanese output puts "farmers" before "向けに選ぶなら" and
        // "bread" after it.
        if ((a = two(english, "If you are choosing for ", ", ", " is a thoughtful pick.")) != null) {
            return a[0] + "向けに選ぶなら、" + a[1] + "は気の利いた選択です。";
        }
        if ((a = two(english, "For ", ", ", " shows you paid attention.")) != null) {
            return a[0] + "には、" + a[1] + "を選ぶとちゃんと相手を見ていることが伝わります。";
        }
        // This is a broad pattern that accepts any sentence ending in "." that contains " can make
        // good use of ". Only the non-empty check on a[0] limits it, so templates that must win
        // over it have to be checked before it.
        if ((a = two(english, "", " can make good use of ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "なら" + a[1] + "をうまく活用できます。";
        }
        if ((a = two(english, "", " suits ", " better than most gifts.")) != null && !a[0].isEmpty()) {
            return a[0] + "は、たいていの贈り物より" + a[1] + "によく合います。";
        }
        if ((item = mid(english, "You can tell someone knows the trade when they bring ", ".")) != null) {
            return item + "を持ってくる人を見ると、その仕事を分かっていると感じます。";
        }
        if ((item = mid(english, "That work gives ", " real value.")) != null) {
            return "その仕事では" + item + "に実用的な価値があります。";
        }
        if ((a = two(english, "", " is the kind of thing ", " remembers kindly.")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "が好意的に覚えてくれそうな品です。";
        }
        // Both captures come from around the first "? " after the prefix. If the first name
        // contains "? " itself, the split lands inside that name.
        if ((a = two(english, "A careful gift for ", "? ", ".")) != null) {
            return a[0] + "への気の利いた贈り物なら？ " + a[1] + "ですね。";
        }
        if ((a = two(english, "", " tends to respect a gift like ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "なら" + a[1] + "のような贈り物を高く評価するでしょう。";
        }
        if ((a = two(english, "", " feels personal to ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "にとって個人的な意味のある贈り物に感じられます。";
        }
        if ((a = two(english, "", " would recognize the care behind choosing ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "なら、" + a[1] + "を選んだ心遣いに気づくでしょう。";
        }
        if ((item = mid(english, "That item suits the work of ", " well.")) != null) {
            return "その品は" + item + "の仕事によく合います。";
        }
        if ((item = mid(english, "They would not have to search long for a purpose for ", ".")) != null) {
            return "その人なら" + item + "の使い道に困ることはないでしょう。";
        }
        if ((item = mid(english, "If I were shopping for ", ", that would make my list.")) != null) {
            return "私が" + item + "への買い物をするなら、それは候補に入れます。";
        }
        if ((item = mid(english, "They may not ask for ", ", but I expect they would welcome it.")) != null) {
            return "本人から" + item + "を求めることはないかもしれませんが、もらえば歓迎すると思います。";
        }
        if ((item = mid(english, "You have a good chance of pleasing ", " with that choice.")) != null) {
            return "その選択なら、" + item + "を喜ばせられる可能性は高いです。";
        }

        // This shares the "If you are choosing for " prefix with the positive template above, but
        // its suffix differs. A sentence ending in " is a thoughtful pick." is therefore never
        // taken here.
        if ((a = two(english, "If you are choosing for ", ", I would avoid ", ".")) != null) {
            return a[0] + "向けなら、" + a[1] + "は避けます。";
        }
        if ((a = two(english, "For ", ", ", " feels careless.")) != null) {
            return a[0] + "に" + a[1] + "を選ぶのは、少し配慮に欠けます。";
        }
        // The captures are swapped in the output: a[1], the recipient, comes first, and a[0], the
        // item, comes second, to fit the Japanese word order.
        if ((a = two(english, "Do not bring ", " to ", " and expect gratitude.")) != null) {
            return a[1] + "に" + a[0] + "を持っていって、感謝されるとは思わないほうがいいです。";
        }
        if ((a = two(english, "", " has little use for ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "には" + a[1] + "を使う理由があまりありません。";
        }
        // This must stay ahead of the general " is a poor match for " template. Otherwise "You may
        // mean well, but bread is a poor match for them." would split there, giving a[0] "You may
        // mean well, but bread" and a[1] "them".
        if ((item = mid(english, "You may mean well, but ", " is a poor match for them.")) != null) {
            return "善意でも、" + item + "はその人には合いません。";
        }
        // a[1] is not checked for emptiness here, so "X is a poor match for ." still matches, with
        // an empty recipient.
        if ((a = two(english, "", " is a poor match for ", ".")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "には合わない贈り物です。";
        }
        if ((a = two(english, "If I were gifting ", ", I would leave ", " at home.")) != null) {
            return "私が" + a[0] + "へ贈るなら、" + a[1] + "は家に置いていきます。";
        }
        // Only a[0] is required to be non-empty. The middle " may take " is found at its first
        // occurrence inside the body.
        if ((a = two(english, "", " may take ", " the wrong way.")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "を悪い意味に受け取るかもしれません。";
        }
        if ((item = mid(english, "For that profession, ", " is more nuisance than gift.")) != null) {
            return "その職業なら、" + item + "は贈り物というより邪魔になりそうです。";
        }
        if ((item = mid(english, "You can insult the trade without meaning to. ", " may do it.")) != null) {
            return "悪気がなくても仕事を侮辱することがあります。" + item + "はそう受け取られかねません。";
        }
        if ((a = two(english, "", " is the kind of thing ", " remembers sourly.")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "が嫌な印象で覚えそうな品です。";
        }
        if ((a = two(english, "", " does not suit the tastes of ", " at all.")) != null && !a[0].isEmpty()) {
            return a[0] + "は" + a[1] + "の好みにはまったく合いません。";
        }
        if ((item = mid(english, "I would not put ", " in the position of accepting that politely.")) != null) {
            return item + "に、礼儀として受け取らなければならない状況を作りたくはありません。";
        }
        if ((item = mid(english, "Their work gives them little reason to want ", ".")) != null) {
            return "その仕事では" + item + "を欲しがる理由がほとんどありません。";
        }
        // This is the last empty-prefix single-capture template. A message that is exactly the
        // suffix skips it because of the isEmpty check.
        if ((item = mid(english, "", " has turned down similar items before.")) != null && !item.isEmpty()) {
            return item + "は似たような品を以前にも断っています。";
        }
        if ((item = mid(english, "There are many things ", " would appreciate more.")) != null) {
            return item + "なら、もっと喜ぶ物がいくらでもあります。";
        }
        if ((item = mid(english, "Avoid ", " unless they specifically request it.")) != null) {
            return item + "は、本人から頼まれない限り避けてください。";
        }

        // This is reached when no template matched, including the case where the " from the "
        // branch found no separator. The input object itself is returned.
        return english;
    }
}
