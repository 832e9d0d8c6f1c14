/*
 * Pairs one CommonProblem, stored as edition, with the Problem entries under it; Gson fills both
 * fields when CommonErrorsListbean parses its data array.
 */
package com.brarara.feedback.constance;

import java.util.List;

public class CommonErrorsbean {
	
	private CommonProblem edition;
	private List<Problem> data;
	
	
	public List<Problem> getData() {
		return data;
	}
	
	public CommonProblem getEdition() {
		return edition;
	}
	public void setData(List<Problem> data) {
		this.data = data;
	}
	public void setEdition(CommonProblem edition) {
		this.edition = edition;
	}

}
