/*
 * Turns fixed English remarks about family members, each with one embedded name, into Japanese
 * sentences by matching the incoming string against prefix and suffix templates. mid cuts out the
 * text between a template's fixed start and end, and translate tries its templates in written
 * order, splicing the captured name into the Japanese sentence of the first one that fits. Text
 * that fits no template is returned unchanged, and null stays null. The class is a Mixin aimed by
 * name at the payload type in its annotation; @Pseudo lets that target be absent when building,
 * and the class keeps no state.
 */
package com.ralvelia.kingdoms.legacy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsFamilyDynamicPayloadMixin {
    // Returns the text between prefix and suffix, or null when the text does not fit the pattern.
    private static String mid(String text, String prefix, String suffix) {
        // Both ends must fit before anything is cut. With an empty prefix, startsWith always
        // holds, so only the suffix decides and everything before it becomes the result.
        if (text == null || !text.startsWith(prefix) || !text.endsWith(suffix)) return null;
        int end = text.length() - suffix.length();
        // A prefix and a suffix can both fit while sharing characters. For prefix "ab", suffix
        // "ba" and text "aba", end is 3 - 2 = 1, which is below 2. Returning null here keeps
        // substring from being called with end before begin, which would throw
        // StringIndexOutOfBoundsException.
        if (end < prefix.length()) return null;
        // When the text is exactly prefix plus suffix, end equals the prefix length and the result
        // is the empty string, not null. translate then treats it as a match with an empty name.
        return text.substring(prefix.length(), end);
    }

    /**
     * Checks the templates strictly top to bottom and returns on the first one whose prefix and
     * suffix both fit, so a sentence that two templates could match is always handled by the
     * earlier one. When adding a template, place it so that no earlier template also fits its
     * sentences, especially the empty-prefix ones that match on the ending alone.
     */
    public static String translate(String text) {
        // Null is passed straight through rather than reaching mid, which would also give null for
        // every template and end at the final return anyway.
        if (text == null) return null;
        // Each condition assigns the capture for the current template and tests it in one
        // expression, so the returned sentence uses the name from the template that just matched.
        String name;
        if ((name = mid(text, "I still ask ", " for advice when I already know what they will say.")) != null)
            return "何を言われるか分かっていても、今でも" + name + "に相談する。";
        if ((name = mid(text, "", " can tell I am worried before I find the words for it.")) != null)
            return name + "は、私が言葉にする前から心配しているのに気づく。";
        if ((name = mid(text, "I owe ", " more patience than I showed when I was younger.")) != null)
            return "若いころよりもっと、" + name + "には辛抱強く接するべきだったと思う。";
        if ((name = mid(text, "When I am ill, ", " checks on me without making a fuss.")) != null)
            return "私が病気になると、" + name + "は大げさにせず様子を見に来てくれる。";
        // With a bare "." suffix the prefix carries the whole match: anything after "watching " up
        // to the final period is taken as the name, including any inner punctuation.
        if ((name = mid(text, "I learned how to make a home by watching ", ".")) != null)
            return name + "を見て、家というものの作り方を学んだ。";
        if ((name = mid(text, "", " remembers stories about me that I cannot recall.")) != null)
            return name + "は、私自身が覚えていない昔の話まで覚えている。";
        if ((name = mid(text, "We disagree, but I never doubt that ", " wants me safe.")) != null)
            return "意見はぶつかっても、" + name + "が私の無事を願っていることは疑わない。";
        if ((name = mid(text, "I save good news for ", " because their happiness makes it better.")) != null)
            return "良い知らせは" + name + "に取っておく。喜んでくれると、もっと嬉しくなるから。";
        if ((name = mid(text, "If ", " called from across the village, I would know the voice at once.")) != null)
            return "村の向こうからでも、" + name + "に呼ばれたらすぐ声が分かる。";
        if ((name = mid(text, "I notice every new thing ", " learns and try not to make a ceremony of it.")) != null)
            return name + "が新しく覚えたことは全部気づくけど、いちいち大騒ぎしないようにしている。";
        if ((name = mid(text, "", " asks questions I am not always ready to answer.")) != null)
            return name + "は、いつもすぐ答えられるとは限らない質問をしてくる。";
        if ((name = mid(text, "I want the village to feel safe enough for ", " to be curious.")) != null)
            return name + "が安心して好奇心を持てるくらい、この村を安全な場所にしたい。";
        if ((name = mid(text, "I keep snacks nearby because ", " is always hungry at the wrong time.")) != null)
            return name + "は決まって妙な時間にお腹を空かせるから、おやつを近くに置いている。";
        if ((name = mid(text, "", " has started copying phrases I did not know I used.")) != null)
            return name + "が、私自身も口癖だと気づいていなかった言い回しを真似し始めた。";
        if ((name = mid(text, "I try to listen when ", " tells a story with no clear ending.")) != null)
            return name + "が終わりの見えない話をしても、なるべく最後まで聞くようにしている。";
        if ((name = mid(text, "I know ", " will outgrow my hand before I am ready.")) != null)
            return "私の心の準備より先に、" + name + "は手をつながなくなるほど大きくなるんだろうな。";
        if ((name = mid(text, "When the bell rings, finding ", " is my first thought.")) != null)
            return "鐘が鳴ったら、真っ先に" + name + "を探す。";
        if ((name = mid(text, "", " and I can argue over nothing and share a meal five minutes later.")) != null)
            return name + "とは、どうでもいいことでけんかしても五分後には同じ食卓を囲める。";
        // Another period-only suffix; the prefix must match exactly, including its trailing space,
        // or the text falls through to later templates.
        if ((name = mid(text, "Nobody can embarrass me with an old story as quickly as ", ".")) != null)
            return "昔話で私を恥ずかしがらせる速さなら、" + name + "にかなう人はいない。";
        if ((name = mid(text, "I know when ", " is lying because we learned the trick together.")) != null)
            return name + "が嘘をつくと分かる。昔、一緒にそのやり方を覚えたから。";
        if ((name = mid(text, "", " still calls me by a name nobody else is allowed to use.")) != null)
            return name + "だけは、今でもほかの誰にも呼ばせない昔の呼び名で私を呼ぶ。";
        if ((name = mid(text, "I complain about ", " more freely than I let anyone else do.")) != null)
            return name + "の愚痴は私が一番言うけど、ほかの人には同じように言わせたくない。";
        if ((name = mid(text, "", " remembers the family from an angle only they can share.")) != null)
            return name + "は、きょうだいにしか分からない角度から家族のことを覚えている。";
        if ((name = mid(text, "Life would be quieter without ", ", but not better.")) != null)
            return name + "がいなければ静かにはなる。でも、良くはならない。";
        if ((name = mid(text, "", " can settle an argument by remembering how it ended last time.")) != null)
            return name + "は、前にも同じ言い争いがどう終わったか覚えていて、場を収めることがある。";
        if ((name = mid(text, "I bring ", " small chores so they can still feel useful.")) != null)
            return name + "がまだ役に立てると感じられるよう、小さな仕事を持っていく。";
        // Several templates end in a "knows ..." suffix with an empty prefix. They are told apart
        // only by the rest of the suffix, so their relative order matters only if one suffix ends
        // with another.
        if ((name = mid(text, "", " knows which old warnings are worth keeping.")) != null)
            return name + "は、昔からの警告のうち何を今も守るべきか知っている。";
        if ((name = mid(text, "I have started repeating advice I once ignored from ", ".")) != null)
            return "昔は聞き流していた" + name + "の助言を、今では自分が口にするようになった。";
        if ((name = mid(text, "The children gather when ", " begins a story.")) != null)
            return name + "が話を始めると、子どもたちが集まってくる。";
        if ((name = mid(text, "I walk more slowly beside ", " and notice more because of it.")) != null)
            return name + "と歩くときはゆっくりになる。そのぶん、普段よりいろいろなものが目に入る。";
        if ((name = mid(text, "", " can name families who left before I was born.")) != null)
            return name + "は、私が生まれる前に村を去った家族の名前まで知っている。";
        if ((name = mid(text, "A quiet afternoon with ", " teaches me more than a lecture.")) != null)
            return name + "と静かに過ごす午後のほうが、長い説教より学ぶことが多い。";
        if ((name = mid(text, "I mend things properly because ", " may use them after me.")) != null)
            return "いつか" + name + "が使うかもしれないから、物はきちんと直しておく。";
        // The match covers the whole sentence ending, so this template and the later " makes the
        // future feel practical rather than distant." never catch each other's text.
        if ((name = mid(text, "", " makes tomorrow feel close enough to prepare for.")) != null)
            return name + "のことを考えると、明日が準備できるほど近いものに感じる。";
        if ((name = mid(text, "The trees we plant now may shade ", " one day.")) != null)
            return "今植える木が、いつか" + name + "に木陰を作るかもしれない。";
        if ((name = mid(text, "I try to leave fewer old grudges for ", " to carry.")) != null)
            return name + "に古い恨みまで背負わせないようにしたい。";
        if ((name = mid(text, "Teaching ", " patience reminds me to practice it.")) != null)
            return name + "に我慢を教えていると、自分も実践しなきゃと思わされる。";
        if ((name = mid(text, "I want ", " to know our mistakes without repeating them.")) != null)
            return name + "には私たちの過ちを知ってほしい。でも、繰り返してほしくはない。";
        if ((name = mid(text, "Every safe path we build gives ", " a little more freedom.")) != null)
            return "安全な道を一つ作るたび、" + name + "が自由に歩ける場所が少し増える。";
        if ((name = mid(text, "Thinking of ", " turns ordinary work into a promise.")) != null)
            return name + "のことを思うと、いつもの仕事まで未来への約束に感じる。";
        if ((name = mid(text, "I may not see ", " daily, but family news reaches them quickly.")) != null)
            return name + "とは毎日会わなくても、家族の知らせはすぐ届く。";
        if ((name = mid(text, "", " knows one branch of the family better than I do.")) != null)
            return name + "は、家系のある一方の枝について私よりずっと詳しい。";
        if ((name = mid(text, "Distance makes visits with ", " feel worth planning.")) != null)
            return "少し離れているぶん、" + name + "に会う日はちゃんと予定を立てる価値がある。";
        if ((name = mid(text, "", " always brings a story from beyond our usual paths.")) != null)
            return name + "はいつも、私たちが普段歩かない場所から話を持ってきてくれる。";
        if ((name = mid(text, "Family with ", " is quieter than most, but no less real.")) != null)
            return name + "との家族関係は少し静かだけど、ほかより薄いわけじゃない。";
        if ((name = mid(text, "I still look toward ", " old seat without meaning to.")) != null)
            return "今でも無意識に、" + name + "が座っていた席へ目を向けてしまう。";
        if ((name = mid(text, "Some days I remember ", " with a smile before the grief arrives.")) != null)
            return "日によっては、悲しみが来る前にまず笑顔で" + name + "を思い出せる。";
        if ((name = mid(text, "I miss asking ", " questions that seemed unimportant then.")) != null)
            return "当時はどうでもいいと思っていたことを、" + name + "に聞けないのが今は寂しい。";
        if ((name = mid(text, "When I repeat ", " advice, the loss feels less final.")) != null)
            return name + "の助言を口にすると、別れが少しだけ決定的でないように感じる。";
        if ((name = mid(text, "I care about ", ", but that does not make our history simple.")) != null)
            return name + "のことは大切に思っている。でも、それで私たちの過去が単純になるわけじゃない。";
        if ((name = mid(text, "", " knows why I keep some distance.")) != null)
            return "私が少し距離を置いている理由は、" + name + "も分かっている。";
        if ((name = mid(text, "Some conversations with ", " are better saved for private rooms.")) != null)
            return name + "とする話の中には、人のいない場所まで取っておいたほうがいいものもある。";
        // The prefix "Ask " is short, but the full suffix must also fit, so only this exact
        // sentence shape matches.
        if ((name = mid(text, "Ask ", " directly if you want their side of it.")) != null)
            return name + "側の話が聞きたいなら、本人に直接聞いて。";
        if ((name = mid(text, "I look for ", " when I have news I cannot keep to myself.")) != null)
            return "一人では抱えていられない知らせがあると、まず" + name + "を探す。";
        if ((name = mid(text, "", " knows when to offer advice and when to sit quietly.")) != null)
            return name + "は、助言したほうがいいときと、黙ってそばにいたほうがいいときを分かっている。";
        if ((name = mid(text, "I feel less guarded when ", " is in the room.")) != null)
            return name + "が同じ部屋にいると、少し警戒を解ける。";
        if ((name = mid(text, "A walk with ", " can rescue an otherwise miserable evening.")) != null)
            return "最悪になりそうな夜でも、" + name + "と歩けば救われることがある。";
        if ((name = mid(text, "I trust ", " with fears I would rather make into jokes.")) != null)
            return "本当は冗談にしてごまかしたい怖さも、" + name + "には話せる。";
        if ((name = mid(text, "I am happier with ", " than I know how to say gracefully.")) != null)
            return "うまく言葉にできないくらい、" + name + "といると幸せだ。";
        if ((name = mid(text, "I rehearse simple greetings for ", " and still say something odd.")) != null)
            return name + "への普通の挨拶を練習しても、結局変なことを言ってしまう。";
        if ((name = mid(text, "", " can make crossing the square feel like a difficult task.")) != null)
            return name + "がいるだけで、広場を横切ることまで難しく感じる。";
        if ((name = mid(text, "Every ordinary kindness from ", " feels more important than it should.")) != null)
            return name + "の何気ない親切が、必要以上に特別なことに感じられる。";
        if ((name = mid(text, "I keep wondering whether ", " has noticed me noticing them.")) != null)
            return "私が" + name + "を気にしていることに、本人が気づいているのかずっと考えてしまう。";
        // Like the argue template, the name is everything before " and I", so a text naming two
        // people yields both names together as one capture.
        if ((name = mid(text, "", " and I are still discovering which habits fit together.")) != null)
            return name + "とは、どんな習慣なら一緒にうまくやれるのか、まだ見つけている途中だ。";
        if ((name = mid(text, "I like hearing how ", " tells a story I already know.")) != null)
            return "もう知っている話でも、" + name + "がどう語るのか聞くのが好きだ。";
        if ((name = mid(text, "", " has met enough of my family to understand the warnings.")) != null)
            return name + "はもう十分うちの家族に会ったから、私が前もって言っていた意味も分かったと思う。";
        if ((name = mid(text, "Each meeting with ", " feels a little less nervous and more natural.")) != null)
            return name + "と会うたび、少しずつ緊張が減って自然になっていく。";
        if ((name = mid(text, "", " and I keep finding new details that need deciding.")) != null)
            return name + "とは、決めなきゃいけない細かいことが次々見つかる。";
        if ((name = mid(text, "", " makes the future feel practical rather than distant.")) != null)
            return name + "といると、未来が遠い話じゃなく、実際に準備するものに感じる。";
        // A period-only suffix again; everything after "doubt " up to the last character is the
        // name.
        if ((name = mid(text, "Some preparations are stressful, but none make me doubt ", ".")) != null)
            return "準備には大変なこともある。でも、それで" + name + "を疑うことはない。";
        if ((name = mid(text, "", " knows which chores I avoid and leaves me one anyway.")) != null)
            return name + "は私が避けている家事を知っていて、それでも一つはちゃんと残しておく。";
        if ((name = mid(text, "", " has seen me at my least impressive and stayed close.")) != null)
            return name + "は私の一番格好悪いところも見たけど、それでもそばにいてくれた。";
        if ((name = mid(text, "Home is partly a place and partly the sound of ", " moving through it.")) != null)
            return "家って、場所でもあるけど、" + name + "がそこで動く音でもあるんだと思う。";
        if ((name = mid(text, "I can wish ", " well without wanting our old life back.")) != null)
            return "昔の暮らしに戻りたいと思わなくても、" + name + "の幸せを願うことはできる。";
        if ((name = mid(text, "I learned things from ", " that still help me.")) != null)
            return name + "から学んだことで、今でも役に立っているものがある。";
        if ((name = mid(text, "I still save a thought for ", " at the end of each day.")) != null)
            return "一日の終わりには、今でも" + name + "のことを思う時間を残している。";
        // The name is cut before " news", so a possessive form such as "Mira's" stays inside the
        // capture.
        if ((name = mid(text, "I tell ", " news in my head when something important happens.")) != null)
            return "大事なことがあると、頭の中で" + name + "に知らせている。";
        if ((name = mid(text, "The village remembers ", " with me, which makes the burden lighter.")) != null)
            return "村のみんなも一緒に" + name + "を覚えていてくれる。それだけで少し荷が軽くなる。";
        // The capture ends before " and me", so "What happens between Mira and me is not village
        // entertainment." yields "Mira".
        if ((name = mid(text, "What happens between ", " and me is not village entertainment.")) != null)
            return name + "と私の間のことは、村のみんなの見世物じゃない。";
        if ((name = mid(text, "", " knows I need time when something feels wrong.")) != null)
            return "何かおかしいと感じたとき、私には時間が必要だと" + name + "は分かっている。";
        if ((name = mid(text, "I watch what ", " does, not only what they promise.")) != null)
            return name + "については、約束だけじゃなく実際に何をするかを見ている。";
        if ((name = mid(text, "", " checks my pockets because I collect too many things.")) != null)
            return name + "は、私がいろんな物を拾いすぎるからポケットを確認する。";
        if ((name = mid(text, "I know where ", " stands when the square gets crowded.")) != null)
            return "広場が混んだとき、" + name + "がどこに立つか知ってるよ。";
        if ((name = mid(text, "", " makes soup better than anyone, except the bits I do not like.")) != null)
            return name + "のスープが一番おいしい。嫌いな具のところ以外はね。";
        if ((name = mid(text, "When I wake from a bad dream, ", " knows before I call.")) != null)
            return "怖い夢で目が覚めると、呼ぶ前から" + name + "が気づく。";
        if ((name = mid(text, "I help ", " with chores if carrying one tiny thing counts.")) != null)
            return "小さい物を一個運ぶのも手伝いに入るなら、" + name + "のお手伝いをしてるよ。";
        // The suffix spans two clauses, and the whole of it, through "every morning.", must be
        // present at the end for this template to fit.
        if ((name = mid(text, "", " says I grow while I sleep, so I check every morning.")) != null)
            return "寝ている間に大きくなるって" + name + "が言うから、毎朝確かめてる。";
        if ((name = mid(text, "I can tell when ", " is worried even if they smile.")) != null)
            return name + "が笑っていても、心配してるときは分かる。";
        if ((name = mid(text, "", " knows which story makes me sleepy fastest.")) != null)
            return name + "は、どの話なら私が一番早く眠くなるか知ってる。";
        if ((name = mid(text, "I save my biggest questions until ", " is busy.")) != null)
            return "一番大きな質問は、" + name + "が忙しいときまで取っておくんだ。";
        if ((name = mid(text, "If the bell rings, I go straight to ", ".")) != null)
            return "鐘が鳴ったら、すぐ" + name + "のところへ行く。";
        if ((name = mid(text, "", " and I race to the well, but they sometimes start early.")) != null)
            return name + "とは井戸まで競走するけど、ときどき先にスタートするんだ。";
        if ((name = mid(text, "", " knows my hiding place, so now it is our hiding place.")) != null)
            return name + "に隠れ場所を知られたから、今は二人の隠れ場所になった。";
        if ((name = mid(text, "I can make ", " laugh when they are trying to be angry.")) != null)
            return name + "が怒ってるふりをしてても、笑わせられるよ。";
        if ((name = mid(text, "", " teaches me games with too many rules.")) != null)
            return name + "は、ルールが多すぎる遊びを教えてくる。";
        if ((name = mid(text, "When someone else is mean to ", ", I forget that I was mad.")) != null)
            return "ほかの人が" + name + "に意地悪すると、自分が怒ってたことなんて忘れちゃう。";
        if ((name = mid(text, "The house feels too quiet when ", " is away.")) != null)
            return name + "がいないと、家が静かすぎる。";
        if ((name = mid(text, "", " tells stories that take longer than bedtime.")) != null)
            return name + "の話は、寝る時間を過ぎても終わらないくらい長い。";
        if ((name = mid(text, "", " slips me treats and says not to make a fuss.")) != null)
            return name + "はこっそりおやつをくれて、大騒ぎするなって言う。";
        if ((name = mid(text, "", " lets me ask the same question twice.")) != null)
            return name + "は同じ質問を二回しても怒らない。";
        if ((name = mid(text, "I like sitting beside ", " when everyone else is loud.")) != null)
            return "みんながうるさいときは、" + name + "の隣に座るのが好き。";
        if ((name = mid(text, "", " says I will understand one day. I hope it is soon.")) != null)
            return "いつか分かるって" + name + "は言う。早くその「いつか」が来てほしい。";
        if ((name = mid(text, "", " visits with new games and leaves with some of my snacks.")) != null)
            return name + "は新しい遊びを持って来て、私のおやつを少し持って帰る。";
        if ((name = mid(text, "", " knows a shortcut that always has extra mud.")) != null)
            return name + "は近道を知ってるけど、いつも泥が多い道なんだ。";
        if ((name = mid(text, "", " says being related means I have to help.")) != null)
            return "親戚なんだから手伝わなきゃって" + name + "は言う。";
        // This is the last template. The suffix " knows children from another part of the
        // village." must close the text exactly, with no trailing space or extra punctuation.
        if ((name = mid(text, "", " knows children from another part of the village.")) != null)
            return name + "は村の別の場所にいる子どもたちも知ってる。";
        // Text matching none of the templates is returned as it came in, so untranslated lines
        // still reach the caller rather than becoming null.
        return text;
    }
}
