// Drum loop engine behind OboeDrumBridge: loops one PCM sample through an Oboe output stream.
#include <jni.h>
#include <oboe/Oboe.h>

#include <atomic>
#include <cmath>
#include <mutex>
#include <string>
#include <vector>

namespace {

class DrumEngine : public oboe::AudioStreamDataCallback {
public:
    bool configure(std::vector<int16_t> pcm, int rate, int channels) {
        if (channels != 1 && channels != 2) return fail("声道数无效: " + std::to_string(channels));
        if (rate <= 0) return fail("采样率无效: " + std::to_string(rate));
        if (pcm.size() < (size_t) channels) return fail("PCM 数据为空");
        closeStream();
        {
            std::lock_guard<std::mutex> lock(mutex_);
            pcm_ = std::move(pcm);
            pcm_.resize(pcm_.size() / channels * channels);
            channels_ = channels;
            position_ = 0;
        }
        oboe::AudioStreamBuilder builder;
        builder.setFormat(oboe::AudioFormat::Float)
                ->setSampleRate(rate)
                ->setChannelCount(channels)
                ->setDataCallback(this);
        oboe::Result result = builder.openStream(stream_);
        if (result != oboe::Result::OK) {
            stream_.reset();
            return fail(std::string("打开音频流失败: ") + oboe::convertToText(result));
        }
        return true;
    }

    void setRate(float rate) {
        std::lock_guard<std::mutex> lock(mutex_);
        rate_ = rate;
    }

    bool play(bool reset) {
        if (!stream_) return fail("鼓机未初始化");
        if (reset) {
            std::lock_guard<std::mutex> lock(mutex_);
            position_ = 0;
        }
        oboe::Result result = stream_->requestStart();
        if (result != oboe::Result::OK) return fail(std::string("鼓机播放失败: ") + oboe::convertToText(result));
        playing_ = true;
        return true;
    }

    void pause() {
        if (stream_) stream_->requestPause();
        playing_ = false;
    }

    bool isPlaying() const { return playing_; }

    int64_t renderedFrames() const { return rendered_; }

    jstring consumeError(JNIEnv *env) {
        std::lock_guard<std::mutex> lock(mutex_);
        if (error_.empty()) return nullptr;
        jstring text = env->NewStringUTF(error_.c_str());
        error_.clear();
        return text;
    }

    void closeStream() {
        if (stream_) stream_->close();
        stream_.reset();
        playing_ = false;
    }

    oboe::DataCallbackResult onAudioReady(oboe::AudioStream *, void *data, int32_t numFrames) override {
        auto *out = static_cast<float *>(data);
        std::lock_guard<std::mutex> lock(mutex_);
        size_t frames = pcm_.size() / channels_;
        for (int32_t i = 0; i < numFrames; i++) {
            size_t a = (size_t) position_, b = (a + 1) % frames;
            float t = (float) (position_ - a);
            for (int c = 0; c < channels_; c++) {
                *out++ = ((1 - t) * pcm_[a * channels_ + c] + t * pcm_[b * channels_ + c]) / 32768.f;
            }
            position_ = std::fmod(position_ + rate_, (double) frames);
        }
        rendered_ += numFrames;
        return oboe::DataCallbackResult::Continue;
    }

private:
    bool fail(const std::string &message) {
        std::lock_guard<std::mutex> lock(mutex_);
        error_ = message;
        return false;
    }

    std::mutex mutex_; // guards the sample, position, rate and error against the callback thread
    std::vector<int16_t> pcm_;
    int channels_ = 1;
    double position_ = 0;
    float rate_ = 1;
    std::string error_;
    std::shared_ptr<oboe::AudioStream> stream_;
    std::atomic<bool> playing_{false};
    std::atomic<int64_t> rendered_{0};
};

DrumEngine *engine(jlong handle) { return reinterpret_cast<DrumEngine *>(handle); }

} // namespace

#define JNI(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_welvenix_jiepaiqi_drumengine_OboeDrumBridge_##name

JNI(jlong, nativeCreate)(JNIEnv *, jclass) { return reinterpret_cast<jlong>(new DrumEngine()); }

JNI(void, nativeDestroy)(JNIEnv *, jclass, jlong h) {
    engine(h)->closeStream();
    delete engine(h);
}

JNI(jboolean, nativeConfigure)(JNIEnv *env, jclass, jlong h, jshortArray pcm, jint rate, jint channels) {
    jsize len = pcm ? env->GetArrayLength(pcm) : 0;
    std::vector<int16_t> copy(len);
    if (len) env->GetShortArrayRegion(pcm, 0, len, copy.data());
    return engine(h)->configure(std::move(copy), rate, channels);
}

JNI(void, nativeSetRate)(JNIEnv *, jclass, jlong h, jfloat rate) { engine(h)->setRate(rate); }

JNI(jboolean, nativePlay)(JNIEnv *, jclass, jlong h, jboolean reset) { return engine(h)->play(reset); }

JNI(void, nativePause)(JNIEnv *, jclass, jlong h) { engine(h)->pause(); }

JNI(jboolean, nativeIsPlaying)(JNIEnv *, jclass, jlong h) { return engine(h)->isPlaying(); }

JNI(jlong, nativeGetRenderedFrames)(JNIEnv *, jclass, jlong h) { return engine(h)->renderedFrames(); }

JNI(jstring, nativeConsumeError)(JNIEnv *env, jclass, jlong h) { return engine(h)->consumeError(env); }
