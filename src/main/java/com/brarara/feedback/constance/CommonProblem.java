package com.brarara.feedback.constance;

/**
 * Edition descriptor of one FAQ group, read from the "edition" key.
 */
public class CommonProblem {

	private String edition;

	public String getEdition() {
		return edition;
	}
}
