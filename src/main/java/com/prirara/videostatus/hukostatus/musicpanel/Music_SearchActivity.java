/*
 * Search screen over an audio list that LocalAudioFragment or PopularAudioFragment has already
 * loaded, chosen by the "fragment" intent extra. Each keystroke clears the playing and paused row
 * and filters Music_SearchList_Adapter. The rows call back into clickAudioPlay to play or pause a
 * track, and into openCutDialog to measure a track and open Music_AudioCutBottomFragment. One
 * MediaPlayer is shared by these calls; playingPosition and pausedPosition (-1 when unused) record
 * which filtered row it belongs to. For server tracks, openCutDialog also starts a DownloadTask
 * that saves the file in a ServerAudio folder on external storage, and showAudioPath reports that
 * path.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.prirara.videostatus.hukostatus.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class Music_SearchActivity extends AppCompatActivity {
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private ImageView clearButton;
    private ImageButton backButton;
    private Music_SearchList_Adapter adapter;
    private ArrayList<AudioItem> audioList=new ArrayList<>();

    /**
     * Set only in openCutDialog for popular tracks. DownloadTask, resolveServerAudioFile and
     * showAudioPath build paths from it, so they depend on openCutDialog having run first.
     */
    private File serverAudioDir;
    /**
     * Track last loaded by clickAudioPlay. DownloadTask names its file after this item, and
     * showAudioPath reports it.
     */
    AudioItem currentAudio;

    /**
     * Value of the DURATION intent extra, 0 when absent. openCutDialog passes it to the cut dialog
     * as fixGap.
     */
    int duration;

    private String fragmentType;

    Music_AudioCutBottomFragment cutFragment;

    {
        new ArrayList<>();
        new AsyncHttpClient();
    }

    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Row indices in the filtered list last passed to clickAudioPlay. After each click at most one
     * of them is other than -1.
     */
    int pausedPosition = -1, playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_search);

        duration = getIntent().getIntExtra("DURATION", 0);

        // One dialog instance is reused for every pick. openCutDialog checks isAdded before
        // showing it again.
        cutFragment = new Music_AudioCutBottomFragment(this);
        searchEditText = findViewById(R.id.search_edittext);
        recyclerView = findViewById(R.id.effect_recyclerview);
        clearButton = findViewById(R.id.ivClearSearchText);
        backButton = findViewById(R.id.btn_back);

        fragmentType =getIntent().getStringExtra("fragment");

        // The fragment's static list is shared, not copied, so the search runs over the very items
        // the fragment loaded. Any extra other than "localfragment" selects the popular list.
        if (fragmentType.equals("localfragment")) {
            audioList = LocalAudioFragment.audioList;
        }else {
            audioList.clear();
            audioList = PopularAudioFragment.audioList;
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        adapter = new Music_SearchList_Adapter(Music_SearchActivity.this,audioList);

        recyclerView.setAdapter(adapter);

        searchEditText.setHint("Search");
        searchEditText.setTextSize(16);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change. An empty query yields no rows. The row indices refer to
                // the old list, so no row stays playing or paused.
                pausedPosition = playingPosition = -1;
                adapter.updateSelection(playingPosition,pausedPosition);
                adapter.getFilter().filter(s);

                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Pauses and releases the player whenever the activity leaves the foreground. onResume creates
     * a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_SearchActivity onPause() ",e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player released in onPause is replaced by a new idle one. The selection is cleared
        // so no row shows the pause icon for a track that is no longer loaded.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        pausedPosition = playingPosition = -1;
        adapter.updateSelection(playingPosition,pausedPosition);
    }
    /**
     * Toggles playback for row i of the given list, which is the adapter's filtered list. A tap on
     * the paused row resumes the same player, a tap on the playing row pauses it, and a tap on any
     * other row loads that item into a new player. Example: a tap on row 2 sets playing to 2; a
     * second tap sets paused to 2 and playing to -1; a third tap sets playing to 2 again and
     * resumes without preparing again.
     */
    public void clickAudioPlay(final int i, final ArrayList<AudioItem> items) {
        try {
            if (pausedPosition == i) {
                pausedPosition = -1;
                playingPosition = i;

                adapter.updateSelection(playingPosition,pausedPosition);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else if (playingPosition == i) {
                playingPosition = -1;
                pausedPosition = i;

                adapter.updateSelection(playingPosition,pausedPosition);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                playingPosition = i;
                pausedPosition = -1;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
                try {
                    // Each newly picked row gets its own player, and the previous one is released.
                    // The source is prepared off the main thread and starts once it is ready,
                    // unless the row was paused meanwhile.
                    mediaPlayer = new MediaPlayer();
                    currentAudio = items.get(i);
                    mediaPlayer.setDataSource(currentAudio.getUrl());
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (playingPosition == i) {
                                mp.start();
                            }
                            String duration=" "+mp.getDuration();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning true marks the error as handled. The row falls back to the
                            // play icon, and pausedPosition is left as it was.
                            playingPosition = -1;
                            adapter.updateSelection(playingPosition,pausedPosition);
                            return true;
                        }
                    });
                    mediaPlayer.prepareAsync();
                    adapter.updateSelection(playingPosition,pausedPosition);
                } catch (Exception e) {
                    // Setting playingPosition to -1 here, with pausedPosition already -1, means a
                    // later tap on this row takes the new-player branch again.
                    playingPosition = -1;
                    e.printStackTrace();
                    Crashlytics.setString("Music_SearchActivity ClickAudioPlay() inner ",e.getMessage());
                }
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_SearchActivity ClickAudioPlay(int i) ",e.getMessage());
        }
    }

    @SuppressLint("WrongConstant")
    public void openCutDialog(int position, ArrayList<AudioItem> items) {

        AudioItem audioItem = items.get(position);
        if (audioItem == null) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
            return;
        }
        if(fragmentType.equals("popularfragment")){

            // getExternalStorageDirectory is the shared storage root, so the folder is ServerAudio
            // at that root. mkdirs also creates any missing parent folders.
            String storageDir = Environment.getExternalStorageDirectory().toString() + File.separator + "ServerAudio";
            serverAudioDir = new File(storageDir);
            if (!serverAudioDir.exists()) {
                serverAudioDir.mkdirs();
            }

            // A file already present under the item's name counts as downloaded and is not fetched
            // again.
            if (!new File(serverAudioDir +"/" + audioItem.getName()).exists()) {
                new DownloadTask().execute(audioItem.getUrl());
            }
        }
        final Bundle bundle = new Bundle();
        Uri uri = Uri.parse(audioItem.getUrl());
        String audioPath = uri.toString();
        // Duration in milliseconds, read from the item itself by a player prepared off the main
        // thread. The dialog opens once it is ready, unless it is open already or the screen has
        // stopped. fixGap carries the DURATION extra.
        MediaPlayer itemPlayer = new MediaPlayer();
        itemPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The measuring player is released as soon as its length is read; it never plays.
                bundle.putInt("duration", mp.getDuration());
                mp.release();
                bundle.putInt("fixGap", duration);
                // Adding a fragment that is already added throws, and so does a transaction after
                // the state has been saved, so either case skips the dialog.
                if (cutFragment.isAdded() || getSupportFragmentManager().isStateSaved()) {
                    return;
                }

                cutFragment.setCancelable(false);
                cutFragment.setArguments(bundle);
                cutFragment.showNow(getSupportFragmentManager(), cutFragment.getTag());
            }
        });
        itemPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.release();
                Toast.makeText(getApplicationContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
                return true;
            }
        });
        try {
            // The form that takes a context resolves content and file Uris as well as network
            // URLs.
            itemPlayer.setDataSource(getApplicationContext(), uri);
            itemPlayer.prepareAsync();
        } catch (Exception e) {
            // When this setup fails, no listener will ever run, so the player is released here.
            itemPlayer.release();
            Toast.makeText(getApplicationContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Seeks the shared player to a start time given in whole seconds: 12 seeks to 12000 ms. It
     * acts on whichever track clickAudioPlay loaded last.
     */
    public void changeStartTime(int time) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(time * 1000);
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_SearchActivity changedAudioStartTime(int i) ",e.getMessage());
        }
    }

    /**
     * For popular tracks the toast shows the file path built from serverAudioDir and
     * currentAudio's name, plus the start time; otherwise it shows currentAudio's URL. Both
     * branches read currentAudio, which clickAudioPlay sets.
     */
    public void showAudioPath(int time) {
        if (fragmentType.equals("popularfragment")) {
            Toast.makeText(getApplicationContext(), "Audio Path ==>" + serverAudioDir +"/" +currentAudio.getName()+"    Start time==>"+time
                    , Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(), "Audio Path ==>" + currentAudio.getUrl(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the download target inside serverAudioDir and rejects names that resolve elsewhere.
     * Canonical paths resolve ".." and links. The trailing separator stops a sibling folder such
     * as ServerAudioX from passing the prefix test. Example: the name "../x.mp3" resolves to the
     * storage root and throws an IOException.
     */
    private File resolveServerAudioFile(String name) throws IOException {
        File file = new File(serverAudioDir, name);
        String basePath = serverAudioDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Audio name resolves outside the audio folder: " + name);
        }
        return file;
    }

    /**
     * Fetches one URL into the ServerAudio folder on a background thread. Any failure is recorded
     * in Crashlytics and goes no further, and the result is always null.
     */
    class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... audioUrl) {
            try {

                System.out.println("Downloading");
                // The file is named after currentAudio, not after the URL argument.
                // resolveServerAudioFile throws before any connection opens if that name leaves
                // the folder.
                File targetFile = resolveServerAudioFile(currentAudio.getName());
                URL url = new URL(audioUrl[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file; both streams are closed on every path
                try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                     OutputStream output = new FileOutputStream(targetFile)) {

                    // Copies in 1024-byte chunks. read returns -1 at the end of the stream and may
                    // fill less than the buffer, so only count bytes are written each time.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);


                    }

                    output.flush();
                } catch (IOException e) {
                    // A partly written track would pass the exists check of every later pick.
                    targetFile.delete();
                    throw e;
                }
            } catch (Exception e) {
                e.getMessage();
                Crashlytics.setString("Music_SearchActivity downloadFileFromUrl doInBackground() ",e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("Downloaded");
        }
    }
}
