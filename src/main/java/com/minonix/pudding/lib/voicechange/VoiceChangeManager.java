package com.minonix.pudding.lib.voicechange;

public class VoiceChangeManager {
}
