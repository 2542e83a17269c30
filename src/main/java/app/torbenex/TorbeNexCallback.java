package app.torbenex;

import android.app.Dialog;
import android.net.Uri;
import android.widget.Toast;

import app.chat.databinding.ActivityChatBinding;

import chatview.data.models.message.ChatMessage;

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

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the answer to an image check in the milk-increase chat. A valid image is recorded and
 * the chat moves on. Otherwise the pending message is put back marked as failed.
 */
public final class TorbeNexCallback implements Callback<TorbeNexData> {
    public final TorbeNexActivity activity;

    public TorbeNexCallback(TorbeNexActivity torbeNexActivity) {
        activity = torbeNexActivity;
    }

    @Override
    public void onResponse(Call<TorbeNexData> call, Response<TorbeNexData> response) {
        Data data;
        String validUdder;
        TorbeNexData torbeNexData;
        Data data2;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        TorbeNexData torbeNexData2 = (TorbeNexData) response.body();
        if (torbeNexData2 != null && (data2 = torbeNexData2.getData()) != null) {
            data2.getValidUdder();
        }
        if (response.isSuccessful() && (torbeNexData = (TorbeNexData) response.body()) != null && (data = torbeNexData.getData()) != null) {
            data.getValidUdder();
        }
        // A validUdder of exactly "1" counts as valid, while "0", "true" or anything else does
        // not. A missing body, data or validUdder gives null, not false.
        Boolean isValidUdder = (torbeNexData2 == null || (data = torbeNexData2.getData()) == null || (validUdder = data.getValidUdder()) == null) ? null : Boolean.valueOf(validUdder.equals("1"));
        // An error status, or a body without data or validUdder, counts as an invalid image.
        if (isValidUdder == null) {
            isValidUdder = Boolean.FALSE;
        }
        Intrinsics.checkNotNull(isValidUdder);
        if (isValidUdder.booleanValue()) {
            TorbeNexActivity torbeNexActivity = activity;
            // imageUri must be set here, because the photo entry and the chat message below both
            // copy it.
            torbeNexActivity.imageUri = Uri.fromFile(torbeNexActivity.imageFile);
            Photos photos = new Photos();
            ChatMessage.ChatAction imageAction = activity.currentLeftImageAction;
            if (imageAction == null) {
                // If currentLeftImageAction is unset, the callback stops here, before anything is
                // added to lstPhotos or the chat.
                Intrinsics.throwUninitializedPropertyAccessException("currentLeftImageAction");
                throw null;
            }
            // The photo is stored under the label of the prompt it answers. Its URI is kept as a
            // string.
            photos.setLabel(imageAction.sourceImageNode);
            photos.setImageCroppedUri(String.valueOf(activity.imageUri));
            ArrayList<Photos> arrayList = activity.lstPhotos;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lstPhotos");
                throw null;
            }
            arrayList.add(photos);
            ChatMessage message = new ChatMessage();
            message.imageUri = activity.imageUri;
            message.messageType = ChatMessage.MessageType.RightSingleImage;
            Date time = Calendar.getInstance().getTime();
            // The pattern is day:month:year_hour:minute:second. The fixed English locale keeps the
            // text independent of the device locale.
            String formattedTime = new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH).format(time);
            Intrinsics.checkNotNullExpressionValue(formattedTime, "df.format(c)");
            message.messageTime = formattedTime;
            message.avatarUrl = Uri.parse("android.resource://" + activity.getPackageName() + "/2131230840");
            ActivityChatBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.chatView.sendMessage(message);
            // Kept so that a later invalid or failed check can take this message out and put it
            // back as failed.
            activity.currentMessage = message;
            Dialog dialog = activity.progressDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
            dialog.dismiss();
            TorbeNexActivity torbeNexActivity2 = activity;
            ChatMessage.ChatAction imageAction2 = torbeNexActivity2.currentLeftImageAction;
            if (imageAction2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentLeftImageAction");
                throw null;
            }
            String str = imageAction2.next;
            Intrinsics.checkNotNullExpressionValue(str, "currentLeftImageAction.next");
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
            ActivityChatBinding binding2 = torbeNexActivity4.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChatView chatView = binding2.chatView;
            ChatMessage message2 = torbeNexActivity4.currentMessage;
            if (message2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
                throw null;
            }
            // The pending message is taken out and later added back with failed set to true.
            chatView.messages.remove(message2);
            chatView.adapter.notifyDataSetChanged();
            TorbeNexActivity torbeNexActivity5 = activity;
            ChatMessage message3 = torbeNexActivity5.currentMessage;
            if (message3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
                throw null;
            }
            message3.isRepeated = true;
            ActivityChatBinding binding3 = torbeNexActivity5.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.chatView.sendMessage(message3);
            Dialog dialog2 = activity.progressDialog;
            if (dialog2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
            dialog2.dismiss();
        }
        Dialog dialog3 = activity.progressDialog;
        if (dialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        dialog3.dismiss();
    }

    @Override
    public void onFailure(Call<TorbeNexData> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(activity, "INVALID IMAGE PLEASE TRY AGAIN", 0).show();
        TorbeNexActivity torbeNexActivity = activity;
        ActivityChatBinding binding = torbeNexActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChatView chatView = binding.chatView;
        ChatMessage message = torbeNexActivity.currentMessage;
        if (message == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        chatView.removeMessage(message);
        TorbeNexActivity torbeNexActivity2 = activity;
        ChatMessage message2 = torbeNexActivity2.currentMessage;
        if (message2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        message2.isRepeated = true;
        ActivityChatBinding binding2 = torbeNexActivity2.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChatView chatView2 = binding2.chatView;
        ChatMessage message3 = torbeNexActivity2.currentMessage;
        if (message3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        chatView2.sendMessage(message3);
        Dialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
    }
}
