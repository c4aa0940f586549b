// Stand-in for the privacy-policy dialog library (i.a.a.a.d_2): an AlertDialog with the title,
// the terms line and the policy lines; accept calls a(true), cancel calls a().
package i.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    public interface b_2 {
        void a(boolean accepted);

        void a();
    }

    private final Context context;
    private final List<String> policyLines = new ArrayList<>();
    private b_2 callback;
    private int textColor = 0xFF000000;
    private int accentColor = 0xFF000000;
    private String title = "";
    private String termsLine = "";

    // The two links are not opened by this stand-in.
    public d_2(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
    }

    public void a(b_2 callback) {
        this.callback = callback;
    }

    public void a(String policyLine) {
        policyLines.add(policyLine);
    }

    public void b(int color) {
        textColor = color;
    }

    public void a(int color) {
        accentColor = color;
    }

    public void c(String title) {
        this.title = title;
    }

    public void b(String termsLine) {
        this.termsLine = termsLine;
    }

    public void b() {
        StringBuilder text = new StringBuilder(termsLine.replace("{accept}", "Accept")
                .replace("{terms}", "").replace("{/terms}", "").replace("{privacy}", ""));
        for (String line : policyLines) {
            text.append("\n\n").append(line);
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(textColor);
        message.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(message);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.a(true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.a();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
    }
}
