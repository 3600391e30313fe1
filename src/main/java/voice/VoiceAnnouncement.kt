/*
 * Gives speech.SpeechAnnouncement a second name within the voice package.
 */
package voice

typealias VoiceAnnouncement = speech.SpeechAnnouncement
