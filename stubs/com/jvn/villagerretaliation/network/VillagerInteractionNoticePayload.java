// Stand-in for the Villager Retaliation mod's notice payload (that mod cannot be had here): the notice text.
package com.jvn.villagerretaliation.network;

public record VillagerInteractionNoticePayload(String text) {
}
