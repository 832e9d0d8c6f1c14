/*
 * Holds one feedback message's content, send time and list of replies, and can be parsed from JSON
 * with Gson.
 */
package com.brarara.feedback.constance;

import com.google.gson.Gson;

import java.util.List;

public class SuggestBean {
	
		private String content = "";
		private String sendTime = "";
		private List<ReplyJsonBean> replyList;
		
		/**
		 * Ignores the instance it is called on and returns a new object; content and sendTime
		 * start as empty strings, so they stay empty rather than null when the JSON lacks those
		 * keys.
		 */
		public SuggestBean fromJson(String json) {
			Gson gson = new Gson();
			return gson.fromJson(json, SuggestBean.class);
		}

		public String getContent() {
			return content;
		}

		public List<ReplyJsonBean> getReplyList() {
			return replyList;
		}

		public String getSendTime() {
			return sendTime;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setReplyList(List<ReplyJsonBean> replyList) {
			this.replyList = replyList;
		}

		public void setSendTime(String sendTime) {
			this.sendTime = sendTime;
		}
	
}
