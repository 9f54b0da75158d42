/*
 * A process-wide sound player: getInstance builds one SoundPool with room for 10 streams and loads
 * four raw clips under keys 1 to 4. startAudio plays a clip by key at the current music volume and
 * records its stream id, which stop uses to halt that clip's most recent playback. setFlag(true)
 * mutes further playback without stopping streams already playing.
 */
package com.obmetra.chicken.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obmetra.chicken.R;

import java.util.HashMap;

public class AudioVoManager {

    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    private HashMap<Integer, Integer> streams = new HashMap<>();
    private SoundPool soundPool;
    private static AudioVoManager instance;
    private Context context;
    private boolean muted = false;
    private AudioVoManager(Context context) {
        this.context = context;
        //初始化soundPool
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        //装载音频文件到soundPool中，soundIds保存音频文件
        soundIds.put(1, soundPool.load(this.context, R.raw.big, 1));
        soundIds.put(2, soundPool.load(this.context, R.raw.down_egg, 1));
        soundIds.put(3, soundPool.load(this.context, R.raw.egg_broke, 1));
        soundIds.put(4, soundPool.load(this.context, R.raw.litter, 1));
    }

    /**
     * The first context passed is kept for the life of the instance; later calls ignore their
     * argument.
     */
    public static AudioVoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioVoManager(context);
        }
        return instance;
    }

    public void stop(int index) {
        // Stops the clip's last stream; a clip not played yet stops nothing.
        soundPool.stop(streams.getOrDefault(index, 0));

    }

    //播放音频文件
    @SuppressLint("WrongConstant")
    public final void startAudio(int soundId, int loop) {
        // While muted is set, all playback is silenced.
        if (muted) {
            return;
        }
        //获得AudioManager对象
        AudioManager localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量
        float volumnCurrent = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量
        // Both channels use the current share of the music stream's range, so volume 6 of a
        // maximum 15 plays at 0.4.
        final float volumnRatio = volumnCurrent / audioMaxVolumn;
        // Clip 1 gets the lower priority, so it is the one given up when all 10 streams are busy.
        int priority = soundId == 1 ? 0 : 1;
        streams.put(soundId, soundPool.play(
            soundIds.get(soundId), volumnRatio, //左声道音量
            volumnRatio, //右声道音量
            priority, //优先级
            loop, //循环次数
            1f)); //播放速度
    }

    public void setFlag(boolean result) {
        this.muted = result;
    }
}
