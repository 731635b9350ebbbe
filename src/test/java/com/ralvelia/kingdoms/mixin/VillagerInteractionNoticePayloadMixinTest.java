/*
 * Tests the villager notice handler by calling it through reflection. One group of notices must
 * come out in Japanese. Plain text with no template, text wrapped in markup and certain ordinary
 * sentences must come back unchanged. A line that only ForcedRestitution's template fits is still
 * translated, even though that translator runs last.
 */
package com.ralvelia.kingdoms.mixin;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class VillagerInteractionNoticePayloadMixinTest {

    /** Calls the handler as the woven payload constructor does. */
    private static String notice(String text) throws Exception {
        // The handler is private and static, so it is looked up by name and parameter type and
        // then made accessible.
        Method handler = VillagerInteractionNoticePayloadMixin.class.getDeclaredMethod("translateNotice", String.class);
        handler.setAccessible(true);
        // An exception thrown inside the handler arrives wrapped in InvocationTargetException. The
        // throws clause passes it on, and the test reports it as a failure.
        return (String) handler.invoke(null, text);
    }

    private static void assertNotices(String[][] cases) {
        // Each row becomes one Executable. assertAll runs every row and reports all failures
        // together, so one wrong notice does not hide the rest. c[0], the English input, is the
        // failure message. Executable may throw, which lets notice's checked exception through.
        assertAll(Arrays.stream(cases).map(c -> () -> assertEquals(c[1], notice(c[0]), c[0])));
    }

    @Test
    void eachTranslatorsNoticeComesOutInJapanese() {
        // Each row holds {English notice, expected Japanese}. Names, items and counts from the
        // English come back inside the Japanese, sometimes moved. For example, "Bring 3 Bread and
        // we can close this." gives "Breadを3個持ってきてください…", and "deep underground" moves to the end
        // of its sentence. Some captured parts stay in English, such as "3 emeralds".
        assertNotices(new String[][] {
            {"Not this time, Alex. Close the Barrel and ask before reaching.", "今回はだめです、Alex。Barrelを閉めて、手を出す前に許可を取ってください。"},
            {"I watched Bread cross the square from Barrel.", "Barrelから広場を横切ってBreadを運ぶところを見ました。"},
            {"I remember the Barrel, the missing Bread, and your face beside both.", "Barrelも、なくなったBreadも、そのそばにいたあなたの顔も覚えています。"},
            {"I still ask Mira for advice when I already know what they will say.", "何を言われるか分かっていても、今でもMiraに相談する。"},
            {"Bring 3 Bread and we can close this.", "Breadを3個持ってきてください。それでこの件を終わらせられます。"},
            {"You do not have 3 Bread. Then choose another answer.", "Breadを3個持っていません。なら、別の答えを選んでください。"},
            {"Mira did not like Bread. Learn from it and adjust.", "MiraはBreadが好きではなかったんですね。それを踏まえて選び直しましょう。"},
            {"If you are choosing for Mira, Bread is a thoughtful pick.", "Mira向けに選ぶなら、Breadは気の利いた選択です。"},
            {"You chose well with that Bread.", "Breadを選んだのは正解でした。"},
            {"Mira seemed pleased with that Bread.", "Miraは、あのBreadを喜んでいたようです。"},
            {"Do not call Bread kindness.", "Breadを親切だなんて呼ばないでください。"},
            {"So the Bread was only kindness on loan?", "では、そのBreadは一時的に貸しただけの「親切」だったのですか？"},
            {"I can work as Combat, Cook. Pick the role and length of hire, starting at 3 emeralds per day. You may reassign me later.",
                "私は戦闘、調理として働けます。役割と契約期間を選んでください。料金は1日エメラルド3個からで、あとから担当を変更することもできます。"},
            {"You need 3 emeralds, not another excuse.", "必要なのは言い訳ではなく、3 emeraldsです。"},
            {"Remember when you made me follow you over 350 blocks? My legs complained for days.", "350ブロックもついて来させたときのこと、覚えてる？ 数日間、脚がずっと文句を言ってた。"},
            {"You have been away for 3 days. How was the road?", "3日も留守にしていましたね。旅はどうでした？"},
            {"If trouble meets you near 120 blocks north, deep underground, turn back. The lead to a Ruin is not worth your life.",
                "北へ120ブロックほど進んだ辺りで危険に遭ったら引き返せ。Ruinへの手掛かりに命を懸ける必要はない。高さの目安は地下深くだ。"},
            {"You found a Ruin. I will pass that on with fewer maybes.", "Ruinを見つけたか。これからは「たぶん」を少し減らして伝えられる。"},
            {"You found a Ruin. Good. The story has somewhere solid to stand now.", "Ruinを見つけたか。よし。これで話にも確かな足場ができた。"},
            {"You found a Ruin. The sea hides things, but apparently not from you.", "Ruinを見つけたか。海は多くを隠すが、お前からは隠しきれなかったようだな。"},
            {"Enough. Hand over Bread.", "もう十分です。Breadを渡してください。"},
            {"You stole Bread. If you expected the village to file that under small mistakes, you misread us.",
                "Breadを盗みましたね。村がそれを小さな失敗で済ませると思っていたなら、私たちを見誤っています。"},
            {"Come take a look at the 3 trades you wanted.", "希望していた3件の取引を見に来てください。"},
            {"Before I forget, the 3 trades you wanted is waiting at my counter.", "忘れないうちに伝えておきます。希望していた3件の取引は店に用意してあります。"},
            {"You already have 3 active requests.", "すでに有効な依頼が3件あります。"},
            {"You have 3 active requests on my ledger.", "私の台帳には有効な依頼が3件あります。"},
            {"I can arrange Bread in 3 days.", "Breadは3日で手配できます。"},
            {"Bread still needs 3 more days.", "Breadの準備にはあと3日かかります。"},
        });
    }

    @Test
    void unmatchedAndMarkedUpNoticesStayAndForcedRestitutionGoesLast() {
        // The marked-up row has the same words as a translated row but wraps the item in <b>, and
        // no translator changes it. The last row reaches ForcedRestitution, the final translator,
        // because no earlier translator alters it.
        assertNotices(new String[][] {
            {"The weather is fine today.", "The weather is fine today."},
            {"<b>Bread</b> still needs 3 more days.", "<b>Bread</b> still needs 3 more days."},
            {"Take the Bread before I find an excuse to keep it.", "私が惜しくなる前に、そのBreadを持っていってください。"},
        });
    }

    @Test
    void shadowedTemplateIsReachedAndOverlappingTemplatesAreNoMatch() {
        // The first row must be translated. The three after it must come back exactly as given,
        // which pins that none of the handler's translators rewrites them, ForcedRestitution
        // included.
        assertNotices(new String[][] {
            {"You may mean well, but Bread is a poor match for them.", "善意でも、Breadはその人には合いません。"},
            {"That made a simple conversation feel less simple.", "That made a simple conversation feel less simple."},
            {"I know better than I planned to.", "I know better than I planned to."},
            {"I cannot accept while I am still afraid of you.", "I cannot accept while I am still afraid of you."},
        });
    }
}
