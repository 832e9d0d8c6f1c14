package edu.cmu.pocketsphinx;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Runs on its own thread. Other threads post one Event at a time into mailbox, and an event that
 * has not been read yet is overwritten by the next.
 */
public class RecognizerTask implements Runnable {
	
	/**
	 * Static and shared. It goes false when the recorder cannot be started, and
	 * VoiceRecognizer.release() checks it.
	 */
	private static boolean isStart = true;

	public static boolean getIsStart() {
		return isStart;
	}

	static enum State {
		IDLE, LISTENING
	}// recognizer has an internal state

	static enum Event {
		NONE, START, STOP, SHUTDOWN,PAUSE,RESUME
	}

	public RecognitionListener getRecognitionListener() {
		return recognitionListener;
	}

	public boolean getUsePartials() {
		return usePartials;
	}

	Decoder decoder;// the ps decoder
	Event mailbox;// messaging between main thread and recording thread
	private final Object lock = new Object();// guards mailbox
	boolean usePartials;// enable/disable partial results
	RecognitionListener recognitionListener;// client listener to notify of
											// partial results
	private AudioRecord audioRecord = null;

	/**
	 * The model, dictionary and language model files must already be under CONFIG_PATH.
	 */
	public RecognizerTask() {
		Config c = new Config();

		c.setString("-hmm", VoiceRecognizer.CONFIG_PATH);
		c.setString("-dict", VoiceRecognizer.CONFIG_PATH + "/test.dic");
		c.setString("-lm", VoiceRecognizer.CONFIG_PATH + "/test.lm");
		// Must match the 8000 Hz rate the AudioRecord is opened with in run().
		c.setFloat("-samprate", 8000.0);
		c.setInt("-maxhmmpf", 2000);
		c.setInt("-maxwpf", 10);
		c.setInt("-pl_window", 2);
		c.setBoolean("-backtrace", true);
		c.setBoolean("-bestpath", false);
		decoder = new Decoder(c);

		usePartials = false;
		mailbox = Event.NONE;
	}

	public void pause() 
	{
		synchronized (lock) {
			// The worker waits on lock, so notifying it wakes the worker.
			lock.notifyAll();
			mailbox = Event.PAUSE;
		}
	}
	
	public void resume() 
	{
		synchronized (lock) {
			lock.notifyAll();
			mailbox = Event.RESUME;
		}
	}

	// main workhorse method. does processing of audio recording
	public void run() {
		State state = State.IDLE;
		int nread;
		String hypstr = null;
		boolean done = false;
		while (!done) {
			// check the mail box
			Event todo = Event.NONE;
			synchronized (lock) {
				todo = mailbox;
				// The loop blocks only when idle with nothing posted. While listening it checks
				// the mailbox between audio reads without waiting.
				if (state == State.IDLE && todo == Event.NONE) {
					try {
						Log.d(getClass().getName(), "waiting");
						lock.wait();
						todo = mailbox;
						Log.d(getClass().getName(), "got" + todo);
					} catch (InterruptedException e) {
						Log.d(getClass().getName(), "Interrupted waiting for mailbox, shutting down");
						todo = Event.SHUTDOWN;
					}
				}
				// Clearing the mailbox means each event is handled exactly once.
				mailbox = Event.NONE;
			}

			// do whatever the mailbox says
			switch (todo) {
			// case NONE: there is no event, just continue processing
			case NONE:
				if (state == State.IDLE) {
					Log.d(getClass().getName(), "Received NONE in mailbox when IDLE, threading error?");
				}
				break;
			// case STOP: RELEASE THE AUDIO RECORDER AND END THE UTTERANCE
			case STOP:
				if (state == State.IDLE && audioRecord == null) {
					Log.d(getClass().getName(), "Received STOP in mailbox when IDLE");
				} else {
					Log.d(getClass().getName(), "run STOP");
					assert (audioRecord != null);
					audioRecord.stop();
					audioRecord.release();
					audioRecord = null;
					decoder.endUtt();
					state = State.IDLE;
				}
				break;
			// case SHUTDOWN: RELEASE RECOGNIZER RESOURCES AND EXIT
			case SHUTDOWN:
				Log.d(getClass().getName(), "run SHUTDOWN");
				if (audioRecord != null) {
					audioRecord.release();
					audioRecord = null;
				}
				// endUtt is called here even when no utterance is open.
				decoder.endUtt();
				decoder.finalize();
				state = State.IDLE;
				done = true;// down
				break;
			// case START: START DECODING AUDIO FROM THE AUDIO RECORDER
			case START:
				if (state == State.IDLE) {
					Log.d(getClass().getName(), "run START");
					try {
						isStart = true;
						audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
								8000, AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT, 8192);
						Log.d(getClass().getName(), "run new AudioRecord");
						audioRecord.startRecording();
						decoder.startUtt();
						Log.d(getClass().getName(), "run startRecording");

						Log.d(getClass().getName(), "run startUtt");
						state = State.LISTENING;
					} catch (RuntimeException e) {
						// If the recorder cannot start, the thread ends and getIsStart() reports
						// false.
						Log.e(getClass().getName(), "Could not start recording", e);
						if (audioRecord != null) {
							audioRecord.release();
							audioRecord = null;
						}
						isStart = false;
						done = true;// down
					} catch (Exception e) {
						isStart = false;
						done = true;// down
					}
				} else {
					Log.d(getClass().getName(), "Received START in mailbox when LISTENING");
				}
				break;
				
			case PAUSE:
				if (state == State.LISTENING) {
					Log.d(getClass().getName(), "run RESUME");
					state = State.IDLE;
					// Pause keeps the recorder and the open utterance, so RESUME restarts the same
					// recorder.
					audioRecord.stop();
				} else {
					Log.e(getClass().getName(), "Received PAUSE in mailbox when IDLE");
				}
				break;
				
			case RESUME:
				if (state == State.IDLE) {
					Log.d(getClass().getName(), "run RESUME");
					state = State.LISTENING;
					audioRecord.startRecording();
				} else {
					Log.d(getClass().getName(), "Received RESUME in mailbox when LISTENING");
				}
				break;
			default:
				break;
			}
			// read audio from the recorder, decode it and report each new
			// non-empty partial hypothesis to the listener
			if (state == State.LISTENING) {
				assert audioRecord != null;
				short[] buffer = new short[1024];
				try {
					nread = audioRecord.read(buffer, 0, buffer.length);
					if (nread > 0) {
						if (buffer != null && !done) {							
							decoder.processRaw(buffer, nread, false, false);
							Hypothesis hyp = decoder.getHyp();
							if (hyp != null) {
								String newHypstr = hyp.getHypstr();
								if (!TextUtils.isEmpty(newHypstr) && !newHypstr.equals(hypstr)) {
									hypstr = newHypstr;
									if (hypstr != null && recognitionListener != null && hyp != null) {
										Bundle b = new Bundle();
										b.putString("hyp", hyp.getHypstr());
										recognitionListener.onPartialResults(b);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception while reading or decoding ends the loop.
					Log.e(getClass().getName(), "Error while listening", e);
					audioRecord.release();
					audioRecord = null;
					done = true;
				}
			}

		}// while(!done)
	}

	/**
	 * CALLS THE PREVIOUSALLY STARTED RECOGNIZER THREAD
	 * */
	public void start() {
		Log.d(getClass().getName(), "signalling START");
		synchronized (lock) {
			lock.notifyAll();
			Log.e(getClass().getName(), "signalled START");
			mailbox = Event.START;

		}
	}

	/**
	 * CALLS THE PREVIOUSALLY STARTED RECOGNIZER THREAD
	 * */
	public void shutdown() {
		Log.v(getClass().getName(), "signalling SHUTDOWN");
		synchronized (lock) {
			lock.notifyAll();
			mailbox = Event.SHUTDOWN;
		}
	}

	/**
	 * CALLS THE PREVIOUSALLY STARTED RECOGNIZER THREAD
	 * */
	public void stop() {
		Log.d(getClass().getName(), "signalling STOP");
		synchronized (lock) {
			// STOP also acts while paused, when the loop may be waiting, so the worker is notified.
			lock.notifyAll();
			mailbox = Event.STOP;
		}
	}

	public void setUsePartials(boolean usePartials) {
		this.usePartials = usePartials;
	}

	public void setRecognitionListener(RecognitionListener recognitionListener) {
		this.recognitionListener = recognitionListener;
	}
}
