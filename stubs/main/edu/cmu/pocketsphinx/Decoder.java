package edu.cmu.pocketsphinx;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pocketsphinx's SWIG Decoder (the pocketsphinx_jni library can't be had here). It
 * does no real recognition: it measures the loudness of the raw 16-bit audio, and each burst of
 * loud audio after silence counts as one spoken word, taken in turn from the dictionary file that
 * the config names with "-dict" (first column of each line). Without a dictionary nothing is heard.
 */
public class Decoder {
	private static final int SPEECH_LEVEL = 1000;

	private final List<String> words = new ArrayList<String>();
	private final StringBuilder heard = new StringBuilder();
	private int wordCount;
	private boolean inSpeech;

	public Decoder(Config config) {
		String dict = config.getString("-dict");
		if (dict == null) {
			return;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(dict));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].length() > 0) {
					words.add(parts[0]);
				}
			}
		} catch (IOException e) {
			words.clear();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void startUtt() {
		heard.setLength(0);
		wordCount = 0;
		inSpeech = false;
	}

	public void endUtt() {
		inSpeech = false;
	}

	public int processRaw(short[] data, long size, boolean noSearch, boolean fullUtterance) {
		int n = (int) Math.min(size, data.length);
		if (n <= 0) {
			return 0;
		}
		long sum = 0;
		for (int i = 0; i < n; i++) {
			sum += (long) data[i] * data[i];
		}
		boolean loud = Math.sqrt(sum / (double) n) > SPEECH_LEVEL;
		if (loud && !inSpeech && !words.isEmpty()) {
			if (heard.length() > 0) {
				heard.append(' ');
			}
			heard.append(words.get(wordCount % words.size()));
			wordCount++;
		}
		inSpeech = loud;
		return n;
	}

	public Hypothesis getHyp() {
		return heard.length() == 0 ? null : new Hypothesis(heard.toString());
	}

	@Override
	public void finalize() {
		words.clear();
	}
}
