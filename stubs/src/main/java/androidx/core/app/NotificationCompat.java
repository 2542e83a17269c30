/*
 * Stand-in for androidx.core's NotificationCompat (an AAR not served here): the Builder fills the
 * public mNotification (as the real one does; callers may also set its fields directly) and
 * build() makes the framework Notification through android.app.Notification.Builder on the channel.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationCompat {
    private NotificationCompat() {
    }

    public static class Builder {
        public Context mContext;
        public String mChannelId;
        public PendingIntent mContentIntent;
        public Notification mNotification = new Notification();

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public Builder setSmallIcon(int icon) {
            mNotification.icon = icon;
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            mNotification.vibrate = pattern;
            return this;
        }

        public Builder setContent(RemoteViews views) {
            mNotification.contentView = views;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
            return this;
        }

        private void setFlag(int mask, boolean value) {
            mNotification.flags = value ? mNotification.flags | mask : mNotification.flags & ~mask;
        }

        /**
         * Only when, icon, vibrate pattern, custom content view, content intent and flags reach
         * the built Notification. Other mNotification fields a caller sets directly, such as
         * sound, defaults or deleteIntent, are dropped here, while the library's builder copies
         * them.
         */
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setWhen(mNotification.when)
                    .setSmallIcon(mNotification.icon)
                    .setVibrate(mNotification.vibrate)
                    .setCustomContentView(mNotification.contentView)
                    .setContentIntent(mContentIntent);
            Notification notification = builder.build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
