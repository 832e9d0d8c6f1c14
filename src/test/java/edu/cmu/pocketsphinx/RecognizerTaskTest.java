package edu.cmu.pocketsphinx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brarara.TestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecognizerTaskTest {

	@Test
	public void loudAudioReachesTheListenerAsAWordOfTheDictionary() throws Exception {
		new File(VoiceRecognizer.CONFIG_PATH).mkdirs();
		FileWriter dict = new FileWriter(VoiceRecognizer.CONFIG_PATH + "/test.dic");
		dict.write("CHEESE CH IY Z\n");
		dict.close();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? 8000 : -8000);
				}
				return sizeInShorts;
			}
		});
		final String[] heard = new String[1];
		final CountDownLatch latch = new CountDownLatch(1);
		RecognizerTask task = new RecognizerTask();
		task.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onPartialResults(Bundle b) {
				heard[0] = b.getString("hyp");
				latch.countDown();
			}

			@Override
			public void onResults(Bundle b) {
			}

			@Override
			public void onError(int err) {
			}
		});
		Thread thread = new Thread(task);
		thread.start();
		task.start();

		// the decoder loads and listens on its own thread: a generous bound for a busy machine
		assertTrue(latch.await(TestState.WAIT_MILLIS, TimeUnit.MILLISECONDS));
		assertEquals("CHEESE", heard[0]);
		task.stop();
		task.shutdown();
		thread.join(5000);
	}
}
