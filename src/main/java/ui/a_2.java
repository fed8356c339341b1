/*
 * Sends a command as sound. play2 encodes it into 8-bit stereo PCM on a new thread, sets the music
 * stream volume and plays it through a static-mode AudioTrack. Each thread holds the shared static
 * lock for the whole play time, so overlapping commands play one after another. The current track
 * is kept in c so that the next playback or stop2 can stop and release it.
 */
package ui;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import card.reader.AudioOutput;
import card.reader.SignalEncoder;

/**
 * Plays commands as an encoded audio signal on the music stream.
 */
public class a_2 extends AudioOutput {

    // Lock shared by all playback threads
    public static final Object e = new Object();
    public n_2 a;
    public q_2 b;
    // Track currently playing, or null
    public AudioTrack c;
    // Whether the playback volume is raised by four steps
    public boolean d = false;

    public a_2(n_2 hostIn, q_2 timerIn) {
        a = hostIn;
        b = timerIn;
    }

    // Encodes the command on a background thread and plays it at a fixed volume.
    @Override
    public void play2(final byte[] command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int minOn = l_2.D;
                int minOff = l_2.E;

                if (r_2.u || q_2.H) {
                    minOn *= 2;
                }
            
                double sampleRate = l_2.y;
                if (!b.t) {
                    sampleRate = 3000;
                }
                // Both durations are scaled only at a rate of 11025. For example, minOn 10 becomes
                // ceil(36.75) = 37. At 3000 they are left unchanged.
                if (sampleRate == 11025) {
                    minOn = (int) Math.ceil(minOn * 3.675);
                    minOff = (int) Math.ceil(minOff * 3.675);
                }
                byte[] aout;
                // This compares against a window around 3000 rather than using == because
                // sampleRate is a double. At that rate the encoder gets l_2.A, and at other rates
                // it gets l_2.z.
                if (sampleRate > 2999 && sampleRate < 3001) {
                    aout = SignalEncoder.encode(command, sampleRate, false, minOn, minOff, l_2.A);
                } else {
                    aout = SignalEncoder.encode(command, sampleRate, false, minOn, minOff, l_2.z);
                }
                // The track plays 44100 stereo 8-bit frames, which is 88200 bytes per second, so
                // this turns the buffer length into milliseconds and adds a 30 ms margin. For
                // example, 44100 bytes gives 500 + 30 = 530 ms.
                int playTime = (int) Math.ceil(aout.length * 1000.0 / 88200.0) + 30;
                b.s(playTime);
                synchronized (i()) {
                    AudioManager audioManager = (AudioManager) a.e1().getSystemService(Context.AUDIO_SERVICE);
                    // The target volume is the stream maximum minus l_2.B. With boost on, it is
                    // raised by four but capped at the maximum: a maximum of 15 and l_2.B of 3
                    // gives 12, which boosts to 15 rather than 16.
                    int defaultStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - l_2.B;
                    if (f(a_2.this)) {
                        int boost = defaultStreamVolume + 4;
                        defaultStreamVolume = Math.min(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), boost);
                    }
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultStreamVolume, 0);
                    // If the system did not apply the level, the host is warned and the call is
                    // repeated with flag 1, AudioManager.FLAG_SHOW_UI, which shows the volume
                    // panel.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != defaultStreamVolume) {
                        a.y(n_2.v4_2.VOLUME_WARNING_NOT_ACCEPTED, "");
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultStreamVolume, 1);
                    }
                    if (g(a_2.this) != null) {
                        try {
                            g(a_2.this).stop();
                            g(a_2.this).release();
                            c(a_2.this, null);
                        } catch (Exception e) {
                        }
                    }
                    // The buffer must hold the whole encoded signal, because MODE_STATIC plays
                    // from a single write. It is never smaller than the platform minimum.
                    int sendbuffSize = Math.max(AudioTrack.getMinBufferSize(44100,
                            AudioFormat.CHANNEL_OUT_STEREO,
                            AudioFormat.ENCODING_PCM_8BIT),
                            aout.length);
                    AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC,
                            44100,
                            AudioFormat.CHANNEL_OUT_STEREO,
                            AudioFormat.ENCODING_PCM_8BIT,
                            sendbuffSize,
                            AudioTrack.MODE_STATIC);
                    c(a_2.this, track);

                    track.setStereoVolume(1.0f, 1.0f);
                    track.write(aout, 0, aout.length);
                    try {
                        track.play();
                    } catch (Exception e) {
                    }

                    try {
                        Thread.sleep(playTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }


        }).start();
    }

    @Override
    public void stop2() {
        // stop2 does not take the shared lock, so it can stop a track while a playback thread is
        // still sleeping on it.
        if (c != null) {
            try {
                c.stop();
                c.release();
                c = null;
            } catch (Exception e) {
            }
        }
    }

    public static Object i() {
        return e;
    }

    // Toggles the volume boost used for playback.
    public void h() {
        d = !d;
    }

    public static n_2 e(a_2 sender) {
        return sender.a;
    }

    public static q_2 d(a_2 sender) {
        return sender.b;
    }

    public static boolean f(a_2 sender) {
        return sender.d;
    }

    public static AudioTrack g(a_2 sender) {
        return sender.c;
    }

    public static AudioTrack c(a_2 sender, AudioTrack track) {
        sender.c = track;
        return track;
    }
}
