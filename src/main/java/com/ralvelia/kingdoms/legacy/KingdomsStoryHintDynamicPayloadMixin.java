/*
 * Translates English hint sentences into Japanese by matching each one against a fixed list of
 * English templates and filling the matching Japanese template with converted values. Each Rule
 * compiles its English template into an anchored regular expression, with one capture group per
 * {name} placeholder; the kind of capture comes from captureRegex. translate tries the rules in
 * array order and returns the first successful rewrite, or the input unchanged if none matches.
 * Captured values go through normalize, which maps directions, distances and height phrases to
 * Japanese and removes a leading English article from the target name, before being substituted
 * into the Japanese template.
 */
package com.ralvelia.kingdoms.legacy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Translates English story hint text into Japanese. Each known English template
 * is turned into a regular expression; the captured variable parts are
 * converted and inserted into the matching Japanese template.
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class KingdomsStoryHintDynamicPayloadMixin {
    /**
     * Matches a placeholder such as {target_article} and captures its bare name in group 1. It
     * must stay declared above RULES: static fields are initialized in source order, and every
     * Rule constructor reads TOKEN, so moving it below would leave it null while the rules are
     * built.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([A-Za-z0-9_]+)\\}");

    /**
     * Pairs of English source template and Japanese target template, tried in this order by
     * translate. The first rule whose whole pattern matches wins, so if two sources could match
     * the same sentence, the earlier one decides the output. Placeholders in a target are filled
     * by name, so they may appear in a different order from the source. A rule whose source
     * contains {vertical} also matches sentences with no height phrase, because that capture
     * allows the empty string.
     */
    private static final Rule[] RULES = new Rule[] {
            new Rule("If trouble meets you near {distance} {direction}{vertical}, turn back. The lead to {target_article} is not worth your life.",
                    "{direction}へ{distance}ほど進んだ辺りで危険に遭ったら引き返せ。{target_article}への手掛かりに命を懸ける必要はない{vertical}。"),
            new Rule("A careful traveler placed {target_article} {distance} {direction}{vertical}. I trust their measure more than their nerves.",
                    "慎重な旅人は、{target_article}を{direction}へ{distance}の所だと示した。あの人の度胸より測り方の方を信じている{vertical}。"),
            new Rule("I would scout the last stretch before walking straight into {target_article}. It lies {distance} {direction}{vertical}.",
                    "{target_article}へ真っすぐ踏み込む前に、最後の区間は偵察した方がいい。場所は{direction}へ{distance}ほど先だ{vertical}。"),
            new Rule("Begin watching the terrain after {distance} {direction}{vertical}. The signs of {target_article} should appear there.",
                    "{direction}へ{distance}進んだら地形をよく見ろ。{target_article}の目印が現れるはずだ{vertical}。"),
            new Rule("Mark the road home while going {distance} {direction}{vertical}. Finding {target_article} is only half the trip.",
                    "{direction}へ{distance}進む間は帰り道に印を付けておけ。{target_article}を見つけても、それで旅は半分だ{vertical}。"),
            new Rule("The small cross at {distance} {direction}{vertical} is {target_article}. The rest of the road is your judgment.",
                    "{direction}へ{distance}の所にある小さな十字が{target_article}だ。その先をどう進むかは自分で判断してくれ{vertical}。"),
            new Rule("Carry supplies for the trip {distance} {direction}{vertical}. You may not find shelter near {target_article}.",
                    "{direction}へ{distance}進む旅に備えて物資を持て。{target_article}の近くで雨宿りできるとは限らない{vertical}。"),
            new Rule("The directions are better than the rumor for once. Travel {distance} {direction} to reach {target_article}.",
                    "今回は噂より道順の方が確かだ。{target_article}へ行くなら、{direction}へ{distance}進め。"),
            new Rule("Start at sunrise and keep {direction} for {distance}. You should see {target_article} before turning back.",
                    "日の出とともに出て、{direction}へ{distance}進め。引き返す前に{target_article}が見えるはずだ。"),
            new Rule("Terrain changes faster than ink. Trust the mark at {distance} {direction}{vertical}, then trust your eyes.",
                    "地形はインクより早く変わる。{direction}へ{distance}の印を信じ、最後は自分の目を信じろ{vertical}。"),
            new Rule("The scale is rough, but the position is sound. Look {distance} {direction}{vertical} for {target_article}.",
                    "縮尺は大まかだが、位置は確かだ。{direction}へ{distance}の辺りで{target_article}を探せ{vertical}。"),
            new Rule("Watch for the land to change after you have gone {distance} {direction}. That should be {target_article}.",
                    "{direction}へ{distance}進んだら、土地の変化を探せ。そこが{target_article}のはずだ。"),
            new Rule("If night catches you before {target_article}, camp short of the mark at {distance} {direction}{vertical}.",
                    "{target_article}に着く前に夜になったら、{direction}へ{distance}の目印より少し手前で野営するといい{vertical}。"),
            new Rule("Bad weather could hide the signs, but the distance is still {distance} {direction} to {target_article}.",
                    "悪天候で目印が隠れるかもしれないが、{target_article}までは今も{direction}へ{distance}だ。"),
            new Rule("The ground may slow you, so judge {distance} {direction}{vertical} by distance rather than travel time.",
                    "地面のせいで進みが遅くなるかもしれない。{direction}へ{distance}という距離を、移動時間ではなく実際の距離で見積もれ{vertical}。"),
            new Rule("The witness sounded certain about the measure. {target_article} waits {distance} {direction}{vertical}.",
                    "目撃者は距離にかなり自信がありそうだった。{target_article}は{direction}へ{distance}ほど進んだ地点にある{vertical}。"),
            new Rule("This should save you some wandering. {target_article} is marked about {distance} {direction}{vertical}.",
                    "これで少しは迷わずに済むはずだ。{target_article}の印は{direction}へ約{distance}の所にある{vertical}。"),
            new Rule("I marked the route as best I could. Look for {target_article} around {distance} {direction}{vertical}.",
                    "分かる範囲で道筋に印を付けた。{direction}へ{distance}の辺りで{target_article}を探せ{vertical}。"),
            new Rule("I drew the safest route I know toward {target_article}. It ends near {distance} {direction}{vertical}.",
                    "{target_article}へ向かう中で、私が知る一番安全な道を描いた。終点は{direction}へ{distance}ほど進んだ辺りになる{vertical}。"),
            new Rule("If {target_article} is not at {distance} {direction}, come tell me. Someone gave us a poor measure.",
                    "{direction}へ{distance}進んでも{target_article}がなければ、戻って教えてくれ。誰かの距離の見積もりが間違っていたことになる。"),
            new Rule("Put a mark on your map {distance} {direction}. That is where I would search for {target_article}.",
                    "地図の{direction}へ{distance}の所に印を付けろ。私ならそこで{target_article}を探す。"),
            new Rule("The inked circle shows {target_article} about {distance} {direction}{vertical}. Keep the map dry.",
                    "インクで描いた円が{target_article}を示している。場所は{direction}へ約{distance}だ。地図を濡らすな{vertical}。"),
            new Rule("Head {direction} for about {distance}{vertical}. That should bring you near {target_article}.",
                    "{direction}へ約{distance}進め。そこまで行けば{target_article}の近くに出るはずだ{vertical}。"),
            new Rule("Bring enough food for {distance} toward the {direction}. The lead ends at {target_article}.",
                    "{direction}へ{distance}進めるだけの食料を持っていけ。手掛かりの先に{target_article}がある。"),
            new Rule("I checked the route twice. {target_article} belongs about {distance} {direction} from here.",
                    "道順は二度確認した。ここから{direction}へ約{distance}の所に{target_article}がある。"),
            new Rule("Use your compass with the map. {target_article} should be {distance} {direction}{vertical}.",
                    "地図とコンパスを一緒に使え。{target_article}は{direction}へ{distance}ほど先のはずだ{vertical}。"),
            new Rule("Keep a steady pace {direction}. At roughly {distance}, begin looking for {target_article}.",
                    "{direction}へ一定の速さで進め。およそ{distance}進んだら、{target_article}を探し始めるといい。"),
            new Rule("{target_article} is marked here. Follow the map about {distance} {direction}{vertical}.",
                    "{target_article}はここに印を付けてある。地図に従って{direction}へ約{distance}進め{vertical}。"),
            new Rule("The directions I heard were clear enough. {distance} {direction} for {target_article}.",
                    "聞いた道順はかなりはっきりしていた。{target_article}までは{direction}へ{distance}だ。"),
            new Rule("The details I heard were {distance} {direction}{vertical}, give or take a little fear.",
                    "聞いた詳しい話では、多少怖がって大げさに言っているとしても、方角と距離は{direction}へ{distance}ほどだ{vertical}。"),
            new Rule("This map should lead toward {target_article}, about {distance} {direction}{vertical}.",
                    "この地図なら{target_article}へ向かえるはずだ。場所は{direction}へ約{distance}ほど先だ{vertical}。"),
            new Rule("Leave at dawn for {target_article}. The route runs {distance} {direction}{vertical}.",
                    "{target_article}へ行くなら夜明けに出ろ。道は{direction}へ{distance}続いている{vertical}。"),
            new Rule("About {distance} {direction}, if the rumor has not wandered too far from the truth.",
                    "噂が大きくずれていなければ、{direction}へ約{distance}だ。"),
            new Rule("I would start around {distance} {direction}{vertical} if you want {target_article}.",
                    "{target_article}を探すなら、{direction}へ{distance}ほど進んだ辺りから始めるといい{vertical}。"),
            new Rule("If the story is right, {target_article} is about {distance} {direction}{vertical}.",
                    "話が正しければ、{target_article}は{direction}へ約{distance}の所にある{vertical}。"),
            new Rule("Head {direction} for about {distance}. That should put you near {target_article}.",
                    "{direction}へ約{distance}進め。そこまで行けば{target_article}の近くに出るはずだ。"),
            new Rule("{target_article} should be about {distance} {direction}, if the rumor is honest.",
                    "噂が正しければ、{target_article}は{direction}へ約{distance}の所にあるはずだ。"),
            new Rule("I keep hearing about {target_article} around {distance} {direction}{vertical}.",
                    "{target_article}は{direction}へ約{distance}の辺りだという話をよく聞く{vertical}。"),
            new Rule("Try searching about {distance} {direction}{vertical} for {target_article}.",
                    "{direction}へ約{distance}の辺りで{target_article}を探してみるといい{vertical}。"),
            new Rule("I would start looking for {target_article} around {distance} {direction}.",
                    "{target_article}を探すなら、{direction}へ{distance}ほど進んだ辺りから始める。"),
            new Rule("The traveler who measured it put {target_article} {distance} {direction}.",
                    "距離を測った旅人によれば、{target_article}は{direction}へ{distance}の所だ。"),
            new Rule("The rumor puts {target_article} roughly {distance} {direction}{vertical}.",
                    "噂では、{target_article}は{direction}へおよそ{distance}の所だ{vertical}。"),
            new Rule("{target_article} is said to be close to {distance} {direction}{vertical}.",
                    "{target_article}は{direction}へ{distance}ほどの所にあると言われている{vertical}。"),
            new Rule("If you walk about {distance} {direction}, you may find {target_article}.",
                    "{direction}へ約{distance}歩けば、{target_article}が見つかるかもしれない。"),
            new Rule("I put the mark where the rumor points. {distance} {direction}{vertical}.",
                    "噂が指している場所に印を付けた。{direction}へ{distance}ほど先だ{vertical}。"),
            new Rule("About {distance} {direction}{vertical}. That is where the story points.",
                    "{direction}へ約{distance}。話が指しているのはそこだ{vertical}。"),
            new Rule("I marked {target_article}. Look about {distance} {direction}{vertical}.",
                    "{target_article}に印を付けた。{direction}へ約{distance}の辺りを探せ{vertical}。"),
            new Rule("{target_article} should sit around {distance} {direction}{vertical}.",
                    "{target_article}は{direction}へ約{distance}の辺りにあるはずだ{vertical}。"),
            new Rule("I caught wind of {target_article} about {distance} {direction}.",
                    "{target_article}が{direction}へ約{distance}の所にあるという話を聞いた。"),
            new Rule("Try looking about {distance} {direction} for {target_article}.",
                    "{direction}へ約{distance}進んだ辺りで{target_article}を探してみるといい。"),
            new Rule("The talk puts {target_article} roughly {distance} {direction}.",
                    "話では、{target_article}は{direction}へおよそ{distance}の所にある。"),
            new Rule("{target_article} is said to be about {distance} {direction}.",
                    "{target_article}は{direction}へ約{distance}の所にあると言われている。"),
            new Rule("Do not wait for dusk to search {vague_direction}{vertical}. That is when the stories about {target_article} grow worse.",
                    "{vague_direction}を探すなら夕暮れまで待つな。その時間になると{target_article}の話はもっと物騒になる{vertical}。"),
            new Rule("I cannot vouch for the tale, but the name {target_article} keeps following travelers from {vague_direction}{vertical}.",
                    "その話を保証はできないが、{vague_direction}から来る旅人の口から何度も{target_article}という名を聞く{vertical}。"),
            new Rule("I would not call it certain, but {target_article} keeps coming up when people mention {vague_direction}{vertical}.",
                    "確実とは言えないが、{vague_direction}の話になると何度も{target_article}の名が出てくる{vertical}。"),
            new Rule("An old road bends toward {target_article} somewhere {vague_direction}{vertical}. Roads usually remember a reason.",
                    "古い道が{vague_direction}のどこかで{target_article}の方へ曲がっている。道にはたいてい、そうなる理由がある{vertical}。"),
            new Rule("Approach {vague_direction}{vertical} carefully if you seek {target_article}. A rumor can still lead into danger.",
                    "{target_article}を探すなら、{vague_direction}へ慎重に進め。噂でも危険な場所へ導くことはある{vertical}。"),
            new Rule("Villagers who know that country avoid one path {vague_direction}{vertical}. They say it passes {target_article}.",
                    "あの土地を知る村人たちは、{vague_direction}へ延びるある道を避けている。その道は{target_article}の近くを通るそうだ{vertical}。"),
            new Rule("People have seen lights near {target_article} {vague_direction}{vertical}, though no one stayed to count them.",
                    "{target_article}の近く、{vague_direction}の方で灯りを見た者がいるらしい。ただ、数えるほど長居した者はいない{vertical}。"),
            new Rule("There is talk of {target_article} somewhere {vague_direction}{vertical}, though stories like to stretch.",
                    "話では{target_article}は{vague_direction}のどこかにあるらしい。もっとも、こういう話は尾ひれが付きやすい{vertical}。"),
            new Rule("Tracks have been turning back from {vague_direction}{vertical}. The travelers blame {target_article}.",
                    "{vague_direction}の方から引き返してくる足跡がある。旅人たちは{target_article}のせいだと言っている{vertical}。"),
            new Rule("Someone claimed {target_article} sits {vague_direction}{vertical}. I cannot promise they were sober.",
                    "ある者は、{target_article}が{vague_direction}の方にあると言い張っていた。しらふだったかまでは保証できない{vertical}。"),
            new Rule("{target_article} may be out there {vague_direction}{vertical}, if the stories have bones under them.",
                    "話に少しでも根拠があるなら、{target_article}は{vague_direction}の方にあるのかもしれない{vertical}。"),
            new Rule("A guide refused to go farther {vague_direction}{vertical} after someone mentioned {target_article}.",
                    "案内人が、{target_article}の名を聞いた途端に{vague_direction}へは進まないと言い出した{vertical}。"),
            new Rule("A scout claimed to glimpse {target_article} {vague_direction}{vertical}, then changed the subject.",
                    "斥候が{vague_direction}の方で{target_article}をちらりと見たと言ったが、その直後に話題を変えた{vertical}。"),
            new Rule("Two people argued over where {target_article} stands. Both pointed {vague_direction}{vertical}.",
                    "{target_article}がどこにあるかで二人が言い争っていたが、二人とも{vague_direction}を指していた{vertical}。"),
            new Rule("If you are chasing rumors, {target_article} may be waiting {vague_direction}{vertical}.",
                    "噂を追うつもりなら、{target_article}は{vague_direction}の方で待っているかもしれない{vertical}。"),
            new Rule("The road gossip keeps pointing toward {target_article} {vague_direction}{vertical}.",
                    "街道の噂話は、どれも{target_article}が{vague_direction}の方だと指している{vertical}。"),
            new Rule("Travelers keep whispering about {target_article} {vague_direction}{vertical}.",
                    "旅人たちは、{target_article}が{vague_direction}の方にあるとひそひそ話している{vertical}。"),
            new Rule("Stories place {target_article} somewhere {vague_direction}{vertical}.",
                    "話では、{target_article}は{vague_direction}のどこかにある{vertical}。"),
            new Rule("I heard {target_article} might be {vague_direction}{vertical}.",
                    "{target_article}は{vague_direction}の方にあるかもしれないと聞いた{vertical}。"),
            new Rule("A trader described {target_article} after coming from {vague_direction}. The dust on their boots matched the tale.",
                    "{vague_direction}から来た商人が{target_article}の話をしていた。靴の土もその話と合っていた。"),
            new Rule("I heard animals from {target_article} have wandered in from {vague_direction}. That gives the rumor some weight.",
                    "{target_article}から来たらしい動物が{vague_direction}の方から迷い込んできたと聞いた。噂にも少し信憑性がある。"),
            new Rule("A shepherd saw unfamiliar birds flying in from {vague_direction}. They may have come from different country.",
                    "羊飼いが、{vague_direction}の方から見慣れない鳥が飛んでくるのを見たそうだ。別の土地から来たのかもしれない。"),
            new Rule("I cannot name the place, only the way. Start {vague_direction} and notice when the familiar ground ends.",
                    "場所の名は分からない。分かるのは方角だけだ。{vague_direction}へ向かい、見慣れた地面が終わるところを見逃すな。"),
            new Rule("Mark your return path while searching {vague_direction}. New country can make old directions feel wrong.",
                    "{vague_direction}を探す間は帰り道に印を付けておけ。知らない土地では、慣れた方角まで分からなくなることがある。"),
            new Rule("The animals avoid one trail {vague_direction} and favor another. Strange land can change their habits.",
                    "動物たちは{vague_direction}へ向かうある道を避け、別の道を好んでいる。変わった土地は習性まで変えることがある。"),
            new Rule("Watch the plants as you travel {vague_direction}. They should tell you when {target_article} is close.",
                    "{vague_direction}へ進む間は植物を見ておけ。{target_article}が近づけば、何か変化が出るはずだ。"),
            new Rule("Leave early if you chase {target_article}. The route {vague_direction} is easier to read in daylight.",
                    "{target_article}を追うなら早めに出ろ。{vague_direction}へ続く道は昼間の方が読みやすい。"),
            new Rule("Pack for a change in weather if you head {vague_direction}. The land may change before the sky does.",
                    "{vague_direction}へ行くなら、天気の変化に備えておくといい。空より先に土地の方が変わるかもしれない。"),
            new Rule("Take a long walk {vague_direction}. The plants along the road may tell you when the country changes.",
                    "{vague_direction}へしばらく歩いてみるといい。道沿いの植物が、土地の変わり目を教えてくれるかもしれない。"),
            new Rule("You might find a new kind of country {vague_direction}, but leave enough daylight for the walk home.",
                    "{vague_direction}の方で新しい種類の土地が見つかるかもしれない。ただし、明るいうちに帰れる時間は残しておけ。"),
            new Rule("The skyline changes {vague_direction} near {target_article}, according to the last traveler through.",
                    "最後に通った旅人によれば、{target_article}の近くでは{vague_direction}の地平線の形が変わるそうだ。"),
            new Rule("If you do find {target_article} {vague_direction}, come back and tell me what the rumor left out.",
                    "もし{vague_direction}で{target_article}を見つけたら戻ってきて、噂では分からなかったことを教えてくれ。"),
            new Rule("The weather may shift before you reach {target_article}, so pack for more than this village sky.",
                    "{target_article}に着く前に天気が変わるかもしれない。この村の空だけを当てにせず準備しておけ。"),
            new Rule("People returning from {vague_direction} keep mentioning {target_article} without being asked.",
                    "{vague_direction}から戻ってくる人たちは、聞かれてもいないのに{target_article}の話をしている。"),
            new Rule("Someone swore the grass, trees, or stone changes {vague_direction}. I would not ignore that.",
                    "{vague_direction}の方では草や木、石まで様子が変わると断言する者がいた。無視はしない方がいい。"),
            new Rule("No one agrees on what lies {vague_direction}, which makes me curious enough to mention it.",
                    "{vague_direction}に何があるのか、誰も意見が一致しない。それだけに話しておく価値はあると思った。"),
            new Rule("If you are looking for somewhere new, start {vague_direction}. The rumors point that way.",
                    "新しい土地を探しているなら、まず{vague_direction}へ向かってみるといい。噂はそちらを指している。"),
            new Rule("Someone mentioned strange terrain {vague_direction}. Could be nothing, could be a road.",
                    "{vague_direction}の方に妙な地形があると聞いた。何でもないかもしれないし、道があるのかもしれない。"),
            new Rule("I heard the land shifts its face {vague_direction}. Might be worth seeing for yourself.",
                    "{vague_direction}の方で土地の姿が変わると聞いた。自分の目で見てみる価値はありそうだ。"),
            new Rule("{target_article} has been mentioned more than once, always somewhere {vague_direction}.",
                    "{target_article}の話は一度きりではない。いつも{vague_direction}のどこかだと言われている。"),
            new Rule("The paths {vague_direction} may lead somewhere different than the fields around here.",
                    "{vague_direction}へ続く道を行けば、この辺りの野原とは違う場所に出るかもしれない。"),
            new Rule("There may be unusual ground {vague_direction}, if the talk is more than tavern smoke.",
                    "酒場の噂話だけでなければ、{vague_direction}の方に変わった土地があるかもしれない。"),
            new Rule("If you leave at first light, the horizon {vague_direction} should be worth watching.",
                    "夜明けとともに出るなら、{vague_direction}の地平線をよく見ておくといい。"),
            new Rule("You may find {target_article} if you head {vague_direction} and keep your eyes open.",
                    "{vague_direction}へ向かって注意して探せば、{target_article}が見つかるかもしれない。"),
            new Rule("If you need to return later, add your own notes beside my mark for {target_article}.",
                    "あとで戻る必要があるなら、{target_article}の印の横に自分でも書き込みを加えておくといい。"),
            new Rule("Do not lose this. It is the only copy I made with {target_article} marked on it.",
                    "なくすなよ。{target_article}に印を付けた地図はこれ一枚しか作っていない。"),
            new Rule("Take the older road {vague_direction} if you mean to look for {target_article}.",
                    "{target_article}を探すつもりなら、{vague_direction}へ延びる古い道を行くといい。"),
            new Rule("A trader came from {vague_direction} with mud from somewhere none of us knew.",
                    "{vague_direction}の方から来た商人が、誰も知らない土地の泥を靴につけていた。"),
            new Rule("Travelers have been talking about land changing somewhere {vague_direction}.",
                    "旅人たちが、{vague_direction}の方で土地の様子が変わると話していた。"),
            new Rule("If you want a lead, follow the talk of {target_article} {vague_direction}.",
                    "手掛かりが欲しいなら、{target_article}が{vague_direction}にあるという話を追ってみるといい。"),
            new Rule("There is talk of different land {vague_direction}. Worth checking, maybe.",
                    "{vague_direction}の方に、ここらとは違う土地があるらしい。確かめてみる価値はあるかもしれない。"),
            new Rule("If the rumor is right, {target_article} lies somewhere {vague_direction}.",
                    "噂が正しければ、{target_article}は{vague_direction}のどこかにある。"),
            new Rule("The cart tracks heading {vague_direction} carry soil I do not recognize.",
                    "{vague_direction}へ向かう荷車の轍に、見覚えのない土が付いていた。"),
            new Rule("Someone came through saying {target_article} waits {vague_direction}.",
                    "通りかかった者が、{target_article}は{vague_direction}の方にあると言っていた。"),
            new Rule("There may be {target_article} somewhere {vague_direction}.",
                    "{vague_direction}のどこかに{target_article}があるかもしれない。"),
            new Rule("Travelers keep placing {target_article} {vague_direction}.",
                    "旅人たちは何度も、{target_article}は{vague_direction}の方だと言っている。"),
            new Rule("There is talk of {target_article} out {vague_direction}.",
                    "{vague_direction}の方に{target_article}があるという話だ。"),
            new Rule("I caught wind of {target_article} {vague_direction}.",
                    "{vague_direction}の方に{target_article}があるという話を聞いた。"),
            new Rule("I heard about {target_article} {vague_direction}.",
                    "{vague_direction}の方に{target_article}があるらしい。")
    };

    /**
     * Returns the Japanese text for the first rule that matches all of text, or text itself when
     * nothing matches. For example, "Head north for about 120 blocks. That should put you near a
     * ruined tower." does not match the earlier "Head ... That should bring you near" rule. It
     * matches the later "put" rule, with direction north, distance "120 blocks" and target "a
     * ruined tower", and becomes "北へ約120ブロック進め。そこまで行けば ruined towerの近くに出るはずだ。" The target name
     * itself stays in English.
     */
    public static String translate(String text) {
        // A null input, or any text containing a '<' character, is returned as it is without
        // trying any rule.
        if (text == null || text.indexOf('<') >= 0) {
            return text;
        }
        // This is a linear scan over every rule. A sentence that matches no template costs one
        // full regex match attempt per rule before falling through.
        for (Rule rule : RULES) {
            String translated = rule.apply(text);
            if (translated != null) {
                return translated;
            }
        }
        // Unknown sentences pass through untouched, so unmatched text stays in English rather than
        // becoming empty or null.
        return text;
    }

    /**
     * Gives the regex fragment for one placeholder name. Each fragment holds exactly one capturing
     * group and no others, because Rule.apply reads the captures by position, with group index + 1
     * for the index-th placeholder. A fragment with an extra capturing group would shift every
     * later value into the wrong placeholder.
     */
    private static String captureRegex(String name) {
        return switch (name) {
            // Only the eight lowercase compass words are accepted. The alternation lists "north"
            // before "northeast", but the match is anchored at both ends, so the engine backtracks
            // to the longer word when the following literal text requires it.
            case "direction" -> "(north|northeast|east|southeast|south|southwest|west|northwest)";
            // Requires digits followed by the plural " blocks"; a sentence reading "1 block" does
            // not match any rule that uses {distance}.
            case "distance" -> "([0-9]+ blocks)";
            // The final empty alternative lets the height phrase be absent, in which case the
            // group captures "" rather than failing the match.
            case "vertical" -> "(, deep underground|, below the surface|, high above the usual paths|)";
            // The four cardinal directions must carry the "to the " prefix, while the diagonals
            // appear bare; a vague direction written as plain "north" therefore does not match.
            case "vague_direction" -> "(to the north|to the south|to the east|to the west|"
                    + "northeast|southeast|southwest|northwest)";
            // Any other placeholder, including target_article, captures a lazy run of at least one
            // character. Because the whole pattern must match the full input, the lazy group still
            // extends as far as the following literal text needs.
            default -> "(.+?)";
        };
    }

    /**
     * Converts one captured value into the text placed in the Japanese template, chosen by
     * placeholder name. Names with no case here are inserted exactly as captured.
     */
    private static String normalize(String name, String value) {
        // Stands in an empty string for a missing capture, so that String.replace in Rule.apply
        // never receives null.
        if (value == null) {
            return "";
        }
        return switch (name) {
            // The target keeps its English wording; only a leading "a " or "an " is removed,
            // because the Japanese templates use no article.
            case "target_article" -> stripArticle(value);
            case "direction" -> directionJa(value);
            // Removes the 7-character "to the " prefix before the direction lookup, so "to the
            // north" becomes "north" and then "北", while "northeast" goes straight to "北東".
            case "vague_direction" -> directionJa(value.startsWith("to the ") ? value.substring(7) : value);
            // Replaces the 7-character " blocks" suffix with ブロック: "120 blocks" has length 10,
            // substring(0, 3) gives "120", and the result is "120ブロック". A value without the suffix
            // is passed through unchanged.
            case "distance" -> value.endsWith(" blocks") ? value.substring(0, value.length() - 7) + "ブロック" : value;
            // Each height phrase becomes a separate Japanese sentence that begins with 。. Japanese
            // targets put {vertical} just before their closing 。, so "…必要はない{vertical}。" becomes
            // "…必要はない。高さの目安は地下深くだ。", and with no height phrase it becomes simply "…必要はない。".
            case "vertical" -> switch (value) {
                case ", deep underground" -> "。高さの目安は地下深くだ";
                case ", below the surface" -> "。高さの目安は地表の下だ";
                case ", high above the usual paths" -> "。高さの目安は普段の道よりずっと上だ";
                // The empty capture, and any other text, adds nothing, which removes the
                // placeholder from the output.
                default -> "";
            };
            default -> value;
        };
    }

    /**
     * The article check is case-insensitive through the lowercased copy, but the cut is taken from
     * the original string, so "An Old Mill" becomes "Old Mill" with its capitals kept. Only a
     * leading "a " or "an " followed by a space is removed. A value of just "a", or one starting
     * with "the ", is returned unchanged.
     */
    private static String stripArticle(String value) {
        String lower = value.toLowerCase(Locale.ROOT);
        return lower.startsWith("an ") ? value.substring(3) : lower.startsWith("a ") ? value.substring(2) : value;
    }

    /**
     * Maps one exact lowercase compass word to its kanji form. Any other string, including
     * capitalized or prefixed forms, is returned as given, so an unexpected value shows up in
     * English rather than being lost.
     */
    private static String directionJa(String value) {
        return switch (value) {
            case "east" -> "東";
            case "north" -> "北";
            case "south" -> "南";
            case "west" -> "西";
            case "northeast" -> "北東";
            case "southeast" -> "南東";
            case "southwest" -> "南西";
            case "northwest" -> "北西";
            default -> value;
        };
    }

    /**
     * One compiled source template together with its Japanese output template. Instances are built
     * once while RULES is initialized and are not changed afterwards; each call to apply creates
     * its own Matcher from the shared Pattern.
     */
    private static final class Rule {
        /**
         * Full-input pattern built from the source template, with one capture group per
         * placeholder in the order they appear.
         */
        private final Pattern pattern;
        /**
         * Placeholder names in source order, so that names[i] corresponds to capture group i + 1
         * of pattern.
         */
        private final String[] names;
        /**
         * Japanese template whose {name} placeholders are replaced in apply.
         */
        private final String target;

        Rule(String source, String target) {
            Matcher matcher = TOKEN.matcher(source);
            // The leading ^ and trailing $ pin the pattern to the whole string, matching what
            // Matcher.matches in apply requires.
            StringBuilder regex = new StringBuilder("^");
            List<String> tokens = new ArrayList<>();
            int cursor = 0;
            // cursor marks the end of the previous placeholder, so each pass appends the literal
            // text between two placeholders and then the capture for the next one.
            while (matcher.find()) {
                // Pattern.quote makes the English punctuation, such as ".", "?" and ",", match
                // literally instead of acting as regex syntax, and it adds no capturing groups
                // that would disturb the index mapping.
                regex.append(Pattern.quote(source.substring(cursor, matcher.start())))
                        .append(captureRegex(matcher.group(1)));
                tokens.add(matcher.group(1));
                cursor = matcher.end();
            }
            // Appends whatever literal text follows the last placeholder; for a source with no
            // placeholders this is the entire sentence.
            regex.append(Pattern.quote(source.substring(cursor))).append("$");
            // Compiling here means a malformed fragment from captureRegex fails while RULES is
            // being initialized, not on first use.
            pattern = Pattern.compile(regex.toString());
            // A placeholder repeated in the source would appear twice here and get two groups. In
            // apply the first replace covers every occurrence in the target, so the second value
            // would not be used.
            names = tokens.toArray(String[]::new);
            this.target = target;
        }

        /**
         * Returns the filled Japanese template when the entire input matches this rule, or null so
         * that translate moves on to the next rule.
         */
        String apply(String input) {
            Matcher match = pattern.matcher(input);
            // matches() requires the whole input to fit, so a known sentence with extra text
            // before or after it is not translated by this rule.
            if (!match.matches()) {
                return null;
            }
            String output = target;
            // Each captured value is normalized according to its placeholder name and replaces
            // every occurrence of that placeholder in the target. A target placeholder with no
            // counterpart in the source stays as literal text. A source placeholder that the
            // target does not use, such as the unused {target_article} in some vague-direction
            // rules, is simply dropped from the output.
            for (int index = 0; index < names.length; index++) {
                output = output.replace("{" + names[index] + "}",
                        normalize(names[index], match.group(index + 1)));
            }
            return output;
        }
    }
}
