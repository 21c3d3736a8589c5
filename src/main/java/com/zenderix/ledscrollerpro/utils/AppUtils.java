/*
 * Stateless helpers reached through the single instance: loading an asset file as styled HTML,
 * starting email and share choosers, checking the platform version, testing strings for blankness
 * and turning a "0x" hex string into its character. loadHtml reads the asset through readAssetFile
 * and picks the Html.fromHtml overload with isNougatOrLater. The intent helpers take their
 * recipient, subject and body text from string resources of the given context.
 */
package com.zenderix.ledscrollerpro.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.zenderix.ledscrollerpro.R;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AppUtils {

    public static final AppUtils instance = new AppUtils();

    private AppUtils() {
    }

    /**
     * Reads the whole asset into a buffer sized by available() with a single read call and decodes
     * it as UTF-8. On an IOException the stack trace is printed and the empty initial value is
     * returned, which loadHtml then parses as empty text.
     */
    private final String readAssetFile(Context context, String filePath) {
        String fileContent = "";
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            Intrinsics.checkExpressionValueIsNotNull(inputStream, "context.assets.open(filePath)");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            fileContent = new String(buffer, Charsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileContent;
    }

    public final Spanned loadHtml(Context context, String filePath) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Spanned spanned;
        // From API 24 the flag overload is used.
        if (instance.isNougatOrLater()) {
            spanned = Html.fromHtml(this.readAssetFile(context, filePath), Html.FROM_HTML_MODE_LEGACY);
            Intrinsics.checkExpressionValueIsNotNull(spanned, "Html.fromHtml(getStringF\u2026ml.FROM_HTML_MODE_LEGACY)");
        } else {
            // Before API 24 only the flagless overload exists.
            spanned = Html.fromHtml(this.readAssetFile(context, filePath));
            Intrinsics.checkExpressionValueIsNotNull(spanned, "Html.fromHtml(getStringF\u2026ssets(context, filePath))");
        }
        return spanned;
    }

    /**
     * Recipient, subject and body come from string resources. The chooser lets the user pick a
     * mail app; when none can start, the ActivityNotFoundException is printed and nothing else
     * happens.
     */
    public final void sendEmail(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        String mailTo = context.getResources().getString(R.string.mail_to);
        String[] addresses = new String[]{mailTo};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);

        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.mail_body));

        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.mail_send)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Treats every char up to ' ' as whitespace, as String.trim does, and reports whether anything
     * remains after trimming; null counts as blank.
     */
    public final boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            // false while trimming from the start, true once trimming from the end
            boolean startFound = false;
            // end at the final of the char sequence
            int end = str.length() - 1;

            int start = 0;
            // First phase moves start past leading whitespace; after the first non-whitespace
            // char, end moves back past trailing whitespace. The loop ends when the two cross or
            // end reaches non-whitespace.
            while (start <= end) {
                char c = !startFound ? str.charAt(start) : str.charAt(end);
                boolean isWhiteSpace = c <= ' ';
                if (!startFound) {
                    if (!isWhiteSpace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isWhiteSpace) {
                        break;
                    }
                    end--;
                }
            }
            // Example: for "  a ", start moves to 2, then end moves from 3 to 2, leaving "a", so
            // the result is false. For "   ", start moves to 3, past end 2, leaving an empty
            // range, so the result is true.
            return str.subSequence(start, end + 1).toString().length() == 0;
        }
    }

    /**
     * Only a lowercase "0x" prefix triggers decoding; any other string, including "0X41", is
     * returned unchanged.
     */
    public final String decodeUnicodeEscape(String hexString) {
        Intrinsics.checkParameterIsNotNull(hexString, "hexString");
        if (StringsKt.startsWith(hexString, "0x", false)) {
            // Integer.decode parses the hex digits, so "0x41" becomes 65 and then "A". Bad digits
            // throw NumberFormatException, and a value outside the code point range makes toChars
            // throw IllegalArgumentException. Code points above 0xFFFF give a two-char surrogate
            // pair.
            Integer unicode = Integer.decode(hexString);
            Intrinsics.checkExpressionValueIsNotNull(unicode, "Integer.decode(hexString)");
            char[] chars = Character.toChars(unicode);
            Intrinsics.checkExpressionValueIsNotNull(chars, "Character.toChars(unicode)");
            hexString = new String(chars);
        }

        return hexString;
    }

    public final void shareText(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // add key-value into extra of Intent
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_body));

        // Unlike sendEmail, an ActivityNotFoundException from startActivity is not caught here and
        // reaches the caller.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));
    }

    /**
     * loadHtml uses this to choose the Html.fromHtml overload.
     */
    public final boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
