/*
 * start and stop share two fields: recorder is non-null only while a recording runs, and file is
 * where it writes. stop resets both before touching the recorder, then stops and releases it, and
 * hands the file over only after a clean stop.
 */
package voice

import android.app.Activity
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/**
 * Records one voice note at a time from the microphone with the platform's MediaRecorder, as AAC in
 * an .m4a file in the cache directory; stop hands that file over.
 */
object VoiceRecorder {
    private var recorder: MediaRecorder? = null
    private var file: File? = null

    fun start(activity: Activity) {
        // The millisecond timestamp gives each note its own file name in the cache directory.
        val output = File(activity.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        @Suppress("DEPRECATION")
        recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(activity) else MediaRecorder()).apply {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // before start. A call out of order throws IllegalStateException.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(output.path)
            prepare()
            start()
        }
        file = output
    }

    fun isRecording() = recorder != null

    /** Ends the recording; onRecorded gets the file unless nothing usable was recorded. */
    fun stop(onRecorded: (File) -> Unit) {
        val current = recorder ?: return
        val output = file
        recorder = null
        file = null
        val recorded = try {
            current.stop()
            true
        } catch (e: RuntimeException) {
            // stop() throws when no audio was captured; the empty file is dropped.
            output?.delete()
            false
        } finally {
            current.release()
        }
        if (recorded && output != null) onRecorded(output)
    }
}
