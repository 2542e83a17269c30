package app.torbenex;

import android.app.Dialog;
import android.net.Uri;
import android.widget.Toast;

import app.chat.databinding.ChatViewBinding;

import chatview.model.ChatMessage;

import com.dvaraedairy.chatview.widget.ChatView;
import com.jalsazo.dvaracattlehealth.torbenex.TorbeNexActivity;
import com.jalsazo.dvaracattlehealth.models.Photos;
import com.jalsazo.dvaracattlehealth.models.Response.Data;
import com.jalsazo.dvaracattlehealth.models.Response.TorbeNexData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import k.s.c.h_2;

import p.c0;
import p.d;
import p.f_2;

/**
 * Handles the answer to an image check in the milk-increase chat. A valid image is recorded and
 * the chat moves on. Otherwise the pending message is put back marked as failed.
 */
public final class TorbeNexCallback implements f_2<TorbeNexData> {
    public final TorbeNexActivity activity;

    public TorbeNexCallback(TorbeNexActivity torbeNexActivity) {
        activity = torbeNexActivity;
    }

    @Override // p.f_2
    public void a(d<TorbeNexData> call, c0<TorbeNexData> response) {
        Data data;
        String validUdder;
        TorbeNexData torbeNexData;
        Data data2;
        h_2.f(call, "call");
        h_2.f(response, "response");
        TorbeNexData torbeNexData2 = (TorbeNexData) response.b;
        if (torbeNexData2 != null && (data2 = torbeNexData2.getData()) != null) {
            data2.getValidUdder();
        }
        if (response.a() && (torbeNexData = (TorbeNexData) response.b) != null && (data = torbeNexData.getData()) != null) {
            data.getValidUdder();
        }
        // A validUdder of exactly "1" counts as valid, while "0", "true" or anything else does
        // not. A missing body, data or validUdder gives null, not false.
        Boolean isValidUdder = (torbeNexData2 == null || (data = torbeNexData2.getData()) == null || (validUdder = data.getValidUdder()) == null) ? null : Boolean.valueOf(validUdder.equals("1"));
        h_2.c(isValidUdder);
        if (isValidUdder.booleanValue()) {
            TorbeNexActivity torbeNexActivity = activity;
            // imageUri must be set here, because the photo entry and the chat message below both
            // copy it.
            torbeNexActivity.imageUri = Uri.fromFile(torbeNexActivity.imageFile);
            Photos photos = new Photos(null, null, null, 7, null);
            ChatMessage.ImageAction imageAction = activity.currentLeftImageAction;
            if (imageAction == null) {
                // If currentLeftImageAction is unset, the callback stops here, before anything is
                // added to lstPhotos or the chat.
                h_2.m("currentLeftImageAction");
                throw null;
            }
            // The photo is stored under the label of the prompt it answers. Its URI is kept as a
            // string.
            photos.setLabel(imageAction.label);
            photos.setImageCroppedUri(String.valueOf(activity.imageUri));
            ArrayList<Photos> arrayList = activity.lstPhotos;
            if (arrayList == null) {
                h_2.m("lstPhotos");
                throw null;
            }
            arrayList.add(photos);
            ChatMessage message = new ChatMessage();
            message.imageUri = activity.imageUri;
            message.type = ChatMessage.Type.RightSingleImage;
            Date time = Calendar.getInstance().getTime();
            // The pattern is day:month:year_hour:minute:second. The fixed English locale keeps the
            // text independent of the device locale.
            String formattedTime = new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH).format(time);
            h_2.e(formattedTime, "df.format(c)");
            message.time = formattedTime;
            message.avatarUri = Uri.parse("android.resource://" + activity.getPackageName() + "/2131230840");
            ChatViewBinding binding = activity.binding;
            if (binding == null) {
                h_2.m("binding");
                throw null;
            }
            binding.chatView.addMessage(message);
            // Kept so that a later invalid or failed check can take this message out and put it
            // back as failed.
            activity.currentMessage = message;
            Dialog dialog = activity.progressDialog;
            if (dialog == null) {
                h_2.m("progressDialog");
                throw null;
            }
            dialog.dismiss();
            TorbeNexActivity torbeNexActivity2 = activity;
            ChatMessage.ImageAction imageAction2 = torbeNexActivity2.currentLeftImageAction;
            if (imageAction2 == null) {
                h_2.m("currentLeftImageAction");
                throw null;
            }
            String str = imageAction2.next;
            h_2.e(str, "currentLeftImageAction.next");
            torbeNexActivity2.showNextMessage(str);
            TorbeNexActivity torbeNexActivity3 = activity;
            // These are cleared only after the URI has been copied into the photo and the message.
            // The next capture therefore starts without a stale file.
            torbeNexActivity3.imageFile = null;
            torbeNexActivity3.imageUri = null;
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, "INVALID IMAGE PLEASE TRY AGAIN", 0).show();
            TorbeNexActivity torbeNexActivity4 = activity;
            ChatViewBinding binding2 = torbeNexActivity4.binding;
            if (binding2 == null) {
                h_2.m("binding");
                throw null;
            }
            ChatView chatView = binding2.chatView;
            ChatMessage message2 = torbeNexActivity4.currentMessage;
            if (message2 == null) {
                h_2.m("currentMessage");
                throw null;
            }
            // The pending message is taken out and later added back with failed set to true.
            chatView.messages.remove(message2);
            chatView.adapter.a_5.b();
            TorbeNexActivity torbeNexActivity5 = activity;
            ChatMessage message3 = torbeNexActivity5.currentMessage;
            if (message3 == null) {
                h_2.m("currentMessage");
                throw null;
            }
            message3.failed = true;
            ChatViewBinding binding3 = torbeNexActivity5.binding;
            if (binding3 == null) {
                h_2.m("binding");
                throw null;
            }
            binding3.chatView.addMessage(message3);
            Dialog dialog2 = activity.progressDialog;
            if (dialog2 == null) {
                h_2.m("progressDialog");
                throw null;
            }
            dialog2.dismiss();
        }
        Dialog dialog3 = activity.progressDialog;
        if (dialog3 == null) {
            h_2.m("progressDialog");
            throw null;
        }
        dialog3.dismiss();
    }

    @Override // p.f_2
    public void b(d<TorbeNexData> call, Throwable t) {
        h_2.f(call, "call");
        h_2.f(t, "t");
        Toast.makeText(activity, "INVALID IMAGE PLEASE TRY AGAIN", 0).show();
        TorbeNexActivity torbeNexActivity = activity;
        ChatViewBinding binding = torbeNexActivity.binding;
        if (binding == null) {
            h_2.m("binding");
            throw null;
        }
        ChatView chatView = binding.chatView;
        ChatMessage message = torbeNexActivity.currentMessage;
        if (message == null) {
            h_2.m("currentMessage");
            throw null;
        }
        chatView.removeMessage(message);
        TorbeNexActivity torbeNexActivity2 = activity;
        ChatMessage message2 = torbeNexActivity2.currentMessage;
        if (message2 == null) {
            h_2.m("currentMessage");
            throw null;
        }
        message2.failed = true;
        ChatViewBinding binding2 = torbeNexActivity2.binding;
        if (binding2 == null) {
            h_2.m("binding");
            throw null;
        }
        ChatView chatView2 = binding2.chatView;
        ChatMessage message3 = torbeNexActivity2.currentMessage;
        if (message3 == null) {
            h_2.m("currentMessage");
            throw null;
        }
        chatView2.addMessage(message3);
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            h_2.m("progressDialog");
            throw null;
        }
    }
}
