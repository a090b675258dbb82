/*
 * Plays sounds through state held entirely in static fields: a SoundPool for short effects, a
 * looping MediaPlayer for background music, and a sound on/off flag stored in shared preferences.
 * initSounds sets the context and creates the pool, and cleanup releases that pool so the next
 * initSounds builds a new one. Failures inside the playing, stopping, cleanup and init methods are
 * caught and ignored.
 */
package com.veltefen.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.veltefen.goodnightpics.R;

import java.util.HashMap;
import java.util.Random;

public class SoundController {

    /**
     * The instance holds no state; getInstance only guards its creation, and cleanup resets it.
     */
    private static SoundController _instance = null;

    private static Context mContext;
    private static SoundPool mSoundPool;
    private static AudioManager mAudioManager;
    private static HashMap<Integer, Integer> mSoundPoolMap;

    private static MediaPlayer mediaPlayerSound;
    private static MediaPlayer mediaPlayerLoop;
    /**
     * Set after the first preference read and never cleared, so later initSounds calls skip
     * reading it again.
     */
    private static boolean bGetOptions = false;
    public static boolean bBGSound = true;

    private SoundController(){
    }

    public static synchronized SoundController getInstance() {
        if (_instance == null) {
            _instance = new SoundController();

        }
        return _instance;
    }

    /**
     * Relies on initSounds, which sets mContext and creates mSoundPool and mSoundPoolMap.
     */
    public static void addSound(int Index,int SoundID)
    {
        // Stores the id returned by SoundPool.load under the caller's Index, replacing any earlier
        // entry for that Index.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public static void playLoopedSound(Activity instance) {
        try {
            if(bBGSound) {
                // Releasing the previous player first keeps at most one loop playing.
                if(mediaPlayerLoop != null)
                    mediaPlayerLoop.release();

                // Pick one of the three background tracks at random
                Random random = new Random();
                int bgRandom = random.nextInt(3);

                if (bgRandom == 0)
                    mediaPlayerLoop = MediaPlayer.create(instance, R.raw.sound1);
                else if (bgRandom == 1)
                    mediaPlayerLoop = MediaPlayer.create(instance, R.raw.sound2);
                else if (bgRandom == 2)
                    mediaPlayerLoop = MediaPlayer.create(instance, R.raw.sound3);
                
                // If MediaPlayer.create returned null, the resulting exception is caught below and
                // no music plays.
                mediaPlayerLoop.setLooping(true);
                mediaPlayerLoop.start();
            }
        } catch (Exception ex) {}
    }

    public static void endLoopSound() {
        try {
            if (mediaPlayerLoop != null) {
                mediaPlayerLoop.release();
            }

        } catch (Exception ex) {}
    }

    public static void stopSound(int soundID)
    {
        try
        {
            // An unknown soundID makes the map return null, and the failed unboxing is swallowed.
            mSoundPool.stop(mSoundPoolMap.get(soundID));
        }
        catch (Exception e){

        }
    }

    public static void cleanup()
    {
        try
        {
            mSoundPool.release();
            mSoundPool = null;
            mSoundPoolMap.clear();
            mAudioManager.unloadSoundEffects();
            _instance = null;
        }
        catch (Exception e){

        }
    }

    public static void initSounds(Context theContext) {
        try
        {
            mContext=theContext;
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // The pool and map are created only once, while the context is replaced on every call.
            if(mSoundPool == null)
            {
                // At most 4 streams at once, on the music stream.
                mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
                mSoundPoolMap = new HashMap<Integer, Integer>();
            }

            if(!bGetOptions)
            {
                getOption();
                bGetOptions = true;
            }
        }
        catch (Exception e){

        }
    }

    private static void getOption()
    {
        SharedPreferences settings = mContext.getSharedPreferences("Signature", Context.MODE_PRIVATE);

        // Sound stays on when the preference was never written.
        bBGSound = settings.getBoolean("IsSound",true);
    }

    public static void setOption(Context context, boolean isChecked) {
        // An existing context is kept; the argument is used only when none has been set.
        if(mContext == null)
            mContext = context;

        bBGSound = isChecked;
        SharedPreferences settings = mContext.getSharedPreferences("Signature", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IsSound", isChecked);
        // commit writes synchronously, so the new value is stored when this returns.
        editor.commit();
    }
}
