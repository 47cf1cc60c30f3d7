/*
 * Decodes an MP3 asset with JLayer, frame by frame, into one growing array of interleaved 16-bit
 * samples, and returns it as a Sample with its sample rate and channel count. A missing asset and
 * a file that yields no samples both raise IOException naming the path.
 */
package com.welvenix.jiepaiqi.audio;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/** 把 MP3 资源解码成 16 位交错 PCM（JLayer）。 */
public final class PcmDecoder {
    private PcmDecoder() {
    }

    public static Sample decodeAsset(AssetManager assets, String path) throws Exception {
        InputStream stream;
        try {
            stream = assets.open(path);
        } catch (IOException e) {
            // Wraps the open failure so the message carries the asset path.
            throw new IOException("鼓组文件缺失: " + path, e);
        }
        // try-with-resources closes the asset stream both on success and when decoding throws.
        try (InputStream in = stream) {
            Bitstream bitstream = new Bitstream(in);
            Decoder decoder = new Decoder();
            // Starts at 65536 samples and grows as frames arrive.
            short[] pcm = new short[1 << 16];
            int length = 0, sampleRate = 0, channels = 0;
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer out = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                int n = out.getBufferLength();
                // Grows to double the size, or to the exact need if one frame is larger; with
                // 65536 slots, 65000 used and a 2304-sample frame, the array grows to 131072.
                if (length + n > pcm.length) pcm = Arrays.copyOf(pcm, Math.max(pcm.length * 2, length + n));
                System.arraycopy(out.getBuffer(), 0, pcm, length, n);
                length += n;
                // Rate and channel count are overwritten by each frame, so the Sample reports the
                // last frame's values.
                sampleRate = out.getSampleFrequency();
                channels = out.getChannelCount();
                // JLayer needs closeFrame after each frame before readFrame can read the next one.
                bitstream.closeFrame();
            }
            if (length == 0) throw new IOException("鼓组解码失败: " + path);
            // Trims the spare capacity, so pcm.length equals the number of samples; frames are
            // pcm.length / channelCount.
            return new Sample(Arrays.copyOf(pcm, length), sampleRate, channels);
        }
    }

    /**
     * Result holder with final fields. pcm is interleaved by channel.
     */
    public static final class Sample {
        public final short[] pcm;
        public final int sampleRate;
        public final int channelCount;

        Sample(short[] pcm, int sampleRate, int channelCount) {
            this.pcm = pcm;
            this.sampleRate = sampleRate;
            this.channelCount = channelCount;
        }
    }
}
