/*
 * Keeps one process-wide SoundPool, created when the class loads, for short alert sounds. init
 * loads two raw clips into it and play fires a clip by sound ID. init creates the singleton only
 * once but loads the clips on every call.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quarario.apacha.R;

/**
 * 播放短音乐工具 （例如提示音）
 */

public class SoundPlayUtils {

    public static SoundPlayUtils soundPlayUtils = null;

    static Context mContext;

    public static SoundPool mSoundPlayer;

    //实例化
    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        SoundPlayUtils.mContext = context;
        // load runs asynchronously and returns a sound ID that is not kept here, so the ID passed
        // to play comes from the caller. A play made before loading finishes may be silent.
        mSoundPlayer.load(mContext, R.raw.ordernew, 1);
        mSoundPlayer.load(mContext, R.raw.orderrefund, 1);
        return soundPlayUtils;
    }

    static {
        // Up to 4 streams can play at once, on the system audio stream; the last argument is the
        // source quality.
        mSoundPlayer = new SoundPool(4, AudioManager.STREAM_SYSTEM, 5);
    }

    public static void play(int sound) {
        if (null != mSoundPlayer) {
            // Plays at full left and right volume, priority 0, no looping (0) and normal rate (1).
            mSoundPlayer.play(sound, 1, 1, 0, 0, 1);
        }
    }



}
