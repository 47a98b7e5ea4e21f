/*
 * onStartCommand first ends any earlier recording, then opens a new timestamped file and starts a
 * MediaRecorder that writes AAC audio in MPEG-4 to that file's descriptor. ChatFragment.voice_file
 * is set only once recording has started. The recorder, the stream and the file are static, so
 * whichever instance calls stopRecording acts on the same recording.
 */
package official.kubermatka.recorder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import official.kubermatka.fragment.ChatFragment;

/**
 * Records from the microphone into a new file in the "Rm" folder ChatFragment makes, and points
 * ChatFragment.voice_file at it. ChatFragment stops it through a fresh instance and reads the file
 * at once, so the recorder and its file are static and stopRecording() finishes the file before it
 * returns; a second call does nothing.
 */
public class RecordingService extends Service {
    /**
     * These are shared by every instance and are null when no recording is running.
     */
    private static MediaRecorder mRecorder;
    private static FileOutputStream mOutput;
    private static File mFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ends a recording that is still running, so two recorders never run at once and the
        // earlier file is closed first.
        stopRecording();
        // The name comes from the current time in milliseconds; a start at 123 ms, for example,
        // gives Rm_123.mp4.
        mFile = new File(Environment.getExternalStorageDirectory() + "/Rm", "Rm_" + System.currentTimeMillis() + ".mp4");
        try {
            mOutput = new FileOutputStream(mFile);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through the stream's descriptor, so the stream must stay open
            // until the recorder is released, and stopRecording closes it only after the release.
            mRecorder.setOutputFile(mOutput.getFD());
            mRecorder.prepare();
            mRecorder.start();
            // Set only after start succeeds. If prepare throws, stopRecording's stop() fails on
            // the unstarted recorder, so the file is deleted and voice_file is set to null.
            ChatFragment.voice_file = mFile;
        } catch (IOException e) {
            e.printStackTrace();
            stopRecording();
        }
        // START_NOT_STICKY means the service is not restarted after the system kills it.
        return START_NOT_STICKY;
    }

    public void stopRecording() {
        if (mRecorder != null) {
            try {
                // stop() throws a RuntimeException when no valid audio was captured, which the
                // catch below takes.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before anything was recorded: there is no clip to send
                mFile.delete();
                ChatFragment.voice_file = null;
            }
            // Release runs on both paths, so the microphone is freed even when stop failed.
            mRecorder.release();
            mRecorder = null;
        }
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Set to null so a second call skips the close.
            mOutput = null;
        }
    }

    @Override
    public void onDestroy() {
        // Ends any running recording when the service is destroyed, so the file is finished and
        // the microphone is freed.
        stopRecording();
        super.onDestroy();
    }
}
