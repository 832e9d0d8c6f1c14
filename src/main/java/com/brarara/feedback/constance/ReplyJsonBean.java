package com.brarara.feedback.constance;

/**
 * One reply of the service to a feedback message, filled by Gson from "replyContent" and
 * "replyTime".
 */
public class ReplyJsonBean {

	private String replyContent;
	private String replyTime;

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}
}
