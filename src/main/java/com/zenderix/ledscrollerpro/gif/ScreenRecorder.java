/*
 * A single recording thread owns the whole pipeline. run() configures the AVC encoder, takes its
 * input surface, opens the MP4 muxer, then points a virtual display of the projection at that
 * surface, so frames flow from display to surface to encoder, and through drainEncoder to the
 * muxer. The loop drains until quit turns true, either from stopRecording on the caller's thread
 * or from the projection's onStop on the main thread. It then signals end of input, drains the
 * tail and, whatever happened, releases everything. The muxer starts only once the encoder reports
 * its output format, so trackIndex and muxerStarted are set inside drainEncoder.
 */
package com.zenderix.ledscrollerpro.gif;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the screen into an H.264 MP4 file: the projection draws into a virtual display whose
 * surface feeds the encoder, and the muxer writes the encoded frames. start() begins recording on
 * this thread; stopRecording() ends it and returns once the file is finished.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder extends Thread {

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    /**
     * KEY_I_FRAME_INTERVAL is in seconds, so at 30 fps a key frame comes about every 300 frames.
     */
    private static final int I_FRAME_INTERVAL = 10;
    /**
     * Each dequeue waits at most 10 ms (10000 µs), which bounds how long the loop takes to notice
     * quit while no output arrives.
     */
    private static final long TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    private final int bitRate;
    private final int dpi;
    private final MediaProjection mediaProjection;
    private final String path;

    /**
     * Written by the caller's thread and by the main-thread callback, and read by the recording
     * thread; volatile makes the write visible to the loop.
     */
    private volatile boolean quit = false;

    private MediaCodec encoder;
    private Surface surface;
    private MediaMuxer muxer;
    private VirtualDisplay virtualDisplay;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays -1 until the encoder reports its output format; muxerStarted then guards every write
     * and the muxer's stop.
     */
    private int trackIndex = -1;
    private boolean muxerStarted = false;

    public ScreenRecorder(int width, int height, int bitRate, int dpi, MediaProjection mediaProjection, String path) {
        super("ScreenRecorder");
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.dpi = dpi;
        this.mediaProjection = mediaProjection;
        this.path = path;
    }

    /** Ends the recording and waits until the file is finalised. */
    public final void stopRecording() {
        // quit must be set before join, or join would wait on a loop that never ends.
        quit = true;
        try {
            join();
        } catch (InterruptedException e) {
            // If interrupted, the recorder may still be running when this returns; the interrupt
            // flag is restored for the caller.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // The surface colour format means frames arrive through createInputSurface rather than
            // through input buffers, so no input buffer is ever queued.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec allows the input surface only between configure and start.
            surface = encoder.createInputSurface();
            encoder.start();

            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // From Android 14 (target SDK 34) a capture needs a callback first; a projection the
            // system stops ends the recording.
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    quit = true;
                }
            }, new Handler(Looper.getMainLooper()));
            // Created last, so the display only draws once the encoder is running and the muxer
            // exists.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder-display", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);

            while (!quit) {
                drainEncoder(false);
            }
            // With surface input, the end of stream is signalled this way. drainEncoder(true) then
            // keeps polling until the end-of-stream buffer comes out, so the last frames reach the
            // file.
            encoder.signalEndOfInputStream();
            drainEncoder(true);
        } catch (IOException e) {
            // The finally block still releases whatever was created before the failure.
            throw new RuntimeException(e);
        } finally {
            release();
        }
    }

    /**
     * Moves encoded output to the muxer. Without endOfStream it returns once no output is ready;
     * with it, it keeps going until the encoder marks the end of the stream.
     */
    private void drainEncoder(boolean endOfStream) {
        while (true) {
            // A non-negative value is a buffer index and negative values are status codes; any
            // code not handled below just loops again.
            int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // addTrack is only allowed before the muxer starts, and this status is expected
                // once per encoder.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config went to the muxer with the output format.
                    bufferInfo.size = 0;
                }
                // Data that comes out before the muxer has started is released without being
                // written.
                if (bufferInfo.size != 0 && muxerStarted) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every dequeued buffer is handed back, written or not, or the encoder runs out of
                // output buffers.
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER && !endOfStream) {
                return;
            }
        }
    }

    private void release() {
        // The display goes first, so nothing draws into the surface and encoder being torn down.
        // Stopping a muxer that never started throws, hence the muxerStarted check. Stopping the
        // projection also fires onStop, which only sets quit again.
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (surface != null) {
            surface.release();
        }
        if (encoder != null) {
            encoder.stop();
            encoder.release();
        }
        if (muxer != null) {
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
        }
        mediaProjection.stop();
    }
}
