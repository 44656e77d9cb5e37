/*
 * Receives the TextToSpeech init callback and ignores the reported status.
 */
package com.app.esayludo;

import android.speech.tts.TextToSpeech;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {
    }
}
