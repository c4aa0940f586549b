/*
 * Fetches a track list from a web API, previews tracks by streaming them, and downloads a picked
 * track into a ServerAudio folder on external storage for the cut sheet. onCreateView reads the
 * requested duration, clears the shared list and starts FetchAudioListTask. That task runs a
 * blocking HTTP request inside doInBackground, so onPostExecute sees the filled list.
 * clickedAudioPlay moves rows between sounding and paused as in the local tab, but it prepares
 * asynchronously and stores each track's length once ready. audioSelected starts DownloadAudioTask
 * when the file is not yet stored and opens the cut sheet with Use enabled only while download is
 * null; the task re-enables it on completion. audioSave scans the stored file and writes its path
 * to musicpath.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.prirara.videostatus.hukostatus.R;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularAudioFragment extends Fragment {

    /**
     * Static and shared by all instances. Emptied when a fetch starts.
     */
    static ArrayList<AudioItem> audioList = new ArrayList<>();
    Music_PopularAudioListAdapter popularAudioAdapter;
    FloatingActionButton searchButton;
    RecyclerView popularAudioList;
    Context context;
    /**
     * Positions use -1 for no row; duration is the requested clip length in seconds, taken from
     * the intent.
     */
    int playingPosition = -1, selectedPosition = -1, duration;


    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * SyncHttpClient blocks the calling thread and runs its handler there, so it is called from a
     * worker thread.
     */
    SyncHttpClient httpClient = new SyncHttpClient();
    /**
     * lastAudio holds the item most recently parsed from the response.
     */
    AudioItem selectedAudio, lastAudio;

    RelativeLayout noAudioView;

    Music_AudioCutBottomFragment_popular audioCutFragment;
    /**
     * The download in flight, or null. The cut sheet's Use button waits for it.
     */
    AsyncTask<String, String, String> download;

    public PopularAudioFragment() {
    }

    /**
     * The context is stored but not read.
     */
    public PopularAudioFragment(Context context) {
        Uri.parse("content://media/external/audio/albumart");
        this.context = context;
    }

    /**
     * Seeks the stream to startTime seconds, so 12 becomes 12000 ms. Errors go to Crashlytics.
     */
    public void changedAudioStartTime(int startTime) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((startTime * 1000));
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_PopularFragment changedAudioStartTime(int i) ", e.getMessage());
        }
    }

    /**
     * The same three-way cycle as the local tab. For a new row, the player is prepared
     * asynchronously, and playback and the row redraw wait for onPrepared.
     */
    public void clickedAudioPlay(int i) {
        try {

            if (playingPosition == i) {

                playingPosition = -1;
                selectedPosition = i;
                popularAudioAdapter.updateSelection(selectedPosition, playingPosition);

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else if (selectedPosition == i) {
                selectedPosition = -1;
                playingPosition = i;
                popularAudioAdapter.updateSelection(selectedPosition, playingPosition);

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                selectedPosition = i;
                playingPosition = -1;

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.release();
                }

                try {

                    // A fresh player for each newly picked track, since the old one was released
                    // just above.
                    mediaPlayer = new MediaPlayer();
                    selectedAudio = audioList.get(i);
                    mediaPlayer.setDataSource(selectedAudio.getUrl());

                    // The source is a remote URL, so it buffers off this thread and plays once prepared.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Stores the length in milliseconds on the item. audioSelected passes
                            // it to the sheet, so a pick made before preparation finishes sends
                            // the item's earlier value.
                            mp.start();
                            selectedAudio.duration = mp.getDuration();
                            popularAudioAdapter.updateSelection(selectedPosition, playingPosition);
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.setString("Music_PopularFragment ClickAudioPlay(int i) inner ", e.getMessage());
                }

            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_PopularFragment ClickAudioPlay(int i) ", e.getMessage());
        }
    }

    /**
     * Folder for downloaded tracks. It is assigned only in audioSelected, and serverAudioFile and
     * audioSave depend on that having run.
     */
    private File serverAudioDir;

    /**
     * Resolves name.mp3 inside serverAudioDir and throws if the canonical path falls outside it. A
     * name like "../x" resolves above the folder and is refused. base ends in a separator, so a
     * sibling such as ServerAudio2 fails the prefix test.
     */
    private File serverAudioFile(String name) throws IOException {
        File file = new File(serverAudioDir, name + ".mp3");
        String base = serverAudioDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid audio name: " + name);
        }
        return file;
    }

    /**
     * Guards on selectedAudio, which only clickedAudioPlay sets, and shows a toast if no track has
     * been previewed.
     */
    @SuppressLint("WrongConstant")
    public void audioSelected(int i) {
        if (selectedAudio == null) {
            Toast.makeText(getContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
            return;
        }

        // Under the external storage root. It is created on the first pick and found by later
        // ones.
        serverAudioDir = new File(Environment.getExternalStorageDirectory() + File.separator + "ServerAudio");
        if (!serverAudioDir.exists()) {
            serverAudioDir.mkdirs();
        }

        // Download the track only if it is not stored yet
        if (new File(serverAudioDir + "/" + selectedAudio.getName() + ".mp3").exists()) {
        } else {
            // The download runs asynchronously. The cut sheet below opens at once, and its Use
            // button is enabled when the download ends.
            download = new DownloadAudioTask().execute(selectedAudio.getUrl());
        }




        // Row i is looked up here, but the bundle below reads selectedAudio, the previewed track.
        AudioItem selectedItem = audioList.get(i);

        Bundle data = new Bundle();
        Uri audioURI = Uri.parse(selectedItem.getUrl());
        audioURI.toString();
        // Length in milliseconds, read when the preview player was prepared.
        data.putInt("duration", selectedAudio.getDuration());
        // fixGap carries the requested clip length in seconds.
        data.putInt("fixGap",duration);

        audioCutFragment.setCancelable(false);
        audioCutFragment.setArguments(data);
        audioCutFragment.show(getActivity().getSupportFragmentManager(), audioCutFragment.getTag());
        // Runs the pending show transaction now, so the sheet is added before useButton is touched
        // on the next line.
        getActivity().getSupportFragmentManager().executePendingTransactions();
        // download is null when no task is in flight, either because the file already existed or
        // because an earlier task finished.
        audioCutFragment.useButton.setEnabled(download == null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Reuses the local tab's layout, so the view ids match it.
        View view = inflater.inflate(R.layout.music_fragment_local, container, false);
        duration = getActivity().getIntent().getIntExtra("DURATION", 0);

        popularAudioList = view.findViewById(R.id.rv_localaudio_list);
        noAudioView = view.findViewById(R.id.no_audio_view);
        popularAudioList.setLayoutManager(new LinearLayoutManager(getContext()));
        audioCutFragment = new Music_AudioCutBottomFragment_popular(this);
        audioList.clear();
        // The base URL comes from the huko.musicapi system property, with a built-in fallback. The
        // query asks for the random category.
        new FetchAudioListTask().execute(System.getProperty("huko.musicapi", "http://musicapi.example") + "/public/api/musics?category=random");

        searchButton = view.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Music_SearchActivity.class);
                intent.putExtra("DURATION", duration);
                intent.putExtra("fragment", "popularfragment");
                startActivity(intent);
            }
        });

        // Toggles the search button depending on the scroll direction
        popularAudioList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down shows the button and scrolling up hides it, each only when the
                // state changes.
                if (dy > 0 && searchButton.getVisibility() != View.VISIBLE) {
                    searchButton.show();
                } else if (dy < 0 && searchButton.getVisibility() == View.VISIBLE) {
                    searchButton.hide();
                }
            }
        });


        return view;
    }

    @Override
    public void onPause() {
        // Releases the player on every pause. onResume then replaces the released object.
        super.onPause();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_PopularFragment onPause() ", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaPlayer.release();
        // A new player so that seeks and pauses after resuming act on a live object.
        mediaPlayer = new MediaPlayer();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is on screen but no longer visible to the user, the preview is paused
        // and both row marks are cleared.
        if (isVisible() && !isVisibleToUser) {
            mediaPlayer.pause();
            playingPosition = -1;
            selectedPosition = -1;
            if (popularAudioAdapter != null) {
                popularAudioAdapter.updateSelection(selectedPosition, playingPosition);
            }
        }
    }

    @SuppressLint("WrongConstant")
    void updateEmptyView() {
        // Only switches to the empty view, for example when the fetch failed or returned no items.
        if (audioList.size() == 0) {
            popularAudioList.setVisibility(View.GONE);
            noAudioView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because the client is blocking, doInBackground returns only after the handler has run.
     * onPostExecute therefore builds the adapter over every item parsed.
     */
    private class FetchAudioListTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            httpClient.get(getContext(), strings[0], new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    response.toString();
                    String s = "onSuccess: " + response;
                    try {
                        // Each element needs "name" and "Music" keys. A missing key throws
                        // JSONException, which ends the loop and keeps the items already added; a
                        // bad third element leaves two items.
                        JSONArray json_array = response.getJSONArray("data");
                        if (response != null) {
                            for (int i = 0; i < json_array.length(); i++) {
                                JSONObject json_object = json_array.getJSONObject(i);
                                String name = json_object.getString("name");
                                String url = json_object.getString("Music");
                                String s1 = "onSuccess:" + url;

                                lastAudio = new AudioItem(name, url);
                                audioList.add(lastAudio);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Crashlytics.setString("Music_PopularFragment GetData Thread ", e.getMessage());
                    }
                }

            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            updateEmptyView();
            popularAudioAdapter = new Music_PopularAudioListAdapter(getContext(), audioList, PopularAudioFragment.this);
            popularAudioList.setAdapter(popularAudioAdapter);
        }
    }


    /**
     * Streams a track URL into ServerAudio/<name>.mp3.
     */
    class DownloadAudioTask extends AsyncTask<String, String, String> {
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            System.out.println("Starting download");
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("Downloaded");
            // Only the task still stored in download clears it and enables Use. An older task that
            // finishes after a newer one started leaves the newer gate in place. This also runs
            // after a caught failure, so Use is enabled then too.
            if (download == this) {
                download = null;
                audioCutFragment.useButton.setEnabled(true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                System.out.println("Downloading");
                // The name is read from selectedAudio when the task runs, not when it is started.
                // serverAudioFile keeps the file inside the folder.
                File audioFile = serverAudioFile(selectedAudio.getName());
                URL url = new URL(params[0]);

                URLConnection conection = url.openConnection();
                conection.connect();

                // Both streams are closed on every path.
                try (InputStream inputStream = new BufferedInputStream(conection.getInputStream(), 8192);
                     // Output stream
                     OutputStream outputStream = new FileOutputStream(audioFile)) {

                    // 1024-byte buffer. Each read's count of bytes is written until read returns
                    // -1 at end of stream.
                    byte[] data = new byte[1024];

                    int count;
                    while ((count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);

                    }

                    // flushing output
                    outputStream.flush();
                } catch (IOException e) {
                    // A partly written track would pass the exists check of every later pick.
                    audioFile.delete();
                    throw e;
                }
            } catch (Exception e) {
                // Any failure is recorded to Crashlytics and not rethrown, so onPostExecute still
                // runs.
                e.getMessage();
                Crashlytics.setString("Music_PopularFragment DownloadFileFromUrl ", e.getMessage());
            }

            // The result is always null.
            return null;
        }
    }

    /**
     * Asks the media scanner to index the stored track, built from serverAudioDir and
     * selectedAudio's name, so audioSelected must have run first. When the scan completes, the
     * scanned path overwrites musicpath in the app's external files directory.
     */
    public void audioSave(int i) {
        MediaScannerConnection.scanFile(getContext(), new String[]{serverAudioDir + "/" + selectedAudio.getName() + ".mp3"}, new String[]{"*/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {

            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                ContextWrapper contextWrapper = new ContextWrapper(getActivity());
                String musicPath = contextWrapper.getExternalFilesDir(null).getAbsolutePath();
                File myPath = new File(musicPath + File.separator + "musicpath");
                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(myPath));
                    writer.write(path);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Crashlytics.setString("Music_PopularFragment audioSelected(int i) ", e.getMessage());
                }
            }
        });
    }

}
