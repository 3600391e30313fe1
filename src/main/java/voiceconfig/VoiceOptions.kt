package voiceconfig

/** Options of the voice service. */
class VoiceOptions
