/*
 * Plays one loaded sound clip at a set volume through its own SoundPool. Instances come only from
 * the Factory, through create() or the static get(). Call load() before play(), which does nothing
 * while no sound id is held, and call release() when finished.
 */
package app.sound;

import android.content.Context;
import android.media.SoundPool;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import java.util.Objects;

/**
 * 声音播放
 */
public final class SoundPlayer {
    private final SoundPool soundPool;
    /**
     * 声音特定ID
     */
    private int soundId;
    /**
     * 音量大小0~1.0
     */
    private float volume = 1f;

    /**
     * @return 设置的音量
     */
    public final float getVolume() {
        return volume;
    }

    /**
     * @param context 上下文
     * @param soundResId 声音资源id
     */
    public final void load(@NonNull Context context, @RawRes int soundResId) {
        // SoundPool loads asynchronously, so a play() issued before loading completes may be
        // silent. A second load replaces the kept id.
        soundId = soundPool.load(context, soundResId, 1);
    }

    public final void play() {
        if (soundId != 0) {
            // Uses the same volume on both channels, priority 1, no loop and normal rate.
            soundPool.play(soundId, volume, volume, 1, 0, 1f);
        }
    }

    public final void release() {
        soundPool.release();
    }

    public final void setVolume(float volume) {
        // Clamps the value into the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
        this.volume = Math.min(1, Math.max(volume, 0));
    }

    private SoundPlayer() {
        SoundPool pool = new SoundPool.Builder().build();
        soundPool = Objects.requireNonNull(pool);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * 创建声音播放对象
         */
        public SoundPlayer create() {
            return new SoundPlayer();
        }

        public static SoundPlayer get() {
            return factory.create();
        }
    }

    public final static Factory factory = new Factory();
}
