/*
 * Lists device audio tracks from MediaStore whose length fits the requested clip, previews them
 * with a MediaPlayer, and passes a picked track to a cut sheet. onCreateView reads the requested
 * duration from the activity's intent, clears the shared list and starts a background load. When
 * that load finishes, the adapter is built over the list, and the empty view is shown if nothing
 * matched. Row taps go through clickedAudioPlay, which moves a row between sounding and paused
 * using playingPosition and selectedPosition and redraws the adapter. The cut sheet is built with
 * this fragment, and the remaining public methods seek the preview, open that sheet, and write the
 * chosen file path to a file named musicpath.
 */
package com.prirara.videostatus.hukostatus.musicpanel;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.prirara.videostatus.hukostatus.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class LocalAudioFragment extends Fragment {

    /**
     * albumArtUri is the base that each track's album id is appended to, forming its artwork URI.
     * mediaUri, cursor and contentResolver are assigned only inside the background load.
     */
    Uri mediaUri, albumArtUri = Uri.parse("content://media/external/audio/albumart");
    Cursor cursor;
    ContentResolver contentResolver;
    /**
     * Static, so every instance of this fragment shares it. Emptied when a load starts.
     */
    static ArrayList<AudioItem> audioList = new ArrayList<>();
    Music_LocalAudioListAdapter localAudioAdapter;
    FloatingActionButton searchButton;
    RecyclerView localAudioList;
    RelativeLayout noAudioView;
    Music_AudioCutBottomFragment_local audioCutFragment;
    /**
     * Requested clip length in seconds. onCreateView overwrites it with the intent's DURATION
     * extra, which falls back to 0, letting every short track pass the lower bound.
     */
    int duration=22;
    /**
     * Seeks the current preview to startTime given in seconds, so 15 becomes 15000 ms. Errors are
     * recorded as a Crashlytics key and not rethrown.
     */
    public void changedAudioStartTime(int startTime) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((startTime * 1000));
            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_LocalFragment changedAusioStartTime() ", e.getMessage());
        }
    }

    /**
     * Three cases keyed on the two positions. Tapping the row held in playingPosition resumes
     * playback and moves it to selectedPosition. Tapping the selected row pauses it and moves it
     * to playingPosition. Tapping any other row replaces the player with a new one on that track.
     * In practice, selectedPosition marks the sounding row and playingPosition marks the paused
     * one.
     */
    public void clickedAudioPlay(int i) {
        try {

            if (playingPosition == i) {

                playingPosition = -1;
                selectedPosition = i;
                localAudioAdapter.updateSelection(selectedPosition, playingPosition);

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else if (selectedPosition == i) {
                selectedPosition = -1;
                playingPosition = i;
                localAudioAdapter.updateSelection(selectedPosition, playingPosition);

                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else {
                selectedPosition = i;
                playingPosition = -1;

                // The old player is paused and released before the field is overwritten, so its
                // resources are freed and not left playing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.release();
                }

                try {

                    // prepare() blocks until the local file is ready. If setDataSource or prepare
                    // throws, the positions are already changed but the adapter is not told.
                    mediaPlayer = new MediaPlayer();
                    selectedAudio = audioList.get(i);
                    mediaPlayer.setDataSource(selectedAudio.getUrl());

                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    String durStr = " " + mediaPlayer.getDuration();
                    localAudioAdapter.updateSelection(selectedPosition, playingPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.setString("Music_LocalFragment clickedAudioPlay() inner", e.getMessage());
                }

            }
        } catch (Exception e) {
            e.toString();
            Crashlytics.setString("Music_LocalFragment clickedAudioPlay() ", e.getMessage());
        }
    }

    /**
     * -1 means no row.
     */
    int playingPosition = -1, selectedPosition = -1;
    /**
     * Created up front, so the first onResume and the non-null checks have a player to act on.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    AudioItem selectedAudio;


    /**
     * Opens the cut sheet for the previewed track. selectedAudio is set only by clickedAudioPlay,
     * so picking before any preview shows a toast and returns. The arguments come from
     * selectedAudio: its length in milliseconds, as read from the DURATION column, and the
     * requested gap in seconds. setCancelable(false) keeps the sheet from being dismissed with
     * back or an outside tap.
     */
    @SuppressLint("WrongConstant")
    public void audioSelected(int i) {
        if (selectedAudio == null) {
            Toast.makeText(getContext(), "Something went wrong. Please select audio again", Toast.LENGTH_LONG).show();
            return;
        }

        AudioItem selectedItem = audioList.get(i);

        Bundle data = new Bundle();
        data.putInt("duration", selectedAudio.getDuration());
        data.putInt("fixGap",duration);
        audioCutFragment.setCancelable(false);
        audioCutFragment.setArguments(data);
        audioCutFragment.show(getActivity().getSupportFragmentManager(), audioCutFragment.getTag());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_local, container, false);
        // Read before the load starts, so the background filter compares against the intent's
        // value.
        duration = getActivity().getIntent().getIntExtra("DURATION", 0);
        localAudioList = view.findViewById(R.id.rv_localaudio_list);
        noAudioView = view.findViewById(R.id.no_audio_view);
        localAudioList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A single sheet per created view, given fresh arguments before each show.
        audioCutFragment = new Music_AudioCutBottomFragment_local(this);
        // The list is static and the loader only appends, so clearing here keeps tracks from an
        // earlier view from being listed twice.
        audioList.clear();
        new LoadLocalAudioTask().execute();

        searchButton = view.findViewById(R.id.search_btn);
        // Passes the duration and a tag naming this tab on to the search activity.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Music_SearchActivity.class);
                intent.putExtra("DURATION",duration);
                intent.putExtra("fragment", "localfragment");
                startActivity(intent);
            }
        });


        // Toggles the search button depending on the scroll direction
        localAudioList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (dy > 0) shows the button and scrolling up hides it. The
                // visibility checks make each call happen only on a change of state.
                if (dy > 0 && searchButton.getVisibility() != View.VISIBLE) {
                    searchButton.show();
                } else if (dy < 0 && searchButton.getVisibility() == View.VISIBLE) {

                    searchButton.hide();

                }

            }
        });
        return view;
    }

    /**
     * Releases the player on every pause. The field keeps the released object until onResume
     * replaces it.
     */
    @Override
    public void onPause() {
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
            Crashlytics.setString("Music_LocalFragment onPause() ", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swaps in a fresh player so that later seeks and pauses act on a live object.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Runs when the fragment is on screen but is told it is no longer visible to the user. It
     * pauses the preview and clears both positions so that no row stays marked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && !isVisibleToUser) {
            mediaPlayer.pause();
            playingPosition = -1;
            selectedPosition = -1;
            if (localAudioAdapter != null) {
                localAudioAdapter.updateSelection(selectedPosition, playingPosition);
            }
        }
    }

    /**
     * Only switches to the empty view when nothing loaded. It never switches back to the list.
     */
    @SuppressLint("WrongConstant")
    void updateEmptyView() {
        if (audioList.size() == 0) {
            localAudioList.setVisibility(View.GONE);
            noAudioView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites musicpath in the app's external files directory with the file path of
     * selectedAudio. Write errors are recorded to Crashlytics.
     */
    public void saveSelectedAudio(int i) {
        String path = selectedAudio.getUrl();
        ContextWrapper contextWrapper = new ContextWrapper(getActivity());
        String musicPath = contextWrapper.getExternalFilesDir(null).getAbsolutePath();
        File myPath = new File(musicPath + File.separator + "musicpath");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(myPath));
            writer.write(path);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            Crashlytics.setString("Music_LocalFragment audioSelected(int i) ", e.getMessage());
        }
    }

    /**
     * Queries external audio on a worker thread and appends tracks that fit to the shared list. It
     * then builds the adapter on the main thread.
     */
    private class LoadLocalAudioTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground returns, so the list is complete here.
            updateEmptyView();
            localAudioAdapter = new Music_LocalAudioListAdapter(getContext(), audioList, LocalAudioFragment.this);
            localAudioList.setAdapter(localAudioAdapter);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Queries every column, with no selection or sort order.
            contentResolver = getContext().getContentResolver();
            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(mediaUri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // DURATION is in milliseconds, and integer division truncates it: 29999 ms
                    // gives 29 s. With duration 30, a 95000 ms track (95 s) is kept, while 25000
                    // ms (25 s) and 420000 ms (420 s) are skipped.
                    int dur = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));

                    // Only tracks at least as long as the requested duration and shorter than 420 seconds
                    long durSecond = dur / 1000;
                    if (durSecond < duration||durSecond>=420)
                        continue;

                    // DATA holds the file path. It later becomes the player's data source and the
                    // path written by saveSelectedAudio.
                    String AudioURL = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String AudioName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String AudioAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));


                    // For example, album id 7 appends /7 to the album-art base URI.
                    Uri albumArtlist = ContentUris.withAppendedId(albumArtUri, albumId);
                    audioList.add(new AudioItem(AudioName, AudioURL, dur, albumArtlist, AudioAlbum));

                }
                // Closed only after every row has been read.
                cursor.close();
            }
            return null;
        }
    }
}
