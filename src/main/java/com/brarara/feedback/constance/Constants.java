/*
 * Groups the fixed endpoint addresses for feedback: sending a message, fetching the feedback list
 * and fetching the common questions.
 */
package com.brarara.feedback.constance;

public class Constants {

	public final static class Url {
		/**
		 * 上传
		 */
		public final static String URL_SEND_FEEDBACK_MESSAGE = "http://app.example/SendFeedback";

		/**
		 * 获取
		 */
		public final static String URL_GET_FEEDBACK_MESSAGE = "http://app.example/GetFeedbackList";
		/**
		 * 获取问题
		 */
		public final static String URL_GET_FAQ = "http://app.example/CommonErrors";

	}
}
