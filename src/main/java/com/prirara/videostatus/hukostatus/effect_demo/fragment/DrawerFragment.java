/*
 * Builds the navigation drawer menu and carries out what each entry does. onCreateView inflates
 * the layout and calls setupDrawerList, which gives a DrawerAdapter six labels and six icons in
 * matching order and also passes it this fragment. onDrawerActionSelected is the public entry that
 * turns a DrawerAction into an activity start. It only acts when the fragment is hosted by a
 * MainActivity. The actions open the creation screen, a share chooser, or a view of the store
 * listing, a social page or the privacy policy.
 */
package com.prirara.videostatus.hukostatus.effect_demo.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.MainActivity;
import com.prirara.videostatus.hukostatus.effect_demo.MyCreation;
import com.prirara.videostatus.hukostatus.effect_demo.adapter.DrawerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceType")
public class DrawerFragment extends Fragment {

    RecyclerView recyclerView;
    DrawerAdapter adapter;
    Intent creationIntent;
    String favouriteKey = "favourite";

    /**
     * The constants after NONE follow the same order as the drawer entries built in
     * setupDrawerList.
     */
    public enum DrawerAction{
        NONE,
        CREATION,
        SHARE,
        RATE,
        FACEBOOK,
        INSTAGRAM,
        PRIVACY
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public DrawerFragment() {
        DrawerAction selectedAction = DrawerAction.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        ButterKnife.bind(this, view);

        recyclerView = view.findViewById(R.id.rv_drawer_list);

        setupDrawerList();

        return view;
    }

    /**
     * The icon and label lists are built entry by entry in the same order, so a new drawer entry
     * needs an item in both lists at the same index.
     */
    void setupDrawerList(){
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is attached first, and updateData supplies its entries afterwards.
        adapter = new DrawerAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);

        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.my_creation);
        icons.add(R.drawable.share_us);
        icons.add(R.drawable.rate_us);
        icons.add(R.drawable.facebook);
        icons.add(R.drawable.insta);
        icons.add(R.drawable.privacy_policy);

        List<String> items = new ArrayList<>();
        items.add("My Creation");
        items.add("Share App");
        items.add("Rate App");
        items.add("Like us on Facebook");
        items.add("Follow us on Instagram");
        items.add("Privacy Policy");
        adapter.updateData(items, icons);
        String versionString = "Version: " + "1.55";
    }

    public void onDrawerActionSelected(DrawerAction action){
        // getActivity returns null when the fragment is detached, and then nothing happens.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) { return; }
        // openDrawer is called on the host for every action, NONE included, before the switch
        // runs.
        activity.openDrawer();
        switch (action){
            case CREATION:
                creationIntent = new Intent(getContext(), MyCreation.class);
                creationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The creation screen opens without a transition animation and with favouriteKey
                // set to false.
                org.parceler.Parcels.wrap(creationIntent.putExtra(favouriteKey, false));
                startActivity(creationIntent);
                break;
            case SHARE:
                // labelRes is the label resource id from the manifest, so the subject line is the
                // app name.
                int stringId = getContext().getApplicationInfo().labelRes;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(stringId));
                intent.putExtra(Intent.EXTRA_TEXT, "Install This Reel Creator App " +"\n"+  " "
                        + "https://play.google.com/store/apps/details?id=" + "com.prirara.videostatus.hukostatus");
                // The chooser lets the user pick which app sends the text.
                startActivity(Intent.createChooser(intent, "Share link:"));
                break;
            case RATE:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.prirara.videostatus.hukostatus")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.prirara.videostatus.hukostatus")));
                }
                break;
            case FACEBOOK:
                // The social and privacy entries each open their page with ACTION_VIEW and leave
                // the choice of app to the system.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/")));
                break;
            case INSTAGRAM:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplepage/")));
                break;
            case PRIVACY:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reelcreator.example/privacy-policy.html")));
                break;
            // NONE falls through here without starting anything.
            default:break;

        }
    }


}
