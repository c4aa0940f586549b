/*
 * Turns incoming Firebase data messages into a notification on the device. onMessageReceived reads
 * the title, message and image values from the data map, downloads the image with downloadBitmap,
 * passes all three to showNotification, and then enqueues a one-time MyWorker request.
 * showNotification builds a big-picture notification that opens Splash_Screen, creating its
 * channel first on Android O and later. onNewToken hands each refreshed registration token to
 * sendRegistrationToServer.
 */
package com.prirara.videostatus.hukostatus.firebaseclass;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.Splash_Screen;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = "From: " + remoteMessage.getFrom();

        // Only a message with a non-empty data map produces a notification here; a message that
        // carries only a notification part shows nothing from this method.
        if (remoteMessage.getData().size() > 0) {
            String payload = "Message data payload: " + remoteMessage.getData();

            Map<String, String> data = remoteMessage.getData();
            String Title = remoteMessage.getData().get("title");
            String Message = remoteMessage.getData().get("message");
            String Image = remoteMessage.getData().get("image");

            // All three keys must be present in the data map, because toString is called on each
            // value.
            String strTitle = data.get("title").toString();
            String strMessage = data.get("message").toString();
            String strImage = data.get("image").toString();

            // The download is synchronous, so the notification is shown only after the image has
            // arrived or the download has failed.
            Bitmap imgUrl = downloadBitmap(Image);
            showNotification(Title, Message, imgUrl);
            scheduleWork();
        }
        if (remoteMessage.getNotification() != null) {
            String body = "Message Notification Body: " + remoteMessage.getNotification().getBody();
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        String tokenMessage = "Refreshed token: " + refreshedToken;
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Opens the URL and decodes the response into a Bitmap. Any exception, such as a malformed URL
     * or a network error, is printed and gives null, and BitmapFactory also returns null when the
     * bytes are not an image. The finally block disconnects the connection in every case.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url)
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }


    private void sendRegistrationToServer(String token) {
    }

    private void scheduleWork() {
        OneTimeWorkRequest mWorkRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        // getResult only returns a future for the enqueue operation, and nothing waits on it, so
        // this method returns without blocking.
        WorkManager.getInstance().enqueue(mWorkRequest).getResult();
    }

    private void showNotification(String title, String message, Bitmap imgUrl) {

        Intent intent = new Intent(this, Splash_Screen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.app_banner);
        builder.setContentTitle(title);
        builder.setContentText((CharSequence) message);
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        // When the download failed, imgUrl is null here.
        style.bigPicture(imgUrl);
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setSound(defaultSound);
        builder.setContentIntent(pendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating a channel whose ID already exists does not
        // add a second one, so repeating this for each message keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The fixed ID 0 makes each new notification replace the one still shown from an earlier
        // message.
        notificationManager.notify(0, builder.build());

    }


}
