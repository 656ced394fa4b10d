package com.ruralrobo.musicxbass;

import android.content.ContentUris;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import mediastore.MediaStoreStandIn;

/** The host's part for audio: the MediaStore stand-in over a folder, and the players' durations. */
public final class MediaFiles {
    private MediaFiles() {
    }

    /** Serves the WAV files of this folder as the device's audio, each playable for its length. */
    public static List<File> serve(File folder) throws IOException {
        // Set before the provider is registered and files() is asked, so both read this folder.
        MediaStoreStandIn.folder = folder;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        List<File> files = MediaStoreStandIn.files();
        for (int i = 0; i < files.size(); i++) {
            // The i-th file is registered under media id i + 1, the id PlaybackTest gives the i-th
            // Music row. Its duration is in ms, cast to int, and the player prepares with no delay
            // (0).
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                            ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i + 1)),
                    new ShadowMediaPlayer.MediaInfo((int) MediaStoreStandIn.durationMs(files.get(i)), 0));
        }
        return files;
    }

    /** A new folder holding one silent WAV file per name ("Artist - Title"), each seconds long. */
    public static File wavs(int seconds, String... names) throws IOException {
        // A fresh temporary folder on every call, so tests never share files.
        File folder = Files.createTempDirectory("music").toFile();
        // 8000 Hz, one channel, 8 bits: one byte per sample, so the data is rate * seconds bytes,
        // e.g. 5 s gives 40000.
        int rate = 8000;
        for (String name : names) {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            // The RIFF size is 36 plus the data size: the 44-byte header less its first 8 bytes.
            // Then a 16-byte fmt chunk: PCM (1), one channel, the rate, byte rate = rate, block
            // align 1, 8 bits.
            header.put("RIFF".getBytes()).putInt(36 + rate * seconds).put("WAVEfmt ".getBytes())
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                    .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate * seconds);
            try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".wav"))) {
                out.write(header.array());
                // The data's length has to match the size written in the header, or the duration
                // read from the file is off.
                out.write(new byte[rate * seconds]);
            }
        }
        return folder;
    }
}
