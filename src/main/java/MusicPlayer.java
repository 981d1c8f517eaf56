/*
 * Plays background MIDI through one shared MMAPI Player held in static state. start() creates the
 * singleton and its polling thread once, play() replaces the current track, and setVolume() stores
 * the level and starts or stops the current track to match. The polling thread checks every 50 ms
 * for a queued index into the players array and restarts that player from the beginning.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer implements Runnable {
    private static Player[] players;
    private static Player currentPlayer;
    private static Thread thread;
    private static boolean playing;
    /**
     * -1 means nothing is queued; run() plays the queued entry and resets this to -1.
     */
    private static int pendingIndex = -1;
    private static int volume;
    private static MusicPlayer instance;
    /**
     * Passed to setLoopCount, where -1 loops the track without end.
     */
    static int loopCount = -1;

    public static void start() {
        if (instance == null) {
            players = new Player[1];
            instance = new MusicPlayer();
            playing = true;
            thread = new Thread(instance);
            thread.start();
        }
    }

    public static void stopMusic() {
        if (currentPlayer != null) {
            if (currentPlayer.getState() == Player.STARTED) {
                try {
                    currentPlayer.stop();
                } catch (MediaException e) {
                    e.printStackTrace();
                }
            }

            // The closed player stays referenced, which is why setVolume checks for CLOSED.
            currentPlayer.close();
        }

    }

    public static void play(String path) {
        stopMusic();
        try {
            currentPlayer = Manager.createPlayer("".getClass().getResourceAsStream(path), "audio/midi");
            currentPlayer.setLoopCount(loopCount);
            // At volume 0 the track is created but left unstarted; a later setVolume with a
            // positive level starts it.
            if (volume <= 0) {
                return;
            }

            currentPlayer.start();
            VolumeControl control = (VolumeControl) currentPlayer.getControl("VolumeControl");
            control.setLevel(volume);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    public static void setVolume(int level) {
        if (currentPlayer != null && currentPlayer.getState() != Player.CLOSED) {
            try {
                if (level > 0) {
                    currentPlayer.start();
                    VolumeControl vc = (VolumeControl) currentPlayer.getControl("VolumeControl");
                    vc.setLevel(level);
                } else {
                    currentPlayer.stop();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
        // Stored even when there is no player, so the next play() uses it.
        volume = level;
    }

    public final void run() {
        while(playing) {
            if (pendingIndex > -1 && pendingIndex < players.length) {
                try {
                    if (volume > 0) {
                        VolumeControl control = (VolumeControl) players[pendingIndex].getControl("VolumeControl");
                        // The stored level is multiplied by 20 for these players, so 5 becomes
                        // 100.
                        control.setLevel(volume * 20);
                        players[pendingIndex].setMediaTime(0L);
                        players[pendingIndex].start();
                    }

                    pendingIndex = -1;
                } catch (MediaException e) {
                }
            }

            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
        }

    }
}
