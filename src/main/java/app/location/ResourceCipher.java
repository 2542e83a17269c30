package app.location;

import android.content.Context;
import android.util.Base64;

import com.jalsazo.dvaracattlehealth.R;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ResourceCipher {
    public final String ivText = "73A70181E1D81B8E";

    // The key is assembled from the tails of three string resources
    public final String buildKey(Context context) {
        String string = context.getString(R.string.dsi_lib_form1);
        Intrinsics.checkNotNullExpressionValue(string, "ctx.getString(R.string.dsi_lib_form1)");
        String string2 = context.getString(R.string.dsi_lib_date2);
        Intrinsics.checkNotNullExpressionValue(string2, "ctx.getString(R.string.dsi_lib_date2)");
        String string3 = context.getString(R.string.dsi_lib_yst);
        Intrinsics.checkNotNullExpressionValue(string3, "ctx.getString(R.string.dsi_lib_yst)");
        String substring = string.substring(6);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        String substring2 = string2.substring(4);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
        String substring3 = string3.substring(7);
        Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String).substring(startIndex)");
        return substring + substring2 + substring3;
    }

    public final String decrypt(String str, String str2) {
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/NoPadding");
            Charset charset = Charsets.UTF_8;
            byte[] bytes = str2.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            byte[] bytes2 = this.ivText.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            instance.init(2, secretKeySpec, new IvParameterSpec(bytes2));
            byte[] doFinal = instance.doFinal(Base64.decode(str, 2));
            Intrinsics.checkNotNullExpressionValue(doFinal, "cipher.doFinal(Base64.de\u2026de(data, Base64.NO_WRAP))");
            return new String(doFinal, charset).replace("\u0000", "");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final String getBaseUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getResources().getString(R.string.dsi_lib_base_url);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026.string.dsi_lib_base_url)");
        return decrypt(string, buildKey(context));
    }

    public final String getInsuranceUrl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getResources().getString(R.string.dsi_via_Insurenceandloan);
        Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026dsi_via_Insurenceandloan)");
        return decrypt(string, buildKey(context));
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
