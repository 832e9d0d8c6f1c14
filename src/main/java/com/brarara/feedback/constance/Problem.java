/*
 * Holds one question with its answer and add time, plus two int fields that callers set through
 * the setters.
 */
package com.brarara.feedback.constance;

public class Problem {
	
	/**
	 * Starts at -1, and stays -1 after Gson parsing when the JSON has no index key, because Gson
	 * builds the object through its no-argument constructor.
	 */
	private int index=-1;
	private int opernateStatus=0;
	private String addTime;
	private String answer;
	private String problem;
	
	
	public String getAddTime() {
		return addTime;
	}
	public String getAnswer() {
		return answer;
	}
	public int getIndex() {
		return index;
	}
	public int getOpernateStatus() {
		return opernateStatus;
	}
	public String getProblem() {
		return problem;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setOpernateStatus(int opernateStatus) {
		this.opernateStatus = opernateStatus;
	}
	public void setProblem(String problem) {
		this.problem = problem;
	}
	
	

}
