/*
 * Speaks a greeting through a TextToSpeech engine when a recognized or unknown person appears,
 * throttled by frame counters. speak acts only once speaking_counter reaches SPEAKING_DELAY. It
 * greets a name that differs from the last one spoken. It repeats the generic greeting for unknown
 * faces only after unknown_faces_speaking_counter reaches its own delay. Neither counter is
 * incremented in this class, so the caller must advance both.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Calendar;

public class Robot_Speaker {

    /**
     * Phrase lists filled by loadPhrases; speak does not read them.
     */
    ArrayList<String> greetings = new ArrayList<String>();
    ArrayList<String> entryPhrases = new ArrayList<String>();
    ArrayList<String> farewells = new ArrayList<String>();
    ArrayList<String> extraPhrases = new ArrayList<String>();

    public final int SPEAKING_DELAY = 20; // n.of frames between a phrase and another
    public int speaking_counter = 0;
    public final int UNKNOWN_FACES_SPEAKING_DELAY = 150; // n.of frames between a phrase and another (detecting unknown people)
    public int unknown_faces_speaking_counter = 0;
    /**
     * Starts as "default", so the first real name always differs.
     */
    public String previousNameSpoken = "default";

    private TextToSpeech textToSpeech;

    public Robot_Speaker(TextToSpeech tts){
        textToSpeech = tts;
        loadPhrases();
    }

    private void loadPhrases(){
        greetings.add("안녕하세요 ");
        greetings.add("오랜만이에요 ");
        greetings.add("좋은 하루 되세요 ");

        entryPhrases.add("들어오십시오 ");

        farewells.add("내일 뵙겠습니다 ");
    }

    public void speak(String nameSpoken) {
        // Below the delay nothing happens. Reaching it resets the counter even when no phrase is
        // then spoken.
        if (speaking_counter >= SPEAKING_DELAY) {
            speaking_counter = 0;

            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
            // A substring test: after name X, a new name "X Y" contains X and counts as a repeat,
            // so it is not greeted.
            if (nameSpoken.contains(previousNameSpoken) == false) {
                // A newly seen unknown label is greeted at once and restarts the unknown-face
                // delay.
                if (nameSpoken.contains("unknown")) {
                    previousNameSpoken = nameSpoken;
                    textToSpeech.speak("안녕하세요, 반갑습니다", TextToSpeech.QUEUE_ADD, null);
                    unknown_faces_speaking_counter = 0;
                    return;
                } else {
                    previousNameSpoken = nameSpoken;
                    // QUEUE_ADD appends to the engine's queue instead of cutting off speech in
                    // progress.
                    textToSpeech.speak("안녕하세요 " + nameSpoken, TextToSpeech.QUEUE_ADD, null);
                }
            }
            else if(nameSpoken.contains("unknown") && unknown_faces_speaking_counter>=UNKNOWN_FACES_SPEAKING_DELAY){
                previousNameSpoken = nameSpoken;
                textToSpeech.speak("안녕하세요, 반갑습니다", TextToSpeech.QUEUE_ADD, null);
                unknown_faces_speaking_counter=0;
            }

        }
    }

}
