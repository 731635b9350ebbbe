package com.ralvelia.kingdoms.mixin;

import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import com.ralvelia.kingdoms.legacy.*;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Joins the legacy translators to the villager notice payload: the notice text is handed to the
 * payload's constructor already in Japanese. The legacy classes are outside this mixin package and
 * listed in no mixin config, so they load as plain classes and are called here by name.
 */
@Pseudo
@Mixin(targets = "com.jvn.villagerretaliation.network.VillagerInteractionNoticePayload", remap = false)
public abstract class VillagerInteractionNoticePayloadMixin {

    /**
     * Passes the text to each translator in turn and returns the first result that differs from
     * it, else the text itself. ForcedRestitution goes last: its templates with nothing after the
     * last placeholder also catch other translators' lines.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private static String translateNotice(String text) {
        for (UnaryOperator<String> translator : List.<UnaryOperator<String>>of(
                KingdomsContainerInterjectionDynamicPayloadMixin::translate,
                KingdomsContainerInterjectionFollowupDynamicPayloadMixin::translate,
                KingdomsContainerTheftMemoryDynamicPayloadMixin::translate,
                KingdomsFamilyDynamicPayloadMixin::translate,
                KingdomsForcedRestitutionFinalDynamicPayloadMixin::translate,
                KingdomsGiftAdviceGiftGivenDynamicPayloadMixin::translate,
                KingdomsGiftDynamicPayloadMixin::translate,
                KingdomsGiftMemoryDynamicPayloadMixin::translate,
                KingdomsGiftMemoryFollowupDynamicPayloadMixin::translate,
                KingdomsGiftResponseDynamicPayloadMixin::translate,
                KingdomsGiftTakenBackDynamicPayloadMixin::translate,
                KingdomsHireContractsTermsDynamicPayloadMixin::translate,
                KingdomsPacifyDynamicPayloadMixin::translate,
                KingdomsRecruitmentDynamicPayloadMixin::translate,
                KingdomsReturnAfterAbsenceDynamicPayloadMixin::translate,
                KingdomsStoryHintDynamicPayloadMixin::translate,
                KingdomsStoryHintReportDynamicPayloadMixin::translate,
                KingdomsStoryHintReportsFinalDynamicPayloadMixin::translate,
                KingdomsStoryHintStructureDangerDynamicPayloadMixin::translate,
                KingdomsTheftBabySafetyDynamicPayloadMixin::translate,
                KingdomsTheftFollowupDynamicPayloadMixin::translate,
                KingdomsTradeRefreshDynamicPayloadMixin::translate,
                KingdomsTradeRefreshInterjectionDynamicPayloadMixin::translate,
                KingdomsTradeRefreshLimitDynamicPayloadMixin::translate,
                KingdomsTradeRefreshRequirementsDynamicPayloadMixin::translate,
                KingdomsTradeRefreshSpecialOrderDynamicPayloadMixin::translate,
                KingdomsTradeRefreshStatusDynamicPayloadMixin::translate,
                KingdomsForcedRestitutionDynamicPayloadMixin::translate)) {
            String result = translator.apply(text);
            if (!Objects.equals(result, text)) return result;
        }
        return text;
    }
}
