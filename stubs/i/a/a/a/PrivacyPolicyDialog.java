// Stand-in for the privacy-policy dialog library: an AlertDialog with the title, the terms line
// and the policy lines; accept calls onAccept(true), cancel calls onCancel().
package i.a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog {

    public interface OnClickListener {
        void onAccept(boolean accepted);

        void onCancel();
    }

    private final Context context;
    private final List<String> policyLines = new ArrayList<>();
    private OnClickListener callback;
    private int textColor = 0xFF000000;
    private int accentColor = 0xFF000000;
    private String title = "";
    private String termsLine = "";

    // The two links are not opened by this stand-in.
    public PrivacyPolicyDialog(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener callback) {
        this.callback = callback;
    }

    public void addPolicyLine(String policyLine) {
        policyLines.add(policyLine);
    }

    public void setTitleTextColor(int color) {
        textColor = color;
    }

    public void setAcceptButtonColor(int color) {
        accentColor = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTermsOfServiceSubtitle(String termsLine) {
        this.termsLine = termsLine;
    }

    public void show() {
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
                        callback.onAccept(true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
    }
}
