/*
 * Handles the server's verdict on a submitted udder photo for TorbeNexActivity's chat. A valid
 * verdict stores the photo under the current image action's source node, posts it as a right-side
 * image message and dismisses the progress dialog. It then moves the chat to that action's next
 * step and clears the image fields. An invalid verdict, an error response and a network failure
 * all show the same toast and resend the current message marked as repeated, so the user is asked
 * for the photo again. The activity's lateinit fields must already be set, or Kotlin's
 * uninitialized-property exception is thrown.
 */
package app.torbenex;

import android.app.Dialog;
import android.net.Uri;
import android.widget.Toast;

import app.chat.databinding.ActivityChatBinding;

import chatview.data.models.message.ChatMessage;

import com.dvaraedairy.chatview.widget.ChatView;
import com.jalsazo.dvaracattlehealth.R;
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

public final class TorbeNexCallback implements Callback<TorbeNexData> {
    public final TorbeNexActivity activity;

    public TorbeNexCallback(TorbeNexActivity torbeNexActivity) {
        activity = torbeNexActivity;
    }

    @Override
    public void onResponse(Call<TorbeNexData> call, Response<TorbeNexData> response) {
        Data data;
        String validUdder;
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        TorbeNexData body = response.body();
        // Only the exact string "1" gives TRUE; "0", "true" or any other text gives FALSE, and a
        // missing body, data or validUdder gives null.
        Boolean isValidUdder = (body == null || (data = body.getData()) == null || (validUdder = data.getValidUdder()) == null) ? null : Boolean.valueOf(validUdder.equals("1"));
        // An error status, or a body without data or validUdder, counts as an invalid image.
        if (isValidUdder == null) {
            isValidUdder = Boolean.FALSE;
        }
        if (isValidUdder.booleanValue()) {
            // The same file URI becomes both the stored photo's cropped URI and the chat message's
            // image.
            activity.imageUri = Uri.fromFile(activity.imageFile);
            Photos photos = new Photos();
            ChatMessage.ChatAction imageAction = activity.currentLeftImageAction;
            if (imageAction == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentLeftImageAction");
                throw null;
            }
            // The label is the requesting action's sourceImageNode, tying each stored photo to the
            // chat step that asked for it.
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
            // The timestamp is a two-digit day and month, a four-digit year, an underscore and
            // 24-hour time. Locale.ENGLISH keeps the digits ASCII on any device locale.
            String formattedTime = new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH).format(time);
            message.messageTime = formattedTime;
            // An android.resource URI addressing the bundled bot_avatar drawable by its numeric
            // resource id.
            message.avatarUrl = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.bot_avatar);
            ActivityChatBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding.chatView.sendMessage(message);
            // Kept so that a later invalid result can remove and resend this exact message.
            activity.currentMessage = message;
            Dialog dialog = activity.progressDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
            // The dialog is dismissed here and again after both branches; dismissing an already
            // closed Dialog has no effect.
            dialog.dismiss();
            ChatMessage.ChatAction nextAction = activity.currentLeftImageAction;
            if (nextAction == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentLeftImageAction");
                throw null;
            }
            String next = nextAction.next;
            Intrinsics.checkNotNullExpressionValue(next, "currentLeftImageAction.next");
            // The next chat step is shown before the image fields are cleared, so each valid photo
            // advances the conversation exactly once.
            activity.showNextMessage(next);
            activity.imageFile = null;
            activity.imageUri = null;
        } else {
            Toast.makeText(activity, "INVALID IMAGE PLEASE TRY AGAIN", Toast.LENGTH_SHORT).show();
            ActivityChatBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChatView chatView = binding.chatView;
            ChatMessage message = activity.currentMessage;
            if (message == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
                throw null;
            }
            // The message is dropped from the list and the whole adapter is redrawn; onFailure
            // uses removeMessage for the same step.
            chatView.messages.remove(message);
            chatView.adapter.notifyDataSetChanged();
            ChatMessage repeatedMessage = activity.currentMessage;
            if (repeatedMessage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
                throw null;
            }
            // The same message object is flagged as repeated and sent again, so the prompt
            // reappears instead of the chat advancing.
            repeatedMessage.isRepeated = true;
            ActivityChatBinding resendBinding = activity.binding;
            if (resendBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            resendBinding.chatView.sendMessage(repeatedMessage);
            Dialog dialog = activity.progressDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                throw null;
            }
            dialog.dismiss();
        }
        // Runs after either branch, so the dialog is closed whatever the verdict.
        Dialog dialog = activity.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        dialog.dismiss();
    }

    /**
     * A network failure is treated like an invalid image: same toast, same remove-and-resend of
     * the current prompt, with no step advance.
     */
    @Override
    public void onFailure(Call<TorbeNexData> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Toast.makeText(activity, "INVALID IMAGE PLEASE TRY AGAIN", Toast.LENGTH_SHORT).show();
        ActivityChatBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChatView chatView = binding.chatView;
        ChatMessage message = activity.currentMessage;
        if (message == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        // Removal uses the chat view's own method rather than editing its list and adapter
        // directly.
        chatView.removeMessage(message);
        ChatMessage repeatedMessage = activity.currentMessage;
        if (repeatedMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        repeatedMessage.isRepeated = true;
        ActivityChatBinding resendBinding = activity.binding;
        if (resendBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChatView resendChatView = resendBinding.chatView;
        ChatMessage resendMessage = activity.currentMessage;
        if (resendMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentMessage");
            throw null;
        }
        resendChatView.sendMessage(resendMessage);
        Dialog dialog = activity.progressDialog;
        // progressDialog is checked only after the resend, so the message is already sent again
        // when a missing dialog throws.
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
    }
}
