package edu.cmu.pocketsphinx;

import android.os.Bundle;

/**
 * Receives what RecognizerTask hears. The Bundle holds the hypothesis text under "hyp".
 */
public interface RecognitionListener {
	void onPartialResults(Bundle b);

	void onResults(Bundle b);

	void onError(int err);
}
