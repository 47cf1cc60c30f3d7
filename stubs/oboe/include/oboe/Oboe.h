// Stand-in for Google's Oboe (oboe/Oboe.h) and the audio device, for builds off Android.
// Only the members that src/main/cpp calls. A started stream's thread pulls frames through the
// data callback in bursts, in real time at the stream's sample rate, and discards them.
#pragma once
#include <atomic>
#include <chrono>
#include <cstdint>
#include <memory>
#include <thread>
#include <vector>

namespace oboe {

enum class Result : int32_t { OK = 0, ErrorInvalidState = -895, ErrorClosed = -869 };
enum class AudioFormat : int32_t { I16 = 1, Float = 2 };
enum class DataCallbackResult : int32_t { Continue = 0 };

inline const char *convertToText(Result r) {
    return r == Result::OK ? "OK" : r == Result::ErrorClosed ? "ErrorClosed" : "ErrorInvalidState";
}

class AudioStream;

class AudioStreamDataCallback {
public:
    virtual ~AudioStreamDataCallback() = default;
    virtual DataCallbackResult onAudioReady(AudioStream *stream, void *audioData, int32_t numFrames) = 0;
};

class AudioStream {
public:
    AudioStream(int32_t rate, int32_t channels, AudioStreamDataCallback *cb)
            : rate_(rate), channels_(channels), cb_(cb) {}
    ~AudioStream() { close(); }

    Result requestStart() {
        if (closed_) return Result::ErrorClosed;
        if (!running_) {
            running_ = true;
            thread_ = std::thread(&AudioStream::run, this);
        }
        return Result::OK;
    }

    Result requestPause() {
        if (closed_) return Result::ErrorClosed;
        running_ = false;
        if (thread_.joinable()) thread_.join();
        return Result::OK;
    }

    Result close() {
        requestPause();
        closed_ = true;
        return Result::OK;
    }

private:
    void run() {
        const int32_t burst = 192;
        std::vector<float> buf(burst * channels_); // large enough for Float or I16
        auto start = std::chrono::steady_clock::now();
        for (int64_t done = 0; running_;) {
            cb_->onAudioReady(this, buf.data(), burst);
            done += burst;
            std::this_thread::sleep_until(start + std::chrono::nanoseconds(done * 1000000000LL / rate_));
        }
    }

    int32_t rate_, channels_;
    AudioStreamDataCallback *cb_;
    std::atomic<bool> running_{false}, closed_{false};
    std::thread thread_;
};

class AudioStreamBuilder {
public:
    AudioStreamBuilder *setFormat(AudioFormat) { return this; }
    AudioStreamBuilder *setSampleRate(int32_t r) { rate_ = r; return this; }
    AudioStreamBuilder *setChannelCount(int32_t c) { channels_ = c; return this; }
    AudioStreamBuilder *setDataCallback(AudioStreamDataCallback *cb) { cb_ = cb; return this; }

    Result openStream(std::shared_ptr<AudioStream> &stream) {
        stream = std::make_shared<AudioStream>(rate_, channels_, cb_);
        return Result::OK;
    }

private:
    int32_t rate_ = 48000, channels_ = 2;
    AudioStreamDataCallback *cb_ = nullptr;
};

} // namespace oboe
