package voice

class VoiceAnnouncement(val text: String)
