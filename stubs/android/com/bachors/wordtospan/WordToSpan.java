// Stand-in for the WordToSpan library (not served here): finds #tags, @mentions, URLs and mail addresses in a text,
// colours them as clickable spans in a TextView and reports a click as ("tag" | "mention" | "url" | "mail", word), a tag
// or mention without its sign.
package com.bachors.wordtospan;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each match is checked as mail, URL, tag, then mention, and the first group found sets one span;
 * mail spans take the URL colour, and a null text becomes empty rather than failing.
 */
public class WordToSpan {
    private static final Pattern WORDS = Pattern.compile(
            "([\\w.+-]+@[\\w-]+\\.[\\w.-]+)|((?:https?://|www\\.)\\S+)|(#[\\w\\u0600-\\u06FF]+)|(@[\\w.]+)");
    private static final String[] TYPES = {"mail", "url", "tag", "mention"};
    private static final int TAG = 3;

    private int colorTag, colorUrl, colorMention;
    private ClickListener clickListener;

    public interface ClickListener {
        void onClick(String type, String value);
    }

    public void setColorTAG(int color) {
        colorTag = color;
    }

    public void setColorURL(int color) {
        colorUrl = color;
    }

    public void setColorMENTION(int color) {
        colorMention = color;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setLink(String text, TextView view) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = WORDS.matcher(spannable);
        while (matcher.find()) {
            for (int group = 1; group <= TYPES.length; group++) {
                if (matcher.group(group) != null) {
                    String word = group >= TAG ? matcher.group(group).substring(1) : matcher.group(group);
                    spannable.setSpan(new WordSpan(TYPES[group - 1], word),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class WordSpan extends ClickableSpan {
        private final String type;
        private final String word;

        WordSpan(String type, String word) {
            this.type = type;
            this.word = word;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null)
                clickListener.onClick(type, word);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(type.equals("tag") ? colorTag : type.equals("mention") ? colorMention : colorUrl);
        }
    }
}
