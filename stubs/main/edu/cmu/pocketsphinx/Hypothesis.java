package edu.cmu.pocketsphinx;

/**
 * Stand-in for pocketsphinx's SWIG Hypothesis: the words the stand-in {@link Decoder} heard.
 */
public class Hypothesis {
	private final String hypstr;

	Hypothesis(String hypstr) {
		this.hypstr = hypstr;
	}

	public String getHypstr() {
		return hypstr;
	}
}
